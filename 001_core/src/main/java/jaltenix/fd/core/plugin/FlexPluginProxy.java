package jaltenix.fd.core.plugin;

import jaltenix.fd.core.workflow.WorkflowExecutionContext;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;

/**
 * Runs the named plugin class on the given context.
 */
public class FlexPluginProxy extends PluginProxy
{
  public FlexPluginProxy(String pluginClass, WorkflowExecutionContext context) throws FlexCheckedException
  {
    // Keeps the checked exception of the PluginProxy constructor. All behaviour comes from
    // PluginProxy.
    super(pluginClass, context);
  }
}
