package jaltenix.fd.core.scanning.jaxb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ScanDetails complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="ScanDetails">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ScanDetail" type="{http://jaltenix.com/deploy/scanresults}ScanDetail" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ScanDetails", propOrder = "scanDetail")
public class ScanDetails implements Serializable {
	private static final long serialVersionUID = -1L;

	/**
	 * With no setter, callers fill the list through the getter, and JAXB adds each unmarshalled
	 * ScanDetail to it the same way.
	 */
	@XmlElement(name = "ScanDetail")
	protected List<ScanDetail> scanDetail;

	/**
	 * Gets the value of the scanDetail property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the scanDetail property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getScanDetail().add(newItem);
	 * </pre>
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link ScanDetail }
	 * 
	 */
	public List<ScanDetail> getScanDetail() {
		// The list is created lazily, so this never returns null; a ScanDetails with no entries
		// marshals as an empty ScanDetails element.
		if (scanDetail == null) {
			scanDetail = new ArrayList<ScanDetail>();
		}
		return this.scanDetail;
	}
}
