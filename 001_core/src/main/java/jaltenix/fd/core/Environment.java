/*
 * Immutable value holding the id, code and name of the environment a workflow runs in; the
 * constructor sets all three fields once and the getters only return them, with no null checks.
 */
package jaltenix.fd.core;

import jaltenix.ff.common.core.pojos.BasePOJO;

/**
 * Immutable holder for the environment a workflow runs in: id, code and name.
 */
public class Environment extends BasePOJO
{
    private static final long serialVersionUID = -4285436119741163805L;
    private final Long mEnvironmentID;
    private final String mCode;
    private final String mName;

    public Environment(Long pEnvironmentID, String pCode, String pName)
    {
        mEnvironmentID = pEnvironmentID;
        mCode = pCode;
        mName = pName;
    }

    public Long getEnvironmentID()
    {
        return mEnvironmentID;
    }

    public String getCode()
    {
        return mCode;
    }

    public String getName()
    {
        return mName;
    }
}
