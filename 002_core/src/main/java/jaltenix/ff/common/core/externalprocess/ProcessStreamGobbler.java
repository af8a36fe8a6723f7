package jaltenix.ff.common.core.externalprocess;

import jaltenix.ff.common.core.logging.FlexLogger;
import jaltenix.ff.common.core.logging.FlexMessageOnlyLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * This is a thread class to gobble (consume) the input/error stream of command execution and send them to the correct
 * location which the invoking program wants it to. In most cases, this is used to pipe it from system/error to the
 * respective location in the JVM.
 * 
 */
class ProcessStreamGobbler extends Thread 
{
    private static final String CLZ_NAM = ProcessStreamGobbler.class.getName();

    private static final FlexLogger LOG = FlexLogger.getLogger(CLZ_NAM);

    private final ExternalProcess mProcess;

    private final BufferedReader mProcessReader;

    private final boolean mWriteMessages;

    private final boolean mOut;

    /** Flag to determine whether exceptions should be printed or not. */
    volatile boolean mPrintException = true;

    /**
     * Constructor.
     * 
     * @param process
     * @param processStream
     * @param writeToStream
     * @param pOut
     */
    public ProcessStreamGobbler(
        final ExternalProcess process, 
        final InputStream processStream, 
        final OutputStream writeToStream,
        boolean pOut)
    {
        mProcess = process;
        InputStreamReader reader;
        try
        {
            // UTF-8 is requested by name; the platform default is only a fallback if that encoding
            // is unavailable.
            reader = new InputStreamReader(processStream, "UTF-8");
        }
        catch (final UnsupportedEncodingException e)
        {
            reader = new InputStreamReader(processStream);
        }

        mProcessReader = new BufferedReader(reader);
        // A null target stream means no console logging. Lines go to the message-only logger, not
        // to the stream passed in.
        mWriteMessages = writeToStream != null;
        mOut = pOut;
        // Daemon so a child that never closes its streams does not keep the JVM alive.
        setDaemon(true);
        // Reading starts inside the constructor, so the stream is drained from the moment the
        // gobbler is made.
        start();
    }

    @Override
    public void run()
    {
        final String methodName = "run";

        try
        {
            String line = mProcessReader.readLine();

            while (line != null)
            {
                if (mWriteMessages)
                {
                    FlexMessageOnlyLogger.singleton().log(line);
                }

                // The out flag picks the list, not the origin, so stderr piped to output with true
                // lands in the output list.
                if (mOut)
                {
                    mProcess.out(line);
                }
                else
                {
                    mProcess.error(line);
                }

                line = mProcessReader.readLine();
            }
        }
        catch (final IOException ioe)
        {
            if (mPrintException)
            {
                LOG.logWarning(methodName, "Unexpected exception", ioe);
            }
        }
    }
}
