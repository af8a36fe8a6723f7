/*
 * Describes a project by id and name, with flags and type strings set through setters, and nests
 * an enum of workflow types with static checks on it. Equality and hashing go by project id alone,
 * and fall back to object identity when the id is null. Each check comes in two forms: one takes a
 * constant and one takes a constant's name. The name forms parse the string first and then
 * delegate to the constant forms.
 */
package jaltenix.fd.core;

import jaltenix.ff.common.core.pojos.BasePOJO;

public class Project extends BasePOJO
{

	private static final long	serialVersionUID	= -710134479922789935L;
	private String				mName;
	private Long				mProjectId;
	private boolean				mPartialDeployment;
	private boolean				mContainerProject;
	/**
	 * Both type strings stay null until they are set; none of the constructors sets the project
	 * type.
	 */
	private String				mProjectType = null;
	private String				mSCMType = null;
	
	/**
	 * Each constant carries a display label for showing, but the checks below compare constants,
	 * not labels.
	 */
	public static enum ProjectWFTypeEnum  {  
		BUILD("Build"), SYNCSTATE("Sync-State"), DEPLOY("Deploy"), PREDEPLOY("Pre-deploy"), TEST("Test"), OTHER("Other"), TEST_DEFINITION("Test Definition"), UTILITY("Utility");
		
		private final String mDisplayName;
		
		ProjectWFTypeEnum(String pDisplayName)
		{
			mDisplayName = pDisplayName;
		}
		
		public String getDisplayName() {
			return mDisplayName;
		}

		
		/**
		 * Passing null yields false, because equals on a constant never matches null.
		 */
		public static boolean isBuildProjectWFType(ProjectWFTypeEnum pEnumValue)
		{
			return ProjectWFTypeEnum.BUILD.equals(pEnumValue);
		}

		public static boolean isDeployProjectWFType(ProjectWFTypeEnum pEnumValue)
		{
			return ProjectWFTypeEnum.DEPLOY.equals(pEnumValue);
		}

		public static boolean isPreDeployProjectWFType(ProjectWFTypeEnum pEnumValue)
		{
			return ProjectWFTypeEnum.PREDEPLOY.equals(pEnumValue);
		}

		public static boolean isTestProjectWFType(ProjectWFTypeEnum pEnumValue)
		{
			return ProjectWFTypeEnum.TEST.equals(pEnumValue);
		}
		
		public static boolean isOtherProjectWFType(ProjectWFTypeEnum pEnumValue) {
			return ProjectWFTypeEnum.OTHER.equals(pEnumValue);
		}
		
		public static boolean isUtilityProjectWFType(ProjectWFTypeEnum pEnumValue) {
			return ProjectWFTypeEnum.UTILITY.equals(pEnumValue);
		}
		
		public static boolean isDeployOrPreDeployProjectWFType(ProjectWFTypeEnum pEnumValue)
		{
			return ProjectWFTypeEnum.DEPLOY.equals(pEnumValue) || ProjectWFTypeEnum.PREDEPLOY.equals(pEnumValue);
		}

		/**
		 * The string must be the constant name, such as "PREDEPLOY", not its display label
		 * "Pre-deploy". valueOf throws IllegalArgumentException for any other name and
		 * NullPointerException for null, so every String check below fails the same way on bad
		 * input.
		 */
		public static boolean isBuildProjectWFType(String pValue) 
		{
			return isBuildProjectWFType(ProjectWFTypeEnum.valueOf(pValue));
		}
		
		public static boolean isDeployProjectWFType(String pValue) 
		{
			return isDeployProjectWFType(ProjectWFTypeEnum.valueOf(pValue));
		}
		
		public static boolean isTestProjectWFType(String pValue) 
		{
			return isTestProjectWFType(ProjectWFTypeEnum.valueOf(pValue));
		}
		
		public static boolean isOtherProjectWFType(String pValue) {
			return isOtherProjectWFType(ProjectWFTypeEnum.valueOf(pValue));
		}
		
		public static boolean isUtilityProjectWFType(String pValue)
		{
			return isUtilityProjectWFType(ProjectWFTypeEnum.valueOf(pValue));
		}

		public static boolean isPreDeployProjectWFType(String pValue)
		{
			return isPreDeployProjectWFType(ProjectWFTypeEnum.valueOf(pValue));
		}
		
		public static boolean isDeployOrUtilityProjectWFType(String pValue) 
		{
			// Parses the name once for each check; an unknown name throws during the first parse.
			return isDeployProjectWFType(pValue) || isUtilityProjectWFType(pValue);
		}

		public static boolean isDeployOrUtilityProjectWFType(ProjectWFTypeEnum pEnumValue) 
		{
			return isDeployProjectWFType(pEnumValue) || isUtilityProjectWFType(pEnumValue);
		}
		
		public static boolean isBuildOrUtilityProjectWFType(String pValue) 
		{
			return isBuildProjectWFType(pValue) || isUtilityProjectWFType(pValue);
		}
		
		public static boolean isBuildOrUtilityProjectWFType(ProjectWFTypeEnum pEnumValue) 
		{
			return isBuildProjectWFType(pEnumValue) || isUtilityProjectWFType(pEnumValue);
		}
		
		public static boolean isBuildOrDeployOrUtilityProjectWFType(String pValue) 
		{
			return isBuildProjectWFType(pValue) || isDeployProjectWFType(pValue) || isUtilityProjectWFType(pValue);
		}

		public static String getHumanReadableName(ProjectWFTypeEnum pEnumValue) 
		{
			// Builds the label from the constant name rather than the display name, keeping the
			// first letter and lowercasing the rest. So TEST_DEFINITION gives "Test_definition"
			// and SYNCSTATE gives "Syncstate", while getDisplayName gives "Test Definition" and
			// "Sync-State". A null argument throws NullPointerException.
			return pEnumValue.toString().substring(0, 1) + pEnumValue.toString().substring(1).toLowerCase();
		}

		public static boolean isDeployOrPreDeployProjectWFType(String pValue)
		{
			return isDeployProjectWFType(pValue) || isPreDeployProjectWFType(pValue);
		}
	}
	
	public Project()
	{
		super();
	}
	
	/**
	 * The partial deployment and container flags start false, and the project and SCM types start
	 * null.
	 */
	public Project(Long pProjectId, String pName)
	{
		super();
		mProjectId = pProjectId;
		mName = pName;
	}
	
	public Project(Long pProjectId, String pName, String pSCMType)
	{
		super();
		setProjectId(pProjectId);
		setName(pName);
		setSCMType(pSCMType);
	}

	public void setSCMType(String pSCMType) {
		this.mSCMType = pSCMType;
	}
	
	public String getSCMType() {
		return mSCMType;
	}

	public void setName(String pName)
	{
		mName = pName;
	}
	
	public String getName()
	{
		return mName;
	}
	
	/**
	 * Changing the id changes equals and hashCode, so a project must not get a new id while it is
	 * in a hash-based set or used as a map key.
	 */
	public void setProjectId(Long pProjectId)
	{
		mProjectId = pProjectId;
	}
	
	public Long getProjectId()
	{
		return mProjectId;
	}
	
	public void setPartialDeployment(boolean pPartialDeployment)
	{
		mPartialDeployment = pPartialDeployment;
	}
	
	public void setContainerProject(boolean pContainerProject) {
		mContainerProject = pContainerProject;
	}
	
	public boolean isPartialDeployment()
	{
		return mPartialDeployment;
	}
	
	public boolean isContainerProject() {
		return mContainerProject;
	}
	
	public void setProjectType(String pProjectType) {
		this.mProjectType = pProjectType;
	}
	
	public String getProjectType() {
		return mProjectType;
	}

	@Override
	public boolean equals(Object pObject)
	{
		if (pObject instanceof Project)
		{
			Project other = (Project) pObject;
			// A project without an id, such as one built by the no-argument constructor, equals only
			// itself.
			return mProjectId != null ? mProjectId.equals(other.mProjectId) : this == other;
		}
		else
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		// Same rule as equals: a project without an id hashes by identity.
		return mProjectId != null ? mProjectId.hashCode() : System.identityHashCode(this);
	}
	
	@Override
	public String toString()
	{	
		// Includes the identity hash so that two objects with equal ids can still be told apart in
		// logs.
		return getClass().getName() + "@" + System.identityHashCode(this) + " " + mProjectId + "-" + mName + "-" + mPartialDeployment + "-" + mSCMType +  "-" + mProjectType;
	}

}
