/*
 * Runs plugins in process through FlexPluginProxy and checks call order, outputs, failure
 * wrapping, validation messages and the typed accessors of AbstractPluginProvider. The proxy
 * creates plugins from their class names, so RecordingPlugin reports into the static CALLS list,
 * which context clears before each test. A run also touches process-wide state, REST timeouts
 * taken from project properties and the abort flag in SignalCache, so restore sets these back
 * after each test.
 */
package jaltenix.fd.core.plugin;

import static org.junit.jupiter.api.Assertions.*;

import jaltenix.fd.core.enums.DataTypeEnum;
import jaltenix.fd.core.workflow.MockWorkflowExecutionContext;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;
import jaltenix.ff.common.core.rest.FlexRESTSettings;
import jaltenix.ff.common.core.utils.FlexFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PluginProxyTest
{
    static final List<String> CALLS = new ArrayList<>();

    /**
     * Records each lifecycle call; validation requires a COUNT input, and execute doubles it into
     * DOUBLED or throws an unchecked exception when FAIL is true.
     */
    public static class RecordingPlugin extends AbstractPluginProvider
    {
        @Override
        public void validate() throws FlexCheckedException
        {
            CALLS.add("validate");
            validateRequiredInputs(Collections.singletonList("COUNT"));
        }

        @Override
        public PluginResult execute() throws FlexCheckedException
        {
            CALLS.add("execute");
            if (getBooleanInputOrDefault("FAIL", false))
            {
                throw new IllegalStateException("plugin broke");
            }
            setOutput("DOUBLED", getIntegerInput("COUNT") * 2, DataTypeEnum.Integer);
            return PluginResult.createPluginResult(getWorkflowExecutionContext());
        }

        @Override
        public void cleanup()
        {
            CALLS.add("cleanup");
        }
    }

    public static class ValidatingPlugin extends AbstractPluginProvider
    {
        @Override
        public void validate() throws FlexCheckedException
        {
            // Names required properties first, then inputs; every missing one is reported together
            // in that order.
            validateContext(Arrays.asList("P_SET", "P_MISSING", "P_NOT_CONFIGURED"), Arrays.asList("IN_SET", "IN_MISSING"));
        }

        @Override
        public PluginResult execute()
        {
            return null;
        }
    }

    @TempDir
    File root;

    MockWorkflowExecutionContext ctx;

    @BeforeEach
    void context()
    {
        System.setProperty("jaltenix.fd.install.root", root.getPath());
        ctx = new MockWorkflowExecutionContext();
        ctx.setWorkflowType("DEPLOY");
        CALLS.clear();
    }

    @AfterEach
    void restore()
    {
        // Restores the defaults a test may have overridden through FD_REST_READ_TIMEOUT_CONFIG.
        FlexRESTSettings.singleton().setReadTimeoutConfig(".*=30000");
        FlexRESTSettings.singleton().setConnectTimeoutConfig(".*=10000");
        SignalCache.singleton().setAbortSignal(false);
    }

    @Test
    void runsInProcessAndCopiesBuildFolders() throws Exception
    {
        ctx.setWorkflowType("BUILD");
        ctx.addIntegerInput("COUNT", 21);
        ctx.addStringProjectProperty("FD_REST_READ_TIMEOUT_CONFIG", "slow=99\n.*=1234");
        // Names the checkout folder, relative to the temp directory, whose fdtests and
        // fdreplacements folders are expected in the artifacts directory after a BUILD run.
        ctx.addStringProjectProperty("FDBLD_SCM_SOURCE1_EFFECTIVE_CHECKOUT_FOLDER", "src1");
        File checkout = new File(ctx.getTempDirectory(), "src1");
        FlexFileUtils.ensureDirectory(new File(checkout, "fdtests"));
        FlexFileUtils.ensureDirectory(new File(checkout, "fdreplacements"));
        FlexFileUtils.write(new File(checkout, "fdtests/suite.xml"), Collections.singletonList("t"));
        FlexFileUtils.write(new File(checkout, "fdreplacements/r.properties"), Collections.singletonList("r"));

        PluginResult result = new FlexPluginProxy(RecordingPlugin.class.getName(), ctx).execute();

        // cleanup runs after execute; the failure test expects the same sequence even when execute
        // throws.
        assertEquals(Arrays.asList("validate", "execute", "cleanup"), CALLS);
        // COUNT 21 doubled gives 42.
        assertEquals(42, result.getOutputs().get("DOUBLED").getValue());
        assertEquals(99, FlexRESTSettings.singleton().getReadTimeout("https://slow.example"));
        assertEquals(1234, FlexRESTSettings.singleton().getReadTimeout("https://other.example"));
        assertTrue(new File(ctx.getArtifactsDirectory(), "fdtests/suite.xml").isFile());
        assertTrue(new File(ctx.getArtifactsDirectory(), "fdreplacements/r.properties").isFile());
    }

    @Test
    void failuresArriveAsCheckedExceptions()
    {
        ctx.addIntegerInput("COUNT", 1);
        ctx.addStringInput("FAIL", "true");
        FlexCheckedException broke = assertThrows(FlexCheckedException.class,
            () -> new FlexPluginProxy(RecordingPlugin.class.getName(), ctx).execute());
        // The unchecked exception from execute arrives as the cause of a FlexCheckedException.
        assertEquals("plugin broke", broke.getCause().getMessage());
        assertEquals(Arrays.asList("validate", "execute", "cleanup"), CALLS);
        // This run is DEPLOY and failed, and no fdtests folder appears in the artifacts directory.
        assertFalse(new File(ctx.getArtifactsDirectory(), "fdtests").exists());

        FlexCheckedException missing = assertThrows(FlexCheckedException.class,
            () -> new FlexPluginProxy("no.such.Plugin", ctx).execute());
        assertTrue(missing.getMessage().contains("no.such.Plugin"));
    }

    @Test
    void validationListsEveryMissingPropertyAndInput()
    {
        ctx.addStringInstanceProperty("I1", "P_SET", "x");
        // The <NOT CONFIGURED> value counts as missing, so P_NOT_CONFIGURED is listed with
        // P_MISSING.
        ctx.addStringInstanceProperty("I1", "P_NOT_CONFIGURED", "<NOT CONFIGURED>");
        ctx.addStringInput("IN_SET", "y");
        FlexCheckedException e = assertThrows(FlexCheckedException.class,
            () -> new FlexPluginProxy(ValidatingPlugin.class.getName(), ctx).execute());
        assertEquals("FDCR-00200: The following properties and/or inputs are required but not defined: "
            + "[P_MISSING, P_NOT_CONFIGURED, IN_MISSING]", e.getMessage());
    }

    @Test
    void typedGettersReadInputsAndProperties() throws Exception
    {
        ctx.addStringInput("FLAG", "TRUE");
        ctx.addDoubleInput("RATIO", 0.5);
        ctx.addStringProjectProperty("HOST", "project-host");
        ctx.addStringInstanceProperty("I1", "PORT_TEXT", "8080");
        ctx.addStringInstanceProperty("I2", "HOST2", "other-host");
        ctx.addBooleanProjectProperty("ENABLED", true);
        RecordingPlugin plugin = new RecordingPlugin();
        // Reading the context before one is set throws.
        assertThrows(RuntimeException.class, plugin::getWorkflowExecutionContext);
        plugin.setWorkflowExecutionContext(ctx);

        assertTrue(plugin.getBooleanInput("FLAG"));
        // An absent boolean input reads as false rather than null.
        assertFalse(plugin.getBooleanInput("ABSENT"));
        assertEquals(0.5, plugin.getDoubleInputOrDefault("RATIO", 1.0));
        assertEquals(5, plugin.getIntegerInputOrDefault("ABSENT", 5));
        // RATIO holds a double, so reading it as an integer fails with a cast error.
        assertThrows(ClassCastException.class, () -> plugin.getIntegerInput("RATIO"));
        assertEquals("8080", plugin.getStringCurrentInstancePropertyValue("PORT_TEXT"));
        // HOST is only a project property; the current-instance getter falls back to it.
        assertEquals("project-host", plugin.getStringCurrentInstancePropertyValue("HOST"));
        assertEquals("other-host", plugin.getStringInstancePropertyValue("I2", "HOST2"));
        // HOST2 belongs to I2, which is not the current instance here, so the getter returns null.
        assertNull(plugin.getStringCurrentInstancePropertyValue("HOST2"));
        assertEquals("d", plugin.getStringProjectPropertyValueOrDefault("NONE", "d"));
        assertTrue(plugin.getBooleanProjectPropertyValue("ENABLED"));
        // A null instance id throws NullPointerException instead of a checked validation error.
        assertThrows(NullPointerException.class, () -> plugin.validateRequiredPropertiesForInstance(Arrays.asList("X"), null));
        FlexCheckedException e = assertThrows(FlexCheckedException.class,
            () -> plugin.validateRequiredPropertiesForInstance(Arrays.asList("HOST2", "PORT_TEXT"), "I2"));
        // I2 has HOST2 but not PORT_TEXT, which exists only on I1, so only PORT_TEXT is listed.
        assertTrue(e.getMessage().endsWith("[PORT_TEXT]"), e.getMessage());

        assertFalse(plugin.isExecutionAborting());
        // The abort flag is global in SignalCache, so setting it changes isExecutionAborting for
        // every plugin; restore clears it.
        SignalCache.singleton().setAbortSignal(true);
        assertTrue(plugin.isExecutionAborting());
    }
}
