package jaltenix.ff.common.core.externalprocess;

/**
 * This thread class will perform actual wait on process and set results in instance variables.
 */
class ProcessExecuteThread extends Thread
{
    /**
     * Waits on the process in its own thread so the caller can poll with a timeout instead of
     * blocking in waitFor.
     */
    private final Process mProcess;

    private Throwable mProcessFailureReason;

    /**
     * Stays null when waitFor threw; callers check the failure reason first so they never unbox a
     * null code.
     */
    private Integer mReturnCode;

    private Boolean mProcessCompleted = Boolean.FALSE;

    /**
     * Constructor
     * 
     * @param pProc - process whose completion should be waited for.
     */
    ProcessExecuteThread(Process pProc)
    {
        mProcess = pProc;
    }

    @Override
    public void run()
    {
        try
        {
            final int returnCode = mProcess.waitFor();
            setReturnCode(returnCode);
        }
        catch (final Throwable t)
        {
            // Any throwable, including an interrupt, is kept so the waiting caller can report it
            // rather than lose it.
            setProcessFailureReason(t);
        }
        finally
        {
            // Set in finally so the poller always sees completion, whether waitFor returned or
            // threw.
            setProcessCompleted(Boolean.TRUE);
        }
    }

    /**
     * Setter method
     * 
     * @param pProcessCompleted
     */
    synchronized void setProcessCompleted(Boolean pProcessCompleted)
    {
        mProcessCompleted = pProcessCompleted;
    }

    /**
     * Getter method
     */
    synchronized Boolean getProcessCompleted()
    {
        return mProcessCompleted;
    }

    /**
     * Setter method
     * 
     * @param pReturnCode
     */
    synchronized void setReturnCode(Integer pReturnCode)
    {
        mReturnCode = pReturnCode;
    }

    /**
     * Getter method
     * 
     * @return return code from process.
     */
    synchronized Integer getReturnCode()
    {
        return mReturnCode;
    }

    /**
     * Setter method.
     * 
     * @param pProcessFailureReason
     */
    synchronized void setProcessFailureReason(Throwable pProcessFailureReason)
    {
        mProcessFailureReason = pProcessFailureReason;
    }

    /**
     * Getter method
     * 
     * @return cause of process failed. if not null, then return code is not correct.
     */
    synchronized Throwable getProcessFailureReason()
    {
        return mProcessFailureReason;
    }
}
