package jaltenix.fd.core.utils;

/**
 * One property with its value as the Object the context holds, and whether it is encrypted; the
 * Object-valued twin of EnvironmentKeyValue.
 */
public class PropertyObjectValue {

	private final String mKey;
	private final Object mValue;
	private final boolean mEncrypted;

	/**
	 * The value keeps its type, for example Integer 8080 rather than "8080", and may be null.
	 */
	public PropertyObjectValue(String pKey, Object pValue, boolean pEncrypted) {
		mKey = pKey;
		mValue = pValue;
		mEncrypted = pEncrypted;
	}

	public String getKey() {
		return mKey;
	}

	public Object getValue() {
		return mValue;
	}

	public boolean isEncrypted() {
		return mEncrypted;
	}
}
