package jaltenix.ff.common.core.i18n;

import java.util.HashMap;
import java.util.Iterator;
import java.util.ListResourceBundle;
import java.util.Map;

/**
 * Subclasses supply messages through getContentsAsMap; the array form that ListResourceBundle
 * wants is built lazily and cached on first use.
 */
public abstract class FlexListResourceBundle extends ListResourceBundle {

	private Object[][] mContents = null;

	/**
	 * This method should return the Map of Id to values, this base
	 * implementation simply returns an empty map.
	 * 
	 * @return the map of Id to values
	 */
	protected synchronized Map<String, String> getContentsAsMap() {
		// override in subclasses
		return new HashMap<String, String>();
	}

	@Override
	protected final Object[][] getContents() {
		// The unsynchronized null check is a fast path; loadContents repeats it under the lock, so
		// concurrent first calls build the array only once.
		if (mContents == null) {
			loadContents();
		}
		return mContents;
	}

	private synchronized void loadContents() {
		if (mContents == null) {
			// get the map from the subclasses and create the content object.
			Map<String, String> contentMap = getContentsAsMap();
			// An empty map yields a zero-length array rather than null, because ListResourceBundle
			// rejects null contents.
			if (!contentMap.isEmpty()) {
				Object[][] contents = new Object[contentMap.size()][2];
				int counter = 0;
				Iterator<String> keys = contentMap.keySet().iterator();
				while (keys.hasNext()) {
					String key = keys.next();
					String value = contentMap.get(key);
					// initialize the new array
					contents[counter][0] = key;
					contents[counter][1] = value;
					// increment counter to set the next value
					counter++;
				}
				mContents = contents;
			} else {
				// an empty bundle still needs non-null contents
				mContents = new Object[0][];
			}
		}
	}
}
