/*
 * Test double of the workflow execution context that fixes project 1, environment DEV, instance
 * I1, request 1000 and plugin execution 4. It keeps the working directory tree on disk in step
 * with the ids that make up its path. Each setter that changes the project id or the execution ids
 * calls mkdirs, so work/<project id>/<originating id>/... exists before a test writes there. The
 * helpers add typed inputs and properties. The Windows check and the plugin directory can be
 * pinned for tests.
 */
package jaltenix.fd.core.workflow;

import jaltenix.fd.core.Environment;
import jaltenix.fd.core.Instance;
import jaltenix.fd.core.Project;
import jaltenix.fd.core.PropertyValue;
import jaltenix.fd.core.enums.DataTypeEnum;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;
import jaltenix.ff.common.core.utils.FlexCommonUtils;
import jaltenix.ff.common.core.utils.FlexFileUtils;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Workflow execution context for tests, with a fixed project, environment and instance
 * and its working directories created on disk.
 */
public class MockWorkflowExecutionContext extends WorkflowExecutionContext {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null means no override, so isWindows falls back to the real platform.
	 */
	private Boolean mIsWindows = null; 
	
	public MockWorkflowExecutionContext() {
		// The base class keeps this map itself, so it must be mutable for the add*Input helpers to
		// work.
		this(new ConcurrentHashMap<>());
	}

	public MockWorkflowExecutionContext(Map<String, PropertyValue> pInputs) {
		// The base constructor throws FDCR-00151 unless jaltenix.fd.install.root is set or the
		// HTTP agent property is "true".
		super(new Project(1L, "Project1"), new Environment(1L, "DEV", "Development"), new Instance(2L, "I1", "Instance 1"), 1000L, pInputs);
		// This calls the override below, which sets both ids and runs mkdirs. The originating id
		// has to be set before any path is built, because Long.toString unboxes it and a null id
		// throws.
		setOrginatingWorkflowExecutionId(1L);
		setWorkflowExecutionId(1L);
		
		getProject().setPartialDeployment(false);
		getProject().setContainerProject(false);
		
		setPluginExecutionId(4L);
		// With project id 1 and originating id 1, this creates <install root>/work/1/1/temp,
		// /artifacts, /internal and the other directories.
		mkdirs();
	}

	/**
	 * Changing the id moves every path to work/<new id>/1 and leaves the old tree in place; a null
	 * id throws when the path is built.
	 */
	public void setProjectId(Long pProjectId) {
		getProject().setProjectId(pProjectId);
		
		mkdirs();
	}

	// Keeps the workflow execution id and the originating id equal
	@Override
	public void setWorkflowExecutionId(Long pWorkflowExecutionId) {
		super.setWorkflowExecutionId(pWorkflowExecutionId);
		
		// Both setters go through super; calling the other override would make the two overrides
		// call each other without end.
		super.setOrginatingWorkflowExecutionId(pWorkflowExecutionId);
		
		mkdirs();
	}

	// Keeps the workflow execution id and the originating id equal
	@Override
	public void setOrginatingWorkflowExecutionId(Long pOrginatingWorkflowExecutionId) {
		super.setWorkflowExecutionId(pOrginatingWorkflowExecutionId);
		
		super.setOrginatingWorkflowExecutionId(pOrginatingWorkflowExecutionId);
		
		mkdirs();
	}
	
	/**
	 * The boolean results of mkdirs are ignored, so a directory that cannot be created raises no
	 * error. The backups and project-sources directories are not created here.
	 */
	public void mkdirs() {
		new File(getArtifactsDirectory()).mkdirs();
		new File(getTempDirectory()).mkdirs();
		new File(getInternalDirectory()).mkdirs();
		new File(getTransferDirectory()).mkdirs();
		new File(getObjectResultsDirectory()).mkdirs();
		new File(getScanResultsDirectory()).mkdirs();
		new File(getTestResultsDirectory()).mkdirs();
		new File(getReportsDirectory()).mkdirs();
		new File(getWorkingDirectory()).mkdirs();
	}
	
	// Deletes the directory, then recreates all working directories
	private void cleanDirectory(File pDirectory) throws FlexCheckedException {
		// If the delete throws, mkdirs does not run. Otherwise mkdirs recreates the deleted
		// directory along with any others that are missing.
		FlexFileUtils.deleteDirectory(pDirectory);
		mkdirs();
	}

	public void cleanTempDirectory() throws FlexCheckedException {
		cleanDirectory(new File(getTempDirectory()));
	}
	
	public void cleanArtifactsDirectory() throws FlexCheckedException {
		cleanDirectory(new File(getArtifactsDirectory()));
	}

	public void cleanInternalDirectory() throws FlexCheckedException {
		cleanDirectory(new File(getInternalDirectory()));
	}
	
	public void cleanTransferDirectory() throws FlexCheckedException {
		cleanDirectory(new File(getTransferDirectory()));
	}

	public void cleanObjectResultsDirectory() throws FlexCheckedException {
		cleanDirectory(new File(getObjectResultsDirectory()));
	}

	public void cleanScanResultsDirectory() throws FlexCheckedException {
		cleanDirectory(new File(getScanResultsDirectory()));
	}

	public void cleanTestResultsDirectory() throws FlexCheckedException {
		cleanDirectory(new File(getTestResultsDirectory()));
	}
	
	public void cleanReportsDirectory() throws FlexCheckedException {
		cleanDirectory(new File(getReportsDirectory()));
	}

	public void cleanWorkingDirectory() throws FlexCheckedException {
		cleanDirectory(new File(getWorkingDirectory()));
	}

	// Uses the value given to setIsWindows, otherwise the real platform
	@Override
	public boolean isWindows() {
		// For example, after setIsWindows(true) this returns true even on Linux.
		if (mIsWindows == null) {
			return FlexCommonUtils.isWindows();
		}
		return mIsWindows;
	}
	
	public void setIsWindows(boolean pIsWindows) {
		mIsWindows = pIsWindows;
	}

	public void addBooleanInput(String pKey, Boolean pValue) {
		// A repeated key replaces the earlier value in the map that was passed to the constructor.
		getInputMap().put(pKey, new PropertyValue(pValue, DataTypeEnum.Boolean, false));
	}

	public void addDoubleInput(String pKey, Double pValue) {
		getInputMap().put(pKey, new PropertyValue(pValue, DataTypeEnum.Double, false));
	}

	public void addIntegerInput(String pKey, Integer pValue) {
		getInputMap().put(pKey, new PropertyValue(pValue, DataTypeEnum.Integer, false));
	}

	public void addStringInput(String pKey, String pValue) {
		getInputMap().put(pKey, new PropertyValue(pValue, DataTypeEnum.String, false));
	}
	
	public void addBooleanCurrentInstanceProperty(String pKey, Boolean pValue) {
		// This uses the two-argument addProperty, which stores at project level, so it behaves
		// like addBooleanProjectProperty.
		addProperty(pKey, pValue, DataTypeEnum.Boolean, false);
	}

	public void addDoubleCurrentInstanceProperty(String pKey, Double pValue) {
		addProperty(pKey, pValue, DataTypeEnum.Double, false);
	}

	public void addIntegerCurrentInstanceProperty(String pKey, Integer pValue) {
		addProperty(pKey, pValue, DataTypeEnum.Integer, false);
	}

	public void addStringCurrentInstanceProperty(String pKey, String pValue) {
		addProperty(pKey, pValue, DataTypeEnum.String, false);
	}
	
	public void addBooleanInstanceProperty(String pInstanceCode, String pKey, Boolean pValue) {
		// An empty instance code is stored as a project property, and a null code throws at
		// equals.
		addProperty(pInstanceCode, pKey, pValue, DataTypeEnum.Boolean, false);
	}

	public void addDoubleInstanceProperty(String pInstanceCode, String pKey, Double pValue) {
		addProperty(pInstanceCode, pKey, pValue, DataTypeEnum.Double, false);
	}

	public void addIntegerInstanceProperty(String pInstanceCode, String pKey, Integer pValue) {
		addProperty(pInstanceCode, pKey, pValue, DataTypeEnum.Integer, false);
	}

	public void addStringInstanceProperty(String pInstanceCode, String pKey, String pValue) {
		addProperty(pInstanceCode, pKey, pValue, DataTypeEnum.String, false);
	}
	
	public void addBooleanProjectProperty(String pKey, Boolean pValue) {
		addProperty(pKey, pValue, DataTypeEnum.Boolean, false);
	}

	public void addDoubleProjectProperty(String pKey, Double pValue) {
		addProperty(pKey, pValue, DataTypeEnum.Double, false);
	}

	public void addIntegerProjectProperty(String pKey, Integer pValue) {
		addProperty(pKey, pValue, DataTypeEnum.Integer, false);
	}

	public void addStringProjectProperty(String pKey, String pValue) {
		addProperty(pKey, pValue, DataTypeEnum.String, false);
	}
	
	public void setInstanceCode(String pCode) {
		// The instance is replaced with a copy that keeps its id and name; instance data is not
		// part of any path, so no directories change.
		setInstance(new Instance(getInstance().getInstanceID(), pCode, getInstance().getName()));
	}
	
	public void setEnvironmentCode(String pCode) {
		setEnvironment(new Environment(getEnvironment().getEnvironmentID(), pCode, getEnvironment().getName()));
	}
	
	// Defaults to the current directory name and a test version, and creates the directory
	@Override
	public String getInstallPluginsDirectory(String pluginName, String pluginVersion) {
		// For example, with empty arguments and user.dir ending in plugin-a, the result is
		// <plugins root>/plugin-a/Test_Version.
		if (FlexCommonUtils.isEmpty(pluginName)) {
			File userDir = new File(System.getProperty("user.dir"));
			pluginName = userDir.getName();
		}
		if (FlexCommonUtils.isEmpty(pluginVersion)) {
			pluginVersion = "Test_Version";
		}
		
		// The root is jaltenix.fd.install.plugins.root when that property is set, otherwise
		// <install root>/plugins.
		String basePluginDir = getInstallPluginsDirectory();
		File tempDir = new File(basePluginDir, pluginName);
		tempDir = new File(tempDir, pluginVersion);
		// Unlike the base method, this one creates the directory before returning its path.
		tempDir.mkdirs();
		
		return tempDir.getAbsolutePath();
	}
	
}
