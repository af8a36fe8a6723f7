package jaltenix.fd.core.plugin;

/**
 * Process-wide record of the signals sent to the plugin process, such as a request to abort.
 */
public class SignalCache
{
  private static final SignalCache sSingleton = new SignalCache();

  /**
   * volatile, so an abort set by one thread is seen by the thread running the plugin without
   * locking.
   */
  private volatile boolean mAbortSignal;

  private SignalCache()
  {
  }

  public static SignalCache singleton()
  {
    return sSingleton;
  }

  public void setAbortSignal(boolean pAbortSignal)
  {
    mAbortSignal = pAbortSignal;
  }

  public boolean isAbortSignal()
  {
    return mAbortSignal;
  }
}
