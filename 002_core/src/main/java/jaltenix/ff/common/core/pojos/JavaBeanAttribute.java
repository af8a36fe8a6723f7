package jaltenix.ff.common.core.pojos;

/**
 * A JavaBean attribute: the name after "get" and the getter's return type.
 */
public class JavaBeanAttribute extends BasePOJO {
  private static final long serialVersionUID = 2906180937546231780L;

  private String mAttributeName;
  private Class mAttributeType;

  public void setAttributeName(String pAttributeName) {
    mAttributeName = pAttributeName;
  }

  public String getAttributeName() {
    return mAttributeName;
  }

  /**
   * Holds the getter's return type as a raw Class, so callers get no generic type check.
   */
  public void setAttributeType(Class pAttributeType) {
    mAttributeType = pAttributeType;
  }

  public Class getAttributeType() {
    return mAttributeType;
  }
}
