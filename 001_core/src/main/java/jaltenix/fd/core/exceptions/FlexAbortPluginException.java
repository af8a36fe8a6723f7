package jaltenix.fd.core.exceptions;

import jaltenix.ff.common.core.exceptions.FlexCheckedException;

/**
 * A plugin execution that was aborted, on request or because it could not finish.
 */
public class FlexAbortPluginException extends FlexCheckedException
{
    private static final long serialVersionUID = -6317393180251474436L;

    public FlexAbortPluginException(FlexCheckedException pCause)
    {
        // Takes over the cause's message, so a null cause fails here with a NullPointerException.
        super(pCause.getMessage(), pCause);
    }
}
