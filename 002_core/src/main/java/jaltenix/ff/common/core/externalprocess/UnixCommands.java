package jaltenix.ff.common.core.externalprocess;

import jaltenix.ff.common.core.exceptions.FlexRuntimeException;

import java.io.File;
import java.util.ArrayList;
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
            // The whole pipeline is one string with no shell, so Runtime.exec splits it on spaces
            // and runs "find" with every remaining word, quotes and ";" included, as literal
            // arguments.
            command.add("find . -type f -name \"*.[c,t,x][s,x,m][s,t,l]\" -exec dos2unix {} \\;find . -type f -name \"*.properties\" -exec dos2unix {} \\;find . -type f -name \"*.js\" -exec dos2unix {} \\;find . -type f -name \"*.sh\" -exec dos2unix {} \\;");

            p.setCommands(command);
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
            // The path is appended unquoted, and exec splits on whitespace, so a path with spaces
            // becomes separate arguments.
            command.add("chmod -R " + octalNumber + " " + directory.getAbsolutePath());

            p.setCommands(command);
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
            p.setCommands(command);
            p.execute();
        }
    }

    @Override
    public boolean isProcessRunning(String... matchStrings)
    {
        final ExternalProcess p = new ExternalProcess();

        final ArrayList<String> command = new ArrayList<String>();
        // Each element is a separate argument of one exec call with no shell, so the pipes are not
        // interpreted by a shell. The first output line must parse as a count or the call throws.
        command.add("ps -ef");
        for (final String c : matchStrings)
        {
            command.add(" | grep -i " + c);
        }
        command.add(" | grep -v grep | wc -l");
        p.setCommands(command);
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
}
