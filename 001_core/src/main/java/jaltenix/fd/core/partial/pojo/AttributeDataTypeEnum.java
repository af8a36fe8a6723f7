/*
 * Lists five data type constants for attribute values.
 */
package jaltenix.fd.core.partial.pojo;

public enum AttributeDataTypeEnum {
    LONG, DOUBLE, BOOLEAN, STRING, INTEGER;
}
