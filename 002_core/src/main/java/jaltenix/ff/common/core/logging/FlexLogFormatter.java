package jaltenix.ff.common.core.logging;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * Default log formatter: time, level, source, the context user when one is set, the message and
 * any throwable. Records of FlexMessageOnlyLogger are printed as the bare message.
 */
public class FlexLogFormatter extends Formatter {

	/**
	 * Context values of the logging thread, stamped by FlexLogger before each record.
	 */
	public static final ThreadLocal<Map<String, String>> FF_FORMATTER_VALS = ThreadLocal.withInitial(HashMap::new);

	private static final String LINE_SEP = System.lineSeparator();

	@Override
	public String format(LogRecord pRecord) {
		String message = formatMessage(pRecord);
		// Message-only records get no time, level or source prefix.
		if (FlexMessageOnlyLogger.isMessageOnly(pRecord)) {
			return message + LINE_SEP;
		}
		StringBuilder sb = new StringBuilder();
		// Date, time and milliseconds, shaped yyyy-MM-dd HH:mm:ss.SSS, followed by a space.
		sb.append(String.format("%1$tF %1$tT.%1$tL ", pRecord.getMillis()));
		sb.append(pRecord.getLevel().getName());
		sb.append(" [").append(pRecord.getSourceClassName()).append('.').append(pRecord.getSourceMethodName()).append(']');
		// The value is thread-local, so each thread only shows the user it set itself.
		String user = FF_FORMATTER_VALS.get().get("contextUser");
		if (user != null) {
			sb.append(" [").append(user).append(']');
		}
		sb.append(' ').append(message).append(LINE_SEP);
		if (pRecord.getThrown() != null) {
			StringWriter sw = new StringWriter();
			// The stack trace follows the line separator, so it starts on its own line.
			pRecord.getThrown().printStackTrace(new PrintWriter(sw));
			sb.append(sw);
		}
		return sb.toString();
	}
}
