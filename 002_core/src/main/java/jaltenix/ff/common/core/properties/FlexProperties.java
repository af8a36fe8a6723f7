package jaltenix.ff.common.core.properties;

import jaltenix.ff.common.core.logging.FlexLogger;
import jaltenix.ff.common.core.utils.FlexCommonUtils;

import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

/**
 * Central properties class. Provides access to properties for a given logical properties name.
 * 
 * Properties are reloaded to pick up any latest changes when the underlying lazy singleton
 * {@link FlexPropertiesLoader} instance refresh interval of 5 minutes is reached.
 * 
 * For convenience a reload operation is also provided - {@link #forceReload()}.
 * 
 *
 */
public class FlexProperties {
  private static final String CLZ_NAM = FlexProperties.class.getName();
  private static final FlexLogger LOG = FlexLogger.getLogger(CLZ_NAM);

  private final String mName;
  private final FlexPropertiesLoader mLoader;

  /**
   * @param pName Logical property names
   * @param pPropertiesLoaderType {@link PropertiesLoaderType}
   */
  public FlexProperties(String pName, PropertiesLoaderType pPropertiesLoaderType) {
    mName = pName;
    mLoader = FlexPropertiesLoader.getInstance(pName, pPropertiesLoaderType);
    LOG.logFiner("init()", "Using Loader {0} for {1}.", mLoader, mName);
  }
  
  /**
   * @param pKey key
   * @return Retrieved value. Throws {@link MissingResourceException} if no value is found.
   */
  private String getInternal(String pKey) {
    return getInternal(pKey, null);
  }

  /**
   * @param pKey key
   * @param pDefault default value, used as fallback.
   * @return Retrieved value. Throws {@link MissingResourceException} if neither value nor default is found.
   */
  private String getInternal(String pKey, String pDefault) {
    String value = null;

    // Each lookup may trigger a reload in the loader, and data is null when the last load failed.
    Map<String, String> data = mLoader.getData();
    if (data != null) {
      value = data.get(pKey);
    }
    // Empty and missing values both fall back to the default, so an empty property can never be
    // returned.
    if (FlexCommonUtils.isEmpty(value)) {
      value = pDefault;
    }

    // With a null or empty default, a missing key throws instead of returning null.
    if (FlexCommonUtils.isEmpty(value)) {
      throw new MissingResourceException("Can't find property for " + mName + ", key " + pKey, getClass()
          .getName(), pKey);
    }

    return value;
  }
  
  /**
   * @return Underlying properties data as map. 
   */
  public Map<String, String> getAll() {
    // May be null after a failed load.
    return mLoader.getData();
  }
  
  /**
   * @param pKey Key
   * @return Retrieved value. Throws {@link MissingResourceException} if no value is found.
   */
  public String getString(String pKey) {
    return getInternal(pKey);
  }

  /**
   * @param pKey Key
   * @param pDefault default value
   * @return Retrieved value, with default used as fallback.
   */
  public String getString(String pKey, String pDefault) {
    return getInternal(pKey, pDefault);
  }

  /**
   * @param pKey Key
   * @return Retrieved value. Throws {@link NumberFormatException}, {@link MissingResourceException} if no value is
   *         found or can't parse to int.
   */
  public int getInteger(String pKey) {
    return Integer.parseInt(getInternal(pKey));
  }

  /**
   * @param pKey Key
   * @param pDefault default value
   * @return Retrieved value. Throws {@link NumberFormatException}, {@link MissingResourceException} if no value is
   *         found or can't parse to int.
   */
  public int getInteger(String pKey, Integer pDefault) {
    // A null default leaves no fallback, so a missing key throws MissingResourceException rather
    // than returning a value.
    String defaultStr = null;
    if (pDefault != null) {
      defaultStr = pDefault.toString();
    }
    // A value that is present but not numeric throws NumberFormatException; the default is not
    // used for it.
    return Integer.parseInt(getInternal(pKey, defaultStr));
  }

  /**
   * @param pKey Key
   * @return Retrieved value, comma separated, as list.  Throws {@link MissingResourceException} if no value is found.
   */
  public List<String> getList(String pKey) {
    return FlexCommonUtils.toList(getInternal(pKey));
  }

  /**
   * @param pKey Key
   * @param pDefault default value
   * @return Retrieved value, comma separated, as list.
   */
  public List<String> getList(String pKey, List<String> pDefault) {
    // The default list is turned back into a string so it goes through the same parsing as a
    // stored value.
    String defaultStr = null;
    if (pDefault != null) {
      defaultStr = FlexCommonUtils.toString(pDefault);
    }
    return FlexCommonUtils.toList(getInternal(pKey, defaultStr));
  }

  /**
   * Explicitly forces a reload of the properties on next access.
   */
  public void forceReload() {
    String methodName = "forceReload";
    LOG.logInfo(methodName, "Force reload {0}, loader implementation {1}", mName, mLoader);
    // Only clears the timer; the actual reload happens on the next getData call.
    mLoader.forceReload();
  }
}
