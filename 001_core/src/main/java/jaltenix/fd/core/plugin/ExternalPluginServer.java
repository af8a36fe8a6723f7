/*
 * Runs one plugin as a standalone process: main takes the plugin target and an internal directory.
 * execute hands an ExternalPluginServerWorker to a shared single-thread executor and polls every
 * two seconds until the worker finishes or an abort file appears under the internal directory. On
 * completion processResult turns the worker's Integer into the exit code; each failure path
 * instead writes an encrypted exception named "exception" into the internal directory and yields
 * -1. main ends the process with System.exit on every path.
 */
package jaltenix.fd.core.plugin;

import jaltenix.fd.core.exceptions.FlexAbortPluginException;
import jaltenix.fd.core.exceptions.FlexRemotePluginException;
import jaltenix.fd.core.utils.SerializationUtil;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;
import jaltenix.ff.common.core.exceptions.FlexRuntimeException;
import jaltenix.ff.common.core.logging.FlexLogger;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class ExternalPluginServer
{
  //~ Static fields/initializers ---------------------------------------------

	public static final String EXECUTION_CONTEXT = "context";
  public static final String PLUGIN_RESULT = "result";
	public static final String EXCEPTION     = "exception";

  private static final String        CLZ_NAM        = ExternalPluginServer.class.getName();

  private static final FlexLogger       LOG            = FlexLogger.getLogger(CLZ_NAM);

  private static final long              SLEEP_TIME_MILLIS     = 2000L;
   
  /**
   * One worker thread for the whole process; threads from Executors.newSingleThreadExecutor are
   * non-daemon and this class never shuts the executor down, so the JVM ends only through
   * System.exit in main.
   */
  private static ExecutorService sExecutorService = Executors.newSingleThreadExecutor();

  //~ Instance fields --------------------------------------------------------

  private String          mPluginTarget;
  private String          mInternalDirectory;

  //~ Constructors -----------------------------------------------------------

  public ExternalPluginServer(String pPluginTarget, String pInternalDirectory)
  {
    setPluginTarget(pPluginTarget);
    setInternalDirectory(pInternalDirectory);
  }

  // ~ Methods ----------------------------------------------------------------

  public void setPluginTarget(String pPluginTarget)
  {
    mPluginTarget = pPluginTarget;
  }

  public String getPluginTarget()
  {
    return mPluginTarget;
  }

  public void setInternalDirectory(String pInternalDirectory)
  {
    mInternalDirectory = pInternalDirectory;
  }

  public String getInternalDirectory()
  {
    return mInternalDirectory;
  }

  /**
   * Polls instead of blocking on future.get so the abort file can be checked between waits; an
   * abort throws FlexAbortPluginException at once without waiting for the worker, and main's catch
   * serializes it and exits -1.
   */
  public int execute() throws IOException, FlexAbortPluginException, InterruptedException
  {
    String methodName = "execute";
    ExternalPluginServerWorker worker = new ExternalPluginServerWorker(getInternalDirectory(), getPluginTarget());
    
    Future<Integer> future = sExecutorService.submit(worker);
    boolean done = false;
    while(!done)
    {
      if(future.isDone())
      {
        done = true;
        continue;
      }
      else if(isAbortSignaled())
      {
        LOG.logWarning(methodName, "Error : SIGNAL received to abort plugin execution.");
        
        //  In case the plugin implements the abortOnRequest method, then we try to 
        //  invoke the abort method.
        if(worker.getPluginProxy() != null)
        {
          PluginProvider pluginProvider = worker.getPluginProxy().getPluginProvider();
          if(pluginProvider instanceof AbstractPluginProvider)
          {
            ((AbstractPluginProvider)pluginProvider).abortOnRequest("Abort signal received.");
          }
        }
        
        FlexCheckedException ce = new FlexCheckedException("Abort signal received.");
        throw new FlexAbortPluginException(ce);
      }
      else
      {
        try
        {
          Thread.sleep(SLEEP_TIME_MILLIS);
        }
        catch(InterruptedException e)
        {
          // An interrupt only cuts the current two-second wait short; the loop keeps polling.
          LOG.logWarning(methodName, "Thread interrupted while sleeping", e);
        }
      }
    }

    return processResult(future);
  }

  /**
   * Called only after isDone() is true, so get normally returns at once. A normal run returns the
   * worker's own code, while each failure branch writes an exception to the internal directory and
   * returns -1.
   */
  private int processResult(Future<Integer> pFuture) throws IOException, InterruptedException
  {
    String methodName = "processResult";
    int returnCode = -1;
    try
    {
      // Wait up to five seconds for the result.
      returnCode = pFuture.get(5, TimeUnit.SECONDS);
      LOG.logFinest(methodName,
                    "Plugin execution completed normally");
    }
    catch(CancellationException e)
    {
      LOG.logInfo(methodName,
                    "Plugin execution was aborted by user");
      FlexCheckedException ce =
          new FlexCheckedException(e);
      FlexAbortPluginException fape = new FlexAbortPluginException(ce);
      SerializationUtil serializer = SerializationUtil.getInstance();
      serializer.serializeEncrypted(fape , EXCEPTION,
          getInternalDirectory());
      
      returnCode = -1;
    }
    catch (TimeoutException e) 
    {
      LOG.logInfo(methodName,
      "Plugin execution was aborted by user");
      LOG.logInfo(methodName,
                  "Plugin execution thread is stuck, so exiting");
      FlexCheckedException ce =
          new FlexCheckedException(e);
      FlexAbortPluginException fape = new FlexAbortPluginException(ce);
      SerializationUtil serializer = SerializationUtil.getInstance();
      serializer.serializeEncrypted(fape , EXCEPTION,
          getInternalDirectory());
      
      returnCode = -1;
    } 
    catch (ExecutionException e)
    {
      Throwable cause = e.getCause();
      // Checked first so an abort is written as is, while other FlexCheckedException causes are
      // wrapped in FlexRemotePluginException.
      if(cause instanceof FlexAbortPluginException)
      {
        SerializationUtil serializer = SerializationUtil.getInstance();
        serializer.serializeEncrypted(cause , EXCEPTION,
            getInternalDirectory());
        returnCode = -1;
      }
      else if(cause instanceof FlexCheckedException)
      {
        FlexRemotePluginException frpe =
            new FlexRemotePluginException((FlexCheckedException)cause);

        SerializationUtil serializer = SerializationUtil.getInstance();
        serializer.serializeEncrypted(frpe , EXCEPTION,
          getInternalDirectory());
        returnCode = -1;
      }
      else 
      {
        // Any other cause is not unwrapped; the ExecutionException itself is written.
        SerializationUtil serializer = SerializationUtil.getInstance();
        serializer.serializeEncrypted(e , EXCEPTION,
          getInternalDirectory());
        returnCode = -1;
      }
    }
    
    return returnCode;
  }
  
  /**
   * Looks for a file named abort in the signals subfolder of the internal directory; finding it
   * also sets the abort flag in SignalCache, which this method never clears.
   */
  public boolean isAbortSignaled()
  {
    File signalsDir = new File(getInternalDirectory(), "signals");
    File abortFile = new File(signalsDir, "abort");
    boolean aborted = abortFile.exists();
    if(aborted)
    {
      SignalCache.singleton().setAbortSignal(true);
    }
    return aborted;
  }

  /**
   * Expects args[0] as the plugin target and args[1] as the internal directory; the exit code is
   * the worker's result or -1.
   */
  public static void main(String[] args)
  {
    String methodName = "main";

    try
    {
      System.out.println("Plugin target:" + args[0]);
      System.out.println("Working directory:" + System.getProperty("user.dir"));
      System.out.println();

      ExternalPluginServer server = new ExternalPluginServer(args[0], args[1]);
      
      int rc = server.execute();
      System.exit(rc);
    }
    catch(Throwable t)
    {
      // Any throwable from setup or execute, including the FlexAbortPluginException thrown on
      // abort, is written to args[1], and only non-Flex throwables also print a stack trace. With
      // fewer than two args, args[1] fails again here and the inner catch logs it and exits -1.
      SerializationUtil serializer = SerializationUtil.getInstance();
      try
      {
        if(!(t instanceof FlexCheckedException) &&
              !(t instanceof FlexRuntimeException))
        {
          t.printStackTrace();
        }
        
        serializer.serializeEncrypted(t , EXCEPTION, args[1]);
        System.exit(-1);
      }
      catch(Throwable e)
      {
        LOG.logSevere(methodName, "Error serializing exception", e);
        System.exit(-1);
      }
    }
  }
}
