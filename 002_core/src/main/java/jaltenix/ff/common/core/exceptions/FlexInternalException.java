package jaltenix.ff.common.core.exceptions;

/**
 * Thrown when the code itself fails in a way the caller cannot correct, such as a failed
 * reflective call.
 */
public class FlexInternalException extends FlexRuntimeException
{
    private static final long serialVersionUID = 8169410523581893212L;

    public FlexInternalException(String pMessage)
    {
        super(pMessage);
    }

    /**
     * Keeping the cause lets the underlying failure's trace print together with this one.
     */
    public FlexInternalException(String pMessage, Throwable pCause)
    {
        super(pMessage, pCause);
    }
}
