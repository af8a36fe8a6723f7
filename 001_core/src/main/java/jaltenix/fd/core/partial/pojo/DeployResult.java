/*
 * Mutable record of one deploy run, holding overall start and end times plus a list of
 * DeployObjectResult entries. The list starts empty, so getDeployObjects returns null only if a
 * caller has set null.
 */
package jaltenix.fd.core.partial.pojo;

import jaltenix.ff.common.core.pojos.BasePOJO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DeployResult extends BasePOJO {
    private static final long serialVersionUID = -6151971053799387340L;
    private Calendar mStartTime;
    private Calendar mEndTime;
    /**
     * The getter hands back this same list, so callers may add results to it directly instead of
     * building a new list and calling the setter.
     */
    private List<DeployObjectResult> mDeployObjects = new ArrayList<DeployObjectResult>();

    private String debugString(Calendar pCal) {
        // Method for easy date formatting
        if (pCal != null) { return pCal.getTime() + ""; }
        return null;
    }
    
    /**
     * Embeds the list's own toString, which calls each DeployObjectResult's toString in turn.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append("[ ");
        sb.append("StartTime: " + debugString(mStartTime));
        sb.append(", EndTime: " + debugString(mEndTime));
        sb.append(", DeployObjects: " + mDeployObjects);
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

    public void setDeployObjects(List<DeployObjectResult> pDeployObjects) {
        mDeployObjects = pDeployObjects;
    }

    public List<DeployObjectResult> getDeployObjects() {
        return mDeployObjects;
    }

}
