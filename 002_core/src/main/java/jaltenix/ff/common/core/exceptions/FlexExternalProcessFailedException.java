package jaltenix.ff.common.core.exceptions;

import jaltenix.ff.common.core.utils.FlexCommonUtils;

import java.util.List;

/**
 * Throw this exception when your external process execution failed with non-zero etc.
 */
public class FlexExternalProcessFailedException extends RuntimeException
{
    /** UID */
    private static final long serialVersionUID = 950335182098313260L;

    /** Error string */
    private String mErrors;

    /** Return code */
    private final int mReturnCode;

    /**
     * Constructor
     * 
     * @param returnCode
     * @param commands
     */
    public FlexExternalProcessFailedException(int returnCode, List<String> commands)
    {
        // The return code is quoted so a negative or empty-looking value stands out in the
        // message, and the command list is appended as given, so callers pass printable, masked
        // commands.
        super("External process failed with return code " + FlexCommonUtils.quote("" + returnCode) + ". " + commands);
        mReturnCode = returnCode;
    }

    /**
     * Constructor
     * 
     * @param returnCode
     * @param commands
     * @param pErrors 
     */
    public FlexExternalProcessFailedException(int returnCode, List<String> commands, String pErrors)
    {
        super("External process failed with return code " + FlexCommonUtils.quote("" + returnCode) + ". " + commands
                        + ", " + pErrors);
        // Only this constructor sets the errors, so getErrors returns null when the two-argument
        // constructor was used.
        mErrors = pErrors;
        mReturnCode = returnCode;
    }

    public String getErrors()
    {
        return mErrors;
    }

    public int getReturnCode()
    {
        return mReturnCode;
    }
}
