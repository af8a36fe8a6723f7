package jaltenix.ff.common.core.externalprocess;

/**
 * Operating system specific commands.
 */
public abstract class OSCommands
{
    /**
     * @param matchStrings strings that must all appear in the command line of one process
     * @return true if such a process is running
     */
    public abstract boolean isProcessRunning(String... matchStrings);
}
