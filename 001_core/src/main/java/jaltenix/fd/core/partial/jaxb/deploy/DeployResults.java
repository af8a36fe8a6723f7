/*
 * JAXB root element DeployResults for one deploy run: the run's start and end times, bound to
 * xs:dateTime text through XmlCalendarAdapter, then one repeated DeployObject element per object.
 * name = "" makes the class an anonymous type bound only as this root element, not a named schema
 * type.
 */
package jaltenix.fd.core.partial.jaxb.deploy;

import jaltenix.fd.core.XmlCalendarAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Root of the deploy results: the run's start and end times and one DeployObject per object.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "startTime",
    "endTime",
    "deployObject"
})
@XmlRootElement(name = "DeployResults")
public class DeployResults implements Serializable {
    private static final long serialVersionUID = -1L;
    @XmlElement(name = "StartTime", type = String.class)
    @XmlJavaTypeAdapter(XmlCalendarAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Calendar startTime;
    @XmlElement(name = "EndTime", type = String.class)
    @XmlJavaTypeAdapter(XmlCalendarAdapter.class)
    @XmlSchemaType(name = "dateTime")
    protected Calendar endTime;
    // Each DeployObject child element becomes one list entry, in document order. The field stays
    // null until the getter or JAXB creates the list, so a run with no objects writes no
    // DeployObject element.
    @XmlElement(name = "DeployObject")
    protected List<DeployObject> deployObject;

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

    // Creates the list on first access; JAXB and callers add entries through this live list.
    public List<DeployObject> getDeployObject() {
        if (deployObject == null) {
            deployObject = new ArrayList<DeployObject>();
        }
        return this.deployObject;
    }
}
