package jaltenix.fd.core.plugin;

import jaltenix.fd.core.partial.pojo.DeployStatusEnum;
import jaltenix.fd.core.partial.pojo.PackageObject;
import jaltenix.fd.core.partial.util.BuildManifestXMLUtil;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;
import jaltenix.ff.common.core.logging.FlexLogger;
import jaltenix.ff.common.core.logging.FlexMessageOnlyLogger;
import jaltenix.ff.common.core.utils.FlexFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract Plugin Provider used by Plugins that should only deploy the "partial" artifacts.
 */
public abstract class AbstractPartialDeployPluginProvider extends AbstractPluginProvider {

    private static final String CLZ_NAM = AbstractPartialDeployPluginProvider.class.getName();
    private static final FlexLogger LOG = FlexLogger.getLogger(CLZ_NAM);
    
    /**
     * Object paths that failed, in failure order; the same path can appear twice if it fails
     * twice.
     */
    private List<String> mFailedArtifacts = new ArrayList<String>();
    /**
     * Last failure message per object path; a repeated path overwrites the earlier message.
     */
    private Map<String, String> mFailedMessages = new HashMap<String, String>();
    
    /**
     * Created on the first build file and reused for the rest of that build.
     */
    private FlexBuildArtifacts mBuildArtifacts = null;
    public static final String MARKER = "-------------------------------------------------------";

    /**
     * Whether the current workflow is a build workflow.
     */
    protected boolean isBuild() {
        return getWorkflowExecutionContext().isBuildWorkflow();
    }

    /**
     * Whether the current workflow is a deploy workflow.
     */
    protected boolean isDeploy() {
        return getWorkflowExecutionContext().isDeployWorkflow();
    }
    
    @Override
    public PluginResult execute() throws FlexCheckedException {
        String methodName = "execute";
        LOG.logInfoEntering(methodName);
        // Build is checked first, so a workflow that reports as both build and deploy runs only
        // the build.
        if (isBuild()) {
            executeBuild();
        } else if(isDeploy()) {
            executeDeploy();
        } else {
            // Only build and deploy workflows support partial deployment.
            throw new FlexCheckedException("Partial Deploy operations are only supported for build or deploy workflow, but found [" +
                        getWorkflowExecutionContext().getWorkflowType() + "]");
        }

        // If we aren't stopping on the first time we encounter an error then we should probe for 
        // any failures and throw an exception so that the final result['s] will indicate error.
        if (!getStopOnError() && mFailedArtifacts.size() > 0){
          throw new FlexCheckedException(getFailedErrorMessage());
        }

        PluginResult result = PluginResult.createPluginResult(getWorkflowExecutionContext());
        LOG.logInfoExiting(methodName, result);
        return result;
    }

    /**
     * Execute the build for the artifacts.
     * 
     * @throws FlexCheckedException
     */
    private void executeBuild() throws FlexCheckedException {
      String methodName = "executeBuild";
      // Every object is attempted before the zip and manifest are written, so in continue mode
      // files that failed still appear in both.
      for (PackageObject po : this.getWorkflowExecutionContext().getPackageObjects()) {
        processSingleFileBuild(po);
      }
      if (getWorkflowExecutionContext().isProducesArtifacts()) {
          generateArtifactZipFile(getWorkflowExecutionContext().getPackageObjects());
          String xmlString = BuildManifestXMLUtil.singleton().marshal(getWorkflowExecutionContext().getPackageObjects());
          List<String> fileLines = new ArrayList<String>();
          fileLines.add(xmlString);
          // Written as results.xml in the object results directory; the XML string is the file's
          // only line.
          FlexFileUtils.write(new File(new File(getWorkflowExecutionContext().getObjectResultsDirectory()), "results.xml"), fileLines);
      } else {
        LOG.logInfo(methodName, "Not producing artifacts, skipping creation of artifact zip file.");
      }
    }

    /**
     * Execute the deployment for the artifacts.
     * 
     * @throws FlexCheckedException
     */
    private void executeDeploy() throws FlexCheckedException {
      PluginObjectResults pluginObjectResults = new PluginObjectResults(getWorkflowExecutionContext());
      if(getWorkflowExecutionContext().isConsumesArtifacts()) {
          // The zip must be extracted before any file runs, because processSingleFileDeploy reads
          // each file from the temp directory.
          extractArtifactZip();
      }
      try {
        List<PackageObject> packageObjects = getWorkflowExecutionContext().getPackageObjects();
        for (PackageObject po : packageObjects) {
          processSingleFileDeploy(po, pluginObjectResults);
        }
      } finally {
        // Status XML is written even when a file rethrows, so the objects processed up to that
        // point keep their recorded results.
        pluginObjectResults.writeXml();
      }
    }
    
    /**
     * Process a single file for deployment.
     * 
     * @param po
     * @param pluginObjectResults
     */
    private void processSingleFileDeploy(PackageObject po, PluginObjectResults pluginObjectResults) throws FlexCheckedException {
      String methodName = "processSingleFileDeploy";
      try{
        markStart(po.getProjectObject().getObjectPath());
        // Start time is recorded before executeFile, so a failing object still has a start time in
        // the results.
        pluginObjectResults.setStartTimeForPackageObject(po);
        DeployStatusEnum deployStatus = executeFile(po, new File(getTempDirectory(), po.getProjectObject().getSafePartialPathForFileSystem()));
        // A null return from executeFile counts as SUCCESS; an implementation returns a status
        // only to report something else.
        if (deployStatus == null) {
          pluginObjectResults.updateStatusForPackageObject(po, DeployStatusEnum.SUCCESS);
        } else {
          pluginObjectResults.updateStatusForPackageObject(po, deployStatus);
        }
      }catch(FlexCheckedException fe){
        // Collect the error.
        mFailedArtifacts.add(po.getProjectObject().getObjectPath());
        mFailedMessages.put(po.getProjectObject().getObjectPath(), fe.getMessage());
        // Marked FAILED before any rethrow, so the finally in executeDeploy writes that status.
        pluginObjectResults.updateStatusForPackageObject(po, DeployStatusEnum.FAILED);
        if (getStopOnError()){
          // Rethrow if we should stop on the first error.
          throw fe;
        } else{
          // Otherwise just log the error and keep going.
          LOG.logInfo(methodName, "Error occurred while executing file {0}. Continuing execution since stop on error is false. Error: {1}", 
              new Object[]{po.getProjectObject().getObjectPath(), fe});
        }
      } catch (Exception e) {
        // Collect the error.
        mFailedArtifacts.add(po.getProjectObject().getObjectPath());
        // Holds the message of any unexpected exception; a null message shows up as "null" in the
        // summary.
        mFailedMessages.put(po.getProjectObject().getObjectPath(), e.getMessage());
        pluginObjectResults.updateStatusForPackageObject(po, DeployStatusEnum.FAILED);
        if (getStopOnError()){
          // Rethrow if we should stop on the first error.
          throw new FlexCheckedException("Unexpected Failure", e);   
        } else{
          // Otherwise just log the error and keep going.
          LOG.logInfo(methodName, "Error occurred while executing file {0}. Continuing execution since stop on error is false. Error: {1}", 
              new Object[]{po.getProjectObject().getObjectPath(), e});
        }
      } finally {
        // The closing marker is logged even on failure, keeping each object's log section bounded.
        markEnd();
      }
    }

    /**
     * Process a single file for build.
     * 
     * @param po
     */
    private void processSingleFileBuild(PackageObject po) throws FlexCheckedException {
      String methodName = "processSingleFileBuild";
      try{
        markStart(po.getProjectObject().getObjectPath());
        if (mBuildArtifacts == null) {
          mBuildArtifacts = new FlexBuildArtifacts(getWorkflowExecutionContext());
        }
        String objectPath = po.getProjectObject().getSafePartialPathForFileSystem();
        // Looks in the source first; if the file is not there, it falls back to the copy under the
        // temp directory.
        File packageFile = mBuildArtifacts.checkFileInSource(objectPath, false);
        if (packageFile == null) {
          packageFile = new File(getTempDirectory(), objectPath);
        }
        executeFile(po, packageFile);
      }catch(FlexCheckedException fe){
        // Collect the error.
        mFailedArtifacts.add(po.getProjectObject().getObjectPath());
        mFailedMessages.put(po.getProjectObject().getObjectPath(), fe.getMessage());
        if (getStopOnError()){
          // Rethrow if we should stop on the first error.
          throw fe;
        } else{
          // Otherwise just log the error and keep going.
          LOG.logInfo(methodName, "Error occurred while executing file {0}. Continuing execution since stop on error is false. Error: {1}", 
              new Object[]{po.getProjectObject().getObjectPath(), fe});
        }
      } catch (Exception e) {
        // Collect the error.
        mFailedArtifacts.add(po.getProjectObject().getObjectPath());
        mFailedMessages.put(po.getProjectObject().getObjectPath(), e.getMessage());
        if (getStopOnError()){
          // Rethrow if we should stop on the first error.
          throw new FlexCheckedException("Unexpected Failure", e);   
        } else{
          // Otherwise just log the error and keep going.
          LOG.logInfo(methodName, "Error occurred while executing file {0}. Continuing execution since stop on error is false. Error: {1}", 
              new Object[]{po.getProjectObject().getObjectPath(), e});
        }
      } finally {
        markEnd();
      }
    }
    
    /**
     * Our artifacts are in a zip file.
     * The file should be extracted to the temp directory for further processing.
     * @throws FlexCheckedException 
     */
    protected void extractArtifactZip() throws FlexCheckedException{
      String methodName = "extractArtifactZip";
      File zipFile = deriveArtifactZipFile();
      LOG.logInfo(methodName, "Extract artifact zip file {0}", new Object[]{zipFile});
      FlexFileUtils.unZip(zipFile, new File(getTempDirectory()));
    }

    /**
     * The temporary directory used to extract the artifacts from the zip file.
     * @return temp directory
     */
    private String getTempDirectory() {
        return getWorkflowExecutionContext().getTempDirectory();
    }

    /**
     * The artifact zip file.
     * @return File.
     */
    private File deriveArtifactZipFile(){
      // The zip file should be in the artifacts directory.
      File zipFile = new File(getArtifactDirectory(), getWorkflowExecutionContext().getProject().getName() + ".zip");
      // If this zip file doesn't exist, we are going to search through the
      // artifacts directory for a file that ends in .zip
      if (!zipFile.exists()) {
          // Fallback is used only when exactly one zip exists; with none or several, the missing
          // project-named file is returned and unZip will fail on it.
          File zipFiles[] = FlexFileUtils.getListOfFilesMatchingExt(new File(getArtifactDirectory()), "zip");
          if (zipFiles != null &&
              zipFiles.length == 1) {
              zipFile = zipFiles[0];
          }
      }
      return zipFile;
    }
    
    /**
     * Get the artifact directory.
     * @return String
     */
    private String getArtifactDirectory() {
        return getWorkflowExecutionContext().getArtifactsDirectory();
    }
    
    /**
     * Logs a banner of the form "---- path ----" between blank lines, to separate one object's
     * output from the next.
     */
    protected void markStart(String pObjectPath) {
        FlexMessageOnlyLogger.singleton().log("");
        StringBuilder sb = new StringBuilder();
        sb.append(MARKER);
        sb.append(" ");
        sb.append(pObjectPath);
        sb.append(" ");
        sb.append(MARKER);
        FlexMessageOnlyLogger.singleton().log(sb.toString());
        FlexMessageOnlyLogger.singleton().log("");
    }

    protected void markEnd() {
        FlexMessageOnlyLogger.singleton().log("");
        FlexMessageOnlyLogger.singleton().log("---------------------------------------------------------------------------------------------------------------------------------------------------------------------");
        FlexMessageOnlyLogger.singleton().log("");
    }
    
    /**
     * Produces one indented line per failed path followed by its trimmed message in brackets, for
     * example "     a/b.sql - [bad syntax]".
     */
    private String getFailedErrorMessage(){
      StringBuilder sb = new StringBuilder("Error(s) while processing Artifact(s): ");
      sb.append("\n");
      for (String failed : mFailedArtifacts){
        sb.append("     ");
        sb.append(failed);
        sb.append(" - [");
        String msg = mFailedMessages.get(failed);
        // A path can have a null message; it is printed as "null" instead of failing on trim.
        if (msg != null) {
          msg = msg.trim();
        }
        sb.append(msg);
        sb.append("]");
        sb.append("\n");
      }
      return sb.toString();
    }
    
    /**
     * Description: derived classes need to override this method to determine how the 
     * particular file type should be executed.
     *
     * @param pPackageObject
     * @param pFile
     * @throws FlexCheckedException
     */
    protected abstract DeployStatusEnum executeFile(PackageObject pPackageObject, File pFile) throws FlexCheckedException;
    
    /**
     * Generate the artifact zip file.
     * @param pPackageObjects
     * @throws FlexCheckedException
     */
    protected void generateArtifactZipFile(List<PackageObject> pPackageObjects) throws FlexCheckedException{
      FlexBuildArtifacts buildArtifacts = new FlexBuildArtifacts(getWorkflowExecutionContext());
      buildArtifacts.generateZIPArtifact(pPackageObjects);
    }

    /**
     * By default all AbstractPartialDeployPluginProvider implementations should
     * stop execution if an error occurs. Derived classes can override this method
     * if they don't want to stop-on-error.
     * @return boolean
     */
    protected boolean getStopOnError(){
      // by default we want to stop on the first error.
      return true;
    }
    
}
