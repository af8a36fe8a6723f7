package jaltenix.ff.common.core.context;

/**
 * Thrown when a context value is read as another type than the one it was put with.
 */
public class ContextException extends RuntimeException
{
    private static final long serialVersionUID = -1592893218794011256L;

    /**
     * Unchecked, so callers reading context values need not declare it.
     */
    public ContextException(String pMessage)
    {
        super(pMessage);
    }
}
