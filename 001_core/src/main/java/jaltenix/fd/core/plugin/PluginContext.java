/*
 * Holds the settings of a plugin definition's current configuration: two Boolean flags for
 * consuming and producing artifacts, plus the endpoint selection and execution context objects.
 * Each one is read and written through plain accessors with no validation or defaults.
 */
package jaltenix.fd.core.plugin;

import jaltenix.ff.common.core.pojos.BasePOJO;

/**
 * Defines a set of named attributes for a plugin definitions current
 * configuration.
 *
 */
public class PluginContext extends BasePOJO
{
  private static final long serialVersionUID = 7712074662276433433L;
  
  /**
   * These are boxed Booleans, so null is possible and is not the same as false; unboxing a null
   * value throws NullPointerException.
   */
  private Boolean mConsumesArtifacts;
  private Boolean mProducesArtifacts;

  private EndPointSelectionContext mEndPointSelectionContext;
  private EndPointExecutionContext mEndPointExecutionContext;
  
  public void setConsumesArtifacts(Boolean pConsumesArtifacts)
  {
    mConsumesArtifacts = pConsumesArtifacts;
  }

  public Boolean getConsumesArtifacts()
  {
    return mConsumesArtifacts;
  }

  public void setProducesArtifacts(Boolean pProducesArtifacts)
  {
    mProducesArtifacts = pProducesArtifacts;
  }

  public Boolean getProducesArtifacts()
  {
    return mProducesArtifacts;
  }

  public void setEndPointSelectionContext(EndPointSelectionContext pEndPointSelectionContext)
  {
    mEndPointSelectionContext = pEndPointSelectionContext;
  }

  public EndPointSelectionContext getEndPointSelectionContext()
  {
    return mEndPointSelectionContext;
  }

  public void setEndPointExecutionContext(EndPointExecutionContext pEndPointExecutionContext)
  {
    mEndPointExecutionContext = pEndPointExecutionContext;
  }

  public EndPointExecutionContext getEndPointExecutionContext()
  {
    return mEndPointExecutionContext;
  }
  
  /**
   * Builds one line: the class name, then each field's label and value in parentheses. Null fields
   * print as "null", and the nested contexts print through their own toString.
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder("");
    sb.append(this.getClass().getName());
    sb.append("(");
    sb.append("mConsumesArtifacts: ");
    sb.append(this.mConsumesArtifacts);
    sb.append(", mProducesArtifacts: ");
    sb.append(this.mProducesArtifacts);
    sb.append(", mEndPointSelectionContext: ");
    sb.append(this.mEndPointSelectionContext);
    sb.append(", mEndPointExecutionContext: ");
    sb.append(this.mEndPointExecutionContext);
    sb.append(")");
    
    return sb.toString();
  }
}
