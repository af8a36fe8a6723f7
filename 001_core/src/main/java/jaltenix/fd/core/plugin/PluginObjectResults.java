/*
 * Keeps a deploy result for each package object in a workflow context and writes them out as XML.
 * The constructor records an overall start time and seeds one DeployObjectResult per package
 * object, keyed by project object id. Callers then set start times and statuses by package object
 * or by project object; both routes resolve to the project object id. Finally writeXml stamps the
 * overall end time and writes results.xml into the context's object results directory.
 */
package jaltenix.fd.core.plugin;

import jaltenix.fd.core.partial.pojo.DeployObjectResult;
import jaltenix.fd.core.partial.pojo.DeployResult;
import jaltenix.fd.core.partial.pojo.DeployStatusEnum;
import jaltenix.fd.core.partial.pojo.PackageObject;
import jaltenix.fd.core.partial.pojo.ProjectObject;
import jaltenix.fd.core.partial.util.DeployResultsXMLUtil;
import jaltenix.fd.core.workflow.WorkflowExecutionContext;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;
import jaltenix.ff.common.core.utils.FlexFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PluginObjectResults
{
  private final DeployResult mDeployResult;
  private final Map<Long, DeployObjectResult> mDeployResultMap;
  private final File mObjectResultsDirectory;

  /**
   * Seeds every result with NOT_ATTEMPTED.
   */
  public PluginObjectResults(WorkflowExecutionContext context)
  {
    this(context, DeployStatusEnum.NOT_ATTEMPTED);
  }

  public PluginObjectResults(WorkflowExecutionContext context, DeployStatusEnum pInitialStatus)
  {
    mDeployResult = new DeployResult();
    mDeployResult.setStartTime(Calendar.getInstance());
    // LinkedHashMap keeps results in the order the package objects were added, and that order
    // carries into the written XML.
    mDeployResultMap = new LinkedHashMap<>();
    
    mObjectResultsDirectory = new File(context.getObjectResultsDirectory());
    for (PackageObject po : context.getPackageObjects())
    {
      addPackageObject(po, pInitialStatus);
    }
  }

  public Map<Long, DeployObjectResult> getDeployResultsMap()
  {
    return mDeployResultMap;
  }

  /**
   * The map is keyed by project object id, so if two package objects share a project object, the
   * later one replaces the earlier one's result.
   */
  public void addPackageObject(PackageObject pPo, DeployStatusEnum pInitialStatus)
  {
    Long id = pPo.getProjectObject().getProjectObjectId();
    DeployObjectResult dor = new DeployObjectResult();
    dor.setPackageObjectId(pPo.getPackageObjectId());
    dor.setProjectObjectId(pPo.getProjectObject().getProjectObjectId());
    dor.setStatus(pInitialStatus);
    mDeployResultMap.put(id, dor);
  }
  
  public void updateStatusForPackageObject(PackageObject pPo, DeployStatusEnum pStatus) throws FlexCheckedException
  {
    updateStatusForProjectObject(pPo.getProjectObject(), pStatus);
  }

  public void updateStatusForProjectObject(ProjectObject pPo, DeployStatusEnum pStatus) throws FlexCheckedException
  {
    updateStatusForProjectObjectId(pPo.getProjectObjectId(), pStatus);
  }

  /**
   * An unknown id raises FlexCheckedException instead of being ignored. Each status update also
   * overwrites the object's end time with the current time.
   */
  private void updateStatusForProjectObjectId(Long id, DeployStatusEnum pStatus) throws FlexCheckedException
  {
    DeployObjectResult dor = mDeployResultMap.get(id);

    if (dor != null)
    {
      dor.setStatus(pStatus);
      dor.setEndTime(Calendar.getInstance());
    }
    else
    {
      throw new FlexCheckedException("ProjectObjectID " + id + " was not found.");
    }
  }

  public void setStartTimeForPackageObject(PackageObject pPo) throws FlexCheckedException
  {
    setStartTimeForProjectObject(pPo.getProjectObject());
  }

  public void setStartTimeForProjectObject(ProjectObject pPo) throws FlexCheckedException
  {
    setStartTimeForProjectObjectId(pPo.getProjectObjectId());
  }

  /**
   * As with status updates, an id that was never seeded throws; calling this again resets the
   * start time to now.
   */
  private void setStartTimeForProjectObjectId(Long id) throws FlexCheckedException
  {
    DeployObjectResult dor = mDeployResultMap.get(id);
    if (dor != null)
    {
      dor.setStartTime(Calendar.getInstance());
    }
    else
    {
      throw new FlexCheckedException("ProjectObjectID " + id + " was not found.");
    }
  }

  public void writeXml() throws FlexCheckedException
  {
    mDeployResult.setEndTime(Calendar.getInstance());
    // The map values are copied into a new list in insertion order before marshalling.
    mDeployResult.setDeployObjects(new ArrayList<>(mDeployResultMap.values()));
    String xmlString = DeployResultsXMLUtil.singleton().marshal(mDeployResult);

    List<String> fileLines = new ArrayList<>();
    fileLines.add(xmlString);

    // The whole marshalled document is written as a single line entry.
    FlexFileUtils.write(new File(mObjectResultsDirectory, "results.xml"), fileLines);
  }
}
