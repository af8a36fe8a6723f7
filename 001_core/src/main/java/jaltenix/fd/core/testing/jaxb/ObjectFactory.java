package jaltenix.fd.core.testing.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/** Creates {@link TestSuiteResults}, {@link TestResult} and {@link TestCase} objects. **/
@XmlRegistry
public class ObjectFactory {
	/** Creates a new object factory. **/
	public ObjectFactory() {
	}
	/** Creates a new {@link TestSuiteResults}. **/
	public TestSuiteResults createTestSuiteResults() {
		// This is used for the root element; the other two types are created for nested elements.
		return new TestSuiteResults();
	}
	/** Creates a new {@link TestResult}. **/
	public TestResult createTestResult() {
		return new TestResult();
	}
	/** Creates a new {@link TestCase}. **/
	public TestCase createTestCase() {
		return new TestCase();
	}
}
