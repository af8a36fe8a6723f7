/*
 * Mutable record for one object inside a package, holding its id, hash, sequence, linked
 * ProjectObject, source-control revision, and optional ids tying it to another package object, a
 * project version, a rolled-back project object or a backup version. Identity rests only on the
 * package object id, so two instances with the same id but different fields count as one in sets
 * and map keys. toString prints a multi-line summary that includes the linked ProjectObject's own
 * toString.
 */
package jaltenix.fd.core.partial.pojo;

import jaltenix.ff.common.core.pojos.BasePOJO;

public class PackageObject extends BasePOJO {
    private static final long serialVersionUID = 2543864999234061170L;
    private Long mPackageObjectId;
    private String mObjectHash;
    private Integer mSequenceNumber;
    private ProjectObject mProjectObject;
    private String mSCMRevision;
    /**
     * Primitive, so it defaults to false and cannot be null, unlike mDestructive, which stays null
     * until set.
     */
    private boolean mChanged;
    private Long mFromPackageObjectId;
    private Long mProjectVersionId;
    private Boolean mDestructive;
    private Long mRollsBackProjectObjectId;
    private Long mFromBackupVersionId;

    /**
     * Starts with a newline so each entry in a printed list begins on its own line;
     * System.identityHashCode tells apart instances that equals treats as the same.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("\n");
        sb.append(getClass().getName() + "@" + System.identityHashCode(this));
        sb.append("\n  ProjectObject: " + mProjectObject);
        sb.append("\n  Sequence: " + mSequenceNumber);
        sb.append(", SCMRevision: " + mSCMRevision);
        sb.append(", Destructive: " + mDestructive);
        sb.append(", FromPackageObjectId: " + mFromPackageObjectId);
        sb.append(", FromBackupVersionId: " + mFromBackupVersionId);
        return sb.toString();
    }

    public void setPackageObjectId(Long pPackageObjectId) {
        mPackageObjectId = pPackageObjectId;
    }

    public Long getPackageObjectId() {
        return mPackageObjectId;
    }

    public void setFromPackageObjectId(Long pFromPackageObjectId) {
        mFromPackageObjectId = pFromPackageObjectId;
    }

    public Long getFromPackageObjectId() {
        return mFromPackageObjectId;
    }

    public void setProjectVersionId(Long pProjectVersionId) {
        mProjectVersionId = pProjectVersionId;
    }

    public Long getProjectVersionId() {
        return mProjectVersionId;
    }

    public void setProjectObject(ProjectObject pProjectObject) {
        mProjectObject = pProjectObject;
    }

    public ProjectObject getProjectObject() {
        return mProjectObject;
    }

    public void setObjectHash(String pObjectHash) {
        mObjectHash = pObjectHash;
    }

    public String getObjectHash() {
        return mObjectHash;
    }

    public void setSequenceNumber(Integer pSequenceNumber) {
        mSequenceNumber = pSequenceNumber;
    }

    public Integer getSequenceNumber() {
        return mSequenceNumber;
    }

    public void setSCMRevision(String pSCMRevision) {
        mSCMRevision = pSCMRevision;
    }

    public String getSCMRevision() {
        return mSCMRevision;
    }

    public void setChanged(boolean pChanged) {
        mChanged = pChanged;
    }

    public boolean isChanged() {
        return mChanged;
    }

    public void setDestructive(Boolean pDestructive) {
        mDestructive = pDestructive;
    }

    public Boolean getDestructive() {
        return mDestructive;
    }

    public Long getRollsBackProjectObjectId() {
        return mRollsBackProjectObjectId;
    }

    public void setRollsBackProjectObjectId(Long pRollsBackProjectObjectId) {
        mRollsBackProjectObjectId = pRollsBackProjectObjectId;
    }

    public Long getFromBackupVersionId() {
        return mFromBackupVersionId;
    }

    public void setFromBackupVersionId(Long pFromBackupVersionId) {
        mFromBackupVersionId = pFromBackupVersionId;
    }

    /**
     * The id must be set before comparing, as it is dereferenced directly; a null id on the other
     * side just yields false. A MockPackageObject equals a plain PackageObject with the same id.
     */
    @Override
    public boolean equals(Object pObject) {
        if(pObject instanceof PackageObject) {
            PackageObject other = (PackageObject) pObject;
            return mPackageObjectId.equals(other.mPackageObjectId);
        }
        return false;
    }
    
    /**
     * Hashes the same id that equals compares, so the id must not change while the object is held
     * in a HashSet or used as a HashMap key.
     */
    @Override
    public int hashCode() {
        return mPackageObjectId.hashCode();
    }

}
