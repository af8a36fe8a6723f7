/*
 * Gathers the files named by a list of package objects from the build's source directories into a
 * fresh temporary folder, optionally zips that folder into the artifacts directory, and records a
 * hash on each package object it handles. The source directories are worked out on first use from
 * the SCM type property and the numbered FDBLD_<type>_SOURCE<n>_* properties, then cached in a
 * list that every later lookup reuses. finalizePackageObjects drives the flow: it validates the
 * target folder, calls the overridable hooks for folder preparation, inclusion and metadata-only
 * objects, and resolves each object's path through checkFileInSource. It then copies and hashes
 * what it finds, zips, deletes the temporary folder and checks that the zip exists.
 */
package jaltenix.fd.core.plugin;

import jaltenix.fd.core.enums.SCMTypeEnum;
import jaltenix.fd.core.partial.pojo.PackageObject;
import jaltenix.fd.core.partial.pojo.ProjectObject;
import jaltenix.fd.core.workflow.WorkflowExecutionContext;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;
import jaltenix.ff.common.core.exceptions.FlexInvalidArgumentException;
import jaltenix.ff.common.core.logging.FlexLogger;
import jaltenix.ff.common.core.utils.FlexCommonUtils;
import jaltenix.ff.common.core.utils.FlexFileUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

/**
 * Subclasses customise the flow through the protected hooks includeObjectInZip,
 * isMetaDataOnlyProjectObject, prepareTempFileCollectionFolder and the three hash methods; the
 * public methods stay the same.
 */
public class FlexBuildArtifacts
{
    /** The Constant CLZ_NAM. */
    private static final String CLZ_NAM = FlexBuildArtifacts.class.getName();

    /** The Constant LOG. */
    private static final FlexLogger LOG = FlexLogger.getLogger(CLZ_NAM);

    /**
     * getFile and checkFileInSource both use this, so every missing-file exception message starts
     * with the same text; it is protected so subclasses can build or match the same text.
     */
    protected static final String MISSING_FILE_MESSAGE_PREFIX = "Cannot find the file ";


    /** The target directory. */
    private final String mTargetDirectory;

    /** The workflow execution context. */
    protected WorkflowExecutionContext mContext;
    

    /**
     * Fixed at construction as the FD_PROJECT_NAME property plus .zip; a project named shop gives
     * shop.zip, written under the target directory.
     */
    private final String mZipFileName;

    /** The m source dirs. */
    private final List<String> mSourceDirectories;

    /**
     * Instantiates a new flex build artifacts.
     * 
     * @param pWorkflowExecutionContext
     */
    public FlexBuildArtifacts(final WorkflowExecutionContext pWorkflowExecutionContext)
    {
        super();
        this.mContext = pWorkflowExecutionContext;
        // The target directory and the zip name are read once here and kept in final fields, so
        // later changes to these context properties do not reach this object.
        mTargetDirectory = mContext.getArtifactsDirectory();
        mZipFileName = mContext.getPropertyValue("FD_PROJECT_NAME") + ".zip";
        // Starts empty; getSourceDirectories fills it on its first call and uses emptiness as its
        // cache check.
        mSourceDirectories = new ArrayList<String>();
    }



    public WorkflowExecutionContext getContext()
    {
        return mContext;
    }



    /**
     * Gets the target directory.
     * 
     * @return the target directory
     */
    public String getTargetDirectory()
    {
        return mTargetDirectory;
    }


    /**
     * Gets the zip file name.
     * 
     * @return the zip file name
     */
    public String getZipFileName()
    {
        return mZipFileName;
    }


    /**
     * Gets the source dirs.
     * 
     * @return the source dirs
     */
    public List<String> getSourceDirectories()
    {
        final String methodName = "getSourceDirectories";
        // The list is filled only on the first call; later calls return the same list object
        // without reading properties again. Callers get the internal list itself, so anything they
        // add or remove changes every later lookup in checkFileInSource.
        if (FlexCommonUtils.isEmpty(mSourceDirectories))
        {
            // A missing property falls back to NONE, which matches none of the branches below. The
            // comparison ignores case, so svn and SVN both select the SVN branch.
            final String scmType = (String) mContext.getPropertyValueOrDefault("FDBLD_SCM_TYPE", "NONE");
            if (SCMTypeEnum.SVN.name().equalsIgnoreCase(scmType))
            {
                mSourceDirectories.addAll(findSVNDirectories());
            }
            else if (SCMTypeEnum.PERF.name().equalsIgnoreCase(scmType))
            {
                mSourceDirectories.addAll(findPerfDirectories());
            }
            else if (SCMTypeEnum.GIT.name().equalsIgnoreCase(scmType))
            {
                mSourceDirectories.addAll(findGITDirectories());
            }
            else if (SCMTypeEnum.TFVC.name().equalsIgnoreCase(scmType))
            {
                mSourceDirectories.addAll(findTFVCDirectories());
            }
            else if (SCMTypeEnum.CVS.name().equalsIgnoreCase(scmType))
            {
                mSourceDirectories.addAll(findCVSDirectories());
            }
            else if (SCMTypeEnum.PVCS.name().equalsIgnoreCase(scmType))
            {
                mSourceDirectories.addAll(findPVCSDirectories());
            }
            else if (SCMTypeEnum.FILE.name().equalsIgnoreCase(scmType))
            {
                mSourceDirectories.addAll(findFILEDirectories());
            }
            else if (SCMTypeEnum.SURROUND.name().equalsIgnoreCase(scmType))
            {
            	mSourceDirectories.addAll(findSurroundDirectories());
            }

            // Each find method always ends by adding the temp directory, so this fallback only
            // runs when the SCM type matched no branch, such as the NONE default. In that case the
            // temp directory becomes the single search root.
            if (FlexCommonUtils.isEmpty(mSourceDirectories))
            {
                mSourceDirectories.add(mContext.getTempDirectory());
            }
            // Logged once per cache fill, so the resolved search order can be checked in the info
            // log.
            LOG.logInfo(methodName, "Source Directory list {0}", mSourceDirectories);
        }
        return mSourceDirectories;
    }


    /**
     * @return
     * @throws FlexCheckedException
     */
    public List<PackageObject> generateZIPArtifact(final List<PackageObject> pPackageObjects)
        throws FlexCheckedException
    {
        // This always zips; callers that only need files copied and hashed call
        // finalizePackageObjects with false instead.
        return finalizePackageObjects(pPackageObjects, true);
    }



    /**
     * @param pPackageObjects
     * @return List<PackageObject> List of PackageObject which were copied to Temp file collection folder
     * @throws FlexCheckedException
     */
    public List<PackageObject> finalizePackageObjects(final List<PackageObject> pPackageObjects,
                                                      final boolean zipObjects)
        throws FlexCheckedException
    {
        final String methodName = "finalizePackageObjects";


        // The target directory is validated before anything is copied, so a missing artifacts
        // directory fails with FlexInvalidArgumentException before any temporary folder is
        // created.
        final File artifactTargetFolder = checkFolder(getTargetDirectory());
        // The millisecond timestamp in the folder name keeps runs made at different times under
        // the same temp directory in separate folders.
        final File tempFileCollectionFolder = new FlexFilePath(mContext.getTempDirectory()).append(
                "FD_TEMP_ARTIFACT_" + System.currentTimeMillis()).asFile();
        FlexFileUtils.ensureDirectory(tempFileCollectionFolder);

        // The hook runs after the folder exists and before any object is copied. Anything a
        // subclass puts there ends up in the zip next to the package objects.
        prepareTempFileCollectionFolder(tempFileCollectionFolder);


        // When true, a missing source file is tolerated: checkFileInSource returns null and the
        // object is dropped from the result. When false, the first missing file throws and ends
        // the run.
        final boolean allFilesRequested =
            (Boolean) mContext.getPropertyValueOrDefault("FD_ALL_FILES_REQUESTED", false);

        LOG.logFinest(methodName, "All Files Requested {0}", allFilesRequested);


        final List<PackageObject> filesNotFound = new ArrayList<PackageObject>();

        // Objects with no project object, no object path, or rejected by includeObjectInZip are
        // skipped without a hash being set here. They stay in the returned list, because only
        // filesNotFound is removed.
        for (final PackageObject packageObject : pPackageObjects)
        {
            final ProjectObject projectObject = packageObject.getProjectObject();
            if (projectObject == null || projectObject.getObjectPath() == null ||
                !includeObjectInZip(projectObject))
            {
                continue;
            }
            LOG.logFinest(methodName, "Processing {0}", projectObject.getObjectPath());
            // A metadata-only object gets a hash from calculateHash but no file lookup or copy,
            // and it also stays in the result.
            if (isMetaDataOnlyProjectObject(projectObject))
            {
                LOG.logFine(methodName,
                       "Found metadata only project object. Generating hash from the project object attributes.");
                packageObject.setObjectHash(calculateHash(projectObject));
                continue;
            }
            // One partial path both finds the source under each search root and places the copy
            // under the temporary folder, so the zip keeps the source layout. For example,
            // web/index.html found at /tmp/t/app/web/index.html is copied to <temp
            // folder>/web/index.html.
            final String partialFilePath = projectObject.getSafePartialPathForFileSystem();
            final File sourceFile = checkFileInSource(partialFilePath, !allFilesRequested);

            if (sourceFile != null)
            {
                final File lTargetFile =
                    new FlexFilePath(tempFileCollectionFolder).append(partialFilePath).asFile();
                // A directory is copied and hashed as a whole tree; a plain file is copied and
                // hashed on its own.
                if (sourceFile.isDirectory())
                {
                    FlexFileUtils.copyDirectory(sourceFile, lTargetFile);
                    packageObject.setObjectHash(calculateDirectoryHash(sourceFile));
                }
                else
                {
                    FlexFileUtils.copyFile(sourceFile, lTargetFile);
                    packageObject.setObjectHash(calculateFileHash(sourceFile));
                }

            }
            else
            {
                // Only reached when allFilesRequested is true, because otherwise checkFileInSource
                // would already have thrown.
                filesNotFound.add(packageObject);
            }
        }
        if (zipObjects)
        {
            // The zip is built from the temporary folder's contents and placed in the target
            // directory under the name fixed in the constructor.
            FlexFileUtils.zip(tempFileCollectionFolder, new FlexFilePath(artifactTargetFolder).append(getZipFileName())
                .getFullName());
        }

        // The copies are removed before the zip check below. When zipObjects is false, this
        // deletes the only copies made, so the hashes set on the package objects are the lasting
        // result.
        FlexFileUtils.delete(tempFileCollectionFolder);

        if (zipObjects)
        {
            // Confirms the archive now exists as a regular file. The returned File is not used,
            // and a missing zip raises FlexInvalidArgumentException.
            getFile(getTargetDirectory(), getZipFileName());
        }

        
        // The caller's list is changed in place: unfound objects are removed and the same list
        // instance is returned, so the argument must be a modifiable list.
        pPackageObjects.removeAll(filesNotFound);
        
        return pPackageObjects;
    }


    /**
     * Sub classes could potentially override and exclude certain objects. This allows selectively putting zip
     * files for deployment task. Ex: static content objects that needs to be excluded in the case of static
     * content deployment
     * 
     * @param projectObject
     * @return
     */
    protected boolean includeObjectInZip(ProjectObject projectObject)
    {
        // The default keeps every object. Returning false in a subclass leaves an object uncopied
        // and without a new hash, but it is still in the returned list.
        return true;
    }


    /**
     * Check folder.
     * 
     * @param pTargetFolder
     *            the target folder
     * 
     * @return the file
     */
    protected File checkFolder(final String pTargetFolder)
    {
        final FlexFilePath lFlexUtil = new FlexFilePath(pTargetFolder);

        final File lFolder = lFlexUtil.asFile();
        // isDirectory is false both for a missing path and for a plain file, so either case raises
        // FlexInvalidArgumentException with the path attached.
        if (!lFolder.isDirectory())
        {
            throw new FlexInvalidArgumentException("Invalid folder ", pTargetFolder);
        }

        return lFolder;
    }

    /**
     * Gets the file.
     * 
     * @param pSourceFolder
     *            the p source folder
     * @param pFile
     *            the file
     * 
     * @return the file
     */
    protected File getFile(final String pSourceFolder, final String pFile)
    {

        final FlexFilePath lFlexUtil = new FlexFilePath(pSourceFolder);


        lFlexUtil.append(pFile);
        final File lFile = lFlexUtil.asFile();
        // A directory at this path also fails the check, since isFile is false for directories.
        if (!lFile.isFile())
        {
            throw new FlexInvalidArgumentException(MISSING_FILE_MESSAGE_PREFIX + pFile +
                                                   " in Source Directory " + pSourceFolder);
        }

        return lFile;
    }



    /**
     * An overridable hook that delegates to FlexFileUtils; finalizePackageObjects uses it for each
     * copied directory.
     */
    protected String calculateDirectoryHash(final File dirToHash)
        throws FlexCheckedException
    {

        return FlexFileUtils.calculateDirectoryHash(dirToHash);
    }

    /**
     * An overridable hook that delegates to FlexFileUtils; finalizePackageObjects uses it for each
     * copied plain file.
     */
    protected String calculateFileHash(final File pFile)
        throws FlexCheckedException
    {

        return FlexFileUtils.calculateFileHash(pFile);
    }

    /**
     * Used only for metadata-only objects. The hashed stream is the current millisecond time as
     * text, with the object path passed along to hashInputStream, so the value depends on when the
     * method is called.
     */
    protected String calculateHash(final ProjectObject projectObject)
    {
        final String methodName = "calculateHash";
        LOG.logFinestEntering(methodName, projectObject);

        // Stays the empty string if hashing throws. The failure is logged as a warning and not
        // passed to the caller.
        String hashValue = "";
        InputStream inputStream = null;
        try
        {

            inputStream = new ByteArrayInputStream((System.currentTimeMillis() + "").getBytes());
                        hashValue = FlexFileUtils.hashInputStream(inputStream, projectObject.getObjectPath());

        }
        catch (final Exception ex)
        {
            LOG.logWarning(methodName, "Cannot calculate Hash for {0}. Initializing to empty value.", projectObject,
                           ex);

        }
        finally
        {
            // closeQuietly accepts a null stream, so this also covers the case where the stream
            // was never created.
            IOUtils.closeQuietly(inputStream);
        }

        LOG.logFinestExiting(methodName, hashValue);
        return hashValue;
    }


    /**
     * Do we have a child property called FDBLD_SVN_SOURCE*_CHECKOUT_FOLDER... Get the value.
     * 
     * @return
     */
    private List<String> findSVNDirectories()
    {
        final String lTempDir = mContext.getTempDirectory();

        final List<String> lSourceDirs = new ArrayList<String>();

        // Scans SOURCE1, SOURCE2 and so on, stopping at the first index whose INSTANCE property is
        // empty, so the numbering must be contiguous. With SOURCE1 and SOURCE3 set but not
        // SOURCE2, SOURCE3 is never read.
        boolean done = false;
        int index = 1;
        while (!done)
        {
            final String instanceCode = getSVNInstanceForSourceIndex(index);

            if (FlexCommonUtils.isEmpty(instanceCode))
            {
                done = true;
            }
            else
            {
                // A checkout folder is resolved under the temp directory: temp /tmp/t with
                // FDBLD_SVN_SOURCE1_CHECKOUT_FOLDER=app gives /tmp/t/app. Without a checkout
                // folder the temp directory itself is the root, added at most once.
                final String lCheckOutDir = getSVNCheckoutFolderForSourceIndex(index);
                if (FlexCommonUtils.isNotEmpty(lCheckOutDir))
                {
                    FlexFilePath lTempDirName = new FlexFilePath(lTempDir);
                    lTempDirName = lTempDirName.append(lCheckOutDir);
                    lSourceDirs.add(lTempDirName.getFullName());
                }
                else if (!lSourceDirs.contains(lTempDir))
                {
                    lSourceDirs.add(lTempDir);
                }
            }
            index++;
        }
        // The temp directory goes last unless already added, so checkout folders are searched
        // first and the temp root catches everything else.
        if (!lSourceDirs.contains(lTempDir))
        {
            lSourceDirs.add(lTempDir);
        }

        return lSourceDirs;
    }


    /**
     * Do we have a child property called FDBLD_PERF_SOURCE*_CHECKOUT_FOLDER... Get the value.
     * 
     * @return
     */
    private List<String> findPerfDirectories()
    {
        final String lTempDir = mContext.getTempDirectory();

        final List<String> lSourceDirs = new ArrayList<String>();

        // The same contiguous-index scan as findSVNDirectories, reading
        // FDBLD_PERF_SOURCE<n>_INSTANCE and _CHECKOUT_FOLDER.
        boolean done = false;
        int index = 1;
        while (!done)
        {
            final String instanceCode = getPERFInstanceForSourceIndex(index);

            if (FlexCommonUtils.isEmpty(instanceCode))
            {
                done = true;
            }
            else
            {
                final String lCheckOutDir = getPERFCheckoutFolderForSourceIndex(index);
                if (FlexCommonUtils.isNotEmpty(lCheckOutDir))
                {
                    FlexFilePath lTempDirName = new FlexFilePath(lTempDir);
                    lTempDirName = lTempDirName.append(lCheckOutDir);
                    lSourceDirs.add(lTempDirName.getFullName());
                }
                else if (!lSourceDirs.contains(lTempDir))
                {
                    lSourceDirs.add(lTempDir);
                }
            }
            index++;
        }
        // Like the SVN variant, this keeps the temp directory as the last search root.
        if (!lSourceDirs.contains(lTempDir))
        {
            lSourceDirs.add(lTempDir);
        }

        return lSourceDirs;
    }



    /**
     * Do we have a child property called FDBLD_TFVC_SOURCE*_GET_FOLDER... Get the value.
     * 
     * @return
     */
    private List<String> findTFVCDirectories()
    {
        final String lTempDir = mContext.getTempDirectory();

        final List<String> lSourceDirs = new ArrayList<String>();

        boolean done = false;
        int index = 1;
        // The same contiguous-index scan, stopping at the first missing
        // FDBLD_TFVC_SOURCE<n>_INSTANCE.
        while (!done)
        {
            final String instanceCode = getTFVCInstanceForSourceIndex(index);

            if (FlexCommonUtils.isEmpty(instanceCode))
            {
                done = true;
            }
            else
            {
                // TFVC reads a GET_FOLDER property where the other types read CHECKOUT_FOLDER; the
                // path is otherwise built the same way.
                final String lCheckOutDir = getTFVCGetFolderForSourceIndex(index);
                if (FlexCommonUtils.isNotEmpty(lCheckOutDir))
                {
                    FlexFilePath lTempDirName = new FlexFilePath(lTempDir);
                    lTempDirName = lTempDirName.append(lCheckOutDir);
                    lSourceDirs.add(lTempDirName.getFullName());
                }
                else if (!lSourceDirs.contains(lTempDir))
                {
                    lSourceDirs.add(lTempDir);
                }
            }
            index++;
        }
        if (!lSourceDirs.contains(lTempDir))
        {
            lSourceDirs.add(lTempDir);
        }

        return lSourceDirs;
    }


    /**
     * Do we have a child property called FDBLD_CVS_SOURCE*_CHECKOUT_FOLDER... Get the value.
     * 
     * @return
     */
    private List<String> findCVSDirectories()
    {
        final String lTempDir = mContext.getTempDirectory();

        final List<String> lSourceDirs = new ArrayList<String>();

        boolean done = false;
        int index = 1;
        while (!done)
        {
            final String instanceCode = getCVSInstanceForSourceIndex(index);

            if (FlexCommonUtils.isEmpty(instanceCode))
            {
                done = true;
            }
            else
            {
                // Starts from the temp directory and, when set, descends into the CHECKOUT_FOLDER.
                // The result is the base for module paths or the root itself.
                FlexFilePath lTempDirName = new FlexFilePath(lTempDir);
                final String lCheckOutDir = getCVSCheckoutFolderForSourceIndex(index);
                if (FlexCommonUtils.isNotEmpty(lCheckOutDir))
                {
                    lTempDirName = lTempDirName.append(lCheckOutDir);
                }

                // MODULES is a comma-separated list, and each non-empty entry becomes its own root
                // under the base. Base /tmp/t/co with modules a,b gives /tmp/t/co/a and
                // /tmp/t/co/b. Module roots are added without a duplicate check.
                final String moduleDirs = getCVSModulesForSourceIndex(index);

                if (FlexCommonUtils.isNotEmpty(moduleDirs))
                {
                    final List<String> moduleStrings = FlexCommonUtils.splitByComma(moduleDirs);
                    for (final String moduleDir : moduleStrings)
                    {
                        if (FlexCommonUtils.isNotEmpty(moduleDir))
                        {
                            FlexFilePath lSourceDirName = new FlexFilePath(lTempDirName.getFullName());
                            lSourceDirName = lSourceDirName.append(moduleDir);
                            lSourceDirs.add(lSourceDirName.getFullName());
                        }
                    }
                }
                else
                {

                    // Without modules the base itself is the root, added only if not already
                    // present.
                    final String lSourceDir = lTempDirName.getFullName();

                    if (!lSourceDirs.contains(lSourceDir))
                    {
                        lSourceDirs.add(lSourceDir);
                    }
                }
            }
            index++;
        }
        if (!lSourceDirs.contains(lTempDir))
        {
            lSourceDirs.add(lTempDir);
        }

        return lSourceDirs;
    }



    /**
     * Do we have a child property called FDBLD_PVCS_SOURCE*_CHECKOUT_FOLDER... Get the value.
     * 
     * @return
     */
    private List<String> findPVCSDirectories()
    {
        final String lTempDir = mContext.getTempDirectory();

        final List<String> lSourceDirs = new ArrayList<String>();

        boolean done = false;
        int index = 1;
        while (!done)
        {
            // The same scan and checkout-folder handling as findSVNDirectories, using the
            // FDBLD_PVCS_SOURCE<n> properties.
            final String instanceCode = getPVCSInstanceForSourceIndex(index);

            if (FlexCommonUtils.isEmpty(instanceCode))
            {
                done = true;
            }
            else
            {
                final String lCheckOutDir = getPVCSCheckoutFolderForSourceIndex(index);
                if (FlexCommonUtils.isNotEmpty(lCheckOutDir))
                {
                    FlexFilePath lTempDirName = new FlexFilePath(lTempDir);
                    lTempDirName = lTempDirName.append(lCheckOutDir);
                    lSourceDirs.add(lTempDirName.getFullName());
                }
                else if (!lSourceDirs.contains(lTempDir))
                {
                    lSourceDirs.add(lTempDir);
                }
            }
            index++;
        }
        if (!lSourceDirs.contains(lTempDir))
        {
            lSourceDirs.add(lTempDir);
        }

        return lSourceDirs;
    }


    /**
     * Do we have a child property called FDBLD_FILE_SOURCE*_CHECKOUT_FOLDER... Get the value.
     * 
     * @return
     */
    private List<String> findFILEDirectories()
    {
        final String lTempDir = mContext.getTempDirectory();

        final List<String> lSourceDirs = new ArrayList<String>();

        boolean done = false;
        int index = 1;
        while (!done)
        {
            // The same scan and checkout-folder handling as findSVNDirectories, using the
            // FDBLD_FILE_SOURCE<n> properties.
            final String instanceCode = getFILEInstanceForSourceIndex(index);

            if (FlexCommonUtils.isEmpty(instanceCode))
            {
                done = true;
            }
            else
            {
                final String lCheckOutDir = getFILECheckoutFolderForSourceIndex(index);
                if (FlexCommonUtils.isNotEmpty(lCheckOutDir))
                {
                    FlexFilePath lTempDirName = new FlexFilePath(lTempDir);
                    lTempDirName = lTempDirName.append(lCheckOutDir);
                    lSourceDirs.add(lTempDirName.getFullName());
                }
                else if (!lSourceDirs.contains(lTempDir))
                {
                    lSourceDirs.add(lTempDir);
                }
            }
            index++;
        }
        if (!lSourceDirs.contains(lTempDir))
        {
            lSourceDirs.add(lTempDir);
        }

        return lSourceDirs;
    }




    /**
     * Do we have a child property called FDBLD_SURROUND_SOURCE..., retrieve the FOLDER.
     * 
     * @return
     */
    private List<String> findSurroundDirectories()
    {
        final String lTempDir = mContext.getTempDirectory();

        final List<String> lSourceDirs = new ArrayList<String>();

        boolean done = false;
        int index = 1;
        while (!done)
        {
            // The same scan and checkout-folder handling as findSVNDirectories, using the
            // FDBLD_SURROUND_SOURCE<n> properties.
            final String instanceCode = getSurroundInstanceForSourceIndex(index);
            if (FlexCommonUtils.isEmpty(instanceCode))
            {
                done = true;
            }
            else
            {
                final String lCheckOutDir = getSurroundCheckoutFolderForSourceIndex(index);
                if (FlexCommonUtils.isNotEmpty(lCheckOutDir))
                {
                    FlexFilePath lTempDirName = new FlexFilePath(lTempDir);
                    lTempDirName = lTempDirName.append(lCheckOutDir);
                    lSourceDirs.add(lTempDirName.getFullName());
                }
                else if (!lSourceDirs.contains(lTempDir))
                {
                    lSourceDirs.add(lTempDir);
                }
            }
            index++;
        }
        if (!lSourceDirs.contains(lTempDir))
        {
            lSourceDirs.add(lTempDir);
        }

        return lSourceDirs;
    }



    /**
     * An empty or null result ends the scan in findSVNDirectories. The property value is cast to
     * String, so a non-string value would throw ClassCastException; the same holds for the other
     * getters here.
     */
    private String getSVNInstanceForSourceIndex(final int index)
    {

        return (String) mContext.getPropertyValue(getSVNProjectSourcePropertyNameForSourceIndex(index, "INSTANCE"));
    }



    private String getGITInstanceForSourceIndex(final int index)
    {

        return (String) mContext.getPropertyValue(getGITProjectSourcePropertyNameForSourceIndex(index,
                                                                                                "INSTANCE"));
    }



    private String getTFVCInstanceForSourceIndex(final int index)
    {

        return (String) mContext.getPropertyValue(getTFVCProjectSourcePropertyNameForSourceIndex(index,
                                                                                                 "INSTANCE"));
    }

    private String getPERFInstanceForSourceIndex(final int index)
    {

        return (String) mContext.getPropertyValue(getPERFProjectSourcePropertyNameForSourceIndex(index,
                "INSTANCE"));
    }



    private String getCVSInstanceForSourceIndex(final int index)
    {

        return (String) mContext.getPropertyValue(getCVSProjectSourcePropertyNameForSourceIndex(index,
                                                                                                "INSTANCE"));
    }



    private String getPVCSInstanceForSourceIndex(final int index)
    {

        return (String) mContext.getPropertyValue(getPVCSProjectSourcePropertyNameForSourceIndex(index,
                                                                                                 "INSTANCE"));
    }



    private String getFILEInstanceForSourceIndex(final int index)
    {

        return (String) mContext.getPropertyValue(getFILEProjectSourcePropertyNameForSourceIndex(index,
                                                                                                 "INSTANCE"));
    }


    private String getSurroundInstanceForSourceIndex(final int index)
    {

        return (String) mContext.getPropertyValue(getSurroundProjectSourcePropertyNameForSourceIndex(index, "INSTANCE" ));
    }

    /**
     * Builds names such as FDBLD_SVN_SOURCE2_CHECKOUT_FOLDER for index 2 and property
     * CHECKOUT_FOLDER. The other seven builders differ only in the type segment.
     */
    private String getSVNProjectSourcePropertyNameForSourceIndex(final int pIndex, final String pProperty)
    {

        return "FDBLD_SVN_SOURCE" + pIndex + "_" + pProperty;
    }



    private String getGITProjectSourcePropertyNameForSourceIndex(final int pIndex, final String pProperty)
    {

        return "FDBLD_GIT_SOURCE" + pIndex + "_" + pProperty;
    }



    private String getPERFProjectSourcePropertyNameForSourceIndex(final int pIndex, final String pProperty)
    {

        return "FDBLD_PERF_SOURCE" + pIndex + "_" + pProperty;
    }
    
    private String getTFVCProjectSourcePropertyNameForSourceIndex(final int pIndex, final String pProperty)
    {

        return "FDBLD_TFVC_SOURCE" + pIndex + "_" + pProperty;
    }



    private String getCVSProjectSourcePropertyNameForSourceIndex(final int pIndex, final String pProperty)
    {

        return "FDBLD_CVS_SOURCE" + pIndex + "_" + pProperty;
    }



    private String getPVCSProjectSourcePropertyNameForSourceIndex(final int pIndex, final String pProperty)
    {

        return "FDBLD_PVCS_SOURCE" + pIndex + "_" + pProperty;
    }



    private String getFILEProjectSourcePropertyNameForSourceIndex(final int pIndex, final String pProperty)
    {

        return "FDBLD_FILE_SOURCE" + pIndex + "_" + pProperty;
    }


    private String getSurroundProjectSourcePropertyNameForSourceIndex(final int index, final String pProperty)
    {

        return "FDBLD_SURROUND_SOURCE" + index + "_" +  pProperty;
    }


    private String getSVNCheckoutFolderForSourceIndex(final int pIndex)
    {

        return (String) mContext.getPropertyValue(getSVNProjectSourcePropertyNameForSourceIndex(pIndex,
                                                                                                "CHECKOUT_FOLDER"));
    }



    private String getGITCheckoutFolderForSourceIndex(final int pIndex)
    {

        return (String) mContext.getPropertyValue(getGITProjectSourcePropertyNameForSourceIndex(pIndex,
                                                                                                "CHECKOUT_FOLDER"));
    }



    /**
     * findGITDirectories reads this as a comma-separated list of sub-folders under the checkout
     * folder.
     */
    private String getGITSparseCheckoutFoldersForSourceIndex(final int pIndex)
    {

        return (String) mContext.getPropertyValue(getGITProjectSourcePropertyNameForSourceIndex(pIndex,
                                                                                                "SPARSE_CHECKOUT_FOLDERS"));
    }



    private String getTFVCGetFolderForSourceIndex(final int pIndex)
    {

        return (String) mContext.getPropertyValue(getTFVCProjectSourcePropertyNameForSourceIndex(pIndex,
                                                                                                 "GET_FOLDER"));
    }


    private String getCVSCheckoutFolderForSourceIndex(final int pIndex)
    {

        return (String) mContext.getPropertyValue(getCVSProjectSourcePropertyNameForSourceIndex(pIndex,
                                                                                                "CHECKOUT_FOLDER"));
    }



    private String getPERFCheckoutFolderForSourceIndex(final int pIndex)
    {

        return (String) mContext.getPropertyValue(getPERFProjectSourcePropertyNameForSourceIndex(pIndex,
                "CHECKOUT_FOLDER"));
    }



    /**
     * findCVSDirectories reads this as a comma-separated list of module sub-folders.
     */
    private String getCVSModulesForSourceIndex(final int pIndex)
    {

        return (String) mContext.getPropertyValue(getCVSProjectSourcePropertyNameForSourceIndex(pIndex,
                                                                                                "MODULES"));
    }



    private String getPVCSCheckoutFolderForSourceIndex(final int pIndex)
    {

        return (String) mContext.getPropertyValue(getPVCSProjectSourcePropertyNameForSourceIndex(pIndex,
                                                                                                 "CHECKOUT_FOLDER"));
    }



    private String getFILECheckoutFolderForSourceIndex(final int pIndex)
    {

        return (String) mContext.getPropertyValue(getFILEProjectSourcePropertyNameForSourceIndex(pIndex,
                                                                                                 "CHECKOUT_FOLDER"));
    }



    private String getSurroundCheckoutFolderForSourceIndex(final int index)
    {

        return (String) mContext.getPropertyValue(getSurroundProjectSourcePropertyNameForSourceIndex(index,
                                                                                                     "CHECKOUT_FOLDER"));
    }


    private List<String> findGITDirectories()
    {
        final String lTempDir = mContext.getTempDirectory();

        final List<String> lSourceDirs = new ArrayList<String>();

        boolean done = false;
        int index = 1;
        while (!done)
        {
            final String instanceCode = getGITInstanceForSourceIndex(index);

            if (FlexCommonUtils.isEmpty(instanceCode))
            {
                done = true;
            }
            else
            {
                // Same layout as findCVSDirectories, with SPARSE_CHECKOUT_FOLDERS in place of
                // MODULES.
                FlexFilePath lTempDirName = new FlexFilePath(lTempDir);
                final String lCheckOutDir = getGITCheckoutFolderForSourceIndex(index);
                if (FlexCommonUtils.isNotEmpty(lCheckOutDir))
                {
                    lTempDirName = lTempDirName.append(lCheckOutDir);
                }

                final String lSparseCheckoutDirs = getGITSparseCheckoutFoldersForSourceIndex(index);

                if (FlexCommonUtils.isNotEmpty(lSparseCheckoutDirs))
                {
                    // Each non-empty sparse entry becomes its own root: temp /tmp/t, checkout
                    // folder repo and sparse folders src,docs give /tmp/t/repo/src and
                    // /tmp/t/repo/docs.
                    final List<String> lSparseCheckoutStrings = FlexCommonUtils.splitByComma(lSparseCheckoutDirs);
                    for (final String lSparseCheckoutDir : lSparseCheckoutStrings)
                    {
                        if (FlexCommonUtils.isNotEmpty(lSparseCheckoutDir))
                        {

                            FlexFilePath lSourceDirName = new FlexFilePath(lTempDirName.getFullName());
                            lSourceDirName = lSourceDirName.append(lSparseCheckoutDir);
                            lSourceDirs.add(lSourceDirName.getFullName());
                        }
                    }
                }
                else
                {
                    // Without sparse folders the checkout base is the root, added only if not
                    // already present.
                    final String lSourceDir = lTempDirName.getFullName();
                    if (!lSourceDirs.contains(lSourceDir))
                    {
                        lSourceDirs.add(lSourceDir);
                    }
                }
            }
            index++;
        }
        if (!lSourceDirs.contains(lTempDir))
        {
            lSourceDirs.add(lTempDir);
        }

        return lSourceDirs;
    }




    /**
     * @param pFile
     * @param pThrowException
     * @return
     */
    public File checkFileInSource(final String pFile, final boolean pThrowException)
    {

        // Searches the roots in list order and returns the first existing match, file or
        // directory. An earlier root therefore shadows the same relative path in later ones, and
        // the temp directory, added last by getSourceDirectories, is searched last.
        for (final String lSourceDirString : getSourceDirectories())
        {
            final FlexFilePath flexFilePath = new FlexFilePath(lSourceDirString);
            flexFilePath.append(pFile);

            final File sourceFile = flexFilePath.asFile();
            if (sourceFile.exists())
            {
                return sourceFile;
            }

        }

        // With pThrowException false, a miss returns null. finalizePackageObjects passes the
        // negation of FD_ALL_FILES_REQUESTED here.
        if (pThrowException)
        {
            throw new FlexInvalidArgumentException(MISSING_FILE_MESSAGE_PREFIX + pFile);
        }

        return null;
    }



    /**
     * checks if the deployment object is metadata only project object. If the value is true, no file shall be
     * looked for or copied to deployment directory
     * <p>
     * 
     * @param pProjectObject
     * @return
     */
    protected boolean isMetaDataOnlyProjectObject(final ProjectObject pProjectObject)
    {
        // By default no object is metadata-only, so every included object goes through the file
        // lookup and copy.
        return false;
    }


    /**
     * Default implementation does nothing. can be overriden by sub classes to customize the content of the
     * directory by copying additional files or creating child folders
     */
    protected void prepareTempFileCollectionFolder(final File pTempFileCollectionFolder)
        throws FlexCheckedException
    {
        // Do nothing
    }
}
