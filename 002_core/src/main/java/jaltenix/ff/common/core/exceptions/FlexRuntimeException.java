package jaltenix.ff.common.core.exceptions;

/**
 * Base unchecked exception. A message code, when given, leads the message text.
 */
public class FlexRuntimeException extends RuntimeException
{
    private static final long serialVersionUID = 3520434592367512380L;

    public FlexRuntimeException(String pMessage)
    {
        super(pMessage);
    }

    public FlexRuntimeException(String pMessage, Throwable pCause)
    {
        super(pMessage, pCause);
    }

    public FlexRuntimeException(String pCode, String pMessage)
    {
        // Same form as FlexCheckedException: ("C", "m") gives "C: m". No constructor takes both a
        // code and a cause.
        super(pCode + ": " + pMessage);
    }
}
