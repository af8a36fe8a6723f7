package jaltenix.fd.core;

import jaltenix.ff.common.core.pojos.BasePOJO;

/**
 * Immutable holder for the instance (target group) a workflow runs on: id, code and name.
 */
public class Instance extends BasePOJO
{
    private static final long serialVersionUID = 2214609537184092640L;
    private final Long mInstanceID;
    private final String mCode;
    private final String mName;

    /**
     * No argument is checked, so id, code and name may each be null. The fields are final and
     * never change.
     */
    public Instance(Long pInstanceID, String pCode, String pName)
    {
        mInstanceID = pInstanceID;
        mCode = pCode;
        mName = pName;
    }

    public Long getInstanceID()
    {
        return mInstanceID;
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
