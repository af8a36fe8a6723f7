package jaltenix.fd.core.utils;

import jaltenix.fd.core.workflow.WorkflowExecutionContext;
import jaltenix.ff.common.core.externalprocess.EnvironmentKeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * The ${{NAME}} tokens and their values for property replacement, taken from everything that
 * ContextPropertyUtil gathers from a workflow context, in its order.
 */
public class PropertyReplacementContext {

	private final List<KeyValue> mReplacementKeyValues = new ArrayList<>();

	public PropertyReplacementContext(WorkflowExecutionContext pWorkflowExecutionContext) {
		for (EnvironmentKeyValue property : new ContextPropertyUtil(pWorkflowExecutionContext).getAllProperties()) {
			// A property without a value is not set, so its token stays unresolved.
			if (property.getValue() != null) {
				// Key PORT gives the token ${{PORT}}. Entries keep the order of getAllProperties,
				// so a key listed twice gives two entries for the same token.
				mReplacementKeyValues.add(new KeyValue("${{" + property.getKey() + "}}", property.getValue()));
			}
		}
	}

	public List<KeyValue> getReplacementKeyValues() {
		// Returns the live list, not a copy.
		return mReplacementKeyValues;
	}

	/**
	 * A token such as ${{NAME}} and its replacement value.
	 */
	public static class KeyValue {
		private final String mReplacementKey;
		private final String mValue;

		public KeyValue(String pReplacementKey, String pValue) {
			mReplacementKey = pReplacementKey;
			mValue = pValue;
		}

		public String getReplacementKey() {
			return mReplacementKey;
		}

		public String getValue() {
			return mValue;
		}
	}
}
