package jaltenix.ff.common.core.utils;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TimeZone;

/**
 * An Object to String converter utility that handles the recursion gracefully.
 */
class ObjectDumper {
	private static final String OPEN = "[";
	private static final String CLOSE = "]";

	/**
	 * Shared across instances and threads, hence a synchronized Hashtable; classes are held for
	 * the life of the JVM.
	 */
	private final static Map<Class, List<Field>> sClassFields;

	static {
		sClassFields = new Hashtable<Class, List<Field>>();
	}

	private final Object mObject;
	private final StringBuilder mStringBuilder;
	private final List<Long> mPrinted;
	private List<String> mOmitKeys; // omit the keys from this List to
	// truncate the string output

	ObjectDumper(Object pObject) {
		this.mStringBuilder = new StringBuilder();
		this.mPrinted = new ArrayList<Long>();
		this.mOmitKeys = new ArrayList<String>();
		this.mObject = pObject;
	}

	ObjectDumper(Object pObject, List<String> pOmitKeys) {
		this(pObject);
		this.mOmitKeys = pOmitKeys;
	}

	private void open() {
		this.mStringBuilder.append(OPEN);
	}

	private void close() {
		this.mStringBuilder.append(CLOSE);
	}

	private boolean isSimple(Class pClazz) {
		// Fields of these types are printed with toString rather than walked into. JDK classes
		// (java.*) can't be opened for reflection on Java 9 and later, so they are among them.
		return (pClazz.isPrimitive() || pClazz.getName().startsWith("java.")
				|| pClazz.equals(Date.class) || pClazz.equals(java.sql.Date.class)
				|| pClazz.equals(TimeZone.class) || pClazz.getName().startsWith("sun"));
	}

	String dump() {
		try {
			String name = (this.mObject != null ? this.mObject.getClass().getSimpleName() : "");

			dump0(name, mObject);

		} catch (Exception e) {
			mStringBuilder.append(e);
		}
		return this.mStringBuilder.toString();
	}

	private void dump0(String pName, Object pValue) {
		if ((pValue == null) || (isSimple(pValue.getClass()))) {
			this.mStringBuilder.append(pName);
			this.mStringBuilder.append(":");
			this.mStringBuilder.append(pValue);
			// no need to print anything further if NULL or simple other than the name and the value
			return;
		}

		// Identity hash codes can collide, so a different object with the same code is shown only
		// by name and ID.
		long hashcode = System.identityHashCode(pValue);

		this.mStringBuilder.append(pName);
		this.mStringBuilder.append("(ID:");
		this.mStringBuilder.append(hashcode);
		this.mStringBuilder.append(")");

		// Stops cycles: an object already seen anywhere earlier is printed only by name and ID.
		if (this.mPrinted.contains(hashcode)) {
			// we dont wanna add the same thing again because
			// we printed just the classname and the ID above ...
			return;
		}

		this.mPrinted.add(hashcode);
		open();

		if (pValue.getClass().isArray()) {
			int length = Array.getLength(pValue);
			// Only the first 100 elements are dumped; the marker shows the last index, e.g. length
			// 250 prints "249:?".
			int max = 100; // throttle arrays dumping if they are too large ...
			for (int i = 0; i < length; ++i) {
				// only print the max ...
				if (i >= max) {
					mStringBuilder.append("....., ").append(length - 1).append(":?");
					break;
				}

				Object arrayElement = Array.get(pValue, i);

				if (i != 0) {
					this.mStringBuilder.append(", ");
				}

				dump0("" + i, arrayElement);
			}
		} else {
			List<Field> fields = getAllFields(pValue.getClass());
			int fieldsCounter = 0;

			while (fieldsCounter < fields.size()) {
				if (fieldsCounter != 0) {
					this.mStringBuilder.append(", ");
				}

				Field f = fields.get(fieldsCounter);
				String fieldName = f.getName();

				Object fieldValue = null;
				try {
					fieldValue = f.get(pValue);
				} catch (Exception e) {
					// the failure is dumped in place of the value
					fieldValue = e + "";
				}

				dump0(fieldName, fieldValue);

				fieldsCounter++;
			}
		}

		close();
	}

	private List<Field> getAllFields(Class pClazz) {
		List<Field> allFields = sClassFields.get(pClazz);

		if (allFields == null) {
			allFields = new ArrayList<Field>();

			List<Field> complexFields = new ArrayList<Field>();

			for (Class clazz = pClazz; clazz != Object.class; clazz = clazz.getSuperclass()) {
				for (Field field : clazz.getDeclaredFields()) {
					// static fields are not dumped
					if (Modifier.isStatic(field.getModifiers())) {
						continue;
					}

					// allow reading non-public fields
					field.setAccessible(true);

					if (isSimple(field.getType())) {
						allFields.add(field);
					} else {
						complexFields.add(field);
					}
				}
			}

			// Simple fields come first so scalar values appear before nested objects.
			allFields.addAll(complexFields);
			sClassFields.put(pClazz, allFields);
		}

		// Omit the fields named in mOmitKeys to keep the output short.
		if (mOmitKeys != null) {
			// work on a copy so the cached field list stays complete
			allFields = new ArrayList<Field>(allFields);
			ListIterator<Field> iter = allFields.listIterator();
			while (iter.hasNext()) {
				if (mOmitKeys.contains(iter.next().getName())) {
					iter.remove();
				}
			}
		}

		return allFields;
	}

}
