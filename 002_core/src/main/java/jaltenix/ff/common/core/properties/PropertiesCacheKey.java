package jaltenix.ff.common.core.properties;

import jaltenix.ff.common.core.pojos.StringsKeyPOJO;

/**
 * Key of the loader cache: properties name and loader type, equal by value.
 */
public class PropertiesCacheKey extends StringsKeyPOJO {
  private static final long serialVersionUID = -6410203390651390547L;

  public PropertiesCacheKey(String pName, PropertiesLoaderType pPropertiesLoaderType) {
    // String.valueOf turns a null loader type into "null" rather than throwing.
    super(pName, String.valueOf(pPropertiesLoaderType));
  }
}
