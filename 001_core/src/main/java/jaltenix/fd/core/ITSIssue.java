/*
 * Holds one issue-tracking record: the constructor sets the issue number, a numeric id, an
 * instance id and a description. The class has no setters, so the getters only read back what the
 * constructor was given.
 */
package jaltenix.fd.core;

import jaltenix.ff.common.core.pojos.BasePOJO;

public class ITSIssue extends BasePOJO
{
	private static final long serialVersionUID = 50795443583721952L;
	private String						mIssueNumber;
    private Long						mIssueId;
    private Long						mInstanceId;
    private String 						mDescription;
    
    public ITSIssue(String pIssueNumber, Long pIssueId, Long pInstanceId, String pDescription)
    {
        super();
        mIssueNumber = pIssueNumber;
        mIssueId = pIssueId;
        mInstanceId = pInstanceId;
        mDescription = pDescription;
    }

    public String getIssueNumber()
    {
        return mIssueNumber;
    }

    public Long getIssueId()
    {
        return mIssueId;
    }

    public Long getInstanceId()
    {
        return mInstanceId;
    }

    public String getDescription() {
		return mDescription;
	}

	@Override
    public String toString()
    {
        // The description is left out, so this text identifies the issue only by id, number and
        // instance.
        return getClass().getName() + " (id=" + mIssueId + ", issueNumber=" + mIssueNumber + ", instanceId=" + mInstanceId + ")";
    }
    
}
