/*
 * Mutable bean that describes one property key. It holds an id, key name, display name, scope,
 * data type and sub-type as strings, plus four flags: active, encrypted, required and custom. It
 * has only the default constructor, so every field starts null or false until its setter runs. It
 * holds no value of its own.
 */
package jaltenix.fd.core;

import jaltenix.ff.common.core.pojos.BasePOJO;

public class PropertyDefinition extends BasePOJO
{

	private static final long	serialVersionUID	= 6116865409918703577L;
	private Long mPropertyKeyDefinitionId;
	private String mPropertyKeyName;
	private String mDisplayName;
	private String mPropertyScope;
	/**
	 * Kept as plain strings, not as the DataTypeEnum that PropertyValue uses, so nothing here
	 * checks them.
	 */
	private String mDataType;
	private String mSubDataType;
	private boolean mActive;
	/**
	 * Unlike the boxed flag in PropertyValue, this one defaults to false and cannot be null.
	 */
	private boolean mEncrypted;
	private boolean mRequired;
	private boolean mCustom;

	public void setPropertyKeyDefinitionId(Long pPropertyKeyDefinitionId) 
	{
		mPropertyKeyDefinitionId = pPropertyKeyDefinitionId;
	}

	public Long getPropertyKeyDefinitionId() 
	{
		return mPropertyKeyDefinitionId;
	}

	public void setPropertyKeyName(String pPropertyKeyName) 
	{
		mPropertyKeyName = pPropertyKeyName;
	}

	public String getPropertyKeyName() 
	{
		return mPropertyKeyName;
	}

	public void setDisplayName(String pDisplayName) 
	{
		mDisplayName = pDisplayName;
	}

	public String getDisplayName() 
	{
		return mDisplayName;
	}

	public void setPropertyScope(String pPropertyScope) 
	{
		mPropertyScope = pPropertyScope;
	}

	public String getPropertyScope() 
	{
		return mPropertyScope;
	}

	public void setDataType(String pDataType) 
	{
		mDataType = pDataType;
	}

	public String getDataType() 
	{
		return mDataType;
	}

	public void setSubDataType(String pSubDataType) 
	{
		mSubDataType = pSubDataType;
	}

	public String getSubDataType() 
	{
		return mSubDataType;
	}

	public void setActive(boolean pIsActive) 
	{
		mActive = pIsActive;
	}

	public boolean isActive() 
	{
		return mActive;
	}

	public void setEncrypted(boolean pEncrypted) 
	{
		mEncrypted = pEncrypted;
	}

	public boolean isEncrypted() 
	{
		return mEncrypted;
	}

	public void setRequired(boolean pRequired) 
	{
		mRequired = pRequired;
	}

	public boolean isRequired() 
	{
		return mRequired;
	}

	public void setCustom(boolean pIsCustom) 
	{
		mCustom = pIsCustom;
	}

	public boolean isCustom() 
	{
		return mCustom;
	}

}
