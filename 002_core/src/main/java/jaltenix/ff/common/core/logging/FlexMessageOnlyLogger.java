/*
 * Sends plain text through one INFO logger with a fixed name, so code handling log records can
 * recognise them by logger name and print only the message.
 */
package jaltenix.ff.common.core.logging;

import java.util.List;
import java.util.logging.LogRecord;

public class FlexMessageOnlyLogger {

	private static final FlexLogger LOG = FlexLogger.getLogger("flexagonmessageonly");

	private static final FlexMessageOnlyLogger sSingleton = new FlexMessageOnlyLogger();

	private FlexMessageOnlyLogger() {
	}

	public static FlexMessageOnlyLogger singleton() {
		return sSingleton;
	}

	/**
	 * True for the records of this logger, which are printed as the bare message.
	 */
	static boolean isMessageOnly(LogRecord pRecord) {
		return LOG.getName().equals(pRecord.getLoggerName());
	}

	public void log(String pMessage) {
		LOG.logInfo("log", pMessage);
	}

	public void log() {
		log("");
	}

	public void log(List<String> pList) {
		StringBuilder sb = new StringBuilder();
		// Joins entries with newlines into a single record; a null or empty list logs an empty
		// message.
		if (pList != null) {
			for (String t : pList) {
				if (sb.length() != 0) {
					sb.append("\n");
				}
				sb.append(t);
			}
		}
		log(sb.toString());
	}
}
