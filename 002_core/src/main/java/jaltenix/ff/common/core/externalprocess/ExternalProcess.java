/*
 * Runs one external command and collects its results. A caller sets commands, working directory,
 * environment and flags, then calls execute. execute launches the command with Runtime.exec and
 * starts two ProcessStreamGobbler threads that feed each stdout and stderr line back through out
 * and error into shared lists guarded by this object's lock. It then waits with no limit, waits
 * through waitForProcessWithTimeout, or returns at once. After a wait it records the return code,
 * and on a non-zero code it may throw FlexExternalProcessFailedException with masked commands and
 * any captured stderr text.
 */
package jaltenix.ff.common.core.externalprocess;

import jaltenix.ff.common.core.exceptions.FlexExternalProcessFailedException;
import jaltenix.ff.common.core.exceptions.FlexExternalProcessTimedoutException;
import jaltenix.ff.common.core.exceptions.FlexInternalException;
import jaltenix.ff.common.core.exceptions.FlexRuntimeException;
import jaltenix.ff.common.core.logging.FlexLogger;
import jaltenix.ff.common.core.utils.FlexCommonUtils;
import jaltenix.ff.common.core.utils.FlexFileUtils;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 *
 *         This is an easy to use utility class to launch a separate process and gather results. If the commands are
 *         successful, an output is collected for further processing if needed. If the commands fail, it provides the
 *         return code and any messages through the FlexExternalProcessFailedException.
 */
public class ExternalProcess
{
    private static final String CLZ_NAM = ExternalProcess.class.getName();

    private static final FlexLogger LOG = FlexLogger.getLogger(CLZ_NAM);

    /** Print Process output To Console. */
    private boolean mPrintOutput = true;

    /**
     * Text that getPrintableCommands puts in place of each secure, non-empty environment value
     * found inside a command string.
     */
    private static final CharSequence MASK = "*****";

    /** List of Commands */
    List<String> mCommands = new ArrayList<>();

    /** If any specific environment variables need to be set. */
    final List<EnvironmentKeyValue> mEnvironment = new ArrayList<>();

    /** Work directory. */
    File mWorkDir;

    /** User wants to add process output information in the return value. */
    private boolean mCaptureLogs = true;

    /** User wants to wait for the process to return or not. */
    private boolean mWaitForProcess = true;

    /** Prints the commands before launch. */
    private boolean mPrintCommand = true;

    /**
     * When true and silent mode is off, execute logs each environment entry not listed in
     * mDoNotPrintKeys, using EnvironmentKeyValue.toString so secure values appear masked.
     */
    private boolean mPrintEnvVariables = true;

    /** Environment variable keys that are left out when printing the environment. */
    private final List<String> mDoNotPrintKeys = new ArrayList<>();

    /**
     * Throw FlexExternalProcessFailedException on process failure? (Default = yes)
     */
    private boolean mThrowExceptionOnProcessFailure = true;

    /**
     * Suppresses the informational and warning log lines of execute and waitForProcessWithTimeout;
     * process output is still relayed by the gobblers and failures still throw.
     */
    private boolean mSilentMode = false;

    /**
     * Stores pass timeout value in milliseconds. If timeout value is null, then no timeout is considered. Default value
     * is null
     */
    private Long mTimeout;

    /** Process. */
    Process mProcess = null;

    /** return code. */
    int mReturnCode = -1;

    /** Process output. Note that this variable will be set only when captureLogs is true */
    private volatile List<String> mProcessOutput = new ArrayList<>();

    /** Process error. Note that this variable will be set only when captureLogs is true */
    private volatile List<String> mProcessError = new ArrayList<>();

    /** Pipe error stream data into output stream.*/
    private boolean mPipeErrorStreamToOutput = false;

    /**
     * Constructor
     */
    public ExternalProcess()
    {
        // A null directory is resolved later, when execute falls back to the JVM's user.dir
        // property.
        this(null);
    }

    /**
     * Constructor that accepts the work directory as a parameter.
     *
     * @param workdir
     */
    public ExternalProcess(File workdir)
    {
        mWorkDir = workdir;
    }

    /**
     * The single command goes to Runtime.exec as an array element, so a string containing spaces
     * is used as one program name and is not split into arguments.
     */
    public ExternalProcess(File workdir, String command)
    {
        mWorkDir = workdir;
        mCommands.add(command);
    }

    /**
     * When false, a non-zero return code does not throw and the caller must read getReturnCode;
     * timeouts and launch errors still throw.
     */
    public void setThrowExceptionOnProcessFailure(boolean pThrowExceptionOnProcessFailure)
    {
        mThrowExceptionOnProcessFailure = pThrowExceptionOnProcessFailure;
    }

    /**
     * Milliseconds. Only consulted when waiting is on, and null means waitFor with no limit.
     */
    public void setTimeout(Long pTimeout)
    {
        mTimeout = pTimeout;
    }

    public Long getTimeout()
    {
        return mTimeout;
    }

    public File getWorkDir()
    {
        return mWorkDir;
    }

    public void setWorkDir(File workDir)
    {
        mWorkDir = workDir;
    }

    public List<String> getCommands()
    {
        return mCommands;
    }

    public void setCommands(List<String> commands)
    {
        // Copies into a fresh list, so later changes to the caller's list do not reach this
        // instance.
        mCommands = new ArrayList<>();
        mCommands.addAll(commands);
    }

    /**
     * When false, execute returns right after starting the gobblers, getReturnCode stays -1 and no
     * failure check runs.
     */
    public void setWaitForProcess(boolean pWaitForProcess)
    {
        mWaitForProcess = pWaitForProcess;
    }

    /**
     * Read by execute and by the output getters. Turning it off makes both getters throw, even
     * after a run.
     */
    public void setCaptureLogs(boolean pCaptureLogs)
    {
        mCaptureLogs = pCaptureLogs;
    }

    /**
     * null before execute, and null again after destroyProcess, including after a timeout.
     */
    public Process getProcess()
    {
        return mProcess;
    }

    /**
     * Stays -1 until a wait completes, so it is also -1 after a timeout or when not waiting.
     */
    public int getReturnCode()
    {
        return mReturnCode;
    }

    /**
     * Only execute calls this, to null the list when capture is off so out drops every line.
     */
    private synchronized void setProcessOutput(List<String> pProcessOutput)
    {
        mProcessOutput = pProcessOutput;
    }

    private synchronized void setProcessError(List<String> pProcessError)
    {
        mProcessError = pProcessError;
    }

    public synchronized List<String> getProcessOutput()
    {
        // Reading is refused whenever capture is off, including before any run, instead of
        // returning null or an empty list.
        if (mCaptureLogs)
        {
            // a copy, taken under the lock that the gobblers add under
            return new ArrayList<>(mProcessOutput);
        }

        throw new RuntimeException("Not setup to capture logs.");
    }

    public synchronized List<String> getProcessError()
    {
        if (mCaptureLogs)
        {
            return new ArrayList<>(mProcessError);
        }

        throw new RuntimeException("Not setup to capture logs.");
    }

    /**
     * Joins the captured stderr lines with a newline after each line. It returns an empty string
     * when capture is off, and also when stderr is piped to the output, because those lines then
     * go into the output list.
     */
    private synchronized String getProcessErrorString()
    {
        final StringBuilder sb = new StringBuilder();

        if (mProcessError != null)
        {
            for (final String e : mProcessError)
            {
                sb.append(e);
                sb.append("\n");
            }
        }

        return sb.toString();
    }

    /**
     * Add a list of key value pairs for the environment variable
     *
     * @param environmentList
     */
    public void addEnvironment(List<EnvironmentKeyValue> environmentList)
    {
        // Entries are appended, not merged, so a key added twice yields two KEY=value strings for
        // exec.
        mEnvironment.addAll(environmentList);
    }

    public void addEnvironment(String key, String value, boolean secure)
    {
        mEnvironment.add(new EnvironmentKeyValue(key, value, secure));
    }

    /**
     * Retrieve List of commands after Masking with *****
     *
     * @return
     */
    public List<String> getPrintableCommands()
    {
        // Builds a parallel list for logs and exception messages; mCommands itself is left
        // unmasked.
        final List<String> printableCommands = new ArrayList<>();

        for (String cmd : mCommands)
        {
            try
            {
                if (!mEnvironment.isEmpty())
                {
                    for (final Iterator<EnvironmentKeyValue> envKeyValues = mEnvironment.iterator(); envKeyValues
                                    .hasNext();)
                    {
                        final EnvironmentKeyValue envKeyValue = envKeyValues.next();

                        // Each secure, non-empty value is replaced wherever it occurs in the
                        // command, in environment order. For example, a secure value s3cr turns
                        // --pwd=s3cr into --pwd=*****.
                        if (envKeyValue.isSecure() && FlexCommonUtils.isNotEmpty(envKeyValue.getValue()))
                        {
                            cmd = cmd.replace(envKeyValue.getValue(), MASK);
                        }
                    }
                }

                printableCommands.add(cmd);
            }
            catch (Exception e)
            {
                // If masking fails for one entry, for example a null command string, a placeholder
                // is used for that entry instead of its raw text.
                printableCommands.add("????");
            }
        }

        return printableCommands;
    }

    /**
     * This will execute the commands and gather the results and process.
     *
     * @throws FlexExternalProcessFailedException
     */
    public void execute()
    {
        // A second call is refused while mProcess is still set from an earlier launch; only
        // destroyProcess clears it.
        if (mProcess != null)
        {
            throw new FlexInternalException("Invalid operation - Cannot reuse ExternalProcess instance.");
        }

        ProcessStreamGobbler outStreamGobbler = null;
        ProcessStreamGobbler errStreamGobbler = null;

        // The gobblers only test whether these streams are null, to decide whether to log each
        // line through the message logger; they never write to the streams themselves.
        OutputStream outStream = System.out;
        OutputStream errStream = System.err;

        // With capture on, lines are relayed only if mPrintOutput is set. With capture off, lines
        // are always relayed and the lists are nulled so nothing is kept.
        if (mCaptureLogs)
        {
            if (mPrintOutput)
            {
                outStream = System.out;
                errStream = System.err;
            }
            else
            {
                outStream = null; // Not needed for CaptureData and no mPrintOutput so no need to set this.
                errStream = null; // Not needed for CaptureData and no mPrintOutput so no need to set this.
            }
        }
        else
        {
            setProcessOutput(null);
            setProcessError(null);
        }

        try
        {
            if (mWorkDir == null)
            {
                // The JVM's current directory is stored back into mWorkDir, so getWorkDir reports
                // it after the run.
                mWorkDir = new File(System.getProperty("user.dir"));
            }

            if (!mSilentMode)
            {
                LOG.logFine("execute", "Using Working Directory - " + mWorkDir);
            }

            FlexFileUtils.ensureDirectory(mWorkDir);
            
            try
            {
                // Ensure non-Windows OS fdgit shell scripts are executed using bash explicitly.
                if (!FlexCommonUtils.isWindows() && mCommands.size() == 1 && mCommands.get(0).endsWith(".sh")
                                && new File(mCommands.get(0)).getName().startsWith("fdgit"))
                {
                    // A lone fdgit*.sh path on a non-Windows OS is run through bash; for example,
                    // [/opt/x/fdgit-sync.sh] becomes [bash, /opt/x/fdgit-sync.sh], so the file
                    // need not be executable.
                    final List<String> modifiedCommands = new ArrayList<>();

                    modifiedCommands.add("bash");
                    modifiedCommands.addAll(mCommands);

                    mCommands = modifiedCommands;
                }
            }
            catch (Exception ex)
            {
                // Ignore this, in case we run into any issues so at least we can run and give out full diagnostics if
                // possible)
            }

            // Taken after the possible bash prefix. An empty command list makes exec throw, and
            // that error is wrapped in FlexRuntimeException below.
            final String[] command = mCommands.toArray(new String[mCommands.size()]);

            if (mPrintCommand && !mSilentMode)
            {
                // Logs the masked form, so secure environment values that appear inside arguments
                // are not written to the log.
                LOG.logInfo("execute",
                                "Launching process using commands - \n    "
                                                + FlexCommonUtils.toString(getPrintableCommands(), " "));
            }

            if (mPrintEnvVariables && !mSilentMode)
            {
                if (mEnvironment.isEmpty())
                {
                    LOG.logFine("execute", "Environment variables not specified.");
                }
                else
                {
                    final StringBuilder sb = new StringBuilder("\n");

                    for (EnvironmentKeyValue kv : mEnvironment)
                    {
                        // Keys added through addToDoNotPrintKeys are left out entirely, while
                        // secure entries still print with masked values.
                        if (!mDoNotPrintKeys.contains(kv.getKey()))
                        {
                            sb.append(kv);
                            sb.append("\n");
                        }
                    }

                    LOG.logInfo("execute", "Printing environment variables {0}", sb.toString());
                }
            }

            String[] env = null;

            // With no entries, env stays null and the child inherits this JVM's environment. With
            // any entry, only these KEY=value pairs are passed, replacing the inherited set.
            if (!mEnvironment.isEmpty())
            {
                env = new String[mEnvironment.size()];

                int envCounter = 0;

                for (final Iterator<EnvironmentKeyValue> envKeyValues = mEnvironment.iterator(); envKeyValues.hasNext();)
                {
                    final EnvironmentKeyValue envKeyValue = envKeyValues.next();

                    // Values are joined unmasked here; masking applies only to printing.
                    env[envCounter++] = envKeyValue.getKey() + "=" + envKeyValue.getValue();
                }
            }

            // Execute the commands passing the workspace as the working directory.
            mProcess = Runtime.getRuntime().exec(command, env, mWorkDir);

            // The gobbler constructor starts its own daemon thread, so reading begins at once and
            // the child is not held up by a full pipe.
            outStreamGobbler = new ProcessStreamGobbler(this, mProcess.getInputStream(), outStream, true);

            /* Write the process error to System.err */
            if (mPipeErrorStreamToOutput)
            {
                // Piped stderr is flagged as output, so its lines go into the output list and the
                // error list stays empty.
                errStreamGobbler = new ProcessStreamGobbler(this, mProcess.getErrorStream(), outStream, true);
            }
            else
            {
                errStreamGobbler = new ProcessStreamGobbler(this, mProcess.getErrorStream(), errStream, false);
            }

            // When not waiting, the finally block below still joins each gobbler for up to two
            // seconds before execute returns.
            if (mWaitForProcess)
            {
                if (mTimeout != null)
                {
                    if (!mSilentMode)
                    {
                        LOG.logFine("execute", "Waiting for process with timeout {0}\n", mTimeout);
                    }

                    waitForProcessWithTimeout(outStreamGobbler, errStreamGobbler);
                }
                else
                {
                    if (!mSilentMode)
                    {
                        LOG.logFine("execute", "Waiting for process.\n");
                    }

                    // Blocks with no limit; only the timed path can give up on a process that
                    // never exits.
                    mReturnCode = mProcess.waitFor();

                    if (!mCaptureLogs || mPrintOutput)
                    {
                        // Prints a blank line after relayed output, skipped only when capture is
                        // on and printing is off.
                        System.out.println();
                    }
                }
            }
            else
            {
                if (!mSilentMode)
                {
                    LOG.logInfo("execute", "Not waiting for launched process to complete.");
                }
            }
        }
        catch (final FlexExternalProcessTimedoutException te)
        {
            // Rethrown as is, so a timeout is not wrapped in the generic launch-failure exception
            // below.
            throw te;
        }
        catch (final Exception ie)
        {
            throw new FlexRuntimeException("Exception while process launch", ie);
        }
        finally
        {
            if (outStreamGobbler != null)
            {
                try
                {
                    // Waits up to two seconds for each gobbler, so trailing lines are usually in
                    // the lists before they are read. A gobbler still reading after that keeps
                    // running as a daemon thread.
                    outStreamGobbler.join(2000);
                }
                catch (final InterruptedException ie)
                {
                    LOG.logWarning("execute", "Ignore error while waiting for Gobbler thread.", ie);
                }
            }

            if (errStreamGobbler != null)
            {
                try
                {
                    errStreamGobbler.join(2000);
                }
                catch (final InterruptedException ie)
                {
                    LOG.logWarning("execute", "Ignore error while waiting for Gobbler thread.", ie);
                }
            }
        }

        if (mWaitForProcess && !mSilentMode)
        {
            LOG.logInfo("execute", "Process Return Code - {0}", mReturnCode);
        }

        // Failure is judged only after a wait. With capture on, the collected stderr text is
        // appended to the exception message.
        if (mWaitForProcess && mReturnCode != 0 && mThrowExceptionOnProcessFailure)
        {
            if (mCaptureLogs)
            {
                throw new FlexExternalProcessFailedException(mReturnCode, getPrintableCommands(), getProcessErrorString());
            }
            throw new FlexExternalProcessFailedException(mReturnCode, getPrintableCommands());
        }
    }

    /**
     * Method for waiting for process to finish completion with timeout limit.
     */
    private void waitForProcessWithTimeout(ProcessStreamGobbler pOutGobbler, ProcessStreamGobbler pErrGobbler)
    {
        final String methodName = "waitForProcessWithTimeout";

        // Polls in slices of up to one second. For example, 2500 ms sleeps 1000, 1000 and then 500
        // ms, checking for completion after each slice. A zero or negative timeout skips the loop
        // and times out at once, and even a fast process costs at least one slice.
        long waitTime = mTimeout; /* Represents milliseconds. */
        // waitFor runs on its own thread so this thread can stop waiting. That thread is not
        // interrupted on timeout.
        final ProcessExecuteThread execThread = new ProcessExecuteThread(mProcess);

        execThread.start();

        while (waitTime > 0)
        {
            long sleepTime = 1 * 1000L; /* Milliseconds = 1 second */

            if (sleepTime > waitTime)
            {
                sleepTime = waitTime;
            }

            sleep(sleepTime);

            waitTime = waitTime - sleepTime;

            if (execThread.getProcessCompleted())
            {
                // waitFor itself failed, so there is no valid return code to record.
                if (execThread.getProcessFailureReason() != null)
                {
                    throw new FlexRuntimeException("\n\nProcess execution failed.", execThread.getProcessFailureReason());
                }

                mReturnCode = execThread.getReturnCode();

                if (!mCaptureLogs || mPrintOutput)
                {
                    System.out.println("\n");
                }

                if (!mSilentMode)
                {
                    LOG.logInfo(methodName, "Returning from wait.");
                }

                return;
            }
        }

        if (!mCaptureLogs || mPrintOutput)
        {
            System.out.println("\n");
        }

        if (pOutGobbler != null)
        {
            // Destroying the process can break the pipes the gobblers read from; clearing these
            // flags keeps the resulting read errors out of the log.
            pOutGobbler.mPrintException = false;
        }

        if (pErrGobbler != null)
        {
            pErrGobbler.mPrintException = false;
        }

        if (!mSilentMode)
        {
            LOG.logWarning(methodName, "Process timed out, so destroying process");
        }

        // Also clears mProcess, so after a timeout getProcess returns null and execute is no
        // longer refused on this instance.
        destroyProcess();

        if (!mSilentMode)
        {
            LOG.logWarning(methodName, "Process timed out, so throwing exception");
        }

        throw new FlexExternalProcessTimedoutException(getPrintableCommands());
    }

    /**
     * Helper method to sleep, and handle the exceptions raised by sleep
     */
    private void sleep(long millis)
    {
        // An interruption is logged and swallowed, so the wait loop counts the slice as fully
        // slept and keeps polling. Thread.sleep clears the interrupt status when it throws.
        String methodName = "sleep";

        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException ie)
        {
            LOG.logFine(methodName, "Ignoring interrupted exception in sleep");
        }
    }

    /**
     * Stops the launched process and clears mProcess; it does nothing when no process is set.
     */
    public void destroyProcess()
    {
        if (mProcess != null)
        {
            mProcess.destroy();
            mProcess = null;
        }
    }

    /**
     * @param pPrintEnvVariables
     */
    public void setPrintEnvVariables(boolean pPrintEnvVariables)
    {
        mPrintEnvVariables = pPrintEnvVariables;
    }

    public boolean isPrintEnvVariables()
    {
        return mPrintEnvVariables;
    }

    /**
     * @param pPrintCommand
     */
    public void setPrintCommand(boolean pPrintCommand)
    {
        mPrintCommand = pPrintCommand;
    }

    public boolean isPrintCommand()
    {
        return mPrintCommand;
    }

    /**
     * For batch testing.
     *
     * @param args
     * @throws Exception
     */
    public static void main(String[] args) throws Exception
    {
        // Runs the arguments as one command list. Failures are printed rather than thrown, and the
        // closing two-second sleep keeps the JVM alive a little after execute returns.
        final ExternalProcess p = new ExternalProcess();

        if (args != null && args.length > 0)
        {
            try
            {
                List<String> commands = new ArrayList<>(Arrays.asList(args));
                p.setCommands(commands);

                p.execute();
            }
            catch (Exception e)
            {
                System.out.println("ERROR : Process execution failed...");
                e.printStackTrace();
            }
        }
        else
        {
            System.out.println("Provide commands to run...");
        }

        Thread.sleep(2000);
    }

    /**
     * Matched by exact key equality when execute prints the environment. It has no effect on the
     * variables passed to the process.
     */
    public void addToDoNotPrintKeys(String pKey)
    {
        mDoNotPrintKeys.add(pKey);
    }

    public void setPrintOutput(boolean pPrintOutput)
    {
        mPrintOutput = pPrintOutput;
    }

    public boolean isPrintOutput()
    {
        return mPrintOutput;
    }

    public void setSilentMode(boolean pSilentMode)
    {
        mSilentMode = pSilentMode;
    }

    /**
     * @param pPipeErrorStreamToOutput
     */
    public void setPipeErrorStreamToOutput(boolean pPipeErrorStreamToOutput)
    {
        mPipeErrorStreamToOutput = pPipeErrorStreamToOutput;
    }

    public boolean isPipeErrorStreamToOutput()
    {
        return mPipeErrorStreamToOutput;
    }

    /**
     * Called by the output gobbler thread for each line. It shares this object's lock with
     * getProcessOutput, so copies never see a half-applied add, and a null list (capture off)
     * drops the line.
     */
    synchronized void out(String pLine)
    {
        if (mProcessOutput != null)
        {
            mProcessOutput.add(pLine);
        }
    }

    /**
     * The stderr counterpart of out, called only by a gobbler that is not flagged as output.
     */
    synchronized void error(String pLine)
    {
        if (mProcessError != null)
        {
            mProcessError.add(pLine);
        }
    }
}
