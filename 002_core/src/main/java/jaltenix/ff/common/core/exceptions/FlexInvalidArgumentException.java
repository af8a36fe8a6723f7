/*
 * Unchecked exception whose message begins with "Invalid argument" in both constructors.
 */
package jaltenix.ff.common.core.exceptions;

import jaltenix.ff.common.core.utils.FlexCommonUtils;

/**
 * Thrown when an argument has a value that cannot be used.
 */
public class FlexInvalidArgumentException extends FlexRuntimeException
{
    private static final long serialVersionUID = -4512170356930627064L;

    public FlexInvalidArgumentException(String pMessage)
    {
        super("Invalid argument: " + pMessage);
    }

    /**
     * The value passes through "" + pValue before quoting, so a null value prints as null instead
     * of failing.
     */
    public FlexInvalidArgumentException(String pArgumentName, Object pValue)
    {
        super("Invalid argument " + pArgumentName + ": " + FlexCommonUtils.quote("" + pValue));
    }
}
