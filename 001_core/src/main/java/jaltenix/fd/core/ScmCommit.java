/*
 * Mutable bean for one source-control commit: revision, numeric id, committer email and user,
 * commit time, message and instance id, each set and read through its own accessor. Only the
 * default constructor exists, so every field is null until it is set.
 */
package jaltenix.fd.core;

import jaltenix.ff.common.core.pojos.BasePOJO;

import java.sql.Timestamp;

public class ScmCommit extends BasePOJO
{

	private static final long	serialVersionUID	= 311107080246098241L;
	private String				mRevision;
	private Long				mCommitId;
	private String				mCommitterEmail;
	/**
	 * A java.sql.Timestamp, so it carries nanosecond precision along with the date.
	 */
	private Timestamp			mCommitDate;
	private String				mCommitMessage;
	private String				mCommitUser;
	private Long				mInstanceId;

	public void setRevision(String pRevision)
	{
		mRevision = pRevision;
	}
	
	public String getRevision()
	{
		return mRevision;
	}

	public void setCommitId(Long pCommitId)
	{
		mCommitId = pCommitId;
	}
	
	public Long getCommitId()
	{
		return mCommitId;
	}
	
	public void setCommitterEmail(String pCommitterEmail)
	{
		mCommitterEmail = pCommitterEmail;
	}
	
	public String getCommitterEmail()
	{
		return mCommitterEmail;
	}

	public void setCommitDate(Timestamp pCommitDate)
	{
		mCommitDate = pCommitDate;
	}
	
	public Timestamp getCommitDate()
	{
		return mCommitDate;
	}

	public void setCommitMessage(String pCommitMessage)
	{
		mCommitMessage = pCommitMessage;
	}
	
	public String getCommitMessage()
	{
		return mCommitMessage;
	}

	public void setCommitUser(String pCommitUser)
	{
		mCommitUser = pCommitUser;
	}
	
	public String getCommitUser()
	{
		return mCommitUser;
	}

	public void setInstanceId(Long pInstanceId)
	{
		mInstanceId = pInstanceId;
	}
	
	public Long getInstanceId()
	{
		return mInstanceId;
	}

	@Override
	public String toString()
	{
		// Prints every field except the committer email. The full commit message goes in as it is,
		// line breaks included.
		return getClass().getName() + " (id=" + mCommitId + ", revision=" + mRevision + ", instanceId=" + mInstanceId + ", commitUser=" + mCommitUser + ", commitDate=" + mCommitDate + ", commitMessage=" + mCommitMessage + ")";
	}
	
}
