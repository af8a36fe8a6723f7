/*
 * JAXB deploy status enum whose XML text is the constant name; fromValue uses valueOf, so unknown
 * text throws IllegalArgumentException.
 */
package jaltenix.fd.core.partial.jaxb.deploy;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "StatusType")
@XmlEnum
public enum StatusType {

    SUCCESS, FAILED, SKIPPED, NOT_ATTEMPTED, UNKNOWN, ENDPOINT_SKIPPED, DELETED;

    public String value() {
        return name();
    }

    public static StatusType fromValue(String v) {
        return valueOf(v);
    }

}
