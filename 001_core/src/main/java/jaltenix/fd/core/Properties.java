/*
 * Holds named property values in three maps: global values, values grouped by instance code, and a
 * record of global values added since the last clearUpdates. Lookups try the global map first and
 * fall back to the instance map only for a non-empty instance code. Values are added through
 * addProperty or addInstanceProperty. updateProperty then changes them in place and needs an
 * existing entry.
 */
package jaltenix.fd.core;

import jaltenix.fd.core.enums.DataTypeEnum;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;
import jaltenix.ff.common.core.pojos.BasePOJO;
import jaltenix.ff.common.core.utils.FlexCommonUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Properties extends BasePOJO
{

	private static final long	serialVersionUID	= 8442950517850396768L;
	private Map<String, Map<String, PropertyValue>> mInstanceProperties;
	private Map<String, PropertyValue> mProperties = new ConcurrentHashMap<String, PropertyValue>();
	/**
	 * Filled only by addProperty; instance properties and updateProperty calls never add to it.
	 */
	private Map<String, PropertyValue> mUpdatedProperties;
	
	public static final String EMPTY_INSTANCE = "";
	
	public Properties()
	{
		super();
		mInstanceProperties = new ConcurrentHashMap<String, Map<String, PropertyValue>>();
		mUpdatedProperties = new ConcurrentHashMap<String, PropertyValue>();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getClass().getName() + "@" + System.identityHashCode(this));
		
		// Global values print indented two spaces, each instance code three spaces, and its values
		// six. Encrypted values show masked through getDebugValue.
		if (FlexCommonUtils.isNotEmpty(mProperties)) {
			for (Map.Entry<String, PropertyValue> entry : mProperties.entrySet()) {
				sb.append(FlexDeployConstants.LINE_SEPARATOR);
				sb.append("  ");
				sb.append(entry.getKey());
				sb.append(" = ");
				sb.append(entry.getValue()!=null ? entry.getValue().getDebugValue() : null);
			}
		}
		
		if (FlexCommonUtils.isNotEmpty(mInstanceProperties)) {
			for (Map.Entry<String, Map<String, PropertyValue>> entry : mInstanceProperties.entrySet()) {
				// Instance codes whose map is empty are skipped, so no bare heading is printed.
				if (FlexCommonUtils.isNotEmpty(entry.getValue())) {
					sb.append(FlexDeployConstants.LINE_SEPARATOR);
					sb.append("   ");
					sb.append(entry.getKey());
					for (Map.Entry<String, PropertyValue> propertyEntry : entry.getValue().entrySet()) {
						sb.append(FlexDeployConstants.LINE_SEPARATOR);
						sb.append("      ");
						sb.append(propertyEntry.getKey());
						sb.append(" = ");
						sb.append(propertyEntry.getValue()!=null ? propertyEntry.getValue().getDebugValue() : null);
					}
				}
			}
		}

		return sb.toString();
	}


    /**
     * Replaces all instance maps at once; later addInstanceProperty calls write into the map
     * passed here.
     */
    public void setInstanceProperties(Map<String, Map<String, PropertyValue>> pInstanceProperties)
    {
        mInstanceProperties = pInstanceProperties;
    }
    
    /**
     * Replaces the global map without touching the updated record, so entries added earlier can
     * still show in getUpdatedPropertyMap.
     */
    public void setProperties(Map<String, PropertyValue> pProperties)
    {
        mProperties = pProperties;
    }

    public Object getPropertyValue(String pKey)
	{
		return getPropertyValue(EMPTY_INSTANCE, pKey);
	}

	public Object getPropertyValue(String pInstanceCode, String pKey)
	{
        PropertyValue propValue = getPropertyValueObject(pInstanceCode, pKey);
        if (propValue == null)
        {
        	return null;
        }
        return propValue.getValue();
	}
	
	public PropertyValue getPropertyValueObject(String pInstanceCode, String pKey)
	{
		// A global entry wins over an instance entry with the same key. For key "x" present
		// globally and under instance "A", asking for ("A", "x") returns the global one. A null
		// instance code throws NullPointerException when the global lookup misses.
		PropertyValue propValue = mProperties.get(pKey);
		if (propValue == null && !pInstanceCode.equals(EMPTY_INSTANCE))
		{
			Map<String, PropertyValue> instanceMap = mInstanceProperties.get(pInstanceCode);
			if (instanceMap != null)
			{
				propValue = instanceMap.get(pKey);
			}
		}
		return propValue;
	}

    public void updateProperty(String pKey, Object pValue) throws FlexCheckedException 
    {
        updateProperty(EMPTY_INSTANCE, pKey, pValue);
    }

    public void updateProperty(String pInstanceCode, String pKey, Object pValue) throws FlexCheckedException 
    {
        // Changes the existing PropertyValue object in place, so the change shows through every
        // map that holds it, including the updated record when addProperty stored it there. No
        // entry is created.
        PropertyValue value = getPropertyValueObject(pInstanceCode, pKey);
        if (value == null) {
            throw new FlexCheckedException("FDCR-00000", "Key/Instance being updated are not present in the map");
        }
        value.setValue(pValue);
    }

    public void addProperty(String pKey, Object pValue, DataTypeEnum pDataType, boolean pIsEncrypted, boolean pIsExpression)
	{
		PropertyValue propertyValue = new PropertyValue(pValue, pDataType, pIsEncrypted, pIsExpression);
		addProperty(pKey, propertyValue);
	}

	public void addProperty(String pKey, PropertyValue pProperty)
	{
		mProperties.put(pKey, pProperty);
		// The same object goes into both maps, and a key added twice keeps only the last value.
		mUpdatedProperties.put(pKey, pProperty);
	}

	public void addStringProperty(String pKey, String pValue)
	{
		addProperty(pKey, pValue, DataTypeEnum.String, false, false);
	}

	public void addDoubleProperty(String pKey, Double pValue)
	{
		addProperty(pKey, pValue, DataTypeEnum.Double, false, false);
	}

	public void addIntegerProperty(String pKey, Integer pValue)
	{
		addProperty(pKey, pValue, DataTypeEnum.Integer, false, false);
	}

	public void addBooleanProperty(String pKey, Boolean pValue)
	{
		addProperty(pKey, pValue, DataTypeEnum.Boolean, false, false);
	}

    public void addInstanceProperty(String pInstanceCode, String pKey, Object pValue, DataTypeEnum pDataType, boolean pIsEncrypted, boolean pIsExpression)
    {
        PropertyValue propertyValue = new PropertyValue(pValue, pDataType, pIsEncrypted, pIsExpression);
        addInstanceProperty(pInstanceCode, pKey, propertyValue);
    }

    public void addInstanceProperty(String pInstanceCode, String pKey, PropertyValue pProperty)
    {
        // Creates the per-instance map the first time an instance code is used.
        Map<String, PropertyValue> instanceMap = mInstanceProperties.get(pInstanceCode);
        if (instanceMap == null)
        {
            instanceMap = new ConcurrentHashMap<String, PropertyValue>();
            mInstanceProperties.put(pInstanceCode, instanceMap);
        }
        instanceMap.put(pKey, pProperty);
    }
    
	public void clearUpdates()
    {
        // Swaps in a new map instead of clearing the old one, so a map obtained earlier from
        // getUpdatedPropertyMap keeps its entries.
        mUpdatedProperties = new ConcurrentHashMap<String, PropertyValue>();
    }

	public Map<String, PropertyValue> getUpdatedPropertyMap() {
		return mUpdatedProperties;
	}
	
	public Map<String, Map<String, PropertyValue>> getInstancePropertyMap() {
		return mInstanceProperties;
	}	
	
	public Map<String, PropertyValue> getPropertyMap() {
		return mProperties;
	}
	
	public boolean wasUpdated(String pInstanceCode, String pKey)
	{
		// Looks only at the global updated record by key; the instance code does not take part.
		return mUpdatedProperties.get(pKey)!=null;
	}


}
