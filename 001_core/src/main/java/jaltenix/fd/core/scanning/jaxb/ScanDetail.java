package jaltenix.fd.core.scanning.jaxb;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ScanDetail complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ScanDetail">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ExtScanDetailId" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ScanRule" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ScanComponent" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ScanRuleSet" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ScanRuleUrl" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="Severity" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Message" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScanDetail", propOrder = { 
		"extScanDetailId", 
		"scanRule", 
		"scanComponent", 
		"scanRuleSet", 
		"scanRuleUrl", 
		"severity", 
		"message" 
})
public class ScanDetail implements Serializable {
	// All these classes share the same fixed value, so a serialized form stays readable only while
	// the fields are left unchanged.
	private static final long serialVersionUID = -1L;

	// Optional element: when the field is null, the marshaller leaves the element out instead of
	// writing an empty one.
	@XmlElement(name = "ExtScanDetailId")
	protected String extScanDetailId;
	@XmlElement(name = "ScanRule")
	protected String scanRule;
	@XmlElement(name = "ScanComponent")
	protected String scanComponent;
	@XmlElement(name = "ScanRuleSet")
	protected String scanRuleSet;
	@XmlElement(name = "ScanRuleUrl")
	protected String scanRuleUrl;
	// Marked required, yet nothing here checks it; a null severity still marshals without error
	// unless schema validation is switched on.
	@XmlElement(name = "Severity", required = true)
	protected String severity;
	// Required like severity, and it is likewise not enforced by this class.
	@XmlElement(name = "Message", required = true)
	protected String message;

	/**
	 * Gets the value of the extScanDetailId property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getExtScanDetailId() {
		return extScanDetailId;
	}

	/**
	 * Sets the value of the extScanDetailId property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setExtScanDetailId(String value) {
		this.extScanDetailId = value;
	}

	/**
	 * Gets the value of the scanRule property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getScanRule() {
		return scanRule;
	}

	/**
	 * Sets the value of the scanRule property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setScanRule(String value) {
		this.scanRule = value;
	}

	/**
	 * Gets the value of the scanComponent property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getScanComponent() {
		return scanComponent;
	}

	/**
	 * Sets the value of the scanComponent property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setScanComponent(String value) {
		this.scanComponent = value;
	}

	/**
	 * Gets the value of the scanRuleSet property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getScanRuleSet() {
		return scanRuleSet;
	}

	/**
	 * Sets the value of the scanRuleSet property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setScanRuleSet(String value) {
		this.scanRuleSet = value;
	}

	/**
	 * Gets the value of the scanRuleUrl property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getScanRuleUrl() {
		return scanRuleUrl;
	}

	/**
	 * Sets the value of the scanRuleUrl property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setScanRuleUrl(String value) {
		this.scanRuleUrl = value;
	}

	/**
	 * Gets the value of the severity property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getSeverity() {
		return severity;
	}

	/**
	 * Sets the value of the severity property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setSeverity(String value) {
		this.severity = value;
	}

	/**
	 * Gets the value of the message property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Sets the value of the message property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setMessage(String value) {
		this.message = value;
	}
}
