/*
 * Runs real shell commands through ExternalProcess to check capture of output and errors, the
 * working directory and environment, failure and timeout handling, and masking of secure values in
 * printed commands. The tests need sh and sleep on the path.
 */
package jaltenix.ff.common.core;

import static org.junit.jupiter.api.Assertions.*;

import jaltenix.ff.common.core.exceptions.FlexExternalProcessFailedException;
import jaltenix.ff.common.core.exceptions.FlexExternalProcessTimedoutException;
import jaltenix.ff.common.core.exceptions.FlexInternalException;
import jaltenix.ff.common.core.externalprocess.ExternalProcess;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ExternalProcessTest
{
    @TempDir
    File tmp;

    @Test
    void capturesOutputAndExitCode()
    {
        ExternalProcess p = new ExternalProcess(tmp);
        // Prints the variable, the working directory and one line to standard error, so all three
        // inputs show up in the captured output.
        p.setCommands(Arrays.asList("sh", "-c", "echo \"$GREETING\"; pwd; echo oops >&2"));
        p.addEnvironment("GREETING", "hello", false);
        p.execute();
        assertEquals(0, p.getReturnCode());
        assertEquals(Arrays.asList("hello", tmp.getAbsolutePath()), p.getProcessOutput());
        assertEquals(Collections.singletonList("oops"), p.getProcessError());
        // An instance runs only once; a second execute is refused.
        assertThrows(FlexInternalException.class, p::execute);
    }

    @Test
    void failingCommandReportsCodeAndErrors()
    {
        ExternalProcess p = new ExternalProcess();
        p.setCommands(Arrays.asList("sh", "-c", "echo broken >&2; exit 3"));
        FlexExternalProcessFailedException e = assertThrows(FlexExternalProcessFailedException.class, p::execute);
        assertEquals(3, e.getReturnCode());
        // The exception carries the exit code and the error lines, each ended by a newline.
        assertEquals("broken\n", e.getErrors());

        ExternalProcess tolerant = new ExternalProcess();
        tolerant.setCommands(Arrays.asList("sh", "-c", "exit 4"));
        // With this switched off, a nonzero exit is only recorded in the return code.
        tolerant.setThrowExceptionOnProcessFailure(false);
        tolerant.execute();
        assertEquals(4, tolerant.getReturnCode());
    }

    @Test
    void timeoutDestroysTheProcess()
    {
        ExternalProcess p = new ExternalProcess();
        p.setCommands(Arrays.asList("sleep", "20"));
        p.setTimeout(500L);
        long start = System.currentTimeMillis();
        FlexExternalProcessTimedoutException e = assertThrows(FlexExternalProcessTimedoutException.class, p::execute);
        // The 500 ms limit ends the 20 s sleep well before it would finish.
        assertTrue(System.currentTimeMillis() - start < 10000);
        assertTrue(e.getMessage().contains("sleep"));
        // After a timeout the process is destroyed and no longer held.
        assertNull(p.getProcess());
    }

    @Test
    void secureValuesAreMaskedInPrintedCommands()
    {
        ExternalProcess p = new ExternalProcess();
        p.setCommands(Arrays.asList("login", "--password=s3cret"));
        p.addEnvironment("PASS", "s3cret", true);
        // A value added as secure is replaced by ***** wherever it occurs in the command list,
        // even inside an argument.
        assertEquals(Arrays.asList("login", "--password=*****"), p.getPrintableCommands());
    }
}
