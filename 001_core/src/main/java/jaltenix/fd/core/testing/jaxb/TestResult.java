package jaltenix.fd.core.testing.jaxb;

import jaltenix.fd.core.XmlCalendarAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for TestResult complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="TestResult">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="StartTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="EndTime" type="{http://www.w3.org/2001/XMLSchema}dateTime"/>
 *         &lt;element name="TestSuiteName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="Description" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="ToolName" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="TestCases" type="TestCase" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TestResult", propOrder = { 
		"startTime", 
		"endTime", 
		"testSuiteName", 
		"description", 
		"toolName", 
		"testCases" 
})
public class TestResult implements Serializable {
	private static final long serialVersionUID = -1L;
	
	// Both times are required and go through the same Calendar adapter as in ScanResult; nothing
	// here enforces that end follows start.
	@XmlElement(name = "StartTime", required = true, type = String.class)
	@XmlJavaTypeAdapter(XmlCalendarAdapter.class)
	@XmlSchemaType(name = "dateTime")
	protected Calendar startTime;
	@XmlElement(name = "EndTime", required = true, type = String.class)
	@XmlJavaTypeAdapter(XmlCalendarAdapter.class)
	@XmlSchemaType(name = "dateTime")
	protected Calendar endTime;
	@XmlElement(name = "TestSuiteName", required = true)
	protected String testSuiteName;
	@XmlElement(name = "Description")
	protected String description;
	@XmlElement(name = "ToolName")
	protected String toolName;
	// Each test case is written as a repeated TestCases element directly under TestResult, with no
	// wrapping list element.
	@XmlElement(name = "TestCases", required = true)
	protected List<TestCase> testCases;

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
	 * Gets the value of the testSuiteName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getTestSuiteName() {
		return testSuiteName;
	}

	/**
	 * Sets the value of the testSuiteName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setTestSuiteName(String value) {
		this.testSuiteName = value;
	}

	/**
	 * Gets the value of the description property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setDescription(String value) {
		this.description = value;
	}

	/**
	 * Gets the value of the toolName property.
	 * 
	 * @return
	 *     possible object is
	 *     {@link String }
	 *     
	 */
	public String getToolName() {
		return toolName;
	}

	/**
	 * Sets the value of the toolName property.
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *     
	 */
	public void setToolName(String value) {
		this.toolName = value;
	}

	/**
	 * Gets the value of the testCases property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the testCases property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getTestCases().add(newItem);
	 * </pre>
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link TestCase }
	 * 
	 * 
	 */
	public List<TestCase> getTestCases() {
		// The list is created lazily, so this never returns null, and an empty list leaves out the
		// required TestCases elements.
		if (testCases == null) {
			testCases = new ArrayList<TestCase>();
		}
		return this.testCases;
	}
}
