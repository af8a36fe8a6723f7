package jaltenix.fd.core.utils;

import jaltenix.ff.common.core.exceptions.FlexCheckedException;

import java.util.List;

/**
 * Base for ${{name}} substitution. Subclasses own the input and call replace on each unit of text,
 * such as one line of a file.
 */
public class AbstractPropertyReplacement {

	protected PropertyReplacementContext mPropertyReplacementContext = null;

	protected AbstractPropertyReplacement(PropertyReplacementContext pPropertyReplacementContext) {
		mPropertyReplacementContext = pPropertyReplacementContext;
	}

	protected String replace(String pString) throws FlexCheckedException {
		return replace(pString, 0);
	}

	/**
	 * Each pass resolves at least one more level of tokens held in values, so a text that still
	 * holds a known token after more passes than there are keys has a property that refers back to
	 * itself.
	 */
	private String replace(String pString, int pPass) throws FlexCheckedException {
		String value = pString;

		/* Loop while we have the ${{ and }} */
		if (hasReplacementToken(pString)) {
			List<PropertyReplacementContext.KeyValue> replacementKeyValues = mPropertyReplacementContext.getReplacementKeyValues();

			/* Do property replacements */
			for (PropertyReplacementContext.KeyValue keyValue : replacementKeyValues) {
				// Each key is tried in list order, and the loop stops early once no token pair is
				// left. A value that itself holds a known token is handled by the recursive pass
				// below.
				value = value.replace(keyValue.getReplacementKey(), keyValue.getValue());

				if (!hasReplacementToken(value)) {
					break;
				}
			}
		}

		/* Recursive check */
		if (hasReplacementToken(value)) {
			/* Parse out the property name, up to the first "}}" after the "${{" */
			int nameStart = value.indexOf("${{") + "${{".length();
			String propertyName = value.substring(nameStart, value.indexOf("}}", nameStart));

			/* Build key placement */
			String replacementKey = "${{" + propertyName + "}}";

			/* Validate existence */
			List<PropertyReplacementContext.KeyValue> replacementKeyValues = mPropertyReplacementContext.getReplacementKeyValues();
			boolean foundProperty = false;
			for (PropertyReplacementContext.KeyValue keyValue : replacementKeyValues) {
				if (replacementKey.equals(keyValue.getReplacementKey())) {
					foundProperty = true;
					break;
				}
			}

			// Recursion only goes ahead when the leftover token is a known key. An unknown name
			// fails fast instead of looping on text that can never change, and so does a known one
			// that is still there after a pass per key.
			if (foundProperty && pPass < replacementKeyValues.size()) {
				value = replace(value, pPass + 1);
			} else if (foundProperty) {
				throw new FlexCheckedException("Property name (" + propertyName + ") refers back to itself.");
			} else {
				throw new FlexCheckedException("Property name (" + propertyName + ") is used but not set.");
			}
		}

		return value;
	}

	/**
	 * Both markers only have to appear somewhere, in any order. For example, "a}}b${{" counts as
	 * having a token.
	 */
	protected boolean hasReplacementToken(String pString) {
		return pString.indexOf("${{") > -1
			&& pString.indexOf("}}") > -1;
	}
}
