package jaltenix.fd.core.plugin;

import jaltenix.ff.common.core.utils.FlexCommonUtils;

import java.io.File;

/**
 * Utility class for dealing with building and extracting file paths.
 */
public class FlexFilePath
{
  /**
   * Starts empty so a null or empty argument leaves the path as "" rather than null, and append on
   * it builds from the separator.
   */
  private String mFileName = "";
  
  /**
   * The full path of the specified file
   * name.
   *
   * @param pFileName
   *            the name of the file o which to get the full path.
   */
  public FlexFilePath(String pFileName)
  {
    if (FlexCommonUtils.isNotEmpty(pFileName))
    {
      mFileName = new File(pFileName).getAbsolutePath();
    }
  }

  /**
   * The full path of the specified file
   * name.
   *
   * @param pFile
   *            the name of the file o which to get the full path.
   */
  public FlexFilePath(File pFile)
  {
    if(pFile !=null){
      mFileName = pFile.getAbsolutePath();
    }
  }

  /**
   * Get the full path of the specified file
   * and append a file or path as long as
   * they are not currently empty/null.
   *
   * @param pPathOrFileName
   *            the name of the file to
   *            append
   */
  public FlexFilePath append(String pPathOrFileName)
  {
    // Null or empty input leaves the path unchanged and still returns this for chaining.
    if (FlexCommonUtils.isNotEmpty(pPathOrFileName))
    {
      String separator = File.separator;
      // Adds a separator only when missing, so appending "b" to "/a/" gives "/a/b", not "/a//b".
      if(!mFileName.endsWith(separator)){
        mFileName = mFileName + File.separator;
      }
      mFileName = mFileName + pPathOrFileName;

    // Re-resolving keeps the stored path absolute after the join.
    mFileName = new File(mFileName).getAbsolutePath();
    }
    return this;
  }

  /**
   * The full path of the specified file
   * name.
   *
   * @return the full path of the specified file
   */
  public String getFullName()
  {
    return mFileName;
  }

  /**
   * Get the file as a file object.
   *
   * @return the file object.
   */
  public File asFile()
  {
    return new File(mFileName);
  }
}
