package jaltenix.fd.core.testing.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Class for test suite results serialization and deserialization.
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
 *         &lt;element name="TestResults" type="TestResult" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "testResults" })
@XmlRootElement(name = "TestSuiteResults")
public class TestSuiteResults implements Serializable {
	private static final long serialVersionUID = -1L;

	
	// Each result is written as a repeated TestResults element; when the list is empty, the root
	// element has no children.
	@XmlElement(name = "TestResults")
	protected List<TestResult> testResults;

	/**
	 * Gets the live list of test results, creating it on first access.
	 **/
	public List<TestResult> getTestResults() {
		// Creating the list lazily means that callers, and JAXB itself, can add to it without
		// checking for null first.
		if (testResults == null) {
			testResults = new ArrayList<TestResult>();
		}
		return this.testResults;
	}
}
