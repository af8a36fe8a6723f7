/*
 * Loads properties from a file for the shared loader. It reuses the existing holder, or creates
 * one on first load, sets its name and replaces its data with what FlexCommonUtils.loadProperties
 * returns.
 */
package jaltenix.ff.common.core.properties;

import jaltenix.ff.common.core.exceptions.FlexRuntimeException;
import jaltenix.ff.common.core.logging.FlexLogger;
import jaltenix.ff.common.core.utils.FlexCommonUtils;

import java.util.Map;

/**
 * File based properties loader. Loading is delegated to {@link FlexCommonUtils#loadProperties(String)}.
 * 
 *
 */
public class FlexPropertiesFileLoader extends FlexPropertiesLoader {
  private static final String CLZ_NAM = FlexPropertiesFileLoader.class.getName();
  private static final FlexLogger LOG = FlexLogger.getLogger(CLZ_NAM);

  /*
   * (non-Javadoc)
   * 
   * @see jaltenix.ff.common.core.properties.FlexPropertiesLoader#checkAndLoad()
   */
  @Override
  protected PropertiesDataHolder checkAndLoad() {
    String methodName = "checkAndLoad";
    LOG.logFinerEntering(methodName);

    PropertiesDataHolder currentData = getPropertiesDataHolder();
    if (currentData == null) {
      currentData = new PropertiesDataHolder();
    }

    // Stays null if loading throws, so a failed load stores null data instead of keeping the
    // previous map.
    Map<String, String> newData = null;
    try {
      currentData.setName(getName());

      LOG.logInfo(methodName, "Loading {0}", getName());

      newData = FlexCommonUtils.loadProperties(getName());
    } catch (FlexRuntimeException e) {
      // Logs only the message of this exception, while other exceptions are logged with their
      // stack trace.
      LOG.logWarning(methodName, "Properties file load exception - " + e);
    } catch (Exception e) {
      LOG.logWarning(methodName, "Properties file load exception.", e);
    }

    currentData.setData(newData);
    LOG.logFinerExiting(methodName, currentData);
    return currentData;
  }
}
