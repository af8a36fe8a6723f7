/*
 * Decides on Windows whether a process is running. It lists every process's command line through
 * wmic, then passes that output to FlexCommonUtils.grep once per match string, each call working
 * on the previous call's result. It returns true when the final list is non-empty.
 */
package jaltenix.ff.common.core.externalprocess;

import jaltenix.ff.common.core.exceptions.FlexRuntimeException;
import jaltenix.ff.common.core.utils.FlexCommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WindowsCommands extends OSCommands
{

    /**
     * @param matchStrings
     * @return
     */
    @Override
    public boolean isProcessRunning(String... matchStrings)
    {
        final ExternalProcess p = new ExternalProcess();

        final ArrayList<String> command = new ArrayList<String>();
        // Each word is a separate exec argument, so no shell is involved; a non-zero exit from
        // wmic makes execute throw.
        command.addAll(Arrays.asList("wmic.exe", "process", "get", "commandline"));
        p.setCommands(command);
        p.execute();
        List<String> output = p.getProcessOutput();
        // An empty listing is reported as an unknown response instead of returning false.
        if (output.isEmpty())
        {
            throw new FlexRuntimeException("Unknown response from wmic command. " + output);
        }
        for (final String matchString : matchStrings)
        {
            output = FlexCommonUtils.grep(output, matchString, true);
        }
        
        // With no match strings, the check reduces to whether wmic printed anything, which is true
        // at this point.
        return !(output.isEmpty());
    }

}
