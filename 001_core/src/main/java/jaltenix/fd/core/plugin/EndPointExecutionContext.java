/*
 * Holds the settings for how a plugin runs against endpoints: an execution type, a throttle
 * percentage and a stop-on-error flag, each read and written through plain accessors with no
 * checks or derived values.
 */
package jaltenix.fd.core.plugin;

import jaltenix.fd.core.enums.EndPointExecutionEnum;
import jaltenix.ff.common.core.pojos.BasePOJO;

public class EndPointExecutionContext extends BasePOJO
{
  //~ Static fields/initializers ---------------------------------------------

  private static final long   serialVersionUID    = 3886756656275871245L;

  // ~ Instance fields --------------------------------------------------------

  private EndPointExecutionEnum   mEndPointExecutionType;
  /**
   * Defaults to 100 until set; the setter stores any int as given, with no range check.
   */
  private int               mThrottlePercentage   = 100;
  private boolean           mStopOnError;

  // ~ Constructors -----------------------------------------------------------

  public EndPointExecutionContext()
  {
    super();
  }

  public EndPointExecutionContext(EndPointExecutionEnum pEndPointExecutionType)
  {
    // Chains through this() so both constructors run the same superclass setup before the type is
    // stored.
    this();
    mEndPointExecutionType = pEndPointExecutionType;
  }

  // ~ Methods ----------------------------------------------------------------

  public void setEndPointExecutionType(EndPointExecutionEnum pEndPointExecutionType)
  {
    mEndPointExecutionType = pEndPointExecutionType;
  }

  public EndPointExecutionEnum getEndPointExecutionType()
  {
    return mEndPointExecutionType;
  }

  public void setThrottlePercentage(int pThrottlePercentage)
  {
    mThrottlePercentage = pThrottlePercentage;
  }

  public int getThrottlePercentage()
  {
    return mThrottlePercentage;
  }

  public void setStopOnError(boolean pStopOnError)
  {
    mStopOnError = pStopOnError;
  }

  public boolean isStopOnError()
  {
    return mStopOnError;
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    // A fresh instance prints as jaltenix.fd.core.plugin.EndPointExecutionContext[
    // mEndPointExecutionType: null, mThrottlePercentage: 100, mStopOnError: false ]; a subclass
    // shows its own class name.
    StringBuilder sb = new StringBuilder();
    sb.append(this.getClass().getName());
    sb.append("[ ");
    sb.append("mEndPointExecutionType: ");
    sb.append(mEndPointExecutionType);
    sb.append(", mThrottlePercentage: ");
    sb.append(mThrottlePercentage);
    sb.append(", mStopOnError: ");
    sb.append(mStopOnError);
    sb.append(" ]");
    return sb.toString();
  }
}
