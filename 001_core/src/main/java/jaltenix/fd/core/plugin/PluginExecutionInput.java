/*
 * Bundles what one work item needs to run a plugin: the workflow execution context, the plugin's
 * context, the endpoint input, and descriptive strings such as name, operation, version, target,
 * type, image name, endpoint resource types, full version and build date. Each field is set and
 * read on its own through plain accessors, with no validation and no defaults. Until a caller
 * fills them in, reference fields read as null and the thread count reads as 0. It extends
 * BasePOJO and declares a serialVersionUID for Java serialization.
 */
package jaltenix.fd.core.plugin;

import jaltenix.fd.core.endpoint.EndPointInput;
import jaltenix.fd.core.workflow.WorkflowExecutionContext;
import jaltenix.ff.common.core.pojos.BasePOJO;

/**
 * The input for a single work item.
 */
public class PluginExecutionInput extends BasePOJO
{
  private static final long serialVersionUID = 1L;
  
  private WorkflowExecutionContext mWorkflowExecutionContext;
  private PluginContext mPluginContext;
  private EndPointInput mEndPoint;
  private String mPluginName;
  private String mPluginOperation;
  private String mPluginVersion;
  private String mPluginTarget;
  /**
   * This is a primitive int, so an unset value reads as 0 rather than null, and nothing here makes
   * sure it is positive.
   */
  private int mPluginConcurrentThreads;

  private String mPluginType;

  private String mImageName;

  private String mEndpointResourceTypes;

  /**
   * Full version and build date are kept as raw strings; the setters do no parsing or format
   * check.
   */
  private String mFullVersion;

  private String mBuildDate;
  
  public void setWorkflowExecutionContext(WorkflowExecutionContext pWorkflowExecutionContext)
  {
    mWorkflowExecutionContext = pWorkflowExecutionContext;
  }

  public WorkflowExecutionContext getWorkflowExecutionContext()
  {
    return mWorkflowExecutionContext;
  }

  public void setPluginContext(PluginContext pPluginContext)
  {
    mPluginContext = pPluginContext;
  }

  public PluginContext getPluginContext()
  {
    return mPluginContext;
  }

  public void setEndPoint(EndPointInput pEndPoint)
  {
    mEndPoint = pEndPoint;
  }

  public EndPointInput getEndPoint()
  {
    return mEndPoint;
  }

  public void setPluginName(String pPluginName)
  {
    mPluginName = pPluginName;
  }

  public String getPluginName()
  {
    return mPluginName;
  }

  public void setPluginOperation(String pPluginOperation)
  {
    mPluginOperation = pPluginOperation;
  }

  public String getPluginOperation()
  {
    return mPluginOperation;
  }

  public void setPluginVersion(String pPluginVersion)
  {
    mPluginVersion = pPluginVersion;
  }

  public String getPluginVersion()
  {
    return mPluginVersion;
  }

  public void setPluginTarget(String pPluginTarget)
  {
    mPluginTarget = pPluginTarget;
  }

  public String getPluginTarget()
  {
    return mPluginTarget;
  }

  public void setPluginConcurrentThreads(int pPluginConcurrentThreads)
  {
    mPluginConcurrentThreads = pPluginConcurrentThreads;
  }

  public int getPluginConcurrentThreads()
  {
    return mPluginConcurrentThreads;
  }

  public void setPluginType(String pPluginType)
  {
    mPluginType = pPluginType;
  }

  public String getPluginType()
  {
    return mPluginType;
  }

  public void setImageName(String pImageName)
  {
    mImageName = pImageName;
  }

  public String getImageName()
  {
    return mImageName;
  }

  public void setEndpointResourceTypes(String pEndpointResourceTypes)
  {
    mEndpointResourceTypes = pEndpointResourceTypes;
  }

  public String getEndpointResourceTypes()
  {
    return mEndpointResourceTypes;
  }

  public void setFullVersion(String pFullVersion)
  {
    mFullVersion = pFullVersion;
  }

  public String getFullVersion()
  {
    return mFullVersion;
  }

  public void setBuildDate(String pBuildDate)
  {
    mBuildDate = pBuildDate;
  }

  public String getBuildDate()
  {
    return mBuildDate;
  }
}
