/*
 * Holds one environment variable for a launched process as a fixed key and value plus a secure
 * flag. toString gives the KEY=value form used when the environment is logged, with the value
 * hidden for secure entries.
 */
package jaltenix.ff.common.core.externalprocess;

import jaltenix.ff.common.core.utils.FlexCommonUtils;

public class EnvironmentKeyValue
{
    /** Key of the environment variable */
    private final String mKey;

    /** Values of the environment variable) */
    private final String mValue;

    /** Secure or not. */
    private boolean mSecure;

    /**
     * @param pKey
     * @param pValue
     * @param pSecure
     */
    public EnvironmentKeyValue(final String pKey, final String pValue, final boolean pSecure)
    {
        mKey = pKey;
        mValue = pValue;
        mSecure = pSecure;
    }

    public String getKey()
    {
        return mKey;
    }

    public String getValue()
    {
        return mValue;
    }

    public boolean isSecure()
    {
        return mSecure;
    }

    @Override
    public String toString()
    {
        final StringBuilder sb = new StringBuilder();

        sb.append(mKey);
        sb.append("=");
        // A secure value prints as a fixed mask only when it is non-empty, so a secure empty value
        // shows as KEY= with nothing after it, while a non-secure null value prints as KEY=null.
        if (mSecure)
        {
            if (!FlexCommonUtils.isEmpty(mValue))
            {
                sb.append("*****");
            }
        }
        else
        {
            sb.append(mValue);
        }

        return sb.toString();
    }
}
