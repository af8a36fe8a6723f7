/**
 * Binds this package's JAXB classes to one XML namespace, with local elements namespace-qualified.
 */
@XmlSchema(namespace = "http://jaltenix.com/deploy/scanresults", elementFormDefault = XmlNsForm.QUALIFIED)
package jaltenix.fd.core.scanning.jaxb;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
