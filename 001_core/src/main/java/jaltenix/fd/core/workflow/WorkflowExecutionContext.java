package jaltenix.fd.core.workflow;

import jaltenix.fd.core.Environment;
import jaltenix.fd.core.ITSIssue;
import jaltenix.fd.core.Instance;
import jaltenix.fd.core.Project;
import jaltenix.fd.core.Properties;
import jaltenix.fd.core.PropertyDefinition;
import jaltenix.fd.core.PropertyValue;
import jaltenix.fd.core.ScmCommit;
import jaltenix.fd.core.enums.DataTypeEnum;
import jaltenix.fd.core.partial.pojo.PackageObject;
import jaltenix.ff.common.core.exceptions.FlexRuntimeException;
import jaltenix.ff.common.core.pojos.BasePOJO;
import jaltenix.ff.common.core.utils.FlexCommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Represents specific information about the execution of a workflow.
 * 
 */
public class WorkflowExecutionContext extends BasePOJO implements Cloneable {
    private static final long serialVersionUID = 7710347580808309690L;
    private Long mWorkflowExecutionId;
    /**
     * This id, not mWorkflowExecutionId, is the second level of the working directory path.
     */
    private Long mOrginatingWorkflowExecutionId; // Used for the working directory path
    private Environment mEnvironment;
    private Instance mMainInstance;
    private Instance mInstance;
    private Long mWorkflowRequestId;
    private Long mPluginExecutionId;
    private Long mLastEndPoint = null;
    private boolean mForceDeploy = false;
    private Map<String, PropertyValue> mInputs = new ConcurrentHashMap<String, PropertyValue>();
    private Map<String, PropertyValue> mOutputs = new ConcurrentHashMap<String, PropertyValue>();
    private Properties mProperties = new Properties();
    private Project mProject;
    private String mWorkflowType;
    private List<PackageObject> mPackageObjects = new ArrayList<PackageObject>();
    // Base directory holding the work and plugins directories
    private String mBaseInstallDirectory;
    private boolean mPostRefresh = false;
    // Whether the workflow produces artifacts
    private boolean mProducesArtifacts;
    // Whether the workflow consumes artifacts
    private boolean mConsumesArtifacts;
    private Map<String, PropertyDefinition> mPropertyDefinitions = new HashMap<String, PropertyDefinition>();
    private List<ITSIssue> mIssues;
    private List<ScmCommit> mCommits;
    
    // Not serialized; copied over explicitly with copyState
    private transient WorkflowExecutionState mWorkflowExecutionState = new WorkflowExecutionState();
    
    private static final String HTTP_AGENT_SYSTEM_PROPERTY = "com.jaltenix.is.https.agent";
    
	public WorkflowExecutionContext(Project pProject, Environment pEnvironment, Instance pInstance, Long pWorkflowRequestId, Map<String, PropertyValue> pInputs) {
        // Runs the install root check and sets the base install directory before the fields are
        // assigned.
        this();
		mProject = pProject;
		mEnvironment = pEnvironment;
		mInstance = pInstance;
        mWorkflowRequestId = pWorkflowRequestId;
        // Keeps the caller's map itself, so changes made through getInputMap are seen by the
        // caller, and a null map makes getInput throw.
        mInputs = pInputs;
	}

	// Requires the install root system property unless running as the HTTP agent
	public WorkflowExecutionContext() {
        String prop = System.getProperty("jaltenix.fd.install.root");
        // An empty property is accepted only for the HTTP agent, and then the base install
        // directory stays empty or null.
        if (FlexCommonUtils.isEmpty(prop) && !isHttpAgent()) {
            throw new FlexRuntimeException("FDCR-00151", "Missing property \"jaltenix.fd.install.root\"");
        }
		setBaseInstallDirectory(prop);
	}
	
	// Copies the execution state from another context
	public void copyState(WorkflowExecutionContext pFrom) {
		// Shares the same state object with pFrom instead of copying it.
		mWorkflowExecutionState = pFrom.getWorkflowExecutionState();
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow clone: the outputs, properties, project, package objects and execution state are
		// shared with the original.
		WorkflowExecutionContext ctx = (WorkflowExecutionContext) super.clone();
		// The clone gets its own copy of the inputs map
		Map<String, PropertyValue> newInputs = new ConcurrentHashMap<String, PropertyValue>();
		// ConcurrentHashMap.putAll is used, so a null key or value in the source map throws here.
		newInputs.putAll(getInputMap());
		ctx.mInputs = newInputs;
		return ctx;
	}
    
    public WorkflowExecutionState getWorkflowExecutionState() {
        return mWorkflowExecutionState;
    }
    
    public void setWorkflowRequestId(Long pWorkflowRequestId) {
    	mWorkflowRequestId = pWorkflowRequestId;
    }
    
    public Long getWorkflowRequestId() {
        return mWorkflowRequestId;
    }

    public void setOrginatingWorkflowExecutionId(Long pOrginatingWorkflowExecutionId) {
    	mOrginatingWorkflowExecutionId = pOrginatingWorkflowExecutionId;
    }
    
    public Long getOrginatingWorkflowExecutionId() {
        return mOrginatingWorkflowExecutionId;
    }
    
    public void setPluginExecutionId(Long pPluginExecutionId) {
    	mPluginExecutionId = pPluginExecutionId;
    }
    
    public Long getPluginExecutionId() {
        return mPluginExecutionId;
    }
    
    public void setWorkflowType(String pWorkflowType) {
    	mWorkflowType = pWorkflowType;
    }
    
    public String getWorkflowType() {
        return mWorkflowType;
    }
    
    // Creates a context from a properties object; does not set the base install directory
    public WorkflowExecutionContext(Project pProject, Environment pEnvironment, Instance pInstance, Long pWorkflowRequestId, Properties pProperties) {
        mProject = pProject;
        mEnvironment = pEnvironment;
        mInstance = pInstance;
        mProperties = pProperties;
        mWorkflowRequestId = pWorkflowRequestId;
    }
    
    /**
     * Getter for workflow execution id
     * 
     * @return Long workflow execution id
     */
    public Long getWorkflowExecutionId() {
        return mWorkflowExecutionId;
    }

    /**
     * Setter for workflow execution id
     * 
     * @param pWorkflowExecutionId workflow execution id
     */
    public void setWorkflowExecutionId(Long pWorkflowExecutionId) {
        mWorkflowExecutionId = pWorkflowExecutionId;
    }

    public void setProject(Project pProject) {
        mProject = pProject;
    }
    
    public Project getProject() {
        return mProject;
    }
    
    public Environment getEnvironment() {
        return mEnvironment;
    }

    public void setEnvironment(Environment pEnvironment) {
        mEnvironment = pEnvironment;
    }
    
    public Instance getInstance() {
        return mInstance;
    }

    public void setInstance(Instance pInstance) {
        mInstance = pInstance;
    }
    
    public void setMainInstance(Instance pMainInstance) {
        mMainInstance = pMainInstance;
    }
    
    // Falls back to the instance when no main instance is set
    public Instance getMainInstance() {
        // When no main instance is set, it falls back to the current instance, which may itself be
        // null.
        if (mMainInstance == null) {
        	return mInstance;
        }
    	return mMainInstance;
    }

    public Properties getProperties() {
    	return mProperties;
    }
    
    public Object getInput(String pName) {
        Object value = null;
        PropertyValue input = mInputs.get(pName);
        if (input != null) {
            value = input.getValue();
        }
        return value;
    }
    
    public Map<String, PropertyValue> getInputMap() {
        return mInputs;
    }

    public void setProperties(Properties pProperties) {
    	mProperties = pProperties;
    }
    
    public Object getPrintablePropertyValue(String pKey) {
    	// Uses an empty instance code and returns the PropertyValue object itself, without the
    	// encryption masking of the two-argument form.
    	return getProperties().getPropertyValueObject("", pKey);
    }

    public Object getPropertyValue(String pKey) {
    	return getProperties().getPropertyValue(pKey);
    }

    public Object getPropertyValueOrDefault(String pKey, Object pDefault) {
    	Object prop = getPropertyValue(pKey);
    	if (prop == null) {
    		prop = pDefault;
    	}
    	return prop;
    }
    
    // Masks encrypted values
    public Object getPrintablePropertyValue(String pInstanceCode, String pKey) {
    	// A missing property has no value, as in getPropertyValue.
    	PropertyValue value = getProperties().getPropertyValueObject(pInstanceCode, pKey);
    	if (value == null) {
    		return null;
    	}
    	if (value.isTreatedAsEncrypted()) {
    		return "******";
    	}
    	return value.getValue();
    }

    public Object getPropertyValue(String pInstanceCode, String pKey) {
    	return getProperties().getPropertyValue(pInstanceCode, pKey);
    }
    
    public Object getPropertyValueOrDefault(String pInstanceCode, String pKey, Object pDefault) {
    	Object prop = getPropertyValue(pInstanceCode, pKey);
    	if (prop == null) {
    		prop = pDefault;
    	}
    	return prop;
    }
 
    public void addProperty(String pKey, Object pValue, DataTypeEnum pDataType, boolean pIsEncrypted) {
    	getProperties().addProperty(pKey, pValue, pDataType, pIsEncrypted, false);
    }
    
    // An empty instance code adds a project property
    public void addProperty(String pInstanceCode, String pKey, Object pValue, DataTypeEnum pDataType, boolean pIsEncrypted) {
    	// A null instance code throws NullPointerException here.
    	if (pInstanceCode.equals("")) {
    		getProperties().addProperty(pKey, pValue, pDataType, pIsEncrypted, false);
    	} else {
    		getProperties().addInstanceProperty(pInstanceCode, pKey, pValue, pDataType, pIsEncrypted, false);
    	}
    }
    
    public void setOutput(String pName, Object pValue, DataTypeEnum pDataType) {
        PropertyValue value = mOutputs.get(pName);
        // The data type is fixed by the first call for a name; later calls only replace the value.
        if (value == null) {
            value = new PropertyValue(pValue, pDataType, false, false);
            mOutputs.put(pName, value);
        } else {
            value.setValue(pValue);            
        }
    }
    
    public Map<String, PropertyValue> getOutputMap() {
        return mOutputs;
    }
    
    public String getBaseWorkingDirectory() {        
        // A null base install directory gives a relative "null/work" path, resolved against the
        // current directory.
        return new File(getBaseInstallDirectory(), "work").getAbsolutePath();
    }
    
    // work/<project id>/<originating workflow execution id>
    public String getWorkingDirectory() {
    	String baseWorkingDir = getBaseWorkingDirectory();
        // Needs a non-null project id and originating execution id, or a NullPointerException is
        // thrown.
        File projectDir = new File(baseWorkingDir, mProject.getProjectId().toString());
        File workflowExecutionDir = new File(projectDir, Long.toString(mOrginatingWorkflowExecutionId));
        return workflowExecutionDir.getAbsolutePath();
    }

    public String getInternalDirectory() { 
        return new File(getWorkingDirectory(), "internal").getAbsolutePath();
    }
    
    public String getTempDirectory() {
        return new File(getWorkingDirectory(), "temp").getAbsolutePath();
    }
    
    /**
     * Gets the full path to the target Artifacts directory.
     * 
     * @return the full artifacts path
     */
    public String getArtifactsDirectory() {
    	String baseWorkDir = getWorkingDirectory();
        File artifactsDir = new File(baseWorkDir, "artifacts");
        
        return artifactsDir.getAbsolutePath();
    }
    
    /**
     * Gets the full path to the target Backups directory.
     * 
     * @return the full backup path
     */
    public String getBackupsDirectory() {
        String baseWorkDir = getWorkingDirectory();
        File backupsDir = new File(baseWorkDir, "backups");
        return backupsDir.getAbsolutePath();
    }

    /**
     * Gets the full path to the Transfer directory.
     * 
     * @return full transfer path
     */
    public String getTransferDirectory() {
        String baseWorkDir = getWorkingDirectory();
        File transferDir = new File(baseWorkDir, "transfer");
        return transferDir.getAbsolutePath();
    }
    
    /**
     * Gets the full path to the Reports directory.
     * 
     * @return the reports path
     */
    public String getReportsDirectory() {
        String baseWorkDir = getWorkingDirectory();
        File reportsDir = new File(baseWorkDir, "reports");
        
        return reportsDir.getAbsolutePath();
    }
    
    /**
     * Gets the full path to the Test Results directory.
     * 
     * @return the test results path
     */
    public String getTestResultsDirectory() {
        String baseWorkDir = getWorkingDirectory();
        File testResultsDir = new File(baseWorkDir, "test-results");
        
        return testResultsDir.getAbsolutePath();
    }
    
    /**
     * Gets the full path to the scan results directory.
     * 
     * @return the scan results path
     */
    public String getScanResultsDirectory() {
        String baseWorkDir = getWorkingDirectory();
        File scanResultsDir = new File(baseWorkDir, "scan-results");
        
        return scanResultsDir.getAbsolutePath();
    }

    /**
     * Gets the full path to the object results directory.
     * 
     * @return the object results path
     */
    public String getObjectResultsDirectory() {
        String baseWorkDir = getWorkingDirectory();
        File objectResultsDir = new File(baseWorkDir, "object-results");
        
        return objectResultsDir.getAbsolutePath();
    }

    /**
     * Gets the full path to the Project Sources Directory
     * 
     * @return the full source path
     */
    public String getProjectSourcesDirectory() {
        String baseWorkDir = getWorkingDirectory();
        File projectSourcesDir = new File(baseWorkDir, "project-sources");
        
        return projectSourcesDir.getAbsolutePath();
    }

    public String getBaseInstallDirectory() {
    	return mBaseInstallDirectory;
    }
    
    public void setBaseInstallDirectory(String pDirectory) {
    	mBaseInstallDirectory = pDirectory;
    }
    
    /**
     * Gets the full path to the Plugins install directory
     * It can be overridden by the System property: jaltenix.fd.install.plugins.root
     *@return the full plugin path
     * @see {@link #getInstallPluginsDirectory(String, String)}
     */
    public String getInstallPluginsDirectory() {
        File tempDir = null;
        String pluginsDirOverride = System.getProperty("jaltenix.fd.install.plugins.root");
        // When the system property is set, it replaces <install root>/plugins entirely.
        if (FlexCommonUtils.isNotEmpty(pluginsDirOverride)) {	// use override value
        	tempDir = new File(pluginsDirOverride);
        } else {
            String baseInstallDir = getBaseInstallDirectory();
            tempDir = new File(baseInstallDir, "plugins");
        }
        
        return tempDir.getAbsolutePath();
    }
    
    /**
     * @return the full plugin path for a specific plugin
     * @see {@link #getInstallPluginsDirectory()}
     */
    public String getInstallPluginsDirectory(String pluginName, final String pluginVersion) {
        String basePluginDir = getInstallPluginsDirectory();
        File tempDir = new File(basePluginDir, pluginName);
        // Only builds the path; nothing is created on disk.
        tempDir = new File(tempDir, pluginVersion);
        
        return tempDir.getAbsolutePath();
    }
    
    public void setLastEndPoint(Long pLastEndPoint) {
        mLastEndPoint = pLastEndPoint;
    }

    public Long getLastEndPoint() {
        return mLastEndPoint;
    }
    
    public void setForceDeploy(boolean pForceDeploy) {
        mForceDeploy = pForceDeploy;
    }
    
    public boolean isForceDeploy() {
        return mForceDeploy;
    }


    public void setPackageObjects(List<PackageObject> pPackageObjects) {
    	mPackageObjects = pPackageObjects;
    }

    public List<PackageObject> getPackageObjects() {
        return mPackageObjects;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
    	StringBuilder sb = new StringBuilder("");
    	
    	sb.append(this.getClass().getName());
    	sb.append("(");
    	sb.append("mWorkflowExecutionId");
    	sb.append("=");
    	sb.append(mWorkflowExecutionId);
    	sb.append(", ");
    	
        sb.append("mOrginatingWorkflowExecutionId");
        sb.append("=");
        sb.append(mOrginatingWorkflowExecutionId);
        sb.append(", ");
        sb.append("mWorkflowRequestId");
        sb.append("=");
        sb.append(mWorkflowRequestId);
        sb.append(", ");
        sb.append("mPluginExecutionId");
        sb.append("=");
        sb.append(mPluginExecutionId);
        sb.append(", ");
        sb.append("mEnvironment");
        sb.append("=");
        // Prints codes and the project id instead of whole objects to keep the output short.
        sb.append((mEnvironment != null ? mEnvironment.getCode() : "null"));
        sb.append(", ");
        sb.append("mInstance");
        sb.append("=");
        sb.append((mInstance != null ? mInstance.getCode() : "null"));
        sb.append(", ");
        sb.append("mProject");
        sb.append("=");
        sb.append((mProject != null ? mProject.getProjectId() : "null"));
        sb.append(")");

    	return sb.toString();
    }
    
    public boolean isWindows() {
    	return FlexCommonUtils.isWindows();
    }
    
    public void setPostRefresh(boolean pPostRefresh) {
        mPostRefresh = pPostRefresh;
    }
    
    public boolean isPostRefresh() {
        return mPostRefresh;
    }
    
    public void setProducesArtifacts(boolean pProducesArtifacts) {
    	mProducesArtifacts = pProducesArtifacts;
    }
    
    public boolean isProducesArtifacts() {
    	return mProducesArtifacts;
    }
    
    public void setConsumesArtifacts(boolean pConsumesArtifacts) {
    	mConsumesArtifacts = pConsumesArtifacts;
    }
    
    public boolean isConsumesArtifacts() {
    	return mConsumesArtifacts;
    }
    
    // returns true if this is a build workflow
    public boolean isBuildWorkflow() {
    	return Project.ProjectWFTypeEnum.isBuildProjectWFType(getWorkflowType());
    }
    
    // returns true if this is a deploy workflow
    public boolean isDeployWorkflow() {
    	return Project.ProjectWFTypeEnum.isDeployProjectWFType(getWorkflowType());
    }
    
    // returns true if this is a sync state workflow
    public boolean isSyncStateWorkflow() {
        // Compares against the enum constant name, so the workflow type must match exactly, case
        // included.
        return Project.ProjectWFTypeEnum.SYNCSTATE.name().equals(getWorkflowType());
    }
    
    // returns true if this is a predeploy workflow
    public boolean isPreDeployWorkflow() {
    	return Project.ProjectWFTypeEnum.isPreDeployProjectWFType(getWorkflowType());
    }
    
    // returns true if this is a utility workflow
    public boolean isUtilityWorkflow() {
    	return Project.ProjectWFTypeEnum.isUtilityProjectWFType(getWorkflowType());
    }
    
    // returns true if this is a test workflow
    public boolean isTestWorkflow() {
    	return Project.ProjectWFTypeEnum.isTestProjectWFType(getWorkflowType());
    }
    
    public boolean isDeployOrUtilityWorkflow() {
    	return isDeployWorkflow() || isUtilityWorkflow();
    }
    
    // returns true if this is a predeploy or a deploy workflow
    public boolean isDeployOrPreDeployWorkflow() {
    	return isDeployWorkflow() || isPreDeployWorkflow();
    }
    
    public void setPropertyDefinitions(Map<String, PropertyDefinition> pPropertyDefinitions) {
    	mPropertyDefinitions = pPropertyDefinitions;
    }
    
    public Map<String, PropertyDefinition> getPropertyDefinitions() {
    	return mPropertyDefinitions;
    }

    public void setIssues(List<ITSIssue> pIssues) {
    	mIssues = pIssues;
    }
    
    public List<ITSIssue> getIssues() {
    	return mIssues;
    }
    
    public void setCommits(List<ScmCommit> pCommits) {
		mCommits = pCommits;
	}

	public List<ScmCommit> getCommits() {
		return mCommits;
	}
	
	private static boolean isHttpAgent() {
	    // Only the exact string "true" enables agent mode; "TRUE" or an unset property do not.
	    return "true".equals(System.getProperty(HTTP_AGENT_SYSTEM_PROPERTY));
	}
}
