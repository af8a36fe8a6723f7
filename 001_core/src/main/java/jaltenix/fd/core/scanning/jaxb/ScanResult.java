package jaltenix.fd.core.scanning.jaxb;

import jaltenix.fd.core.XmlCalendarAdapter;

import java.io.Serializable;
import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Type" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="SubType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ScanId" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ScanUrl" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ScanStatus" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CriticalCount" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="HighCount" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="MediumCount" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="LowCount" type="{http://www.w3.org/2001/XMLSchema}int" minOccurs="0"/>
 *         &lt;element name="StartTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="EndTime" type="{http://www.w3.org/2001/XMLSchema}dateTime" minOccurs="0"/>
 *         &lt;element name="ScanDetails" type="{http://jaltenix.com/deploy/scanresults}ScanDetails" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { 
		"type", 
		"subType", 
		"scanId", 
		"scanUrl", 
		"scanStatus", 
		"criticalCount", 
		"highCount", 
		"mediumCount", 
		"lowCount", 
		"startTime", 
		"endTime", 
		"scanDetails" 
})
@XmlRootElement(name = "ScanResult")
public class ScanResult implements Serializable {
	private static final long serialVersionUID = -1L;

	// These five string fields are required by the schema but may be null on a newly built object
	// until the caller sets them.
	@XmlElement(name = "Type", required = true)
	protected String type;
	@XmlElement(name = "SubType", required = true)
	protected String subType;
	@XmlElement(name = "ScanId", required = true)
	protected String scanId;
	@XmlElement(name = "ScanUrl", required = true)
	protected String scanUrl;
	@XmlElement(name = "ScanStatus", required = true)
	protected String scanStatus;
	// The counts are boxed Integers so that a missing element stays null, distinct from an
	// explicit count of zero.
	@XmlElement(name = "CriticalCount")
	protected Integer criticalCount;
	@XmlElement(name = "HighCount")
	protected Integer highCount;
	@XmlElement(name = "MediumCount")
	protected Integer mediumCount;
	@XmlElement(name = "LowCount")
	protected Integer lowCount;
	// The adapter turns the Calendar into a dateTime string, and type = String.class tells JAXB
	// the field's XML form is that string.
	@XmlElement(name = "StartTime", required = true, type = String.class)
	@XmlJavaTypeAdapter(XmlCalendarAdapter.class)
	@XmlSchemaType(name = "dateTime")
	protected Calendar startTime;
	// Optional: a null end time leaves the EndTime element out, for example while a scan has not
	// yet finished.
	@XmlElement(name = "EndTime", type = String.class)
	@XmlJavaTypeAdapter(XmlCalendarAdapter.class)
	@XmlSchemaType(name = "dateTime")
	protected Calendar endTime;
	// Unlike the lists elsewhere, this field is not created lazily, so the getter may return null
	// and callers have to check for it.
	@XmlElement(name = "ScanDetails")
	protected ScanDetails scanDetails;

	/**
	 * Gets the value of the type property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getType() {
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setType(String value) {
		this.type = value;
	}

	/**
	 * Gets the value of the subType property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getSubType() {
		return subType;
	}

	/**
	 * Sets the value of the subType property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setSubType(String value) {
		this.subType = value;
	}

	/**
	 * Gets the value of the scanId property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getScanId() {
		return scanId;
	}

	/**
	 * Sets the value of the scanId property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setScanId(String value) {
		this.scanId = value;
	}

	/**
	 * Gets the value of the scanUrl property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getScanUrl() {
		return scanUrl;
	}

	/**
	 * Sets the value of the scanUrl property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setScanUrl(String value) {
		this.scanUrl = value;
	}

	/**
	 * Gets the value of the scanStatus property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getScanStatus() {
		return scanStatus;
	}

	/**
	 * Sets the value of the scanStatus property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setScanStatus(String value) {
		this.scanStatus = value;
	}

	/**
	 * Gets the value of the criticalCount property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Integer }
	 *     
	 */
	public Integer getCriticalCount() {
		return criticalCount;
	}

	/**
	 * Sets the value of the criticalCount property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Integer }
	 *     
	 */
	public void setCriticalCount(Integer value) {
		this.criticalCount = value;
	}

	/**
	 * Gets the value of the highCount property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Integer }
	 *     
	 */
	public Integer getHighCount() {
		return highCount;
	}

	/**
	 * Sets the value of the highCount property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Integer }
	 *     
	 */
	public void setHighCount(Integer value) {
		this.highCount = value;
	}

	/**
	 * Gets the value of the mediumCount property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Integer }
	 *     
	 */
	public Integer getMediumCount() {
		return mediumCount;
	}

	/**
	 * Sets the value of the mediumCount property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Integer }
	 *     
	 */
	public void setMediumCount(Integer value) {
		this.mediumCount = value;
	}

	/**
	 * Gets the value of the lowCount property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Integer }
	 *     
	 */
	public Integer getLowCount() {
		return lowCount;
	}

	/**
	 * Sets the value of the lowCount property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Integer }
	 *     
	 */
	public void setLowCount(Integer value) {
		this.lowCount = value;
	}

	/**
	 * Gets the value of the startTime property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Calendar }
	 *     
	 */
	public Calendar getStartTime() {
		return startTime;
	}

	/**
	 * Sets the value of the startTime property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Calendar }
	 *     
	 */
	public void setStartTime(Calendar value) {
		this.startTime = value;
	}

	/**
	 * Gets the value of the endTime property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Calendar }
	 *     
	 */
	public Calendar getEndTime() {
		return endTime;
	}

	/**
	 * Sets the value of the endTime property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Calendar }
	 *     
	 */
	public void setEndTime(Calendar value) {
		this.endTime = value;
	}

	/**
	 * Gets the value of the scanDetails property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link ScanDetails }
	 *     
	 */
	public ScanDetails getScanDetails() {
		// This returns null when no ScanDetails element was present, as the field is never
		// initialised here.
		return scanDetails;
	}

	/**
	 * Sets the value of the scanDetails property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link ScanDetails }
	 *     
	 */
	public void setScanDetails(ScanDetails value) {
		this.scanDetails = value;
	}
}
