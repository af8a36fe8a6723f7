/*
 * Converts between a list of PackageObject and build manifest XML using JAXB, in both directions.
 * marshal copies six fields from each package object into a BuildObject: the id and hash, plus
 * four fields from its project object. It then writes the manifest as indented XML text. unmarshal
 * reads XML through a StAX reader and rebuilds one PackageObject, with a fresh ProjectObject, for
 * each manifest entry. Both methods share one lazily created JAXBContext bound to BuildManifest.
 */
package jaltenix.fd.core.partial.util;

import jaltenix.fd.core.partial.jaxb.build.BuildManifest;
import jaltenix.fd.core.partial.jaxb.build.BuildObject;
import jaltenix.fd.core.partial.pojo.PackageObject;
import jaltenix.fd.core.partial.pojo.ProjectObject;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;

import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * Abstraction around JAXB marshalling between the package objects and the
 * build manifest XML.
 */
public class BuildManifestXMLUtil {
  
  /**
   * Stays null until the first call to singleton(), which creates the instance and returns it from
   * then on.
   */
  private static BuildManifestXMLUtil sSingleton;
  /**
   * Shared by marshal and unmarshal; getJaxbContext creates it once, on first use.
   */
  private static JAXBContext sJaxbContext = null;

  /**
   * Protected default constructor
   */
  protected BuildManifestXMLUtil() {
  }

  /**
   * Singleton
   * @return BuildManifestXMLUtil
   */
  public static BuildManifestXMLUtil singleton() {
    if (sSingleton == null) {
      sSingleton = new BuildManifestXMLUtil();
    }
    return sSingleton;
  }
  
  /**
   * Marshal.
   * @param objects
   * @return
   * @throws FlexCheckedException
   */
  public String marshal(List<PackageObject> objects) throws FlexCheckedException {
    BuildManifest manifest = new BuildManifest();
    List<BuildObject> buildObjects = manifest.getBuildObject();
    String xml = null;
    // Every package object needs a non-null project object, since four fields are read from it. An
    // empty list produces a manifest with no build objects.
    for (PackageObject packageObject : objects) {
        BuildObject buildObject = new BuildObject();
        buildObject.setPackageObjectId(packageObject.getPackageObjectId());
        buildObject.setObjectHash(packageObject.getObjectHash());
        buildObject.setObjectPath(packageObject.getProjectObject().getObjectPath());
        buildObject.setObjectTypeCode(packageObject.getProjectObject().getObjectTypeCode());
        buildObject.setSubcomponentName(packageObject.getProjectObject().getSubcomponentName());
        buildObject.setSubcomponentType(packageObject.getProjectObject().getSubcomponentType());
        buildObjects.add(buildObject);
    }
      try {
          JAXBContext jaxbContext = getJaxbContext();
          Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
          // Makes the returned string indented and spread over several lines instead of a single
          // line.
          jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
          StringWriter sw = new StringWriter();
          jaxbMarshaller.marshal(manifest, sw);
          xml = sw.toString();
      } catch (JAXBException e) {
          // Any JAXB failure is wrapped under code FDCR-00350 with the original cause kept,
          // whether it comes from creating the context, the marshaller or the marshal call.
          throw new FlexCheckedException("FDCR-00350", "Unable to marshal package objects", e);
      }
      return xml;
  }
  
  /**
   * Unmarshalling.
   * @param pReader
   * @return
   * @throws FlexCheckedException
   */
  public List<PackageObject> unmarshal(Reader pReader) throws FlexCheckedException {
    // Entries are added in the order the manifest lists them, so a manifest with no build objects
    // returns an empty list.
    List<PackageObject> packageObjects = new ArrayList<PackageObject>();
    try {
        JAXBContext jaxbContext = getJaxbContext();
        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
        // DTDs and external entities are disabled when reading the manifest.
        XMLInputFactory xif = XMLInputFactory.newFactory();
        xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        // Unmarshalling from this stream reader, rather than from the Reader itself, makes JAXB
        // parse with the factory settings above.
        XMLStreamReader xsr = xif.createXMLStreamReader(pReader);
        // The root element must map to BuildManifest. A different root type fails the cast with a
        // ClassCastException, which neither catch block handles.
        BuildManifest manifest = (BuildManifest) unmarshaller.unmarshal(xsr);
        List<BuildObject> objects = manifest.getBuildObject();
        for (BuildObject obj : objects) {
          PackageObject packageObj = new PackageObject();
          packageObj.setObjectHash(obj.getObjectHash());
          packageObj.setPackageObjectId(obj.getPackageObjectId());
          // Only the four fields stored in the manifest are set on this new project object.
          ProjectObject projectObject = new ProjectObject();
          projectObject.setObjectPath(obj.getObjectPath());
          projectObject.setObjectTypeCode(obj.getObjectTypeCode());
          projectObject.setSubcomponentName(obj.getSubcomponentName());
          projectObject.setSubcomponentType(obj.getSubcomponentType());
          packageObj.setProjectObject(projectObject);
          packageObjects.add(packageObj);
        }
    } catch (JAXBException e) {
        // JAXB and stream failures both map to code FDCR-00351, so callers cannot tell them apart
        // by code.
        throw new FlexCheckedException("FDCR-00351", "Unable to unmarshal manifest", e);
    } catch (XMLStreamException e) {
        throw new FlexCheckedException("FDCR-00351", "Unable to unmarshal manifest", e);
    }
    return packageObjects;
  }
  
  /**
   * Get jaxbContext.
   * @return
   * @throws JAXBException
   */
  private static JAXBContext getJaxbContext() throws JAXBException {
      if (sJaxbContext == null) {
          sJaxbContext = JAXBContext.newInstance(BuildManifest.class);
      }
      return sJaxbContext;
  }

}
