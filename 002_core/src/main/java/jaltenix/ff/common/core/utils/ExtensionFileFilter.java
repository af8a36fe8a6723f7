package jaltenix.ff.common.core.utils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts file names that end with the given extension.
 */
public class ExtensionFileFilter implements FilenameFilter {

  private final String mFileExtension;

  public ExtensionFileFilter(String pFileExtension) {
    this.mFileExtension = pFileExtension;
  }

  @Override
  public boolean accept(File pDirectory, String pFileName) {
    // The dot is added here, so the extension is passed without it, e.g. "xml" accepts "a.xml" but
    // not "axml"; matching is case-sensitive.
    return pFileName.endsWith("." + this.mFileExtension);
  }
}
