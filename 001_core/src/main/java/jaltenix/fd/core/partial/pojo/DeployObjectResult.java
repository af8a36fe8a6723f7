/*
 * Mutable result record for deploying one object, holding start and end times, a DeployStatusEnum
 * status, and the ids of the package object and project object it concerns. Fields are set one at
 * a time through setters with no checks, and toString gathers them into a single line for logs.
 */
package jaltenix.fd.core.partial.pojo;

import jaltenix.ff.common.core.pojos.BasePOJO;

import java.util.Calendar;

public class DeployObjectResult extends BasePOJO {
    private static final long serialVersionUID = 1997080748927486775L;
    private Calendar mStartTime;
    private Calendar mEndTime;
    private DeployStatusEnum mStatus;
    private Long mPackageObjectId;
    private Long mProjectObjectId;
    
    /**
     * Returns the calendar's Date as text, or null when the calendar is null, which toString then
     * prints as the word null.
     */
    private String debugString(Calendar pCal) {
        // Method for easy date formatting
        if (pCal != null) { return pCal.getTime() + ""; }
        return null;
    }

    /**
     * Builds, for example, DeployObjectResult[ StartTime: ..., Status: SUCCESS, PackageObjectId:
     * 5, ProjectObjectId: 7 ]; getSimpleName makes a subclass show its own name.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append("[ ");
        sb.append("StartTime: " + debugString(mStartTime));
        sb.append(", EndTime: " + debugString(mEndTime));
        sb.append(", Status: " + mStatus);
        sb.append(", PackageObjectId: " + mPackageObjectId);
        sb.append(", ProjectObjectId: " + mProjectObjectId);
        sb.append(" ]");
        return sb.toString();
    }

    public void setStartTime(Calendar pStartTime) {
        mStartTime = pStartTime;
    }

    public Calendar getStartTime() {
        return mStartTime;
    }

    public void setEndTime(Calendar pEndTime) {
        mEndTime = pEndTime;
    }

    public Calendar getEndTime() {
        return mEndTime;
    }

    public void setStatus(DeployStatusEnum pStatus) {
        mStatus = pStatus;
    }

    public DeployStatusEnum getStatus() {
        return mStatus;
    }

    public void setPackageObjectId(Long pPackageObjectId) {
        mPackageObjectId = pPackageObjectId;
    }

    public Long getPackageObjectId() {
        return mPackageObjectId;
    }

    public void setProjectObjectId(Long pProjectObjectId) {
        mProjectObjectId = pProjectObjectId;
    }

    public Long getProjectObjectId() {
        return mProjectObjectId;
    }

}
