/*
 * Checked exception built from a message, a cause or both, with two constructors that put a code
 * in front of the message.
 */
package jaltenix.ff.common.core.exceptions;

/**
 * Base checked exception. A message code, when given, leads the message text.
 */
public class FlexCheckedException extends Exception
{
    private static final long serialVersionUID = -2281377946327418953L;

    public FlexCheckedException(String pMessage)
    {
        super(pMessage);
    }

    public FlexCheckedException(Throwable pCause)
    {
        super(pCause);
    }

    public FlexCheckedException(String pMessage, Throwable pCause)
    {
        super(pMessage, pCause);
    }

    /**
     * Joins code and message with ": ", so ("FDCR-00999", "no luck") gives "FDCR-00999: no luck";
     * a null code gives a "null: " prefix.
     */
    public FlexCheckedException(String pCode, String pMessage)
    {
        super(pCode + ": " + pMessage);
    }

    public FlexCheckedException(String pCode, String pMessage, Throwable pCause)
    {
        super(pCode + ": " + pMessage, pCause);
    }
}
