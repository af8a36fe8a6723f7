/*
 * Keeps one tree of named contexts per thread, reached through a shared singleton, where each node
 * holds typed values and child contexts. Dotted or slash-separated paths are walked from the
 * thread's root. Missing nodes are created when reading through getContext, but not during
 * existence checks or removal. The user profile lives in the calling thread's "jaltenix.ff"
 * context and is created on first read. applyContext copies another context's contents into the
 * node with the same full name in the calling thread's tree.
 */
package jaltenix.ff.common.core.context;

import jaltenix.ff.common.core.userprofile.FlexUserProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FlexContext
{
    /**
     * Shared by all threads; only the ThreadLocal below separates their data.
     */
    private static final FlexContext sSingleton = new FlexContext();
    private static final String USER_PROFILE_KEY = "userProfile";
    public static final String FF_ROOT_CONTEXT_NAME = "jaltenix.ff";

    /**
     * Each thread's root is created lazily with the empty name and no parent, which isRoot relies
     * on.
     */
    private final ThreadLocal<NamedContext> mContextData = new ThreadLocal<NamedContext>()
    {
        @Override
        protected NamedContext initialValue()
        {
            return new NamedContext("");
        }
    };

    private FlexContext()
    {}

    public static FlexContext singleton()
    {
        return sSingleton;
    }

    public NamedContext getContext(String pName)
    {
        return lookup(pName, true);
    }

    private NamedContext lookup(String pName, boolean pCreate)
    {
        // Both separators count, so "jaltenix.ff", "jaltenix/ff" and " jaltenix.ff " reach the
        // same node, while "a..b" walks through a child named by the empty string.
        pName = pName.trim();
        NamedContext nc = getRoot();
        if (pName.isEmpty())
        {
            return nc;
        }
        List<String> contextNames = new ArrayList<String>();
        // split the string by '.'
        String[] splitWithDot = pName.split("\\.");
        // split each elt in the above list by '/'
        for (String s : splitWithDot)
        {
            contextNames.addAll(Arrays.asList(s.split("/")));
        }
        // walk the context names
        for (String contextName : contextNames)
        {
            NamedContext subC = nc.getSubContext(contextName);
            if (subC == null)
            {
                if (pCreate)
                {
                    subC = nc.createSubContext(contextName);
                }
                else
                {
                    // Without creation a missing step ends the walk with null, which contextExists
                    // and removeContext read as absent.
                    return null;
                }
            }
            nc = subC;
        }
        return nc;
    }

    public void removeRootContext()
    {
        removeContext("");
    }

    public void removeContext(String pName)
    {
        if (pName.trim().isEmpty())
        {
            // The root has no parent, so removeMe clears its map, and with it every child context,
            // since children are stored as root values.
            getRoot().removeMe();
        }
        else
        {
            NamedContext nc = lookup(pName, false);
            if (nc != null)
            {
                nc.removeMe();
            }
        }
    }

    private NamedContext getRoot()
    {
        return (mContextData.get());
    }

    public NamedContext getFlexFoundationContext()
    {
        return getContext(FF_ROOT_CONTEXT_NAME);
    }

    public FlexUserProfile getUserProfile()
    {
        // Get the FF foundation context.
        NamedContext ffContext = getFlexFoundationContext();
        // A value of another kind under this key throws ContextException from the typed get, and
        // an object that is not a profile fails the cast.
        FlexUserProfile userProfile = (FlexUserProfile) ffContext.getObject(USER_PROFILE_KEY);
        if (userProfile == null)
        {
            userProfile = new FlexUserProfile();
            ffContext.putObject(USER_PROFILE_KEY, userProfile);
        }
        return userProfile;
    }

    public void setUserProfile(FlexUserProfile pUserProfile)
    {
        // Get the FF foundation context.
        NamedContext ffContext = getFlexFoundationContext();
        ffContext.putObject(USER_PROFILE_KEY, pUserProfile);
    }

    /**
     * Will return true if the specified Context exists for the current thread.
     */
    public boolean contextExists(String pName)
    {
        NamedContext context = lookup(pName, false);
        return context != null;
    }

    public void applyContext(NamedContext pOtherContext)
    {
        if (pOtherContext != null)
        {
            String fullName = pOtherContext.getFullName();
            // Full names join with dots, so a context built on another thread is found or created
            // at the same path here before its values are copied in.
            NamedContext ctxForCurrThread = lookup(fullName, true);
            if (ctxForCurrThread == null)
            {
                throw (new RuntimeException("Unable to apply context as the context was not found."));
            }
            ctxForCurrThread.applyContext(pOtherContext);
        }

    }

}
