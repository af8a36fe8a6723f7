/*
 * Holds one properties name together with its loaded key-value map.
 */
package jaltenix.ff.common.core.properties;

import jaltenix.ff.common.core.pojos.BasePOJO;

import java.util.Map;

/**
 * Loaded properties data of one properties name.
 */
public class PropertiesDataHolder extends BasePOJO {
  private static final long serialVersionUID = 4877061315364932402L;

  private String mName;
  private Map<String, String> mData;

  public void setName(String pName) {
    mName = pName;
  }

  public void setData(Map<String, String> pData) {
    mData = pData;
  }

  /**
   * Returns the map as set, not a copy, so changes made through it reach this holder.
   */
  public Map<String, String> getData() {
    return mData;
  }
}
