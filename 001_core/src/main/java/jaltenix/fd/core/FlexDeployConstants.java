package jaltenix.fd.core;

/**
 * Constants shared by the SDK.
 */
public final class FlexDeployConstants
{
    /** The platform line separator. */
    public static final String LINE_SEPARATOR = System.lineSeparator();

    /**
     * Private, so the class only holds constants and is never instantiated.
     */
    private FlexDeployConstants()
    {
    }
}
