package jaltenix.fd.core.utils;

import jaltenix.fd.core.Environment;
import jaltenix.fd.core.Instance;
import jaltenix.fd.core.Project;
import jaltenix.fd.core.PropertyValue;
import jaltenix.fd.core.workflow.WorkflowExecutionContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A class that helps to retrieve all of the properties that are stored inside the WorkflowExecutionContext.
 * Includes methods for retrieving all properties at once as well as one type of property at a time.
 * <p/>
 */
public class ContextObjectPropertyUtil {

	private WorkflowExecutionContext mWorkflowExecutionContext = null;
	private Map<String, PropertyValue> mContextProjectProperties = null;
	private Map<String,Map<String, PropertyValue>> mContextInstanceProperties = null;
	private Map<String, PropertyValue> mContextInputs = null;

	public ContextObjectPropertyUtil(WorkflowExecutionContext pContext) {
		mWorkflowExecutionContext = pContext;
		// These fields hold whatever maps the context returns, read once at construction. Later
		// changes to the context show up here only if those maps are shared.
		mContextProjectProperties = pContext.getProperties().getPropertyMap();
		mContextInstanceProperties = pContext.getProperties().getInstancePropertyMap();
		mContextInputs = pContext.getInputMap();
	}

	public WorkflowExecutionContext getWorkflowExecutionContext() {
		return mWorkflowExecutionContext;
	}


	/**
	 * Return the project properties for this workflow
	 *
	 * @return A list of project properties
	 */
	public List<PropertyObjectValue> getProjectProperties() {
		List<PropertyObjectValue> propertyList = new ArrayList<>();

		Iterator<String> propertyIter = mContextProjectProperties.keySet().iterator();

		while (propertyIter.hasNext()) {
			String key = propertyIter.next();
			PropertyValue pv = mContextProjectProperties.get(key);
			// A null value is passed through as it is. Unlike ContextPropertyUtil, no null
			// filtering is done here.
			propertyList.add(new PropertyObjectValue(key, pv.getValue(), pv.isTreatedAsEncrypted()));
		}
		return propertyList;
	}

	/**
	 * Return the instance properties for the given instance
	 * @param pInstance The instance to get properties for
	 * @param pPrefixInstanceOnKey If true we will prepend the instance name onto the property key
	 * @return A list of properties for the provided instance
	 */
	public List<PropertyObjectValue> getInstanceProperties(String pInstance, boolean pPrefixInstanceOnKey) {
		List<PropertyObjectValue> instancePropertyList = new ArrayList<>();

		Map<String, PropertyValue> instancePropertyMap = mContextInstanceProperties.get(pInstance);
		if (instancePropertyMap != null) {

			Iterator<String> instancePropertyIter = instancePropertyMap.keySet().iterator();

			while (instancePropertyIter.hasNext()) {
				String key = instancePropertyIter.next();
				PropertyValue pv = instancePropertyMap.get(key);
				// The value comes from the context lookup rather than pv.getValue(). The map entry
				// supplies only the key and the encryption flag.
				Object propertyValue = mWorkflowExecutionContext.getPropertyValue(pInstance, key);
				String finalKey = null;

				if (pPrefixInstanceOnKey) {
					// For example, instance "WL1" with key "HOST" gives "WL1_HOST".
					finalKey = pInstance + "_" + key;
				} else {
					finalKey = key;
				}

				instancePropertyList.add(new PropertyObjectValue(finalKey, propertyValue, pv.isTreatedAsEncrypted()));

			}
		}
		return instancePropertyList;
	}

	/**
	 * Return the properties of the current workflow and instance
	 *
	 * @param pPrefixInstanceOnKey Prepend instance name onto property key?
	 * @return A list of properties for this instance
	 */
	public List<PropertyObjectValue> getCurrentInstanceProperties(boolean pPrefixInstanceOnKey) {
		return getInstanceProperties(getWorkflowExecutionContext().getInstance().getCode(), pPrefixInstanceOnKey);
	}


	/**
	 * Return all of the instance properties, for this workflow and instance
	 * @return A list containing all instance properties
	 */
	public List<PropertyObjectValue> getAllInstanceProperties() {
		List<PropertyObjectValue> instancePropertyList = new ArrayList<>();

		Iterator<String> instanceIter = mContextInstanceProperties.keySet().iterator();
		while (instanceIter.hasNext()) {
			// Every instance, including the current one, is added first with its instance prefix.
			instancePropertyList.addAll(getInstanceProperties(instanceIter.next(), true));
		}
		// The current instance is then added again without the prefix. Its properties therefore
		// appear twice, once under "CODE_key" and once under the bare key.
		instancePropertyList.addAll(getInstanceProperties(getWorkflowExecutionContext().getInstance().getCode(), false));

		return instancePropertyList;
	}

	/**
	 * Return the Meta data for this workflow
	 *
	 * @return List of Meta Data properties
	 */
	public List<PropertyObjectValue> getMetaDataProperties() {
		List<PropertyObjectValue> metaDataPropertyList = new ArrayList<>();

		// The names are fixed and are never encrypted. Each value is whatever the context getter
		// returns, which may be null.
		metaDataPropertyList.add(new PropertyObjectValue("FD_BASE_WORKING_DIR", getWorkflowExecutionContext()
			.getBaseWorkingDirectory(), false));
		metaDataPropertyList
			.add(new PropertyObjectValue("FD_WORKING_DIR", getWorkflowExecutionContext().getWorkingDirectory(), false));
		metaDataPropertyList.add(new PropertyObjectValue("FD_ARTIFACTS_DIR", getWorkflowExecutionContext()
			.getArtifactsDirectory(), false));
		metaDataPropertyList
			.add(new PropertyObjectValue("FD_TEMP_DIR", getWorkflowExecutionContext().getTempDirectory(), false));
		metaDataPropertyList.add(new PropertyObjectValue("FD_REPORTS_DIR", getWorkflowExecutionContext()
			.getReportsDirectory(), false));
		metaDataPropertyList.add(new PropertyObjectValue("FD_TEST_RESULTS_DIR", getWorkflowExecutionContext()
			.getTestResultsDirectory(), false));
		metaDataPropertyList.add(new PropertyObjectValue("FD_SCAN_RESULTS_DIR", getWorkflowExecutionContext()
			.getScanResultsDirectory(), false));
		metaDataPropertyList.add(new PropertyObjectValue("FD_OBJECT_RESULTS_DIR", getWorkflowExecutionContext()
			.getObjectResultsDirectory(), false));
		metaDataPropertyList.add(new PropertyObjectValue("FD_TRANSFER_DIR", getWorkflowExecutionContext()
			.getTransferDirectory(), false));
		metaDataPropertyList
			.add(new PropertyObjectValue("FD_BACKUPS_DIR", getWorkflowExecutionContext().getBackupsDirectory(), false));

		Environment env = getWorkflowExecutionContext().getEnvironment();
		metaDataPropertyList.add(new PropertyObjectValue("FD_ENVIRONMENT_CODE", env.getCode(), false));
		metaDataPropertyList.add(new PropertyObjectValue("FD_ENVIRONMENT_NAME", env.getName(), false));

		Instance instance = getWorkflowExecutionContext().getInstance();
		metaDataPropertyList.add(new PropertyObjectValue("FD_INSTANCE_CODE", instance.getCode(), false));
		// The target group entries reuse the instance code and name, so each pair always carries
		// equal values.
		metaDataPropertyList.add(new PropertyObjectValue("FD_TARGET_GROUP_CODE", instance.getCode(), false));
		metaDataPropertyList.add(new PropertyObjectValue("FD_INSTANCE_NAME", instance.getName(), false));
		metaDataPropertyList.add(new PropertyObjectValue("FD_TARGET_GROUP_NAME", instance.getName(), false));

		Project project = getWorkflowExecutionContext().getProject();
		metaDataPropertyList.add(new PropertyObjectValue("FD_PROJECT_NAME", project.getName(), false));

		return metaDataPropertyList;
	}


	/**
	 * Get the input properties for this workflow
	 *
	 * @return A list of input properties
	 */
	public List<PropertyObjectValue> getInputs() {
		List<PropertyObjectValue> propertyList = new ArrayList<>();
		String key = null;

		Iterator<String> iter = mContextInputs.keySet().iterator();
		while (iter.hasNext()) {
			key = iter.next();
			PropertyValue propValue = mContextInputs.get(key);
			propertyList.add(new PropertyObjectValue(key, propValue.getValue(), propValue.isTreatedAsEncrypted()));
		}
		return propertyList;
	}

	/**
	 * Get all properties relevant to this workflow
	 * @return List of every possible property applicable to this workflow
	 */
	public List<PropertyObjectValue> getAllProperties() {
		// Sources are added in a fixed order and nothing is deduplicated. A consumer that keeps
		// the last value for a key lets inputs win over earlier sources.
		List<PropertyObjectValue> propertyList = new ArrayList<>();

		propertyList.addAll(getProjectProperties());
		propertyList.addAll(getAllInstanceProperties());
		propertyList.addAll(getMetaDataProperties());
		propertyList.addAll(getInputs());

		return propertyList;
	}


}
