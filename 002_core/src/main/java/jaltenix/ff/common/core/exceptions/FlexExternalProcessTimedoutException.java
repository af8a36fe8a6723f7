package jaltenix.ff.common.core.exceptions;

import java.util.List;

/**
 * Thrown when an external process runs past its timeout and has been destroyed.
 */
public class FlexExternalProcessTimedoutException extends RuntimeException
{
    private static final long serialVersionUID = -7008741512843318641L;

    /**
     * @param commands printable, masked commands of the process
     */
    public FlexExternalProcessTimedoutException(List<String> commands)
    {
        // The list prints in brackets, for example "External process timed out. [a, b]".
        super("External process timed out. " + commands);
    }
}
