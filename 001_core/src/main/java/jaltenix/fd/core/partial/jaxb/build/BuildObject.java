/*
 * JAXB-bound bean for one entry of a build manifest. With field access, each protected field binds
 * straight to its named XML element, and propOrder fixes the order in which the elements are
 * written. Callers fill it through the setters before marshalling, while JAXB sets the fields
 * directly when reading.
 */
package jaltenix.fd.core.partial.jaxb.build;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * One package object of the build manifest: its id, hash and the project object it was built
 * from.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BuildObject", propOrder = {
    "packageObjectId",
    "objectHash",
    "objectPath",
    "objectTypeCode",
    "subcomponentName",
    "subcomponentType"
})
public class BuildObject implements Serializable {
    // The fixed value replaces the UID that Java would otherwise compute from the class shape, so
    // adding or changing fields does not by itself change it.
    private static final long serialVersionUID = -1L;
    @XmlElement(name = "PackageObjectId")
    protected Long packageObjectId;
    @XmlElement(name = "ObjectHash")
    protected String objectHash;
    // ObjectPath is the only element marked required in the schema JAXB derives. Every field is an
    // object type, so any element absent from the XML leaves its field null.
    @XmlElement(name = "ObjectPath", required = true)
    protected String objectPath;
    @XmlElement(name = "ObjectTypeCode")
    protected String objectTypeCode;
    @XmlElement(name = "SubcomponentName")
    protected String subcomponentName;
    @XmlElement(name = "SubcomponentType")
    protected String subcomponentType;

    public Long getPackageObjectId() {
        return packageObjectId;
    }

    public void setPackageObjectId(Long value) {
        this.packageObjectId = value;
    }

    public String getObjectHash() {
        return objectHash;
    }

    public void setObjectHash(String value) {
        this.objectHash = value;
    }

    public String getObjectPath() {
        return objectPath;
    }

    public void setObjectPath(String value) {
        this.objectPath = value;
    }

    public String getObjectTypeCode() {
        return objectTypeCode;
    }

    public void setObjectTypeCode(String value) {
        this.objectTypeCode = value;
    }

    public String getSubcomponentName() {
        return subcomponentName;
    }

    public void setSubcomponentName(String value) {
        this.subcomponentName = value;
    }

    public String getSubcomponentType() {
        return subcomponentType;
    }

    public void setSubcomponentType(String value) {
        this.subcomponentType = value;
    }
}
