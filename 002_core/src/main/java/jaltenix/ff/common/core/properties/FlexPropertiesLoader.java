package jaltenix.ff.common.core.properties;

import jaltenix.ff.common.core.logging.FlexLogger;
import jaltenix.ff.common.core.utils.FlexCommonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Encapsulates actual properties storage loading details and interacts with intimate knowledge with caller
 * {@link FlexProperties}. Caller provides properties file name. Lazily loads and keeps track of managing reloads.
 * 
 */
public abstract class FlexPropertiesLoader {
  private static final String CLZ_NAM = FlexPropertiesLoader.class.getName();
  private static final FlexLogger LOG = FlexLogger.getLogger(CLZ_NAM);

  private static final long FIVE_MINS = 5 * 60 * 1000;

  /**
   * Guarded by getInstance being static synchronized; one loader per name and loader type.
   */
  private static final Map<PropertiesCacheKey, FlexPropertiesLoader> sLoaderInstances
      = new HashMap<PropertiesCacheKey, FlexPropertiesLoader>();

  private String mName;
  private PropertiesLoaderType mPropertiesLoaderType;

  private long mLastCheckedOn = -1;

  private PropertiesDataHolder mData;

  protected FlexPropertiesLoader() {
    // Prevent external instantiation
  }

  /**
   * @param pName Properties file name
   * @param pPropertiesLoaderType {@link PropertiesLoaderType} 
   * @return Singleton instance
   */
  static synchronized FlexPropertiesLoader 
  getInstance(String pName, PropertiesLoaderType pPropertiesLoaderType) {
    PropertiesCacheKey key = new PropertiesCacheKey(pName, pPropertiesLoaderType);
    FlexPropertiesLoader loader = sLoaderInstances.get(key);
    if (loader == null) {
      String loaderClazzName = FlexPropertiesFileLoader.class.getName();
      // The database loader is created by name, so this class compiles without it; a null type
      // throws here.
      if (pPropertiesLoaderType.equals(PropertiesLoaderType.DATABASE)) {
        loaderClazzName = "jaltenix.ff.model2.services.DBPropertiesLoader";
      }
      loader = (FlexPropertiesLoader) FlexCommonUtils.createInstance(loaderClazzName);
      // Set after construction because loaders are built through a no-argument constructor.
      loader.mName = pName;
      loader.mPropertiesLoaderType = pPropertiesLoaderType;
      sLoaderInstances.put(key, loader);
    }
    return loader;
  }

  /**
   * @return propertiesDataHolder
   */
  protected PropertiesDataHolder getPropertiesDataHolder() {
    return mData;
  }
  
  /**
   * @return properties resource name.
   */
  protected String getName() {
    return mName;
  }
  
  /**
   * @return true if the timer has expired, false otherwise
   */
  private boolean checkTimerExpired() {
    // Initial load
    if (mLastCheckedOn < 0) {
      return true;
    }

    // Example: last check at 1,000,000 ms reloads once the clock reads 1,300,000 or later.
    long elapsedTime = System.currentTimeMillis() - mLastCheckedOn;
    return (elapsedTime >= FIVE_MINS);
  }

  /**
   * Force a properties reload
   */
  public synchronized void forceReload() {
    mLastCheckedOn = -1;
  }
  
  /**
   * @return data as map
   */
  public synchronized Map<String, String> getData() {
    if (checkTimerExpired()) {
      internalLoad();
    }

    Map<String, String> propertiesData = null;
    if (mData != null) {
      propertiesData = mData.getData();
    }
    return propertiesData;
  }
  
  /**
   * Loads data.
   */
  private void internalLoad() {
    String methodName = "internalLoad";

    // Stamped before loading, so a failed load is not retried until the five minutes pass again.
    mLastCheckedOn = System.currentTimeMillis();
    PropertiesDataHolder data = null;
    try {
      data = checkAndLoad();
    } catch (Exception e) {
      // Prevent other exceptions from propagating
      LOG.logWarning(methodName, "Properties load failure.", e);
    }
    // A thrown exception leaves data null, which getData reports as null.
    mData = data;
  }
  
  /**
   * Checks for properties availability and loads them as necessary.
   * 
   * @return properties data holder.
   */  
  protected abstract PropertiesDataHolder checkAndLoad();
}
