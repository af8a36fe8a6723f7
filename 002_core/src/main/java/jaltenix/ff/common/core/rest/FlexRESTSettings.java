package jaltenix.ff.common.core.rest;

import jaltenix.ff.common.core.logging.FlexLogger;
import jaltenix.ff.common.core.utils.FlexCommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Store and return global REST settings. Global REST properties are injected into this singleton.
 * 
 *
 */
public class FlexRESTSettings {
  private static final String CLZ_NAM = FlexRESTSettings.class.getName();
  private static final FlexLogger LOG = FlexLogger.getLogger(CLZ_NAM);

  private static final FlexRESTSettings sSingleton = new FlexRESTSettings();

  /**
   * One URL pattern with its timeout in milliseconds; entries are tried in configured order.
   */
  private static class TimeoutConfig {
    private Pattern mPattern; 
    private Integer mTimeOut;
    
    /**
     * Constructor 
     */
    public TimeoutConfig() {
      // Default
    }

    /**
     * @param pPattern Match pattern
     */
    public void setPattern(Pattern pPattern) {
      mPattern = pPattern;
    }
    
    /**
     * @return Match pattern
     */
    public Pattern getPattern() {
      return mPattern;
    }
    
    /**
     * @param pTimeOut Timeout
     */
    public void setTimeOut(Integer pTimeOut) {
      mTimeOut = pTimeOut;
    }
    
    /**
     * @return Timeout
     */
    public Integer getTimeOut() {
      return mTimeOut;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
      return super.toString() + " (" + mPattern + "=" + mTimeOut + ")";
    }
  }

  /**
   * @return Singleton instance.
   */
  public static FlexRESTSettings singleton() {
    return sSingleton;
  }

  private List<TimeoutConfig> mConnectTimeoutConfig;

  private List<TimeoutConfig> mReadTimeoutConfig;

  private FlexRESTSettings() {
    // Defaults match every URL: 30 seconds read, 10 seconds connect, until replaced by a setter.
    setReadTimeoutConfig(".*=30000");
    setConnectTimeoutConfig(".*=10000");
  }

  /**
   * @param pUrl URL to lookup.
   * @return Return connection timeout in millis if found. This can be used with
   *         {@link java.net.URLConnection#setConnectTimeout(int)}
   */
  public Integer getConnectTimeout(String pUrl) {
    return getTimeOut(pUrl, mConnectTimeoutConfig, "connect");
  }

  /**
   * @param pUrl URL to lookup.
   * @return Return read timeout in millis if found. This can be used with
   *         {@link java.net.URLConnection#setReadTimeout(int)}
   */
  public Integer getReadTimeout(String pUrl) {
    return getTimeOut(pUrl, mReadTimeoutConfig, "read");
  }

  /**
   * @param pUrl URL to be looked up / matched.
   * @param pConfig Configuration
   * @param pTimeoutType Type, used for logging purposes only.
   * @return timeout
   */
  private Integer getTimeOut(String pUrl, List<TimeoutConfig> pConfig, String pTimeoutType) {
    String methodName = "getTimeOut";

    Integer timeOut = null;
    // The first pattern found anywhere in the URL wins, so specific patterns must come before
    // catch-all ones; null when nothing matches.
    for (TimeoutConfig config : pConfig) {
      try {
        // A null URL throws here, is logged as an invalid expression, and the next entry is tried.
        Matcher matcher = config.getPattern().matcher(pUrl);
        if (!matcher.find()) {
          continue;
        }
        LOG.logFine(methodName, "Pattern {0} matched, using " + pTimeoutType + " timeout value {1} milliseconds.",
                    config.getPattern(), config.getTimeOut());
        timeOut = config.getTimeOut();
        break;
      } catch (Exception e) {
        LOG.logWarning(methodName, e, "Invalid regular expression used. {0}", config.getPattern());
      }
    }
    return timeOut;
  }

  /**
   * @param pConnectTimeoutConfig Connect timeout configuration.
   */
  public void setConnectTimeoutConfig(String pConnectTimeoutConfig) {
    // Replaces the whole list; defaults are dropped, and a blank config leaves no timeouts at all.
    mConnectTimeoutConfig = parseConfig(pConnectTimeoutConfig);
  }

  /**
   * @param pReadTimeoutConfig Read timeout configuration.
   */
  public void setReadTimeoutConfig(String pReadTimeoutConfig) {
    mReadTimeoutConfig = parseConfig(pReadTimeoutConfig);
  }

  /**
   * Parse configuration.
   * 
   * @param pConfig Configuration string in the form URL Pattern=timeout value in millis. Use '#' to comment out
   *                lines.
   * @return List of config objects.
   */
  private List<TimeoutConfig> parseConfig(String pConfig) {
    String methodName = "parseConfig";

    List<String> configList = FlexCommonUtils.toList(pConfig, "\n");
    List<TimeoutConfig> timeoutConfigs = new ArrayList<FlexRESTSettings.TimeoutConfig>();
    for (String config : configList) {
      // Only a leading '#' marks a comment; indented '#' lines are parsed as patterns.
      if (config.startsWith("#")) {
        continue;
      }

      // Splits on every '=', so a pattern containing '=' is cut short and the wrong part is parsed
      // as the timeout.
      String[] configProperty = config.split("=");
      // Lines without '=' or without a value are skipped silently.
      if (configProperty.length <= 1) {
        continue;
      }

      String regularExpression = configProperty[0].trim();
      try {
        TimeoutConfig timeoutConfig = new TimeoutConfig();
        Pattern pattern = Pattern.compile(regularExpression);
        timeoutConfig.setPattern(pattern);
        // Bad regex or non-numeric timeout drops just this entry, logged, and parsing continues.
        timeoutConfig.setTimeOut(Integer.parseInt(configProperty[1].trim()));

        timeoutConfigs.add(timeoutConfig);
      } catch (Exception e) {
        LOG.logWarning(methodName, e, "Ignoring invalid config entry {0}", config);
      }
    }
    return timeoutConfigs;
  }
}
