/*
 * A minimal plugin: validate declares what must be present, and execute reads it, logs the
 * greeting, publishes it as one string output and returns a result built from the workflow
 * execution context.
 */
package jaltenix.example;

import jaltenix.fd.core.enums.DataTypeEnum;
import jaltenix.fd.core.plugin.AbstractPluginProvider;
import jaltenix.fd.core.plugin.PluginResult;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;
import jaltenix.ff.common.core.logging.FlexLogger;

import java.util.Collections;

/**
 * Example plugin: requires the input NAME and sets the output GREETING from it and the project
 * property SALUTATION (default "Hello").
 */
public class GreetingPlugin extends AbstractPluginProvider {
    private static final FlexLogger LOG = FlexLogger.getLogger(GreetingPlugin.class.getName());

    @Override
    public void validate() throws FlexCheckedException {
        // NAME is the only required input; execute reads it without a check of its own.
        validateRequiredInputs(Collections.singletonList("NAME"));
    }

    @Override
    public PluginResult execute() throws FlexCheckedException {
        // With no SALUTATION set and NAME "World", this gives "Hello, World!".
        String greeting = getStringProjectPropertyValueOrDefault("SALUTATION", "Hello") + ", " + getStringInput("NAME") + "!";
        LOG.logInfo("execute", "Greeting is {0}", greeting);
        setOutput("GREETING", greeting, DataTypeEnum.String);
        return PluginResult.createPluginResult(getWorkflowExecutionContext());
    }
}
