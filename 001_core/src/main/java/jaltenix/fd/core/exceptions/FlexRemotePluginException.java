package jaltenix.fd.core.exceptions;

import jaltenix.ff.common.core.exceptions.FlexCheckedException;

/**
 * A plugin's checked failure in the child JVM, as handed back to the parent.
 */
public class FlexRemotePluginException extends FlexCheckedException
{
    private static final long serialVersionUID = 2865219904364526130L;

    public FlexRemotePluginException(FlexCheckedException pCause)
    {
        // Takes over the cause's message, so a null cause fails here with a NullPointerException.
        super(pCause.getMessage(), pCause);
    }
}
