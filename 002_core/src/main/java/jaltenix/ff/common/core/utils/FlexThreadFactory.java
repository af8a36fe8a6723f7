/*
 * Makes threads for an executor, each named from the given prefix, a dash and a per-factory
 * counter starting at 1, and each with the daemon flag given at construction.
 */
package jaltenix.ff.common.core.utils;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class FlexThreadFactory implements ThreadFactory {
  private final String mPrefix;
  private final boolean mDaemon;
  private final AtomicInteger mThreadNumber = new AtomicInteger(1);

  public FlexThreadFactory(String pPrefix, boolean pDaemon) {
    this.mPrefix = pPrefix + "-";
    this.mDaemon = pDaemon;
  }

  @SuppressWarnings("NullableProblems")
  @Override
  public Thread newThread(Runnable r) {
    // The atomic getAndIncrement gives concurrent callers distinct numbers; with prefix "worker",
    // threads are named "worker-1", "worker-2", and so on.
    Thread t = new Thread(r, mPrefix + mThreadNumber.getAndIncrement());
    t.setDaemon(mDaemon);
    return t;
  }
}
