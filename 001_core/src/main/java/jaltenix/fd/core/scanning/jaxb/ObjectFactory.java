package jaltenix.fd.core.scanning.jaxb;

import javax.xml.bind.annotation.XmlRegistry;

/** Creates {@link ScanResult}, {@link ScanDetails} and {@link ScanDetail} objects. **/
@XmlRegistry
public class ObjectFactory {
	/** Creates a new object factory. **/
	public ObjectFactory() {
	}
	/** Creates a new {@link ScanResult}. **/
	public ScanResult createScanResult() {
		// JAXB finds this registry through the annotation and calls these methods when
		// unmarshalling, so each must return a fresh, empty instance.
		return new ScanResult();
	}
	/** Creates a new {@link ScanDetails}. **/
	public ScanDetails createScanDetails() {
		return new ScanDetails();
	}
	/** Creates a new {@link ScanDetail}. **/
	public ScanDetail createScanDetail() {
		return new ScanDetail();
	}
}
