/*
 * Converts between a DeployResult and deploy results XML using JAXB, in both directions. marshal
 * copies the overall start and end times into a DeployResults. It adds one DeployObject per object
 * result, carrying both ids, the times and the status. unmarshal reads the XML through a StAX
 * reader and rebuilds the same structure. Where the XML has no status, unmarshal falls back to
 * NOT_ATTEMPTED. Both methods share one lazily created JAXBContext bound to DeployResults, and
 * callers reach them through a lazily created singleton.
 */
package jaltenix.fd.core.partial.util;

import jaltenix.fd.core.partial.jaxb.deploy.DeployObject;
import jaltenix.fd.core.partial.jaxb.deploy.DeployResults;
import jaltenix.fd.core.partial.jaxb.deploy.StatusType;
import jaltenix.fd.core.partial.pojo.DeployObjectResult;
import jaltenix.fd.core.partial.pojo.DeployResult;
import jaltenix.fd.core.partial.pojo.DeployStatusEnum;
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
 * Abstraction around JAXB marshalling between the deploy results and the
 * deploy results XML.
 */
public class DeployResultsXMLUtil {
  
  /**
   * Stays null until the first call to singleton().
   */
  private static DeployResultsXMLUtil sSingleton;
  /**
   * Created by getJaxbContext on first use, then reused by every marshal and unmarshal call.
   */
  private static JAXBContext sJaxbContext = null;

  /**
   * Protected default constructor
   */
  protected DeployResultsXMLUtil() {
  }

  /**
   * Singleton
   * @return DeployResultsXMLUtil
   */
  public static DeployResultsXMLUtil singleton() {
    if (sSingleton == null) {
      sSingleton = new DeployResultsXMLUtil();
    }
    return sSingleton;
  }
  
  /**
   * Marshal.
   * @param result
   * @return
   * @throws FlexCheckedException
   */
  public String marshal(DeployResult result) throws FlexCheckedException {
    DeployResults results = new DeployResults();
    results.setStartTime(result.getStartTime());
    results.setEndTime(result.getEndTime());
    List<DeployObject> deployObjects = results.getDeployObject();
    String xml = null;
    List<DeployObjectResult> objectResults = result.getDeployObjects();
    // The result must return a non-null object list. An empty list writes only the start and end
    // times.
    for (DeployObjectResult objResult : objectResults) {
        DeployObject deployObject = new DeployObject();
        deployObject.setPackageObjectId(objResult.getPackageObjectId());
        deployObject.setProjectObjectId(objResult.getProjectObjectId());
        if (objResult.getStatus() != null) {
          // The status crosses between the two enums through its string form, so every
          // DeployStatusEnum string must be a value StatusType accepts. A null status leaves the
          // element unset.
          deployObject.setStatus(StatusType.fromValue(objResult.getStatus().toString()));
        }
        deployObject.setStartTime(objResult.getStartTime());
        deployObject.setEndTime(objResult.getEndTime());
        deployObjects.add(deployObject);
    }
    try {
        JAXBContext jaxbContext = getJaxbContext();
        Marshaller jaxbMarshaller = jaxbContext.createMarshaller();
        jaxbMarshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
        StringWriter sw = new StringWriter();
        jaxbMarshaller.marshal(results, sw);
        xml = sw.toString();
    } catch (JAXBException e) {
        // Any JAXB failure is wrapped under code FDCR-00400 with the cause kept.
        throw new FlexCheckedException("FDCR-00400", "Unable to marshal deploy results", e);
    }
    return xml;
  }
  
  /**
   * Unmarshalling.
   * @param pReader
   * @return
   * @throws FlexCheckedException
   */
  public DeployResult unmarshal(Reader pReader) throws FlexCheckedException {
    DeployResult result = new DeployResult();
    try {
      JAXBContext jaxbContext = getJaxbContext();
      Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
      // DTDs and external entities are disabled when reading the results.
      XMLInputFactory xif = XMLInputFactory.newFactory();
      xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
      xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
      XMLStreamReader xsr = xif.createXMLStreamReader(pReader);
      // The root element must map to DeployResults, or the cast throws a ClassCastException that
      // neither catch handles.
      DeployResults deployResults = (DeployResults) unmarshaller.unmarshal(xsr);
      result.setStartTime(deployResults.getStartTime());
      result.setEndTime(deployResults.getEndTime());
      List<DeployObjectResult> deployObjResult = new ArrayList<DeployObjectResult>();
      List<DeployObject> deployObject = deployResults.getDeployObject();
      for (DeployObject obj : deployObject) {
        DeployObjectResult objResult = new DeployObjectResult();
        objResult.setStartTime(obj.getStartTime());
        objResult.setEndTime(obj.getEndTime());
        // NOT_ATTEMPTED is the default, kept when the XML has no status or an empty status value.
        objResult.setStatus(DeployStatusEnum.NOT_ATTEMPTED);
        if (obj.getStatus() != null &&
            obj.getStatus().value() != null) {
          // valueOf matches enum constant names exactly. For example, the value "FAILED" gives
          // DeployStatusEnum.FAILED, while an unknown value throws an IllegalArgumentException
          // that is not caught here. A round trip therefore only preserves the status if marshal's
          // toString output equals the constant name.
          objResult.setStatus(DeployStatusEnum.valueOf(obj.getStatus().value()));
        }
        objResult.setPackageObjectId(obj.getPackageObjectId());
        objResult.setProjectObjectId(obj.getProjectObjectId());
        deployObjResult.add(objResult);
      }
      // The new list replaces the result's object list, and its order follows the XML.
      result.setDeployObjects(deployObjResult);
    } catch (JAXBException e) {
      // JAXB and stream failures share code FDCR-00401.
      throw new FlexCheckedException("FDCR-00401", "Unable to unmarshal deploy results", e);
    } catch (XMLStreamException e) {
      throw new FlexCheckedException("FDCR-00401", "Unable to unmarshal deploy results", e);
    }
    return result;
  }
  
  /**
   * Get jaxbContext.
   * @return
   * @throws JAXBException
   */
  private static JAXBContext getJaxbContext() throws JAXBException {
      // Lazy creation, so the context is built only when marshal or unmarshal first runs.
      if (sJaxbContext == null) {
          sJaxbContext = JAXBContext.newInstance(DeployResults.class);
      }
      return sJaxbContext;
  }

}
