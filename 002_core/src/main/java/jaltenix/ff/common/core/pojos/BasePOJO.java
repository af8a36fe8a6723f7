package jaltenix.ff.common.core.pojos;

import jaltenix.ff.common.core.utils.FlexCommonUtils;

import java.io.Serializable;

/**
 * Serializable base of every POJO. Its string form is the reflective dump of all fields.
 */
public abstract class BasePOJO implements Serializable {
  private static final long serialVersionUID = -3969497164738196384L;

  @Override
  public String toString() {
    // Every subclass gets a dump of all its fields without writing its own override.
    return FlexCommonUtils.toDebugString(this);
  }
}
