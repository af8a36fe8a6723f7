package jaltenix.fd.core.utils;

import jaltenix.fd.core.Environment;
import jaltenix.fd.core.Instance;
import jaltenix.fd.core.Project;
import jaltenix.fd.core.PropertyValue;
import jaltenix.fd.core.workflow.WorkflowExecutionContext;
import jaltenix.ff.common.core.externalprocess.EnvironmentKeyValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A class that helps to retrieve all of the properties that are stored inside the WorkflowExecutionContext.
 * Includes methods for retrieving all properties at once as well as one type of property at a time.
 */
public class ContextPropertyUtil {

	private final WorkflowExecutionContext mWorkflowExecutionContext;
	private final Map<String, PropertyValue> mContextProjectProperties;
	private final Map<String, Map<String, PropertyValue>> mContextInstanceProperties;
	private final Map<String, PropertyValue> mContextInputs;

	public ContextPropertyUtil(WorkflowExecutionContext pContext) {
		mWorkflowExecutionContext = pContext;
		mContextProjectProperties = pContext.getProperties().getPropertyMap();
		mContextInstanceProperties = pContext.getProperties().getInstancePropertyMap();
		mContextInputs = pContext.getInputMap();
	}

	public WorkflowExecutionContext getWorkflowExecutionContext() {
		return mWorkflowExecutionContext;
	}

	/**
	 * Return the project properties for this workflow (no null values)
	 * @return A list of project properties
	 */
	public List<EnvironmentKeyValue> getProjectProperties() {
		// This overload leaves out properties whose value is null.
		return getProjectProperties(false);
	}

	/**
	 * Return the project properties for this workflow, optionally include properties with null values
	 *
	 * @return A list of EnvironmentKeyValue objects containing project properties
	 */
	public List<EnvironmentKeyValue> getProjectProperties(boolean pIncludeNullValues) {
		List<EnvironmentKeyValue> propertyList = new ArrayList<>();

		for (String key : mContextProjectProperties.keySet()) {
			PropertyValue pv = mContextProjectProperties.get(key);
			// The value is turned into a string with toString(). A null value is kept only on
			// request, and then it carries a null value.
			if (pv.getValue() != null) {
				propertyList.add(new EnvironmentKeyValue(key, pv.getValue().toString(), pv.isTreatedAsEncrypted()));
			} else if (pIncludeNullValues) {
				propertyList.add(new EnvironmentKeyValue(key, null, pv.isTreatedAsEncrypted()));
			}
		}

		return propertyList;
	}

	/**
	 * Return the instance properties for the given instance (no null values)
	 * @param pInstance The instance to get properties for
	 * @param pPrefixInstanceOnKey If true we will prepend the instance name onto the property key
	 * @return A list of properties for the provided instance
	 */
	public List<EnvironmentKeyValue> getInstanceProperties(String pInstance, boolean pPrefixInstanceOnKey) {
		return getInstanceProperties(pInstance, pPrefixInstanceOnKey, false);
	}

	/**
	 * Return the instance properties for the given instance
	 *
	 * @param pInstance            The instance to get properties for
	 * @param pPrefixInstanceOnKey If true we will prepend the instance name onto the property key
	 * @return A list of properties for the provided instance
	 */
	public List<EnvironmentKeyValue> getInstanceProperties(String pInstance, boolean pPrefixInstanceOnKey, boolean pIncludeNullValues) {
		List<EnvironmentKeyValue> instancePropertyList = new ArrayList<>();

		Map<String, PropertyValue> instancePropertyMap = mContextInstanceProperties.get(pInstance);
		if (instancePropertyMap != null) {

			for (String key : instancePropertyMap.keySet()) {
				PropertyValue pv = instancePropertyMap.get(key);

				// The value comes from the context lookup, not from pv. A null result is dropped
				// unless pIncludeNullValues is true.
				Object objectValue = mWorkflowExecutionContext.getPropertyValue(pInstance, key);
				String propertyValue;
				if (objectValue != null) {
					propertyValue = objectValue.toString();
				} else {
					propertyValue = null;
				}

				String finalKey;

				if (pPrefixInstanceOnKey) {
					// For example, instance "WL1" with key "HOST" gives "WL1_HOST".
					finalKey = pInstance + "_" + key;
				} else {
					finalKey = key;
				}

                if (propertyValue != null || pIncludeNullValues) {
                    instancePropertyList.add(new EnvironmentKeyValue(finalKey, propertyValue, pv.isTreatedAsEncrypted()));
                }
			}
		}

		return instancePropertyList;
	}

	/**
	 * Return the properties of the current workflow and instance (no null values)
	 *
	 * @param pPrefixInstanceOnKey Prepend instance name onto property key?
	 * @return A list of properties for this instance
	 */
	public List<EnvironmentKeyValue> getCurrentInstanceProperties(boolean pPrefixInstanceOnKey) {
		return getCurrentInstanceProperties(pPrefixInstanceOnKey, false);
	}

	/**
	 * Return the properties of the current workflow and instance
	 *
	 * @param pPrefixInstanceOnKey Prepend instance name onto property key?
	 * @param pIncludeNullValues Include null property values in the results?
	 * @return A list of properties for this instance
	 */
	public List<EnvironmentKeyValue> getCurrentInstanceProperties(boolean pPrefixInstanceOnKey, boolean pIncludeNullValues) {
		return getInstanceProperties(getWorkflowExecutionContext().getInstance().getCode(), pPrefixInstanceOnKey,
			pIncludeNullValues);
	}

	/**
	 * Return all of the instance properties, for this workflow and instance
	 * @return A list containing all instance properties
	 */
	public List<EnvironmentKeyValue> getAllInstanceProperties() {
		List<EnvironmentKeyValue> instancePropertyList = new ArrayList<>();

        for (String instanceKey : mContextInstanceProperties.keySet()) {
            // Nulls are always dropped here, because the two-argument overload is used. The
            // current instance is listed once with its prefix.
            instancePropertyList.addAll(getInstanceProperties(instanceKey, true));
        }
        // The current instance is listed again without the prefix, so its keys are also reachable
        // by their bare names.
        instancePropertyList.addAll(getInstanceProperties(getWorkflowExecutionContext().getInstance().getCode(), false));

		return instancePropertyList;
	}

	/**
	 * Return the Meta data for this workflow
	 *
	 * @return List of Meta Data properties
	 */
	public List<EnvironmentKeyValue> getMetaDataProperties() {
		List<EnvironmentKeyValue> metaDataPropertyList = new ArrayList<>();

		// These values are passed straight through with no null check, unlike the property methods
		// above.
		metaDataPropertyList.add(new EnvironmentKeyValue("FD_BASE_WORKING_DIR", getWorkflowExecutionContext()
			.getBaseWorkingDirectory(), false));
		metaDataPropertyList.add(new EnvironmentKeyValue("FD_WORKING_DIR", getWorkflowExecutionContext()
			.getWorkingDirectory(), false));
		metaDataPropertyList.add(new EnvironmentKeyValue("FD_ARTIFACTS_DIR", getWorkflowExecutionContext()
			.getArtifactsDirectory(), false));
		metaDataPropertyList.add(new EnvironmentKeyValue("FD_TEMP_DIR", getWorkflowExecutionContext().getTempDirectory(), false));
		metaDataPropertyList.add(new EnvironmentKeyValue("FD_REPORTS_DIR", getWorkflowExecutionContext()
			.getReportsDirectory(), false));
		metaDataPropertyList.add(new EnvironmentKeyValue("FD_TEST_RESULTS_DIR", getWorkflowExecutionContext()
			.getTestResultsDirectory(), false));
		metaDataPropertyList.add(new EnvironmentKeyValue("FD_SCAN_RESULTS_DIR", getWorkflowExecutionContext()
			.getScanResultsDirectory(), false));
		metaDataPropertyList.add(new EnvironmentKeyValue("FD_OBJECT_RESULTS_DIR", getWorkflowExecutionContext()
			.getObjectResultsDirectory(), false));
		metaDataPropertyList.add(new EnvironmentKeyValue("FD_TRANSFER_DIR", getWorkflowExecutionContext()
			.getTransferDirectory(), false));
		metaDataPropertyList.add(new EnvironmentKeyValue("FD_BACKUPS_DIR", getWorkflowExecutionContext()
			.getBackupsDirectory(), false));

		Environment env = getWorkflowExecutionContext().getEnvironment();
		metaDataPropertyList.add(new EnvironmentKeyValue("FD_ENVIRONMENT_CODE", env.getCode(), false));
		metaDataPropertyList.add(new EnvironmentKeyValue("FD_ENVIRONMENT_NAME", env.getName(), false));

		Instance instance = getWorkflowExecutionContext().getInstance();
		metaDataPropertyList.add(new EnvironmentKeyValue("FD_INSTANCE_CODE", instance.getCode(), false));
		// The target group entries reuse the instance code and name.
		metaDataPropertyList.add(new EnvironmentKeyValue("FD_TARGET_GROUP_CODE", instance.getCode(), false));
		metaDataPropertyList.add(new EnvironmentKeyValue("FD_INSTANCE_NAME", instance.getName(), false));
		metaDataPropertyList.add(new EnvironmentKeyValue("FD_TARGET_GROUP_NAME", instance.getName(), false));

		Project project = getWorkflowExecutionContext().getProject();
		metaDataPropertyList.add(new EnvironmentKeyValue("FD_PROJECT_NAME", project.getName(), false));

		return metaDataPropertyList;
	}


    /**
     * Return the system environment variables whose names are not used by any instance property key
     *
     * @return A list of system environment properties
     */
    public List<EnvironmentKeyValue> getSysEnvProperties() {
        List<EnvironmentKeyValue> propertyList = new ArrayList<>();

        Map<String, String> envMap = System.getenv();
        // This rebuilds the full instance list on every call.
        List<EnvironmentKeyValue> instanceProperties = getAllInstanceProperties();
        List<String> instanceKeys = new ArrayList<>();
        for (EnvironmentKeyValue instanceProperty : instanceProperties) {
            instanceKeys.add(instanceProperty.getKey());
        }
        for (String key : envMap.keySet()) {
            // This is a linear list lookup, so the cost is the number of environment variables
            // times the number of instance keys.
            if (!instanceKeys.contains(key)) {
                propertyList.add(new EnvironmentKeyValue(key, envMap.get(key), false));
            }
        }

        return propertyList;
    }

	/**
	 * Get the input properties for this workflow
	 *
	 * @return A list of input properties
	 */
	public List<EnvironmentKeyValue> getInputs() {
		List<EnvironmentKeyValue> propertyList = new ArrayList<>();

        for (String key : mContextInputs.keySet()) {
            PropertyValue pv = mContextInputs.get(key);
            Object val = pv.getValue();
            // Null inputs are always left out, and there is no flag to include them.
            if (val != null) {
                String value = val.toString();
                propertyList.add(new EnvironmentKeyValue(key, value, pv.isTreatedAsEncrypted()));
            }
        }

		return propertyList;
	}

	/**
	 * Get all properties relevant to this workflow
	 * @return List of every possible property applicable to this workflow
	 */
	public List<EnvironmentKeyValue> getAllProperties() {
		// The order is project, instances, metadata, system environment, then inputs, with no
		// deduplication. An input with the same key as an earlier entry appears again later in the
		// list.
		List<EnvironmentKeyValue> propertyList = new ArrayList<>();

		propertyList.addAll(getProjectProperties());
		propertyList.addAll(getAllInstanceProperties());
		propertyList.addAll(getMetaDataProperties());
        propertyList.addAll(getSysEnvProperties());
		propertyList.addAll(getInputs());

		return propertyList;
	}


}
