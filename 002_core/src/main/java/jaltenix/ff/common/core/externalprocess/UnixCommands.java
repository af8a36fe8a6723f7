package jaltenix.ff.common.core.externalprocess;

import jaltenix.ff.common.core.exceptions.FlexRuntimeException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnixCommands extends OSCommands
{
    /**
     *
     * @param directory
     */
    public void dos2unix(final File directory)
    {
        if (directory.exists())
        {
            final ExternalProcess p = new ExternalProcess();
            p.setWorkDir(directory);

            final ArrayList<String> command = new ArrayList<String>();
            // The four find commands run as one shell line, one after the other.
            command.add("find . -type f -name \"*.[c,t,x][s,x,m][s,t,l]\" -exec dos2unix {} \\; ; find . -type f -name \"*.properties\" -exec dos2unix {} \\; ; find . -type f -name \"*.js\" -exec dos2unix {} \\; ; find . -type f -name \"*.sh\" -exec dos2unix {} \\;");

            p.setCommands(shell(command));
            p.execute();
        }
    }

    /**
     *
     * @param directory
     * @param octalNumber permission
     */
    public void chmod(File directory, String octalNumber)
    {
        if (directory.exists())
        {
            final ExternalProcess p = new ExternalProcess();
            final ArrayList<String> command = new ArrayList<String>();
            // The path is appended unquoted, and the shell splits on whitespace, so a path with
            // spaces becomes separate arguments.
            command.add("chmod -R " + octalNumber + " " + directory.getAbsolutePath());

            p.setCommands(shell(command));
            p.execute();
        }
    }

    public void chown(File directory, String owner)
    {
        if (directory.exists())
        {
            final ExternalProcess p = new ExternalProcess();
            final ArrayList<String> command = new ArrayList<String>();
            command.add("chown -R " + owner + " " + directory.getAbsolutePath());
            p.setCommands(shell(command));
            p.execute();
        }
    }

    @Override
    public boolean isProcessRunning(String... matchStrings)
    {
        final ExternalProcess p = new ExternalProcess();

        final ArrayList<String> command = new ArrayList<String>();
        // The pieces are joined into one pipeline that the shell runs. The first output line must
        // parse as a count or the call throws.
        command.add("ps -ef");
        for (final String c : matchStrings)
        {
            command.add(" | grep -i " + c);
        }
        command.add(" | grep -v grep | wc -l");
        p.setCommands(shell(command));
        p.execute();
        final List<String> returnData = p.getProcessOutput();

        try
        {
            // An empty output makes get(0) throw, which is reported as an unknown response
            // together with the output.
            final int numOfMatchingProcesses = Integer.parseInt(returnData.get(0).trim());
            return (numOfMatchingProcesses > 0);
        }
        catch (Exception e)
        {
            throw new FlexRuntimeException("Unknown response from ps command. " + returnData);
        }
    }

    /**
     * Joins the command line pieces into one line that sh -c runs, so the shell parses it.
     */
    private static List<String> shell(List<String> pCommandLine)
    {
        return Arrays.asList("sh", "-c", String.join("", pCommandLine));
    }
}
