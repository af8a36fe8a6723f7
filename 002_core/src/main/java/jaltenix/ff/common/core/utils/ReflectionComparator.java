/*
 * Compares two objects by fetching a value from each through reflection and ordering those values.
 * compare calls _getValue on both operands, which either hands a dotted path to
 * FlexCommonUtils.getValue or resolves and invokes a single getter. Resolved getters are cached
 * per runtime class in a map shared by all calls on this instance. Lookup and invocation failures
 * surface as FlexInternalException.
 */
package jaltenix.ff.common.core.utils;

import jaltenix.ff.common.core.exceptions.FlexInternalException;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Orders objects by the value of a named public no-arg getter, or of a dotted getter path; null
 * values sort first and the values must be Comparable.
 */
public class ReflectionComparator implements Comparator {

    private final String mGetMethodName;

    /**
     * Keyed by each operand's runtime class, so a mix of subclasses resolves the getter once per
     * class.
     */
    private final Map<Class, Method> mGetMethodMap = new HashMap<Class, Method>();

    public ReflectionComparator(String pGetMethodName) {
        mGetMethodName = pGetMethodName;
    }

    private Method _getMethod(Object pObject) {
        Method getMethod = mGetMethodMap.get(pObject.getClass());
        if (getMethod == null) {
            try {
                // Class.getMethod with no parameter types finds only public no-arg methods,
                // including inherited ones.
                getMethod = pObject.getClass().getMethod(mGetMethodName);
                getMethod.setAccessible(true);
                mGetMethodMap.put(pObject.getClass(), getMethod);
            }
            catch (Exception e) {
                String msg = "Unable to find " + mGetMethodName + " on " + pObject.getClass();
                throw new FlexInternalException(msg, e);
            }
        }
        return getMethod;
    }

    private Object _getData(Method pGetMethod, Object pObject) {
        try {
            // An exception thrown inside the getter arrives wrapped by invoke and is rewrapped
            // below.
            return pGetMethod.invoke(pObject);
        }
        catch (Exception e) {
            String msg = "Exception invoking method - " + pGetMethod + " on " + pObject;
            throw new FlexInternalException(msg, e);
        }
    }

    private Object _getValue(Object pObject) {
        // A dotted path such as getAddress.getCity is followed by FlexCommonUtils.getValue.
        if (mGetMethodName.indexOf('.') >= 0)
            return FlexCommonUtils.getValue(pObject, mGetMethodName);
        return _getData(_getMethod(pObject), pObject);
    }

    public int compare(Object pO1, Object pO2) {
        Object object1 = _getValue(pO1);
        Object object2 = _getValue(pO2);

        // Null sorts first: (null, 5) gives -1, (null, null) gives 0, and (5, null) gives 1.
        if (object1 == null && object2 != null)
            return -1;

        if (object1 == null)
            return 0;
        else if (object2 == null)
            return 1;

        // Only object1's type is checked, and its compareTo decides the order; for example,
        // Integer 3 against 7 gives a negative result.
        if (object1 instanceof Comparable) {
            Comparable comparable1 = (Comparable) object1;
            Comparable comparable2 = (Comparable) object2;
            return comparable1.compareTo(comparable2);
        }
        else {
            throw new FlexInternalException(object1.getClass()
                    + " object must implement Comparable for ReflectionComparator.");
        }
    }

    public boolean equals(Object pObj) {
        // Equality stays identity-based, so two comparators with the same getter name are not
        // equal.
        return super.equals(pObj);
    }

}
