/*
 * JAXB-bound bean for the deploy result of one object, read and written with field access in the
 * propOrder sequence. Both time fields travel as xs:dateTime text through XmlCalendarAdapter
 * rather than through JAXB's own Calendar mapping. This keeps the zone offset written with each
 * time when it is read back.
 */
package jaltenix.fd.core.partial.jaxb.deploy;

import jaltenix.fd.core.XmlCalendarAdapter;

import java.io.Serializable;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Deploy result of one object: its ids, status and times.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeployObject", propOrder = {
    "packageObjectId",
    "projectObjectId",
    "status",
    "startTime",
    "endTime"
})
public class DeployObject implements Serializable {
    private static final long serialVersionUID = -1L;
    @XmlElement(name = "PackageObjectId")
    protected Long packageObjectId;
    @XmlElement(name = "ProjectObjectId")
    protected Long projectObjectId;
    // Bound as a string-typed schema element holding a StatusType constant name; an absent Status
    // element leaves the field null.
    @XmlElement(name = "Status")
    @XmlSchemaType(name = "string")
    protected StatusType status;
    // type = String.class declares the adapter's text side as the element type, so the XML carries
    // the adapter's dateTime string. A null Calendar is left out of the XML and reads back as
    // null.
    @XmlElement(name = "StartTime", type = String.class)
    @XmlJavaTypeAdapter(XmlCalendarAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Calendar startTime;
    @XmlElement(name = "EndTime", type = String.class)
    @XmlJavaTypeAdapter(XmlCalendarAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Calendar endTime;

    public Long getPackageObjectId() {
        return packageObjectId;
    }

    public void setPackageObjectId(Long value) {
        this.packageObjectId = value;
    }

    public Long getProjectObjectId() {
        return projectObjectId;
    }

    public void setProjectObjectId(Long value) {
        this.projectObjectId = value;
    }

    public StatusType getStatus() {
        return status;
    }

    public void setStatus(StatusType value) {
        this.status = value;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar value) {
        this.startTime = value;
    }

    public Calendar getEndTime() {
        return endTime;
    }

    public void setEndTime(Calendar value) {
        this.endTime = value;
    }
}
