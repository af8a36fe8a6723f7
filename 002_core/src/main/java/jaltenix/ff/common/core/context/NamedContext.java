/*
 * Holds one node of a context tree: a name, a parent link and a single map from names to typed
 * entries. Each entry is an integer, long, string, object or child context. Every put wraps the
 * value with its type and every get demands that same type, so one name holds one entry of one
 * kind at a time. Children made through createSubContext get the parent link that getFullName and
 * removeMe walk. applyContext rebuilds this node from another one, recursing into child contexts.
 */
package jaltenix.ff.common.core.context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NamedContext
{
    private final String mName;
    /**
     * Null for a root; createSubContext sets it on each child it makes.
     */
    private NamedContext mParent;

    enum ContextValueTypes
    {
        Integer,
        Long,
        String,
        Object,
        Context
    }

    /**
     * Values and child contexts share this map, so putString("x") replaces a child named "x" and
     * getSubContext("x") then throws. Hashtable rejects a null name with NullPointerException,
     * while a null value is accepted because it sits inside a ContextValue.
     */
    private final Map<String, ContextValue> mContextValues = new Hashtable<String, ContextValue>();

    NamedContext(String pName)
    {
        mName = pName;
    }

    NamedContext getParent()
    {
        return mParent;
    }

    boolean isRoot()
    {
        return mParent == null;
    }

    final public String getName()
    {
        return (mName);
    }

    public String getFullName()
    {
        List<String> names = new ArrayList<String>();
        NamedContext c = this;
        // The root's name is left out, so a root gives "" and the chain root, "jaltenix", "ff"
        // gives "jaltenix.ff", the same path FlexContext splits back apart.
        while (c != null && !c.isRoot())
        {
            names.add(c.getName());
            c = c.getParent();
        }
        Collections.reverse(names);
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (String name : names)
        {
            // Blank names are skipped with no separator, so a child named "" under "a" also yields
            // "a".
            if (!name.trim().isEmpty())
            {
                if (!first)
                {
                    sb.append('.');
                }
                first = false;
                sb.append(name);
            }
        }
        return sb.toString();
    }

    private void checkActive()
    {
        boolean active = true;
        if (!active)
        {
            throw (new ContextException("Context is not active - " + mName));
        }
    }

    void removeMe()
    {
        // A child is detached by deleting its entry from its parent; its own values stay in the
        // object but can no longer be reached from the tree.
        if (mParent != null)
        {
            mParent.remove(mName);
        }
        else
        {
            // this is the root so just clear all the values.
            mContextValues.clear();
        }
    }

    public void remove(String pName)
    {
        mContextValues.remove(pName);
    }

    private Object get(String pName, ContextValueTypes pRequestedType)
    {
        Object value = null;
        ContextValue val = mContextValues.get(pName);
        if (val != null)
        {
            // Asking for a Long stored as an Integer, say, throws rather than converting, even
            // though both are numbers.
            if (val.mValueType != pRequestedType)
            {
                throw (new ContextException("Invalid request. Found " + val.mValueType + " instead of " + pRequestedType));
            }
            value = val.mValue;
        }
        // A missing name returns null, the same as a stored null value.
        return (value);
    }

    public Object getObject(String pName)
    {
        checkActive();
        return get(pName, ContextValueTypes.Object);
    }

    public void putObject(String pName, Object pObject)
    {
        ContextValue val = new ContextValue();
        val.mValueType = ContextValueTypes.Object;
        val.mValue = pObject;
        mContextValues.put(pName, val);
    }

    public NamedContext getSubContext(String pName)
    {
        checkActive();
        return (NamedContext) get(pName, ContextValueTypes.Context);
    }

    public NamedContext createSubContext(String pName)
    {
        ContextValue val = new ContextValue();
        val.mValueType = ContextValueTypes.Context;
        NamedContext subNC = new NamedContext(pName);
        // Any existing entry under pName, child or value, is replaced, so creating a child twice
        // drops the first one with everything in it.
        subNC.mParent = this;
        val.mValue = subNC;
        mContextValues.put(pName, val);
        return (subNC);
    }

    public Integer getInteger(String pName)
    {
        checkActive();
        return (Integer) get(pName, ContextValueTypes.Integer);
    }

    public void putInteger(String pName, Integer pInteger)
    {
        ContextValue val = new ContextValue();
        val.mValueType = ContextValueTypes.Integer;
        val.mValue = pInteger;
        mContextValues.put(pName, val);

    }

    public Long getLong(String pName)
    {
        checkActive();
        return (Long) get(pName, ContextValueTypes.Long);
    }

    public void putLong(String pName, Long pLong)
    {
        ContextValue val = new ContextValue();
        val.mValueType = ContextValueTypes.Long;
        val.mValue = pLong;
        mContextValues.put(pName, val);
    }

    public String getString(String pName)
    {
        checkActive();
        return (String) get(pName, ContextValueTypes.String);
    }

    public void putString(String pName, String pString)
    {
        ContextValue val = new ContextValue();
        val.mValueType = ContextValueTypes.String;
        val.mValue = pString;
        mContextValues.put(pName, val);
    }

    private static class ContextValue
    {
        ContextValueTypes mValueType;
        Object mValue;
    }

    void applyContext(NamedContext pOtherContext)
    {
        // The copy is deep for sub-contexts, which are rebuilt recursively. Object values are
        // shared by reference rather than copied. A node applied to itself already holds it all.
        if (pOtherContext == this)
        {
            return;
        }
        // Clearing first drops names that exist here but not in the source, so this node ends with
        // only the source's names.
        mContextValues.clear();
        Map<String, ContextValue> otherContextValues = pOtherContext.mContextValues;

        Iterator<String> otherCtxValueNameIterator = otherContextValues.keySet().iterator();
        while (otherCtxValueNameIterator.hasNext())
        {
            String otherCtxValueName = otherCtxValueNameIterator.next();
            ContextValue otherCtxValue = otherContextValues.get(otherCtxValueName);
            if (otherCtxValue.mValueType.equals(ContextValueTypes.Integer))
            {
                Integer otherInteger = ((Integer) otherCtxValue.mValue);
                this.putInteger(otherCtxValueName, otherInteger);
            }
            else if (otherCtxValue.mValueType.equals(ContextValueTypes.String))
            {
                String otherString = ((String) otherCtxValue.mValue);
                this.putString(otherCtxValueName, otherString);
            }
            else if (otherCtxValue.mValueType.equals(ContextValueTypes.Long))
            {
                Long otherLong = ((Long) otherCtxValue.mValue);
                this.putLong(otherCtxValueName, otherLong);
            }
            else if (otherCtxValue.mValueType.equals(ContextValueTypes.Object))
            {
                Object otherObject = otherCtxValue.mValue;
                this.putObject(otherCtxValueName, otherObject);
            }
            else if (otherCtxValue.mValueType.equals(ContextValueTypes.Context))
            {
                NamedContext otherContext = ((NamedContext) otherCtxValue.mValue);
                // Each child is recreated under this node, so its parent link points into this
                // tree rather than the source tree.
                NamedContext subContext = this.createSubContext(otherCtxValueName);
                subContext.applyContext(otherContext);
            }

        }

    }

}
