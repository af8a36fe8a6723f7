/*
 * Lists the states of a plugin run; each boolean helper compares this constant's name with the
 * matching literal.
 */
package jaltenix.fd.core.plugin;

/**
 * Defines the various states of a plugin.
 */
public enum PluginExecutionStatus
{
  QUEUED,
  RUNNING,
  SUCCESSFUL,
  FAILED,
  ABORTED;

  public boolean isQueued()
  {
    return name().equals("QUEUED");
  }

  public boolean isRunning()
  {
    return name().equals("RUNNING");
  }

  public boolean isSuccessful()
  {
    return name().equals("SUCCESSFUL");
  }

  public boolean isFailed()
  {
    return name().equals("FAILED");
  }

  public boolean isAborted()
  {
    return name().equals("ABORTED");
  }
}
