package jaltenix.fd.core.plugin;

import jaltenix.fd.core.PropertyValue;
import jaltenix.fd.core.workflow.WorkflowExecutionContext;
import jaltenix.ff.common.core.pojos.BasePOJO;

import java.util.HashMap;
import java.util.Map;

/**
 * The result of a plugin execution: the outputs that the plugin set, for the parent to read back.
 */
public class PluginResult extends BasePOJO
{
  private static final long serialVersionUID = -3324180826683390466L;

  private final Map<String, PropertyValue> mOutputs;

  private PluginResult(Map<String, PropertyValue> pOutputs)
  {
    mOutputs = pOutputs;
  }

  public static PluginResult createPluginResult(WorkflowExecutionContext pContext)
  {
    // A shallow copy: outputs set on the context afterwards are not in the result, but the
    // PropertyValue entries are shared with the context.
    return new PluginResult(new HashMap<>(pContext.getOutputMap()));
  }

  public Map<String, PropertyValue> getOutputs()
  {
    // Returns the internal map itself, so changing it changes this result.
    return mOutputs;
  }
}
