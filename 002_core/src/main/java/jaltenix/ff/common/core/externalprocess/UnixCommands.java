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
            // Each argument is passed as is, so a path with spaces stays one argument.
            command.addAll(Arrays.asList("chmod", "-R", octalNumber, directory.getAbsolutePath()));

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
            command.addAll(Arrays.asList("chown", "-R", owner, directory.getAbsolutePath()));
            p.setCommands(command);
            p.execute();
        }
    }

    @Override
    public boolean isProcessRunning(String... matchStrings)
    {
        final ExternalProcess p = new ExternalProcess();

        final ArrayList<String> command = new ArrayList<String>();
        // The pieces are joined into one pipeline that the shell runs, and each match string
        // reaches its grep as one positional parameter. The first output line must parse as a
        // count or the call throws.
        command.add("ps -ef");
        for (int i = 1; i <= matchStrings.length; i++)
        {
            command.add(" | grep -i -e \"${" + i + "}\"");
        }
        command.add(" | grep -v grep | wc -l");
        final List<String> shellCommand = new ArrayList<String>(shell(command));
        shellCommand.add("sh");
        shellCommand.addAll(Arrays.asList(matchStrings));
        p.setCommands(shellCommand);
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
