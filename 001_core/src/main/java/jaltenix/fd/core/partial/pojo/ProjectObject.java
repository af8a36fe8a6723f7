/*
 * Mutable record for one project object, holding its id, type code, path, subcomponent name and
 * type, two sequence numbers, and a map of named attribute values. The map is read through typed
 * getters that cast the stored value, and the SOURCE attribute steers both toString and
 * getSafePartialPathForFileSystem. As in PackageObject, equality and hash rest only on the id.
 */
package jaltenix.fd.core.partial.pojo;

import jaltenix.ff.common.core.pojos.BasePOJO;
import jaltenix.ff.common.core.utils.FlexCommonUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ProjectObject extends BasePOJO {
    private static final long serialVersionUID = 7365736686675133267L;
    private Long mProjectObjectId;
    private String mObjectTypeCode;
    private String mObjectPath;
    private String mSubcomponentName;
    private String mSubcomponentType;
    private Integer mSequenceNumber;
    private Integer mTypeSequenceNumber;
    /**
     * Starts as an empty HashMap so addAttribute works at once; setAttributes replaces it, and
     * after setting null the add and get methods throw NullPointerException.
     */
    private Map<String, Serializable> mAttributes = new HashMap<String, Serializable>();
    
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("");
        sb.append(getClass().getName() + "@" + System.identityHashCode(this));
        sb.append("(");
        sb.append("Type: " + mObjectTypeCode);
        sb.append(", Path: " + mObjectPath);
        sb.append(", SubComponent: " + mSubcomponentName + "=" + mSubcomponentType);
        // The check covers a map cleared by setAttributes(null); a missing SOURCE key prints as
        // null.
        if(mAttributes != null) {
            sb.append(", Source: " + mAttributes.get("SOURCE"));            
        }
        sb.append(")");
        return sb.toString();
    }

    public void setProjectObjectId(Long pProjectObjectId) {
        mProjectObjectId = pProjectObjectId;
    }

    public Long getProjectObjectId() {
        return mProjectObjectId;
    }

    public void setObjectTypeCode(String pObjectTypeCode) {
        mObjectTypeCode = pObjectTypeCode;
    }

    public String getObjectTypeCode() {
        return mObjectTypeCode;
    }

    public void setObjectPath(String pObjectPath) {
        mObjectPath = pObjectPath;
    }

    public String getObjectPath() {
        return mObjectPath;
    }

    public void setSubcomponentName(String pSubcomponentName) {
        mSubcomponentName = pSubcomponentName;
    }

    public String getSubcomponentName() {
        return mSubcomponentName;
    }

    public void setSubcomponentType(String pSubcomponentType) {
        mSubcomponentType = pSubcomponentType;
    }

    public String getSubcomponentType() {
        return mSubcomponentType;
    }

    public void setSequenceNumber(Integer pSequenceNumber) {
        mSequenceNumber = pSequenceNumber;
    }

    public Integer getSequenceNumber() {
        return mSequenceNumber;
    }

    public void setTypeSequenceNumber(Integer pTypeSequenceNumber) {
        mTypeSequenceNumber = pTypeSequenceNumber;
    }

    public Integer getTypeSequenceNumber() {
        return mTypeSequenceNumber;
    }

    public void setAttributes(Map<String, Serializable> pAttributes) {
        mAttributes = pAttributes;
    }

    public Map<String, Serializable> getAttributes() {
        return mAttributes;
    }

    public void addAttribute(String pKey, Serializable pValue) {
        mAttributes.put(pKey, pValue);
    }

    public Serializable getAttribute(String pKey) {
        return mAttributes.get(pKey);
    }

    /**
     * Each typed getter casts whatever was stored: a missing key gives null, and a value of
     * another type throws ClassCastException, for example getAttributeAsInteger on a stored Long.
     */
    public Boolean getAttributeAsBoolean(String pKey) {
        return (Boolean) mAttributes.get(pKey);
    }

    public Double getAttributeAsDouble(String pKey) {
        return (Double) mAttributes.get(pKey);
    }

    public String getAttributeAsString(String pKey) {
        return (String) mAttributes.get(pKey);
    }

    public Integer getAttributeAsInteger(String pKey) {
        return (Integer) mAttributes.get(pKey);
    }

    /**
     * Equal only to another ProjectObject with the same id, including mock subclasses;
     * mProjectObjectId must be set first, since it is dereferenced directly.
     */
    @Override
    public boolean equals(Object pObject) {
        if(pObject instanceof ProjectObject) {
            ProjectObject other = (ProjectObject) pObject;
            return mProjectObjectId.equals(other.mProjectObjectId);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        return mProjectObjectId.hashCode();
    }

    /**
     * When FlexCommonUtils.isNotEmpty accepts SOURCE and it is not SCM, escapes the path for file
     * names: each double slash becomes %2f and each colon %3a, so a:b//c becomes a%3ab%2fc. Single
     * slashes stay as they are.
     */
    public String getSafePartialPathForFileSystem() {
        // A SOURCE value that is not a String throws ClassCastException here.
        String source = (String) getAttribute("SOURCE");
        if(FlexCommonUtils.isNotEmpty(source) && !"SCM".equals(source)) {
            String partialFilePath = mObjectPath.replace("//", "%2f");
            partialFilePath = partialFilePath.replace(":", "%3a");
            return partialFilePath;
        }
        // With SOURCE missing, empty or SCM, the path is returned unchanged.
        return mObjectPath;
    }
}
