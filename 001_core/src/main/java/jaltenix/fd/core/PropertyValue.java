/*
 * Wraps one property value with its data type and two flags, encrypted and expression. It shows
 * the value masked whenever the encrypted flag is set or unknown. Properties stores these objects
 * and changes their values in place.
 */
package jaltenix.fd.core;

import jaltenix.fd.core.enums.DataTypeEnum;
import jaltenix.ff.common.core.pojos.BasePOJO;

public class PropertyValue extends BasePOJO
{
    private static final long	serialVersionUID	= -5861431325276058416L;
    
    protected Object mValue = null;
    protected DataTypeEnum mDataType = null;
    protected Boolean mIsEncrypted = false;
	protected Boolean mIsExpression = false;

    public PropertyValue(Object pValue, DataTypeEnum pDataType, Boolean pIsEncrypted)
    {
        // The expression flag defaults to false.
        this(pValue, pDataType, pIsEncrypted, false);
    }

    public PropertyValue(Object pValue, DataTypeEnum pDataType, Boolean pIsEncrypted, Boolean pIsExpression)
    {
        super();
        mValue = pValue;
        mDataType = pDataType;
        mIsEncrypted = pIsEncrypted;
        mIsExpression = pIsExpression;
    }

    public void setValue(Object pValue)
    {
        mValue = pValue;
    }

    public void setValueFromStr(String pValue)
    {
        // Converts text through the current data type. After the no-argument constructor the type
        // is null until setDataType runs, and this call then throws NullPointerException.
        mValue = getDataType().fromString(pValue);                
    }

    public Object getValue()
    {
        return mValue;
    }

    public void setDataType(DataTypeEnum pDataType)
    {
        mDataType = pDataType;
    }

    public DataTypeEnum getDataType()
    {
        return mDataType;
    }

    public PropertyValue()
    {
        super();
    }

    public void setIsEncrypted(Boolean pIsEncrypted)
    {
        // Accepts null, which isTreatedAsEncrypted then counts as encrypted.
        mIsEncrypted = pIsEncrypted;
    }

    public Boolean isIsEncrypted()
    {
        return mIsEncrypted;
    }

    /**
     * An unknown encryption flag counts as encrypted, so its value is masked wherever it is shown
     * or exported.
     */
    public boolean isTreatedAsEncrypted()
    {
        return mIsEncrypted == null || mIsEncrypted;
    }

    public void setIsExpression(Boolean pIsExpression)
    {
    	mIsExpression = pIsExpression;
    }

    public Boolean isExpression()
    {
        // Can return null if the flag was set to null, so unboxing it into a boolean can throw.
        return mIsExpression;
    }

    @Override
    public String toString()
    {
        if (mValue==null) {
            return getClass().getName() + " - null";
        }
        return getClass().getName() + " - " + (isTreatedAsEncrypted() ? "******" : mValue);
    }
    
    public String getDebugValue()
	{
    	if (mValue != null) {
    		// Concatenation turns the value into text through its toString.
    		return isTreatedAsEncrypted() ? "******" : mValue + "";
    	} else {
    		return null;
    	}
	}

}
