/*
 * STAND-IN, not the real program. The deployment server, which normally starts a plugin in a child
 * JVM, is not part of this project. This plain stand-in does that part of its work: it builds a
 * WorkflowExecutionContext from its arguments, writes it encrypted as <internal>/context, starts
 * ExternalPluginServer in a child JVM on the same classpath, waits, and prints the exit code and
 * then, when it is 0, the plugin's outputs (from <internal>/result), else its exception (from
 * <internal>/exception).
 *
 * Usage: PluginServerHost <pluginClass> <workflowType> <workingRoot> [-input NAME=VALUE]... [-property NAME=VALUE]...
 */
package jaltenix.stubs;

import jaltenix.fd.core.Environment;
import jaltenix.fd.core.Instance;
import jaltenix.fd.core.Project;
import jaltenix.fd.core.PropertyValue;
import jaltenix.fd.core.enums.DataTypeEnum;
import jaltenix.fd.core.plugin.ExternalPluginServer;
import jaltenix.fd.core.plugin.PluginResult;
import jaltenix.fd.core.utils.SerializationUtil;
import jaltenix.fd.core.workflow.WorkflowExecutionContext;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginServerHost
{
    private static final String INSTALL_ROOT = "jaltenix.fd.install.root";

    public static void main(String[] args) throws Exception
    {
        if (args.length < 3 || args.length % 2 == 0)
        {
            System.err.println("Usage: PluginServerHost <pluginClass> <workflowType> <workingRoot> [-input NAME=VALUE]... [-property NAME=VALUE]...");
            System.exit(2);
        }
        String pluginClass = args[0];
        String root = new File(args[2]).getAbsolutePath();
        System.setProperty(INSTALL_ROOT, root);

        Map<String, PropertyValue> inputs = new ConcurrentHashMap<>();
        WorkflowExecutionContext context = new WorkflowExecutionContext(new Project(1L, "Example"),
            new Environment(1L, "DEV", "Development"), new Instance(1L, "DEFAULT", "Default"), 1L, inputs);
        context.setWorkflowType(args[1]);
        long executionId = System.currentTimeMillis();
        context.setWorkflowExecutionId(executionId);
        context.setOrginatingWorkflowExecutionId(executionId);
        for (int i = 3; i < args.length; i += 2)
        {
            String[] nameValue = args[i + 1].split("=", 2);
            if ("-input".equals(args[i]))
            {
                inputs.put(nameValue[0], new PropertyValue(nameValue[1], DataTypeEnum.String, false));
            }
            else
            {
                context.addProperty(nameValue[0], nameValue[1], DataTypeEnum.String, false);
            }
        }

        String internal = context.getInternalDirectory();
        SerializationUtil serializer = SerializationUtil.getInstance();
        serializer.serializeEncrypted(context, ExternalPluginServer.EXECUTION_CONTEXT, internal);

        ProcessBuilder child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), "-D" + INSTALL_ROOT + "=" + root,
            ExternalPluginServer.class.getName(), pluginClass, internal);
        child.environment().put("FD_PLUGIN", pluginClass.substring(pluginClass.lastIndexOf('.') + 1));
        int exitCode = child.inheritIO().start().waitFor();

        System.out.println("Exit code: " + exitCode);
        if (exitCode == 0)
        {
            PluginResult result = (PluginResult) serializer.deserializeEncrypted(ExternalPluginServer.PLUGIN_RESULT, internal);
            for (Map.Entry<String, PropertyValue> output : result.getOutputs().entrySet())
            {
                System.out.println("Output " + output.getKey() + " = " + output.getValue().getValue());
            }
        }
        else if (new File(internal, ExternalPluginServer.EXCEPTION).exists())
        {
            Throwable exception = (Throwable) serializer.deserializeEncrypted(ExternalPluginServer.EXCEPTION, internal);
            System.out.println("Exception: " + exception);
        }
        System.exit(exitCode);
    }
}
