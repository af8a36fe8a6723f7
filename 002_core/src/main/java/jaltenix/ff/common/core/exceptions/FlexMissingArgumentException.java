/*
 * Reports a required value that was not given, with a message of the form 'name' is Required.
 */
package jaltenix.ff.common.core.exceptions;

public class FlexMissingArgumentException extends FlexRuntimeException
{
    private static final long serialVersionUID = 1244107312070529089L;

    public FlexMissingArgumentException(final String message)
    {
        super("'" + message + "' is Required.");
    }
}
