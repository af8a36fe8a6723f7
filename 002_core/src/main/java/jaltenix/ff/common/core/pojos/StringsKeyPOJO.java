/*
 * Gives subclasses value equality and hashing based on the string keys passed to the constructor.
 * equals compares the keys only when both objects share the same runtime class, and hashCode joins
 * the keys with underscores and caches the hash of that string.
 */
package jaltenix.ff.common.core.pojos;

import jaltenix.ff.common.core.utils.FlexCommonUtils;

/**
 * Base POJO with keys backed by 1 or more Strings.
 *
 */
public abstract class StringsKeyPOJO extends BasePOJO {
  private static final long serialVersionUID = 6018728842498268876L;

  private final String[] mKeys;
  /**
   * -1 marks the hash as not yet computed, so a joined string whose hash is -1 gets recomputed on
   * every call, with the same result.
   */
  private int mHashCode = -1;

  /**
   * @param pKeys keys
   */
  public StringsKeyPOJO(String... pKeys) {
    mKeys = pKeys;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public final boolean equals(Object pObj) {
    // Comparing exact classes means two different subclasses with identical keys are not equal.
    if (pObj != null && this.getClass().equals(pObj.getClass())) {
      String[] otherKeys = ((StringsKeyPOJO) pObj).mKeys;
      return FlexCommonUtils.areEqual(mKeys, otherKeys);
    }
    return false;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#hashCode()
   */
  @Override
  public final int hashCode() {
    if (mHashCode == -1) {
      StringBuilder sb = new StringBuilder();
      boolean first = true;
      for (String key : mKeys) {
        if (first) {
          first = false;
        } else {
          sb.append('_');
        }
        sb.append(key);
      }

      // For example, keys "a" and "b" hash as "a_b".hashCode().
      mHashCode = sb.toString().hashCode();
    }
    return mHashCode;
  }

  /*
   * (non-Javadoc)
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append(this.getClass().getSimpleName()).append(" - ");
    if (mKeys != null) {
      boolean first = true;
      for (String key : mKeys) {
        if (first) {
          first = false;
        } else {
          sb.append(',');
        }
        sb.append(key);
      }
    }

    return sb.toString();
  }
}
