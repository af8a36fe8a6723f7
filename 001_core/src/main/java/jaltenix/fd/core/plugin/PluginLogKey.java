/*
 * A composite key made from an endpoint id and a plugin execution id, both passed to the parent as
 * strings.
 */
package jaltenix.fd.core.plugin;

import jaltenix.ff.common.core.pojos.StringsKeyPOJO;

public class PluginLogKey extends StringsKeyPOJO
{
  private static final long serialVersionUID = 6837238017688590021L;

  private Long mEndPointId;
  private Long mPluginExecutionId;

  public PluginLogKey(Long endPointId, Long pluginExecutionId)
  {
    // Both ids must be non-null, because calling toString on a null id throws
    // NullPointerException.
    super(new String[] {endPointId.toString(), pluginExecutionId.toString()});

    mEndPointId = endPointId;
    mPluginExecutionId = pluginExecutionId;
  }

  public Long getEndPointId()
  {
    return mEndPointId;
  }

  public Long getPluginExecutionid()
  {
    return mPluginExecutionId;
  }

  /**
   * Returns "executionId.endPointId" as an interned string. For example, end point 7 and execution
   * 42 give "42.7", so equal keys yield the same String instance.
   */
  public String intern()
  {
    String result = "";
    if (getPluginExecutionid() != null && getEndPointId() != null)
    {
      result = getPluginExecutionid() + "." + this.getEndPointId();
      result = result.intern();
    }
    return result;
  }
}
