package jaltenix.fd.core.plugin;

import jaltenix.fd.core.utils.SerializationUtil;
import jaltenix.fd.core.workflow.WorkflowExecutionContext;
import jaltenix.ff.common.core.utils.FlexCommonUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs one plugin target in a separate process, exchanging the encrypted context and result files
 * through the internal directory.
 */
public class ExternalPluginServerWorker implements Callable<Integer> {
	private String mInternalDir;
	private String mPluginTarget;
	// read by the thread that polls for an abort
	private volatile FlexPluginProxy mFlexPluginProxy;
	
	/**
	 * Constructs this for use with a plugin.
	 *
	 * @param pInternalDir Serialization directory for all IPC artifacts.
	 * @param pPluginTarget The plugin target to run.
	 */
	public ExternalPluginServerWorker(String pInternalDir, String pPluginTarget) {
		setInternalDirectory(pInternalDir);
		setPluginTarget(pPluginTarget);
	}

	// setup log level
	private void setupLogLevel(WorkflowExecutionContext pContext) {
		try {
			String pluginName = System.getenv("FD_PLUGIN");
			// if FD_PLUGIN_LOG_LEVEL is not set, nothing is changed
			String pluginLogLevelConfig = (String) pContext.getPropertyValue("FD_PLUGIN_LOG_LEVEL");
			setupLogLevel(pluginName, pluginLogLevelConfig);
		} catch (Exception e) {
			// log level setup failed should not halt processing
			System.out.println("Log level setup failed - " + e);
		}
	}
	
	private void setupLogLevel(String pluginName, String pluginLogLevelConfig) {
		try {
			if (FlexCommonUtils.isNotEmpty(pluginLogLevelConfig)) {
				String pluginLogLevel = null;
				// CSV in the form
				// All=INFO,ui.automation.plugins.FireFox=FINE
				// - Sets jaltenix logger to this LogLevel
				// logger:jaltenix.ut=WARNING
				// - Sets any logger with prefix logger: and the name of the logger
				List<String> csv = FlexCommonUtils.splitByComma(pluginLogLevelConfig);
				Map<String, String> logLevelsMap = new HashMap<>();
				// Parse into map
				for (String s : csv) {
					String[] parts = s.split("=");
					// An entry without "=" throws here and abandons every remaining entry, as the
					// catch below covers the whole parse. Later duplicate keys overwrite earlier
					// ones.
					logLevelsMap.put(parts[0].trim(), parts[1].trim());
				}
				// plugin name
				pluginLogLevel = logLevelsMap.get(pluginName);
				// A plugin-specific level wins over "All"; e.g. "All=INFO,MyPlugin=FINE" gives
				// FINE when FD_PLUGIN is MyPlugin.
				if (pluginLogLevel == null) {
					// try for All ...
					pluginLogLevel = logLevelsMap.get("All");
				}
				
				if (FlexCommonUtils.isNotEmpty(pluginLogLevel)) {
					// found for this plugin
					Level logLevel = Level.parse(pluginLogLevel);
					Logger.getLogger("jaltenix").setLevel(logLevel);
				}
				// entries prefixed with logger: set the named logger
				for (Map.Entry<String, String> entry : logLevelsMap.entrySet()) {
					if (entry.getKey().startsWith("logger:")) {
						Level logLevel = Level.parse(entry.getValue());
						// Everything after the first colon is the logger name, so
						// "logger:jaltenix.ut=WARNING" sets logger jaltenix.ut.
						String loggerName = entry.getKey().substring(entry.getKey().indexOf(':') + 1);
						Logger.getLogger(loggerName).setLevel(logLevel);
					}
				}
			}
		} catch (Exception e) {
			// log level setup failed should not halt processing
			System.out.println("Log level setup failed - " + e);
		}
	}

	@Override
	public Integer call() throws Exception {
		String internalDirectory = getInternalDirectory();

		SerializationUtil serializer = SerializationUtil.getInstance();
		
		WorkflowExecutionContext context = null;
		try {
			context = (WorkflowExecutionContext) serializer.deserializeEncrypted(ExternalPluginServer.EXECUTION_CONTEXT, internalDirectory);
			
			// Resolves the base install directory to its canonical form once, so later path use
			// sees no relative segments or symbolic links.
			String canonicalPath = new File(context.getBaseInstallDirectory()).getCanonicalPath();
			context.setBaseInstallDirectory(canonicalPath);
		} finally {
			// The serialized context is deleted even when deserialization or path resolution
			// throws, so no context file outlives this call.
			serializer.deleteSerializedFile(ExternalPluginServer.EXECUTION_CONTEXT, internalDirectory);
		}
		
		// Runs after the context is loaded because the level config is read from its properties;
		// failures here only print and never stop the plugin.
		setupLogLevel(context);
		
		mFlexPluginProxy = new FlexPluginProxy(getPluginTarget(), context);
		
		// Execute plugin and return as PluginResult
		PluginResult result = mFlexPluginProxy.execute();
		
		// The result is written for the caller to read back; the returned 0 carries no outcome.
		serializer.serializeEncrypted(result, ExternalPluginServer.PLUGIN_RESULT, internalDirectory);
		
		return 0;
	}

	public void setInternalDirectory(String pInternalDir) {
		mInternalDir = pInternalDir;
	}

	public String getInternalDirectory() {
		return mInternalDir;
	}

	public void setPluginTarget(String pPluginTarget) {
		mPluginTarget = pPluginTarget;
	}

	public String getPluginTarget() {
		return mPluginTarget;
	}

	public FlexPluginProxy getPluginProxy() {
		return mFlexPluginProxy;
	}
}
