package jaltenix.ff.common.core.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.AclEntry;
import java.nio.file.attribute.AclEntryPermission;
import java.nio.file.attribute.AclEntryType;
import java.nio.file.attribute.AclFileAttributeView;
import java.nio.file.attribute.FileOwnerAttributeView;
import java.nio.file.attribute.PosixFilePermissions;
import java.nio.file.attribute.UserPrincipal;
import java.util.Collections;

import org.apache.commons.io.FileUtils;

/**
 * File helpers for symbolic links and owner-only permissions.
 */
public class FlexFileBase {
	/**
	 * Always false on Windows.
	 * @param pFile
	 * @return indicates whether a file is a symbolic link
	 */
	public static boolean isSymbolicLink(File pFile) {
		// Windows is always reported as not a link, without checking the file.
		if(FlexCommonUtils.isWindows()) {
			return false;
		}
		try {
			return FileUtils.isSymlink(pFile);
		} catch (IOException pE) {
			throw new RuntimeException("Unable to determine if the file was a symbolic link.", pE);
		}
	}
	
	/**
	 * Restricts the file permissions to the file owner only. <br/><br/>
	 * On Windows an ACL granting the owner full access is applied, elsewhere POSIX permissions are used.
	 * @param pFile
	 */
	public static void setOwnerOnlyFilePermissions(File pFile) throws IOException {
		// The ACL list is replaced by this one entry, so every other principal loses access; the
		// owner gets all listed rights.
		if(FlexCommonUtils.isWindows()) {
			Path path = pFile.toPath();

			UserPrincipal owner = null;
			// May be null on a file system without owner support, which fails at getOwner.
			FileOwnerAttributeView ownerAttributeView = Files.getFileAttributeView(path, FileOwnerAttributeView.class);
			try {
				owner = ownerAttributeView.getOwner();
			} catch(IOException ioE) {
				throw new RuntimeException("Unable to retrieve the file owner information for file "+pFile.getAbsolutePath()+".", ioE);
			}

			AclFileAttributeView view = Files.getFileAttributeView(path, AclFileAttributeView.class);
			AclEntry entry = AclEntry.newBuilder()
					.setType(AclEntryType.ALLOW)
					.setPrincipal(owner)
					.setPermissions(AclEntryPermission.DELETE,
							AclEntryPermission.DELETE_CHILD,
							AclEntryPermission.READ_DATA,
							AclEntryPermission.READ_ACL,
							AclEntryPermission.READ_ATTRIBUTES,
							AclEntryPermission.READ_NAMED_ATTRS,
							AclEntryPermission.ADD_FILE,
							AclEntryPermission.ADD_SUBDIRECTORY,
							AclEntryPermission.APPEND_DATA,
							AclEntryPermission.EXECUTE,
							AclEntryPermission.WRITE_ACL,
							AclEntryPermission.WRITE_ATTRIBUTES,
							AclEntryPermission.WRITE_DATA,
							AclEntryPermission.WRITE_OWNER,
							AclEntryPermission.WRITE_NAMED_ATTRS,
							AclEntryPermission.LIST_DIRECTORY,
							AclEntryPermission.SYNCHRONIZE
					).build();

			view.setAcl(Collections.singletonList(entry));
		} else {
			// rwx------
			Files.setPosixFilePermissions(pFile.toPath(), PosixFilePermissions.fromString("rwx------"));
		}
	}
}
