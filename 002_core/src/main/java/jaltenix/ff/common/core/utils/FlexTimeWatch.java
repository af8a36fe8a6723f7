package jaltenix.ff.common.core.utils;

import jaltenix.ff.common.core.logging.FlexLogger;

/**
 * This class has wrapper util methods to help monitor performance.
 * For EXAMPLE,
 * 
 * <pre>
 * 
 * FlexTimeWatch flexTW = new FlexTimeWatch(logger, "getResource");
 * 
 * flexTW.start(); resource = get(pResourceId); flexTW.stop();
 * 
 * 
 * </pre>
 */
public class FlexTimeWatch {
  protected final FlexLogger mLogger;
  protected final boolean mIsON;
  protected final String mOperationName;

  protected long mStart;
  protected long mEnd;

  public FlexTimeWatch(FlexLogger pLogger, String pOperationName) {
    this.mLogger = pLogger;
    // The logger level is read once here; a later level change does not turn timing on or off for
    // this watch.
    this.mIsON = mLogger.isFinest();
    this.mOperationName = pOperationName;
  }

  public void start() {
    if (!mIsON) {
      return;
    }
    this.mStart = System.currentTimeMillis();
    this.mEnd = 0;
  }

  public void stop() {
    if (!mIsON) {
      return;
    }
    this.mEnd = System.currentTimeMillis();
    // Stop without start logs a time measured from zero, i.e. the current epoch millis.
    this.mLogger.logFinest(mOperationName, "Time spent in {0} is {1} milliseconds.", mOperationName,
        (this.mEnd - this.mStart) + "");
  }

  public void reset() {
    if (!mIsON) {
      return;
    }
    this.mStart = System.currentTimeMillis();
    this.mEnd = 0;
  }
}
