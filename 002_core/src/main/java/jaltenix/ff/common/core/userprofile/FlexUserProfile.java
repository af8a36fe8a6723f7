package jaltenix.ff.common.core.userprofile;

import jaltenix.ff.common.core.exceptions.FlexRuntimeException;
import jaltenix.ff.common.core.pojos.BasePOJO;
import jaltenix.ff.common.core.utils.FlexCommonUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds the essential user profile information.
 */
public class FlexUserProfile extends BasePOJO implements Serializable {

  /**
   * Changing this breaks deserialization of profiles serialized with the current value.
   */
  private static final long serialVersionUID = -321281210971993645L;

  private Long mUserInternalId;
  private String mUserName;

  /**
   * @param pUserInternalId the userInternalId to set
   * @category userInternalId
   */
  public void setUserInternalId(Long pUserInternalId) {
    mUserInternalId = pUserInternalId;
  }

  /**
   * @return the userInternalId
   */
  public Long getUserInternalId() {
    return mUserInternalId;
  }


  /**
   * @param pUserName the userName to set
   * @category userName
   */
  public void setUserName(String pUserName) {
    // store in lower case
    if (FlexCommonUtils.isNotEmpty(pUserName)) {
      // Lower-casing uses the JVM default locale, so the stored name can differ across locales for
      // some letters; null and empty names are stored unchanged.
      pUserName = pUserName.toLowerCase();
    }
    this.mUserName = pUserName;
  }

  /**
   * @return the userName
   * @category userName
   */
  public String getUserName() {
    return mUserName;
  }


  private String mFirstName;
  private String mLastName;
  private String mEmail;
  // user level preferences
  private Locale mUserLocale = Locale.US;
  /**
   * The default time zone is captured when each profile is created, not when it is read.
   */
  private TimeZone mUserTimeZone = TimeZone.getDefault();
  private String mUserDateFormat = "MM/dd/yyyy";
  private String mUserTimeFormat = "hh:mm a";

  // user roles information
  private Collection<String> mRoles;


  /**
   * @see jaltenix.ff.common.core.pojos.BasePOJO#toString()
   */
  @Override
  public String toString() {
    // Identity hash rather than hashCode, so two equal profiles still print as distinct instances;
    // locale, time zone and formats are not printed.
    StringBuilder sb = new StringBuilder(this.getClass().getSimpleName()).append('@').
        append(System.identityHashCode(this)).append(" [");
    sb.append(this.mUserInternalId).append(", ");
    sb.append(this.mUserName).append(", ");
    sb.append(this.mFirstName).append(", ");
    sb.append(this.mLastName).append(", ");
    sb.append(this.mEmail).append(", ");
    sb.append(this.mRoles).append(" ]");
    return sb.toString();
  }



  /**
   * @param pFirstName the firstName to set
   */
  public void setFirstName(String pFirstName) {
    this.mFirstName = pFirstName;
  }

  /**
   * @return the firstName
   */
  public String getFirstName() {
    return mFirstName;
  }


  /**
   * @param pLastName the lastName to set
   */
  public void setLastName(String pLastName) {
    this.mLastName = pLastName;
  }

  /**
   * @return the lastName
   */
  public String getLastName() {
    return mLastName;
  }


  /**
   * @param pEmail the email to set
   * @category email
   */
  public void setEmail(String pEmail) {
    this.mEmail = pEmail;
  }

  /**
   * @return the email
   * @category email
   */
  public String getEmail() {
    return mEmail;
  }



  /**
   * @param pUserLocale the userLocale to set
   * @category locale
   */
  public void setUserLocale(Locale pUserLocale) {
    this.mUserLocale = pUserLocale;
  }

  /**
   * @return the userLocale
   * @category locale
   */
  public Locale getUserLocale() {
    return mUserLocale;
  }


  /**
   * @param pUserTimeZone the userTimeZone to set
   */
  public void setUserTimeZone(TimeZone pUserTimeZone) {
    this.mUserTimeZone = pUserTimeZone;
  }

  /**
   * @return the userTimeZone
   */
  public TimeZone getUserTimeZone() {
    return mUserTimeZone;
  }


  /**
   * @param pUserDateFormat the userDateFormat to set
   */
  public void setUserDateFormat(String pUserDateFormat) {
    this.mUserDateFormat = pUserDateFormat;
  }

  /**
   * @return the userDateFormat
   */
  public String getUserDateFormat() {
    return mUserDateFormat;
  }


  /**
   * @param pUserTimeFormat the userTimeFormat to set
   */
  public void setUserTimeFormat(String pUserTimeFormat) {
    this.mUserTimeFormat = pUserTimeFormat;
  }

  /**
   * @return the userTimeFormat
   */
  public String getUserTimeFormat() {
    return mUserTimeFormat;
  }


  /**
   * @param pRoles the roles to set
   */
  public void setRoles(Collection<String> pRoles) {
    // -- INTENT:Control who is setting the roles
    // Ensure that the invocation of this method comes from
    // only within the jaltenix code. We want the roles to set
    // by authorized flex code and not any other external code.
    StackTraceElement[] stack = new Throwable("get stack").getStackTrace();
    // The stack is walked from the innermost frame outward, so the first non-setRoles frame
    // decides: a jaltenix caller stops the scan, a groovy caller throws, and any other frame is
    // passed over.
    for (StackTraceElement element : stack) {
      // Frames of this method and of any method named setRoles are skipped so the check looks at
      // who called in.
      if (element.toString().contains("setRoles")) {
        continue;
      }
      // The jaltenix check runs before the groovy check, so groovy code reached through a jaltenix
      // frame is never rejected.
      if (element.getClassName().startsWith("jaltenix.")) {
        // we definitely know that the invocation was from jaltenix code
        break;
      } else if (element.getClassName().startsWith("groovy")
          || element.getClassName().startsWith("org.codehaus.groovy")
          || element.getClassName().startsWith("org.apache.groovy")) {
        // The roles are being set from groovy code rather than a valid jaltenix call
        throw new FlexRuntimeException("IllegalInvocation - please contact jaltenix support.");
      }
    }

    // The collection is stored as given, so later changes by the caller show through getRoles.
    this.mRoles = pRoles;
  }

  /**
   * @return the roles
   */
  public Collection<String> getRoles() {
    return mRoles;
  }


}
