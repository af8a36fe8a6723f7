/*
 * Runs ExternalPluginServer in a child JVM against small plugins and checks what it leaves in the
 * internal directory. Each test fills the mock context, then start writes it encrypted into that
 * directory and launches the server with the plugin class name and the directory. finish waits for
 * the exit code and reads the merged console log, and read decrypts a file the server wrote back.
 * Exit 0 goes with a stored PluginResult; exit 255 goes with a stored exception, either a remote
 * plugin failure or an abort raised by a signal file.
 */
package jaltenix.fd.core.plugin;

import static org.junit.jupiter.api.Assertions.*;

import jaltenix.fd.core.enums.DataTypeEnum;
import jaltenix.fd.core.exceptions.FlexAbortPluginException;
import jaltenix.fd.core.exceptions.FlexRemotePluginException;
import jaltenix.fd.core.utils.SerializationUtil;
import jaltenix.fd.core.workflow.MockWorkflowExecutionContext;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;
import jaltenix.ff.common.core.logging.FlexLogger;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExternalPluginServerTest
{
    /**
     * Builds its ECHO output from the TEXT input and the current instance's HOST property, or
     * fails with a coded checked exception when a FAIL input is present; the FINE log line lets
     * the tests see whether FINE records reach the child's log.
     */
    public static class EchoPlugin extends AbstractPluginProvider
    {
        @Override
        public void validate()
        {
        }

        @Override
        public PluginResult execute() throws FlexCheckedException
        {
            FlexLogger.getLogger(EchoPlugin.class.getName()).logFine("execute", "fine detail shown");
            if (getStringInput("FAIL") != null)
            {
                throw new FlexCheckedException("FDCR-00999", getStringInput("FAIL"));
            }
            // With TEXT "hello" and instance I1 holding HOST "h1", the output is "hello from h1".
            setOutput("ECHO", getStringInput("TEXT") + " from " + getStringCurrentInstancePropertyValue("HOST"), DataTypeEnum.String);
            return PluginResult.createPluginResult(getWorkflowExecutionContext());
        }
    }

    /**
     * Blocks until the server reports an abort; the marker folders it makes in the internal
     * directory are how the test process sees, across the process boundary, that execution started
     * and that the abort hook ran.
     */
    public static class WaitingPlugin extends AbstractPluginProvider
    {
        @Override
        public void validate()
        {
        }

        @Override
        public PluginResult execute() throws FlexCheckedException
        {
            new File(getWorkflowExecutionContext().getInternalDirectory(), "started").mkdir();
            try
            {
                // Polls every 50 ms; the loop ends only through the abort state or an interrupt.
                while (!isExecutionAborting())
                {
                    Thread.sleep(50);
                }
            }
            catch (InterruptedException e)
            {
                throw new FlexCheckedException(e);
            }
            return null;
        }

        @Override
        protected void abortOnRequest(String pMessage)
        {
            new File(getWorkflowExecutionContext().getInternalDirectory(), "abort-hook-called").mkdir();
        }
    }

    @TempDir
    File root;

    MockWorkflowExecutionContext ctx;
    String internal;
    String output;

    @BeforeEach
    void context()
    {
        System.setProperty("jaltenix.fd.install.root", root.getPath());
        ctx = new MockWorkflowExecutionContext();
        ctx.setWorkflowType("DEPLOY");
        ctx.addStringInstanceProperty("I1", "HOST", "h1");
        internal = ctx.getInternalDirectory();
    }

    private Process start(Class<?> pPlugin) throws IOException
    {
        // The context must be written before launch, since the child reads it from the internal
        // directory named on its command line.
        SerializationUtil.getInstance().serializeEncrypted(ctx, ExternalPluginServer.EXECUTION_CONTEXT, internal);
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), "-Djaltenix.fd.install.root=" + root.getPath(),
            ExternalPluginServer.class.getName(), pPlugin.getName(), internal);
        // The Echo entry in the first test's FD_PLUGIN_LOG_LEVEL value matches this name, and
        // there FINE records are expected in the log; the failure test sets no such property and
        // expects none.
        pb.environment().put("FD_PLUGIN", "Echo");
        // Merges stderr into stdout and sends both to child.log so finish can assert on the whole
        // console output.
        pb.redirectErrorStream(true).redirectOutput(new File(root, "child.log"));
        return pb.start();
    }

    private int finish(Process pProcess) throws Exception
    {
        // Fails the test instead of hanging when the child runs past 60 seconds.
        assertTrue(pProcess.waitFor(60, TimeUnit.SECONDS));
        output = new String(Files.readAllBytes(new File(root, "child.log").toPath()), StandardCharsets.UTF_8);
        return pProcess.exitValue();
    }

    private Object read(String pName) throws Exception
    {
        return SerializationUtil.getInstance().deserializeEncrypted(pName, internal);
    }

    @Test
    void runsThePluginAndWritesTheResult() throws Exception
    {
        ctx.addStringInput("TEXT", "hello");
        ctx.addStringProjectProperty("FD_PLUGIN_LOG_LEVEL", "All=WARNING,Echo=FINE");
        assertEquals(0, finish(start(EchoPlugin.class)), () -> output);
        PluginResult result = (PluginResult) read(ExternalPluginServer.PLUGIN_RESULT);
        assertEquals("hello from h1", result.getOutputs().get("ECHO").getValue());
        // A successful run is expected to remove the input context file and leave no exception
        // file.
        assertFalse(new File(internal, ExternalPluginServer.EXECUTION_CONTEXT).exists());
        assertFalse(new File(internal, ExternalPluginServer.EXCEPTION).exists());
        assertTrue(output.contains("FINE [" + EchoPlugin.class.getName() + ".execute] fine detail shown"), output);
    }

    @Test
    void aCheckedFailureComesBackAsARemotePluginException() throws Exception
    {
        ctx.addStringInput("FAIL", "no luck");
        // 255 is the exit code expected with a stored exception; the message keeps the code prefix
        // built by FlexCheckedException, giving "FDCR-00999: no luck".
        assertEquals(255, finish(start(EchoPlugin.class)), () -> output);
        Object exception = read(ExternalPluginServer.EXCEPTION);
        assertInstanceOf(FlexRemotePluginException.class, exception);
        assertEquals("FDCR-00999: no luck", ((Exception) exception).getMessage());
        // No FD_PLUGIN_LOG_LEVEL is set here, so the FINE line must not reach the log.
        assertFalse(output.contains("fine detail shown"), output);
        assertFalse(new File(internal, ExternalPluginServer.PLUGIN_RESULT).exists());
    }

    @Test
    void anAbortSignalCallsTheHookAndStoresAnAbort() throws Exception
    {
        Process server = start(WaitingPlugin.class);
        File started = new File(internal, "started");
        // Waits up to 300 x 100 ms, about 30 seconds, for the started marker so the abort signal
        // arrives while execute is looping.
        for (int i = 0; i < 300 && !started.exists(); i++)
        {
            Thread.sleep(100);
        }
        assertTrue(started.exists());
        new File(internal, "signals").mkdirs();
        // The abort signal is a plain file at signals/abort in the internal directory; its parent
        // folder is made first because createNewFile does not create missing folders.
        new File(internal, "signals/abort").createNewFile();
        assertEquals(255, finish(server), () -> output);
        assertInstanceOf(FlexAbortPluginException.class, read(ExternalPluginServer.EXCEPTION));
        assertTrue(new File(internal, "abort-hook-called").exists());
        assertTrue(output.contains("SIGNAL received to abort"), output);
    }
}
