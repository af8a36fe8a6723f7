package jaltenix.fd.core.plugin;

import jaltenix.fd.core.workflow.WorkflowExecutionContext;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;

/**
 * A plugin as PluginProxy runs it: the context is set, then validate, execute and cleanup.
 */
public interface PluginProvider
{
  void setWorkflowExecutionContext(WorkflowExecutionContext pExecutionContext);

  void validate() throws FlexCheckedException;

  PluginResult execute() throws FlexCheckedException;

  /**
   * Declares no checked exception, so a failure here cannot surface as a FlexCheckedException.
   */
  void cleanup();
}
