/*
 * Wraps a java.util.logging Logger for each class name and adds level-specific helpers. Before
 * each record they rewrite message placeholders, convert parameters and copy the current
 * FlexFoundation context into a formatter's thread-local map. Loading the class runs the one-time
 * setup in a fixed order: logging configuration, then the disabled-prefix list, then the
 * reflective lookup of the formatter thread local. Every log call checks the wrapped logger first,
 * and when the class name starts with a disabled prefix no logger exists, so the call does
 * nothing. Parameterized calls either hand the converted parameters to the logger or, when a
 * Throwable is attached, format the message eagerly.
 */
package jaltenix.ff.common.core.logging;

import jaltenix.ff.common.core.context.FlexContext;
import jaltenix.ff.common.core.context.NamedContext;
import jaltenix.ff.common.core.userprofile.FlexUserProfile;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class FlexLogger {

	public static final String ENTRY = "Entering";

	public static final String EXIT = "Exiting";

	private static final boolean LOGGING_DISABLED = false;

	/**
	 * Class-name prefixes that get no wrapped logger; the static block below fills it, and it is
	 * already non-null then because static initializers run in textual order.
	 */
	private static final List<String> sDisabledPackages = new ArrayList<String>();

	static {
		// Initialize the logging system.
		initializeLogging();
		// We initialize the Disabled Package List and the TL object in a FlexLogger.
		initializeDisabledPackageList();
		// Runs last; the field it assigns is declared further down without an initializer, so
		// reaching that declaration does not reset the value set here.
		initializeTL();
	}

	/**
	 * Null when the class name has a disabled prefix; every isX check then returns false and every
	 * log method returns without logging.
	 */
	private Logger mLogger;

	private FlexLogger(String pClassName) {
		// Plain prefix match, so "oracle" excludes "oracle.jdbc" and also any name merely
		// beginning with those letters.
		if (!disabledPackage(pClassName)) {
			mLogger = Logger.getLogger(pClassName);
		}
	}

	/**
	 * Only checks that the property is set; its value is never read, and the result picks which
	 * formatter class initializeTL looks up.
	 */
	private static boolean isFlexDeployServer() {
		String installPath = System.getProperty("jaltenix.fd.install.root");
		return installPath != null;
	}

	/**
	 * Uses WebLogic specific System Properties to determine if we are running inside WebLogic.
	 * The property being checked here is weblogic.Name
	 * 
	 * @return true if WebLogic else false
	 */
	private static boolean isWebLogic() {
		String weblogicName = System.getProperty("weblogic.Name");
		return weblogicName != null;
	}

	/**
	 * Uses Glassfish specific System Properties to determine if we are running inside Glassfish.
	 * The properties being checked here are GlassFish_Platform and glassfish.version
	 * 
	 * @return true if Glassfish else false
	 */
	private static boolean isGlassfish() {
		String glassFishPlatform = System.getProperty("GlassFish_Platform");
		String glassFishVersion = System.getProperty("glassfish.version");
		return glassFishPlatform != null || glassFishVersion != null;
	}

	/**
	 * Uses Tomcat specific System Properties to determine if we are running inside Tomcat.
	 * The property being checked here is catalina.home
	 * 
	 * @return true if Tomcat else false
	 */
	private static boolean isTomcat() {
		String catalinaHome = System.getProperty("catalina.home");
		return catalinaHome != null;
	}

	@SuppressWarnings("unchecked")
	private static void initializeTL() {
		// Any failure is swallowed and leaves sFormatterTL null, which turns updateTLValues into a
		// no-op; examples are a class absent from the classpath, a field that is not public or a
		// field not holding a ThreadLocal.
		try {
			// Using reflection to ensure we don't have a static compile time dependency
			// on either of these objects. Default behaviour is to assume FlexLogFormatter
			// unless we are running inside FlexDeploy, then we switch to FlexDeployLogFormatter
			String formatterClassName = "jaltenix.ff.common.core.logging.FlexLogFormatter";
			if (isFlexDeployServer()) {
				formatterClassName = "jaltenix.fd.logging.FlexDeployLogFormatter";
			}
			Class formatterClass = Class.forName(formatterClassName);
			// Getting the FF_FORMATTER_VALS static reference so we know where to save stuff.
			Field f = formatterClass.getField("FF_FORMATTER_VALS");
			// The field is static, so the object argument to get is ignored; the raw cast here is
			// what the unchecked suppression on the method covers.
			sFormatterTL = (ThreadLocal) f.get(formatterClass);
		} catch (Exception e) {
			// SWALLOW
		}

	}

	private static void initializeLogging() {
		// NOTE : FlexFoundation might not have been initialized at this stage so we cannot use any
		// FF based logging in this method.
		System.out.println(new Date() + " : Initializing FlexLogger ....");
		// Under any detected application server the server's own logging setup is left alone; only
		// a run outside those three reads the bundled properties file.
		if (isWebLogic()) {
			System.out.println(new Date() + " Running on WebLogic Server, not setting up any Logging Properties.");
		} else if (isGlassfish()) {
			System.out.println(new Date() + " Running on Glassfish Server, not setting up any Logging Properties.");
		} else if (isTomcat()) {
			System.out.println(new Date() + " Running on Tomcat, not setting up any Logging Properties.");
		} else {
			String configFileName = "/jaltenix/ff/common/core/logging/flexlogging.properties";
			InputStream configFile = FlexLogger.class.getResourceAsStream(configFileName);
			System.out.println("loaded " + configFileName);
			// The stream is closed after reading, and any exception while reading is caught, with
			// only a console warning printed.
			try (configFile) {
				LogManager.getLogManager().readConfiguration(configFile);
			} catch (Exception ex) {
				System.out.println("WARNING: Could not find logging configuration file");
			}
		}
	}

	private static void initializeDisabledPackageList() {
		sDisabledPackages.add("oracle");
	}

	/**
	 * Per-thread map owned by the formatter class; it stays null when initializeTL found nothing,
	 * and then context values are never written.
	 */
	private static ThreadLocal<Map<String, String>> sFormatterTL;

	private boolean disabledPackage(String pClassName) {
		for (String pkg : sDisabledPackages) {
			if (pClassName.startsWith(pkg)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns a new wrapper on every call, but Logger.getLogger hands back the same named logger
	 * from the LogManager for the same name.
	 */
	public static FlexLogger getLogger(String pClassName) {
		return new FlexLogger(pClassName);
	}

	/**
	 * Name of the underlying logger, null for a disabled package.
	 */
	String getName() {
		// FlexMessageOnlyLogger compares record logger names against this value.
		return mLogger != null ? mLogger.getName() : null;
	}

	private Object[] fixParameters(Object... pParams) {
		if (pParams != null) {
			// Replaces elements of the caller's array in place, so an array passed explicitly as
			// the varargs argument is altered too.
			for (int i = 0; i < pParams.length; i++) {
				pParams[i] = toStringForLogMessage(pParams[i]);
			}
		}
		return pParams;
	}

	private Object toStringForLogMessage(Object pObject) {
		if (pObject != null) {
			// Numbers become plain strings so MessageFormat applies no locale number formatting:
			// an Integer 1234567 would print as 1,234,567 under an English locale but stays
			// 1234567 here.
			if (pObject instanceof Number) {
				// MAKE SURE THE NUMBERS DO NOT GET ALTERED BY DEFAULT
				// TO STRING
				pObject = String.valueOf(pObject);
			} else if (pObject instanceof Collection) {
				Collection col = (Collection) pObject;
				// Collections with 500 or more elements are replaced by a summary, for example a
				// 500-element list becomes "*** Large List with size 500 ***"; smaller ones pass
				// through unchanged.
				if (col.size() > 499) {
					pObject = "*** Large List with size " + col.size() + " ***";
				}
			} else if (pObject instanceof Map) {
				Map map = (Map) pObject;
				// Same 500-entry cut-off for maps.
				if (map.size() > 499) {
					pObject = "*** Large Map with size " + map.size() + " ***";
				}
			}
		}
		return pObject;
	}

	private String entryOrExitMessage(String pMessage, Object... pParams) {
		StringBuilder sb = new StringBuilder(pMessage);
		int counter = 0;
		if (pParams != null) {
			// Builds one bracketed placeholder per parameter, in the style highlightParameters
			// produces: two parameters give "Entering [{0}], [{1}]", while a null or empty array
			// leaves just the prefix.
			for (Object param : pParams) {
				if (counter == 0) {
					sb.append(" ");
				} else {
					sb.append(", ");
				}
				sb.append("[{").append(counter).append("}]");
				counter++;
			}
		}
		// The entry and exit helpers never pass through highlightParameters, so the context values
		// are refreshed here instead.
		updateTLValues();
		return sb.toString();
	}

	/**
	 * Without a wrapped logger no level counts as enabled; the same holds for every isX method
	 * below.
	 */
	public boolean isInfo() {
		if (mLogger != null) {
			return mLogger.isLoggable(Level.INFO);
		} else {
			return false;
		}
	}

	public void logInfo(String pMethodName, String pMessage) {
		if (mLogger != null) {
			if (isInfo()) {
				// The message is passed on as given, with braces not rewritten, so the context
				// refresh that highlightParameters would do has to happen here directly.
				updateTLValues();
				mLogger.logp(Level.INFO, mLogger.getName(), pMethodName, pMessage);
			}
		}
	}

	public void logInfo(String pMethodName, String pMessage, Object... pParams) {
		if (mLogger != null) {
			if (isInfo()) {
				// Placeholders are rewritten here, but the converted parameters go to the logger
				// unsubstituted; substitution is left to whatever formatter handles the record.
				pMessage = highlightParameters(pMessage);
				mLogger.logp(Level.INFO, mLogger.getName(), pMethodName, pMessage, fixParameters(pParams));
			}
		}
	}

	public void logInfo(String pMethodName, String pMessage, Throwable pThrowable) {
		if (mLogger != null) {
			if (isInfo()) {
				// Braces are rewritten even without parameters, so "a {b}" reaches the logger as
				// "a [{b}]".
				pMessage = highlightParameters(pMessage);
				mLogger.logp(Level.INFO, mLogger.getName(), pMethodName, pMessage, pThrowable);
			}
		}
	}

	public void logInfo(String pMethodName, Throwable pThrowable, String pMessage, Object... pParams) {
		if (mLogger != null) {
			if (isInfo()) {
				// Logger.logp takes either parameters or a Throwable, not both, so with a
				// Throwable the message is formatted here first.
				mLogger.logp(Level.INFO, mLogger.getName(), pMethodName, formatMessage(pMessage, pParams),
						pThrowable);
			}
		}
	}

	/**
	 * The SEVERE, WARNING, CONFIG, FINE, FINER and FINEST groups below repeat the four INFO
	 * overloads, differing only in level.
	 */
	public boolean isSevere() {
		if (mLogger != null) {
			return mLogger.isLoggable(Level.SEVERE);
		} else {
			return false;
		}
	}

	public void logSevere(String pMethodName, String pMessage) {
		if (mLogger != null) {
			if (isSevere()) {
				updateTLValues();
				mLogger.logp(Level.SEVERE, mLogger.getName(), pMethodName, pMessage);
			}
		}
	}

	public void logSevere(String pMethodName, String pMessage, Object... pParams) {
		if (mLogger != null) {
			if (isSevere()) {
				pMessage = highlightParameters(pMessage);
				mLogger.logp(Level.SEVERE, mLogger.getName(), pMethodName, pMessage, fixParameters(pParams));
			}
		}
	}

	public void logSevere(String pMethodName, String pMessage, Throwable pThrowable) {
		if (mLogger != null) {
			if (isSevere()) {
				pMessage = highlightParameters(pMessage);
				mLogger.logp(Level.SEVERE, mLogger.getName(), pMethodName, pMessage, pThrowable);
			}
		}
	}

	public void logSevere(String pMethodName, Throwable pThrowable, String pMessage, Object... pParams) {
		if (mLogger != null) {
			if (isSevere()) {
				mLogger.logp(Level.SEVERE, mLogger.getName(), pMethodName, formatMessage(pMessage, pParams),
						pThrowable);
			}
		}
	}

	public boolean isWarning() {
		if (mLogger != null) {
			return mLogger.isLoggable(Level.WARNING);
		} else {
			return false;
		}
	}

	public void logWarning(String pMethodName, String pMessage) {
		if (mLogger != null) {
			if (isWarning()) {
				updateTLValues();
				mLogger.logp(Level.WARNING, mLogger.getName(), pMethodName, pMessage);
			}
		}
	}

	public void logWarning(String pMethodName, String pMessage, Object... pParams) {
		if (mLogger != null) {
			if (isWarning()) {
				pMessage = highlightParameters(pMessage);
				mLogger.logp(Level.WARNING, mLogger.getName(), pMethodName, pMessage, fixParameters(pParams));
			}
		}
	}

	public void logWarning(String pMethodName, String pMessage, Throwable pThrowable) {
		if (mLogger != null) {
			if (isWarning()) {
				pMessage = highlightParameters(pMessage);
				mLogger.logp(Level.WARNING, mLogger.getName(), pMethodName, pMessage, pThrowable);
			}
		}
	}

	public void logWarning(String pMethodName, Throwable pThrowable, String pMessage, Object... pParams) {
		if (mLogger != null) {
			if (isWarning()) {
				mLogger.logp(Level.WARNING, mLogger.getName(), pMethodName, formatMessage(pMessage, pParams),
						pThrowable);
			}
		}
	}

	public boolean isConfig() {
		if (mLogger != null) {
			return mLogger.isLoggable(Level.CONFIG);
		} else {
			return false;
		}
	}

	public void logConfig(String pMethodName, String pMessage) {
		if (mLogger != null) {
			if (isConfig()) {
				updateTLValues();
				mLogger.logp(Level.CONFIG, mLogger.getName(), pMethodName, pMessage);
			}
		}
	}

	public void logConfig(String pMethodName, String pMessage, Object... pParams) {
		if (mLogger != null) {
			if (isConfig()) {
				pMessage = highlightParameters(pMessage);
				mLogger.logp(Level.CONFIG, mLogger.getName(), pMethodName, pMessage, fixParameters(pParams));
			}
		}
	}

	public void logConfig(String pMethodName, String pMessage, Throwable pThrowable) {
		if (mLogger != null) {
			if (isConfig()) {
				pMessage = highlightParameters(pMessage);
				mLogger.logp(Level.CONFIG, mLogger.getName(), pMethodName, pMessage, pThrowable);
			}
		}
	}

	public void logConfig(String pMethodName, Throwable pThrowable, String pMessage, Object... pParams) {
		if (mLogger != null) {
			if (isConfig()) {
				mLogger.logp(Level.CONFIG, mLogger.getName(), pMethodName, formatMessage(pMessage, pParams),
						pThrowable);
			}
		}
	}

	public boolean isFine() {
		if (mLogger != null) {
			return mLogger.isLoggable(Level.FINE);
		} else {
			return false;
		}
	}

	public void logFine(String pMethodName, String pMessage) {
		if (mLogger != null) {
			if (isFine()) {
				updateTLValues();
				mLogger.logp(Level.FINE, mLogger.getName(), pMethodName, pMessage);
			}
		}
	}

	public void logFine(String pMethodName, String pMessage, Object... pParams) {
		if (mLogger != null) {
			if (isFine()) {
				pMessage = highlightParameters(pMessage);
				mLogger.logp(Level.FINE, mLogger.getName(), pMethodName, pMessage, fixParameters(pParams));
			}
		}
	}

	public void logFine(String pMethodName, String pMessage, Throwable pThrowable) {
		if (mLogger != null) {
			if (isFine()) {
				pMessage = highlightParameters(pMessage);
				mLogger.logp(Level.FINE, mLogger.getName(), pMethodName, pMessage, pThrowable);
			}
		}
	}

	public void logFine(String pMethodName, Throwable pThrowable, String pMessage, Object... pParams) {
		if (mLogger != null) {
			if (isFine()) {
				mLogger.logp(Level.FINE, mLogger.getName(), pMethodName, formatMessage(pMessage, pParams),
						pThrowable);
			}
		}
	}

	public boolean isFiner() {
		if (mLogger != null) {
			return mLogger.isLoggable(Level.FINER);
		} else {
			return false;
		}
	}

	public void logFiner(String pMethodName, String pMessage) {
		if (mLogger != null) {
			if (isFiner()) {
				updateTLValues();
				mLogger.logp(Level.FINER, mLogger.getName(), pMethodName, pMessage);
			}
		}
	}

	public void logFiner(String pMethodName, String pMessage, Object... pParams) {
		if (mLogger != null) {
			if (isFiner()) {
				pMessage = highlightParameters(pMessage);
				mLogger.logp(Level.FINER, mLogger.getName(), pMethodName, pMessage, fixParameters(pParams));
			}
		}
	}

	public void logFiner(String pMethodName, String pMessage, Throwable pThrowable) {
		if (mLogger != null) {
			if (isFiner()) {
				pMessage = highlightParameters(pMessage);
				mLogger.logp(Level.FINER, mLogger.getName(), pMethodName, pMessage, pThrowable);
			}
		}
	}

	public void logFiner(String pMethodName, Throwable pThrowable, String pMessage, Object... pParams) {
		if (mLogger != null) {
			if (isFiner()) {
				mLogger.logp(Level.FINER, mLogger.getName(), pMethodName, formatMessage(pMessage, pParams),
						pThrowable);
			}
		}
	}

	public boolean isFinest() {
		if (mLogger != null) {
			return mLogger.isLoggable(Level.FINEST);
		} else {
			return false;
		}
	}

	public void logFinest(String pMethodName, String pMessage) {
		if (mLogger != null) {
			if (isFinest()) {
				updateTLValues();
				mLogger.logp(Level.FINEST, mLogger.getName(), pMethodName, pMessage);
			}
		}
	}

	public void logFinest(String pMethodName, String pMessage, Object... pParams) {
		if (mLogger != null) {
			if (isFinest()) {
				pMessage = highlightParameters(pMessage);
				mLogger.logp(Level.FINEST, mLogger.getName(), pMethodName, pMessage, fixParameters(pParams));
			}
		}
	}

	public void logFinest(String pMethodName, String pMessage, Throwable pThrowable) {
		if (mLogger != null) {
			if (isFinest()) {
				pMessage = highlightParameters(pMessage);
				mLogger.logp(Level.FINEST, mLogger.getName(), pMethodName, pMessage, pThrowable);
			}
		}
	}

	public void logFinest(String pMethodName, Throwable pThrowable, String pMessage, Object... pParams) {
		if (mLogger != null) {
			if (isFinest()) {
				mLogger.logp(Level.FINEST, mLogger.getName(), pMethodName, formatMessage(pMessage, pParams),
						pThrowable);
			}
		}
	}

	private String formatMessage(String pMessage, Object... pParams) {
		String formattedMessage = highlightParameters(pMessage);
		if (pParams != null) {
			// Only a non-empty parameter array triggers MessageFormat: "Count {0}" with 5 becomes
			// "Count [{0}]", then "Count [5]". With no parameters the highlighted text is
			// returned, so "x {0}" comes out as "x [{0}]".
			if (pParams.length > 0) {
				Object[] fixedParameters = fixParameters(pParams);
				formattedMessage = MessageFormat.format(formattedMessage, fixedParameters);
			}
		}

		return formattedMessage;
	}

	/**
	 * A call with only the method name resolves to this fixed-arity overload rather than the
	 * varargs one, and logs the bare word.
	 */
	public void logInfoEntering(String pMethodName) {
		logInfo(pMethodName, ENTRY);
	}

	public void logInfoExiting(String pMethodName) {
		logInfo(pMethodName, EXIT);
	}

	public void logInfoEntering(String pMethodName, Object... pParams) {
		if (mLogger != null) {
			if (isInfo()) {
				mLogger.logp(Level.INFO, mLogger.getName(), pMethodName, entryOrExitMessage(ENTRY, pParams),
						fixParameters(pParams));
			}
		}
	}

	/**
	 * Declared with a single Object, so the value is always wrapped as a one-element array and the
	 * message is always "Exiting [{0}]", even for null or an array value.
	 */
	public void logInfoExiting(String pMethodName, Object pParam) {
		if (mLogger != null) {
			if (isInfo()) {
				mLogger.logp(Level.INFO, mLogger.getName(), pMethodName, entryOrExitMessage(EXIT, pParam),
						toStringForLogMessage(pParam));
			}
		}
	}

	/**
	 * The FINER, FINE and FINEST entry and exit helpers below follow the INFO pattern exactly.
	 */
	public void logFinerEntering(String pMethodName) {
		logFiner(pMethodName, ENTRY);
	}

	public void logFinerExiting(String pMethodName) {
		logFiner(pMethodName, EXIT);
	}

	public void logFinerEntering(String pMethodName, Object... pParams) {
		if (mLogger != null) {
			if (isFiner()) {
				mLogger.logp(Level.FINER, mLogger.getName(), pMethodName, entryOrExitMessage(ENTRY, pParams),
						fixParameters(pParams));
			}
		}
	}

	public void logFinerExiting(String pMethodName, Object pParam) {
		if (mLogger != null) {
			if (isFiner()) {
				mLogger.logp(Level.FINER, mLogger.getName(), pMethodName, entryOrExitMessage(EXIT, pParam),
						toStringForLogMessage(pParam));
			}
		}
	}

	public void logFineEntering(String pMethodName) {
		logFine(pMethodName, ENTRY);
	}

	public void logFineExiting(String pMethodName) {
		logFine(pMethodName, EXIT);
	}

	public void logFineEntering(String pMethodName, Object... pParams) {
		if (mLogger != null) {
			if (isFine()) {
				mLogger.logp(Level.FINE, mLogger.getName(), pMethodName, entryOrExitMessage(ENTRY, pParams),
						fixParameters(pParams));
			}
		}
	}

	public void logFineExiting(String pMethodName, Object pParam) {
		if (mLogger != null) {
			if (isFine()) {
				mLogger.logp(Level.FINE, mLogger.getName(), pMethodName, entryOrExitMessage(EXIT, pParam),
						toStringForLogMessage(pParam));
			}
		}
	}

	public void logFinestEntering(String pMethodName) {
		logFinest(pMethodName, ENTRY);
	}

	public void logFinestExiting(String pMethodName) {
		logFinest(pMethodName, EXIT);
	}

	public void logFinestEntering(String pMethodName, Object... pParams) {
		if (mLogger != null) {
			if (isFinest()) {
				mLogger.logp(Level.FINEST, mLogger.getName(), pMethodName, entryOrExitMessage(ENTRY, pParams),
						fixParameters(pParams));
			}
		}
	}

	public void logFinestExiting(String pMethodName, Object pParam) {
		if (mLogger != null) {
			if (isFinest()) {
				mLogger.logp(Level.FINEST, mLogger.getName(), pMethodName, entryOrExitMessage(EXIT, pParam),
						toStringForLogMessage(pParam));
			}
		}
	}

	private String highlightParameters(String pMessage) {
		if (pMessage != null) {
			// Wraps every brace, not only placeholders: "Saved {0} of {1}" becomes "Saved [{0}] of
			// [{1}]", so substituted values appear in square brackets.
			pMessage = pMessage.replace("{", "[{");
			pMessage = pMessage.replace("}", "}]");
		}
		// Runs even for a null message; every parameterized log call relies on this to refresh the
		// thread-local context.
		updateTLValues();
		return pMessage;
	}

	/**
	 * If a log formatter thread local was found at class initialization, stores the current user, call context id
	 * and internal session id of the FlexFoundation context in it. Otherwise the update is skipped.
	 * 
	 */
	private void updateTLValues() {
		if (sFormatterTL != null) {
			// Get the Values Map
			Map<String, String> contextValues = sFormatterTL.get();
			// Get the FlexFoundation Context
			NamedContext ffContext = FlexContext.singleton().getFlexFoundationContext();
			// The map belongs to the current thread and outlives a single call, so with no profile
			// the user entry is removed rather than left over from an earlier call on this thread.
			FlexUserProfile userProfile = (FlexUserProfile) ffContext.getObject("userProfile");
			if (userProfile != null) {
				contextValues.put("contextUser", userProfile.getUserName());
			} else {
				contextValues.remove("contextUser");
			}
			String callContextId = ffContext.getString("callContextId");
			contextValues.put("callContextId", callContextId);
			String internalSessionId = ffContext.getString("internalSessionId");
			contextValues.put("internalSessionId", internalSessionId);
		}
	}
}
