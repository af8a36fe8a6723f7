package jaltenix.fd.core.workflow;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WorkflowExecutionState
{
	// Here we put the epoch of when the endpoint was initialized
	private final Map<Long, Long> mInitializedEndpoints = new ConcurrentHashMap<Long, Long>();

	// Here we put the epoch of when the plugin was installed
	private final Map<String, Long> mPluginsInstalled = new ConcurrentHashMap<String, Long>();

	/**
	 * ConcurrentHashMap rejects null keys, so a null endpoint id throws here and in
	 * setInitialized.
	 */
	public boolean isInitialized(Long pEndpointId)
	{
		return mInitializedEndpoints.containsKey(pEndpointId);
	}

	/**
	 * Calling again overwrites the stored epoch with the latest time.
	 */
	public void setInitialized(Long pEndpointId)
	{
		long epoch = System.currentTimeMillis();
		mInitializedEndpoints.put(pEndpointId, epoch);
	}

	/**
	 * Key joins id, name and version with "-", so endpoint 5 with plugin "a-b" version "1" matches
	 * plugin "a" version "b-1"; both use "5-a-b-1".
	 */
	public boolean isPluginInstalled(Long pEndpointId, String pPluginName, String pPluginVersion)
	{
		String key = pEndpointId + "-" + pPluginName + "-" + pPluginVersion;
		return mPluginsInstalled.containsKey(key);
	}

	public void setPluginInstalled(Long pEndpointId, String pPluginName, String pPluginVersion)
	{
		String key = pEndpointId + "-" + pPluginName + "-" + pPluginVersion;
		long epoch = System.currentTimeMillis();
		mPluginsInstalled.put(key, epoch);
	}
}
