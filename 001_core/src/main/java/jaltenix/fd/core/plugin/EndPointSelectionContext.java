/*
 * Holds how a plugin's endpoints are chosen, as a selection type plus a resource string, set
 * through a constructor or setters and printed by toString; no field is checked or derived.
 */
package jaltenix.fd.core.plugin;

import jaltenix.fd.core.enums.EndPointSelectionEnum;
import jaltenix.ff.common.core.pojos.BasePOJO;

public class EndPointSelectionContext extends BasePOJO
{
  //~ Static fields/initializers ---------------------------------------------

  private static final long                 serialVersionUID       = -1464435719097424643L;

  //~ Instance fields --------------------------------------------------------

  private EndPointSelectionEnum  mEndPointSelectionType;
  /**
   * Null until setResource is called, since neither constructor sets it.
   */
  private String                 mResource;

  //~ Constructors -----------------------------------------------------------

  public EndPointSelectionContext()
  {
    super();
  }

  public EndPointSelectionContext(EndPointSelectionEnum pEndPointSelectionType)
  {
    this();
    mEndPointSelectionType = pEndPointSelectionType;
  }

  //~ Methods ----------------------------------------------------------------

  public void setEndPointSeletionType(EndPointSelectionEnum pEndPointSelectionType)
  {
    mEndPointSelectionType = pEndPointSelectionType;
  }

  public EndPointSelectionEnum getEndPointSelectionType()
  {
    return mEndPointSelectionType;
  }
  
  public void setResource(String pResource)
  {
    mResource = pResource;
  }

  public String getResource()
  {
    return mResource;
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    // An instance from the no-argument constructor prints as
    // jaltenix.fd.core.plugin.EndPointSelectionContext[ mEndPointSelectionType: null, mResource:
    // null ]; a subclass shows its own class name.
    StringBuilder sb = new StringBuilder("");
    sb.append(this.getClass().getName());
    sb.append("[ ");
    sb.append("mEndPointSelectionType: ");
    sb.append(mEndPointSelectionType);
    sb.append(", mResource: ");
    sb.append(mResource);
    sb.append(" ]");
    return sb.toString();
  }

}
