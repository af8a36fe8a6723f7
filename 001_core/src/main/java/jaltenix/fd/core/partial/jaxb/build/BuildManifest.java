/*
 * JAXB-bound BuildManifest root element that holds a list of BuildObject entries, mapped by field
 * access so the field, not the getter, carries the XML binding.
 */
package jaltenix.fd.core.partial.jaxb.build;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "buildObject"
})
@XmlRootElement(name = "BuildManifest")
public class BuildManifest implements Serializable {
    private static final long serialVersionUID = -1L;
    @XmlElement(name = "BuildObject", required = true)
    protected List<BuildObject> buildObject;

    // Creates the list on first call and returns the live list, so callers add entries through it;
    // there is no setter.
    public List<BuildObject> getBuildObject() {
        if (buildObject == null) {
            buildObject = new ArrayList<BuildObject>();
        }
        return this.buildObject;
    }

}
