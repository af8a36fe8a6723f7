package jaltenix.fd.core.testing.jaxb;

import jaltenix.fd.core.partial.jaxb.deploy.StatusType;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for TestCase complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="TestCase">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Duration" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="ExecutionCount" type="{http://www.w3.org/2001/XMLSchema}int"/>
 *         &lt;element name="Status" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Message" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Output" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="MinResponseTime" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="MaxResponseTime" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *         &lt;element name="AvgResponseTime" type="{http://www.w3.org/2001/XMLSchema}long" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TestCase", propOrder = { 
		"name", 
		"duration", 
		"executionCount", 
		"status", 
		"message", 
		"output", 
		"minResponseTime", 
		"maxResponseTime", 
		"avgResponseTime" 
})
public class TestCase implements Serializable {
	private static final long serialVersionUID = -1L;

	@XmlElement(name = "Name", required = true)
	protected String name;
	// Duration and the three response-time fields are boxed Longs, so null means the value was not
	// reported.
	@XmlElement(name = "Duration")
	protected Long duration;
	// This is a primitive int, so an absent element unmarshals as 0 and the value is always
	// written out when marshalling.
	@XmlElement(name = "ExecutionCount")
	protected int executionCount;
	// StatusType is bound as an XML string; text matching no constant cannot be mapped to one and
	// leaves the field null.
	@XmlElement(name = "Status", required = true)
	@XmlSchemaType(name = "string")
	protected StatusType status;
	@XmlElement(name = "Message", required = true)
	protected String message;
	@XmlElement(name = "Output")
	protected String output;
	@XmlElement(name = "MinResponseTime")
	protected Long minResponseTime;
	@XmlElement(name = "MaxResponseTime")
	protected Long maxResponseTime;
	@XmlElement(name = "AvgResponseTime")
	protected Long avgResponseTime;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the duration property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Long }
	 *     
	 */
	public Long getDuration() {
		return duration;
	}

	/**
	 * Sets the value of the duration property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Long }
	 *     
	 */
	public void setDuration(Long value) {
		this.duration = value;
	}

	/**
	 * Gets the value of the executionCount property.
	 * 
	 */
	public int getExecutionCount() {
		return executionCount;
	}

	/**
	 * Sets the value of the executionCount property.
	 * 
	 */
	public void setExecutionCount(int value) {
		this.executionCount = value;
	}

	/**
	 * Gets the value of the status property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link StatusType }
	 *     
	 */
	public StatusType getStatus() {
		return status;
	}

	/**
	 * Sets the value of the status property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link StatusType }
	 *     
	 */
	public void setStatus(StatusType value) {
		this.status = value;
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

	/**
	 * Gets the value of the output property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getOutput() {
		return output;
	}

	/**
	 * Sets the value of the output property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setOutput(String value) {
		this.output = value;
	}

	/**
	 * Gets the value of the minResponseTime property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Long }
	 *     
	 */
	public Long getMinResponseTime() {
		return minResponseTime;
	}

	/**
	 * Sets the value of the minResponseTime property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Long }
	 *     
	 */
	public void setMinResponseTime(Long value) {
		this.minResponseTime = value;
	}

	/**
	 * Gets the value of the maxResponseTime property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Long }
	 *     
	 */
	public Long getMaxResponseTime() {
		return maxResponseTime;
	}

	/**
	 * Sets the value of the maxResponseTime property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Long }
	 *     
	 */
	public void setMaxResponseTime(Long value) {
		this.maxResponseTime = value;
	}

	/**
	 * Gets the value of the avgResponseTime property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link Long }
	 *     
	 */
	public Long getAvgResponseTime() {
		return avgResponseTime;
	}

	/**
	 * Sets the value of the avgResponseTime property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link Long }
	 *     
	 */
	public void setAvgResponseTime(Long value) {
		this.avgResponseTime = value;
	}
}
