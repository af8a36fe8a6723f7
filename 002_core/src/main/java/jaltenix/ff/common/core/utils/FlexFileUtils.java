package jaltenix.ff.common.core.utils;

import jaltenix.ff.common.core.exceptions.FlexCheckedException;
import jaltenix.ff.common.core.exceptions.FlexInvalidArgumentException;
import jaltenix.ff.common.core.exceptions.FlexRuntimeException;
import jaltenix.ff.common.core.logging.FlexLogger;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.SequenceInputStream;
import java.nio.charset.Charset;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.activation.MimetypesFileTypeMap;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveInputStream;
import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOCase;
import org.apache.commons.io.IOUtils;
import org.apache.commons.io.filefilter.AgeFileFilter;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.RegexFileFilter;
import org.apache.commons.io.filefilter.SuffixFileFilter;
import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.commons.io.input.BOMInputStream;

public class FlexFileUtils extends FlexFileBase {

	private static final String CLZ_NAM = FlexFileUtils.class.getName();
	private static final FlexLogger LOG = FlexLogger.getLogger(CLZ_NAM);
	private static final String LINE_SEP = System.getProperty("line.separator");

	private FlexFileUtils() {
		// don't create me
	}

	//
	// Basic file processing helpers

	public static void ensureDirectory(File directory) {
		ensureDirectory(directory, true);
	}

	private static void ensureDirectory(File directory, boolean log) {
		if (!directory.exists()) {
			if (log) {
				LOG.logFinest("ensureDirectory", "Creating " + directory);
			}
			boolean result = directory.mkdirs();
			if (!result) {
				throw new RuntimeException(directory + " does not exist and unable to create.");
			}
		}
	}

	public static void deleteDirectory(File directory) {
		// never delete symbolic links
		if (isSymbolicLink(directory)) {
			LOG.logInfo("deleteDirectory", "Symbolic link found, not deleting " + directory);
			return;
		} else if (!directory.exists()) {
			LOG.logFinest("deleteDirectory", "Directory does not exist - " + directory);
			return;
		}

		if (directory.isDirectory()) {
			File files[] = listFiles(directory);
			for (File file : files) {
				if (file.isDirectory()) {
					// Recursion goes through deleteDirectory so nested symbolic links are also
					// left in place, which then makes deletion of their parent fail.
					deleteDirectory(file);
				} else {
					deleteFile(file);
				}
			}
			// now delete the directory.
			boolean result = directory.delete();
			// The directory is removed only after its contents; any failure along the way aborts
			// with an exception, leaving a partly deleted tree.
			if (!result) {
				throw new FlexRuntimeException("Unable to delete - " + directory);
			}
		} else {
			LOG.logInfo("deleteDirectory", directory + "is not directory.");
		}
	}

	public static void deleteDirectorySafely(File pDirectory) {
		String methodName = "deleteDirectorySafely";
		LOG.logFinestEntering(methodName, pDirectory);

		try {
			deleteDirectory(pDirectory);
		} catch (Exception ex) {
			// All failures, including partial deletes, are swallowed and logged at finest level
			// only.
			LOG.logFinest(methodName, "Directory was unable to be deleted. Continuing anyway. " + ex.getMessage());
		}
		LOG.logFinestExiting(methodName);
	}

	public static void deleteFile(File file) {
		if (file.isDirectory()) {
			throw new FlexInvalidArgumentException("file", file);
		}

		boolean result = file.delete();
		if (!result) {
			throw new FlexRuntimeException("Unable to delete - " + file);
		}
	}

	public static void deleteFileSafely(File file) {
		if (file.isDirectory()) {
			throw new FlexInvalidArgumentException("file", file);
		}

		try {
			// The boolean result of delete is ignored, so a file that could not be removed is
			// silently kept.
			file.delete();
		} catch (Exception e) {
			LOG.logWarning("deleteFileSafely", "Ignoring exception while deleting file {0}. Error - {1}", file.getAbsolutePath(),
					e.getMessage());
		}
	}

	public static void delete(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) {
			deleteDirectory(fileOrDirectory);
		} else {
			deleteFile(fileOrDirectory);
		}
	}

	public static void deleteSafely(File pFileOrDirectory) {
		if (pFileOrDirectory.isDirectory()) {
			deleteDirectorySafely(pFileOrDirectory);
		} else {
			deleteFileSafely(pFileOrDirectory);
		}
	}

	public static File[] listFiles(File directory) {
		if (directory == null) {
			throw new FlexRuntimeException("listOlderFiles - directory was null. Please set it to a non-null value.");
		}
		File[] files = directory.listFiles();
		// listFiles returns null for a path that is not a readable directory, which is reported as
		// an error instead of an empty result.
		if (files == null) {
			throw new FlexRuntimeException("Unable to read directory - " + directory);
		}

		return files;
	}

	public static File[] listFilesOlderThan(File directory, long timestamp) {
		return listOlderOrNewerFiles(directory, timestamp, true);
	}

	public static File[] listFilesNewerThan(File directory, long timestamp) {
		return listOlderOrNewerFiles(directory, timestamp, false);
	}

	private static File[] listOlderOrNewerFiles(File directory, long timestamp, boolean isOlder) {
		if (directory == null) {
			throw new FlexRuntimeException("listOlderFiles - directory was null. Please set it to a non-null value.");
		}
		// With the flag true the filter accepts files modified at or before the timestamp,
		// otherwise only files modified after it.
		FileFilter ageFilter = new AgeFileFilter(timestamp, isOlder);
		File[] files = directory.listFiles(ageFilter);
		if (files == null) {
			throw new FlexRuntimeException("Unable to read directory - " + directory);
		}

		return files;
	}

	public static String[] list(File directory) {
		if (directory == null) {
			throw new FlexRuntimeException("listOlderFiles - directory was null. Please set it to a non-null value.");
		}
		String[] files = directory.list();
		if (files == null) {
			throw new FlexRuntimeException("Unable to read directory - " + directory);
		}

		return files;
	}

	public static void copyFile(File srcFile, File destFile) {
		try {
			FileUtils.copyFile(srcFile, destFile);
			LOG.logFine("copyFile", "Copied File " + srcFile + " to " + destFile);
		} catch (IOException ioe) {
			throw new FlexRuntimeException("Exception during copy from " + srcFile + " to " + destFile, ioe);
		}
	}

	private static void close(Closeable c) {
		FlexCommonUtils.close(c);
	}

	public static void copyDirectory(File srcDir, File destDir) {
		LOG.logInfo("copyDirectory", "Copy contents from " + srcDir + " to " + destDir);
		if (!srcDir.exists() || !srcDir.isDirectory()) {
			throw new FlexInvalidArgumentException("srcDir", srcDir);
		}

		if (destDir.exists() && !destDir.isDirectory()) {
			throw new FlexInvalidArgumentException("destDir", destDir);
		}

		ensureDirectory(destDir);
		// The destination must be empty after creation so the copy never overwrites or mixes with
		// existing files.
		File[] files = listFiles(destDir);
		if (files.length > 0) {
			throw new FlexRuntimeException(destDir + " must be empty for copy.");
		}

		try {
			FileUtils.copyDirectory(srcDir, destDir);
			LOG.logFine("copyDirectory", "Copied Directory " + srcDir + " to " + destDir);
		} catch (IOException ioe) {
			throw new FlexRuntimeException("Exception during copy from " + srcDir + " to " + destDir, ioe);
		}
	}

	public static void rename(File from, File to) {
		// renameTo may fail across file systems or when the target exists; any failure becomes an
		// exception here.
		boolean rename = from.renameTo(to);
		if (!rename) {
			throw new FlexRuntimeException("Rename from " + from + " to " + to + " failed.");
		}
	}

	public static byte[] readBytesFromFile(File file) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		FileInputStream fi = null;
		try {
			fi = new FileInputStream(file);
			IOUtils.copy(fi, output);
		} catch (Exception e) {
			throw new FlexRuntimeException("Exception reading file " + file, e);
		} finally {
			FlexCommonUtils.closeInputStream(fi);
		}
		return output.toByteArray();
	}

	public static void writeInputStreamToFile(File resultsFile, InputStream inputStream) {
		OutputStream out = null;
		try {
			int len;
			// The input stream is read to its end but not closed; its owner stays responsible for
			// it.
			byte[] buf = new byte[20000];
			out = new BufferedOutputStream(new FileOutputStream(resultsFile));
			// Transfer bytes from the input stream to the output file
			while ((len = inputStream.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			throw new FlexRuntimeException("Exception writing to file " + resultsFile, e);
		} finally {
			FlexCommonUtils.close(out);
		}
	}

	public static void writeBytesToFile(File file, byte[] pData) {
		OutputStream os = null;
		try {
			os = new BufferedOutputStream(new FileOutputStream(file));
			os.write(pData);
		} catch (Exception e) {
			throw new FlexRuntimeException("Exception writing to file " + file, e);
		} finally {
			FlexCommonUtils.closeOutputStream(os);
		}

	}

	public static List<String> read(File file) {
		FileInputStream fi = null;
		List<String> data;
		try {
			fi = new FileInputStream(file);
			data = read(fi);
		} catch (IOException ioe) {
			throw new FlexRuntimeException("Exception reading file - " + file, ioe);
		} catch (FlexRuntimeException fre) {
			throw new FlexRuntimeException("Exception reading file - " + file, fre);
		} finally {
			close(fi);
		}

		return data;
	}

	public static List<String> read(InputStream is) {

		List<String> data = new ArrayList<String>();
		BufferedReader bfr = null;
		try {

			// Detect a byte order mark to determine the charset of the stream.
			BOMInputStream bomis = new BOMInputStream(is, ByteOrderMark.UTF_8, ByteOrderMark.UTF_16BE,
					ByteOrderMark.UTF_16LE, ByteOrderMark.UTF_32BE, ByteOrderMark.UTF_32LE);

			// If the charset name is null, it means no BOM marker was found, so UTF-8 will be used
			String charsetName = bomis.getBOMCharsetName();

			// The byte order mark is consumed by the wrapper, so it never shows up at the start of
			// the first line; streams without a mark are read as UTF-8.
			Charset charset = (charsetName != null) ? Charset.forName(bomis.getBOMCharsetName()) : Charset
					.forName("UTF-8");

			bfr = new BufferedReader(new InputStreamReader(bomis, charset));

			// readLine strips line terminators of any style, so callers get bare lines whether the
			// source used CRLF or LF.
			String line = bfr.readLine();
			while (line != null) {
				data.add(line);
				line = bfr.readLine();
			}
		} catch (IOException ioe) {
			throw new FlexRuntimeException("Exception reading InputStream - " + is, ioe);
		} finally {
			// Closing the reader closes the caller's stream too.
			close(bfr);
		}

		return data;
	}

	public static String readFileAsString(File file) {
		// Lines are joined with no separator at all, so "a" and "b" become "ab"; use the multiline
		// variants to keep line breaks.
		return listStringToString(read(file));
	}

	public static String readFileAsString(InputStream is) {
		return listStringToString(read(is));
	}

	private static String unixMultilineOf(List<String> lines) {
		final StringBuilder contents = new StringBuilder();
		for (String line : lines) {
			contents.append(line);
			// Every line, including the last, is followed by "\n" whatever the platform, so a
			// non-empty result always ends with a newline.
			contents.append("\n");
		}

		return contents.toString();
	}

	public static String readFileAsMultiLineString(File file) {
		return unixMultilineOf(read(file));
	}

	public static String readFileAsMultiLineString(InputStream is) {
		return unixMultilineOf(read(is));
	}

	public static String listStringToString(List<String> lines) {
		final StringBuilder contents = new StringBuilder();
		for (String line : lines) {
			contents.append(line);
		}

		return contents.toString();
	}

	public static Map<String, String> readAsMap(File file) {
		Map<String, String> m = new HashMap<String, String>();
		List<String> data = read(file);
		for (String s : data) {
			if (FlexCommonUtils.isNotEmpty(s) && s.contains("=")) {
				// The limit of 2 keeps any further "=" in the value, e.g. "k=a=b" maps k to "a=b";
				// empty lines and lines without "=" are skipped.
				String[] split = s.split("=", 2);
				m.put(split[0], split[1]);
			}
		}
		return m;
	}

	public static void write(File file, List<String> data) {
		write(file, data, Charset.forName("UTF-8"));
	}

	public static void write(File file, List<String> data, Charset pCharset) {

		FileOutputStream fo = null;
		OutputStreamWriter osw = null;
		BufferedWriter bfw = null;
		try {
			fo = new FileOutputStream(file);
			osw = new OutputStreamWriter(fo, pCharset);
			bfw = new BufferedWriter(osw);

			// Separators go only between lines, so the file has no trailing line break and an
			// empty list gives an empty file.
			boolean firstLine = true;
			for (String line : data) {
				if (!firstLine) {
					// The platform line separator is used here, unlike the "\n" used when reading
					// as a multiline string.
					bfw.write(LINE_SEP);
				}
				firstLine = false;
				bfw.write(line);
			}
			// The final flush fails here, for example on a full disk, as a failed write.
			bfw.flush();
		} catch (IOException ioe) {
			throw new FlexRuntimeException("Exception writing file - " + file, ioe);
		} finally {
			// The buffered writer is flushed once more before the underlying streams close; a
			// failure here, after one already reported above, is only logged.
			flushAndClose(bfw);
			close(osw);
			close(fo);
		}
	}

	public static void writeAsMap(File file, Map<String, String> map) {
		List<String> data = new ArrayList<String>();
		Iterator<String> keysIt = map.keySet().iterator();
		while (keysIt.hasNext()) {
			String key = keysIt.next();
			// Entries are written in the map's iteration order; readAsMap can read the file back
			// as long as keys contain no "=".
			data.add(key + "=" + map.get(key));
		}
		write(file, data);
	}

	private static void flushAndClose(BufferedWriter bfw) {
		try {
			if (bfw != null) {
				bfw.flush();
			}
		} catch (IOException e) {
			LOG.logWarning("flushAndClose", "Exception during flush and close, ignore.", e);
		} finally {
			close(bfw);
		}
	}

	/**
	 * Retrieve a list of files with a particular extension in a specified folder.
	 * 
	 * @param pDirectory
	 *            path with files
	 * @param pExtension
	 *            file extension Ex. properties, csv, etc
	 * @return array of files found, if none exist, an empty array will be returned.
	 */
	public static String[] getListOfFilesMatchingExt(String pDirectory, String pExtension) {
		ExtensionFileFilter fileFilter = new ExtensionFileFilter(pExtension);
		File folder = new File(pDirectory);
		String[] list = folder.list(fileFilter);
		// list returns null if the folder cannot be read
		if (list == null) {
			list = new String[] {};
		}
		return list;
	}

	/**
	 * Retrieve a list of files with a particular extension in a specified folder.
	 * 
	 * @param sourceFolder
	 *            path with files
	 * @param pExtension
	 *            file extension - Ex. properties, csv, etc
	 * @return array of files found, if none exist, an empty array will be returned.
	 */
	public static File[] getListOfFilesMatchingExt(File sourceFolder, String pExtension) {
		ExtensionFileFilter extensionFilter = new ExtensionFileFilter(pExtension);
		File[] list = sourceFolder.listFiles(extensionFilter);
		// listFiles returns null if the folder cannot be read
		if (list == null) {
			list = new File[] {};
		}
		return list;
	}

	/**
	 * Retrieves a collection of <code>File</code> objects, given a folder that match a filename suffix and return the case-sensitive version.
	 * 
	 * @param sourceFolder
	 *            folder with files
	 * @param suffix
	 *            to match against file names
	 * @return A collection of file objects that match the suffix provided
	 */
	public static Collection<File> getListOfFilesMatchingSuffix(File sourceFolder, String suffix) {
		IOFileFilter dirTrueFilter = TrueFileFilter.TRUE;

		IOFileFilter filter = new SuffixFileFilter(suffix, IOCase.SENSITIVE);
		// Subdirectories are always recursed into; only file names are tested against the suffix,
		// and directories themselves are not returned.
		return FileUtils.listFiles(sourceFolder, filter, dirTrueFilter);
	}

	/**
	 * Retrieves a collection of <code>File</code> objects, given a folder that match a filename suffix,
	 * but insensitive to the case (i.e. match TXT and txt)
	 * 
	 * @param sourceFolder
	 *            folder with files
	 * @param suffix
	 *            to match against file names
	 * @return A collection of file objects that match the suffix provided
	 */
	public static Collection<File> getListOfFilesMatchingCaseInsensitiveSuffix(File sourceFolder, String suffix) {
		IOFileFilter dirTrueFilter = TrueFileFilter.TRUE;

		IOFileFilter filter = new SuffixFileFilter(suffix, IOCase.INSENSITIVE);
		return FileUtils.listFiles(sourceFolder, filter, dirTrueFilter);
	}

	/**
	 * Retrieves a collection of <code>File</code> objects, given a folder that match a regular expression
	 * 
	 * @param sourceFolder
	 *            folder with files
	 * @param regex
	 *            to match against the file names
	 * @return A collection of file objects that match the expression provided
	 */
	public static Collection<File> getListOfFilesMatchingRegex(File sourceFolder, String regex) {
		IOFileFilter filter = new RegexFileFilter(regex);
		IOFileFilter dirTrueFilter = TrueFileFilter.TRUE;

		return FileUtils.listFiles(sourceFolder, filter, dirTrueFilter);
	}

	/**
	 * Retrieves a collection of <code>File</code> objects, given a folder that match a wildcard expression
	 * 
	 * @param sourceFolder
	 *            folder with files
	 * @param wildCardExpression
	 *            to match against the file names
	 * @return A collection of file objects that match the expression provided
	 */
	public static Collection<File> getListOfFilesMatchingWildcard(File sourceFolder, String wildCardExpression) {
		IOFileFilter filter = new WildcardFileFilter(wildCardExpression);
		IOFileFilter dirTrueFilter = TrueFileFilter.TRUE;

		return FileUtils.listFiles(sourceFolder, filter, dirTrueFilter);
	}

	private static void listAllFiles(File dir, List<File> fileList) {

		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				fileList.add(file);
				if (file.isDirectory()) {
					listAllFiles(file, fileList);
				}
			}
		}

	}

	public static int zip(File pSourceDirectory, String pTargetFile) throws FlexCheckedException {

		FileOutputStream fos = null;
		ZipOutputStream zos = null;
		FileInputStream fis = null;
		List<File> files = new ArrayList<File>();
		int fileCount = 0;

		// the outer try catches failures while closing the streams in the finally block
		try {
			try {

				fos = new FileOutputStream(pTargetFile);
				zos = new ZipOutputStream(fos);

				if (pSourceDirectory.isDirectory()) {
					listAllFiles(pSourceDirectory, files);
				} else {
					files.add(pSourceDirectory);
				}

				for (File file : files) {

					// Directories are listed only to recurse into them; no directory entries are
					// written, so empty directories do not appear in the archive.
					if (!file.isDirectory()) {
						String zipFilePath;
						// A single file passed as the source is stored under its bare name, since
						// there is no parent directory to be relative to.
						if (file == pSourceDirectory) {
							zipFilePath = file.getName();
						} else {
							// The entry name is the canonical path relative to the source
							// directory, e.g. source "/a" and file "/a/b/c.txt" give "b/c.txt";
							// the +1 drops the separator after the source path.
							zipFilePath = file.getCanonicalPath().substring(pSourceDirectory.getCanonicalPath().length() + 1);
						}
						// Zip entry names use forward slashes, so Windows separators are
						// converted.
						zipFilePath = zipFilePath.replace("\\", "/");
						ZipEntry zipentry = new ZipEntry(zipFilePath);
						zos.putNextEntry(zipentry);

						try {
							fis = new FileInputStream(file);
							IOUtils.copy(fis, zos);
						} finally {
							close(fis);
						}

						fileCount++;
					}
				}
			} catch (Exception ex) {

				throw new FlexCheckedException("Error zipping file : " + pTargetFile, ex);
			} finally {
				// finish writes the zip central directory; without it the target file would not be
				// a readable archive.
				if (zos != null) {
					zos.closeEntry();
					zos.finish();
					close(zos);
				}
				close(fis);
				close(fos);

			}

			// The count covers files only, never directories.
			return fileCount;
		} catch (FlexCheckedException flex) {
			throw flex;
		} catch (Exception ex) {
			throw new FlexCheckedException("Error zipping file in close : " + pTargetFile, ex);
		}
	}

	public static void unZip(File pFileToUnzip, File pOutputFolder) throws FlexCheckedException {

		try {
			unZip(new FileInputStream(pFileToUnzip), pOutputFolder);
		} catch (FileNotFoundException e) {
			throw new FlexCheckedException("File " + pFileToUnzip + " not found.", e);
		}
	}

	public static void unZip(InputStream pInputStream, File pOutputFolder) throws FlexCheckedException {

		String methodName = "unZip";
		LOG.logFinestEntering(methodName, pInputStream, pOutputFolder);

		// make directories if needed.
		ensureDirectory(pOutputFolder, true);
		ZipArchiveInputStream zais = null;

		try {
			ArchiveEntry ze;

			try {
				zais = new ZipArchiveInputStream(pInputStream);
				ze = zais.getNextEntry();
			} catch (IOException e) {
				throw new FlexCheckedException("Unable to read entry.", e);
			}

			String outputFilePath = pOutputFolder.getCanonicalPath();
			// The separator is appended before the prefix test so that a sibling folder like
			// "/out2" is not accepted as being inside "/out".
			String outputDirPrefix = outputFilePath.endsWith(File.separator) ? outputFilePath
					: outputFilePath + File.separator;
			while (ze != null) {

				File newFile = new File(pOutputFolder, ze.getName());

				try {
					// Validate that the zip file is not attempting to write to a file outside the output folder
					String normalizedNewFilePath = newFile.getCanonicalPath();
					// An entry whose canonical path leaves the output folder, such as "../x" or an
					// absolute name, is logged and skipped rather than written; the folder itself
					// is also accepted so a "./" entry does not get rejected.
					if (!normalizedNewFilePath.equals(outputFilePath)
							&& !normalizedNewFilePath.startsWith(outputDirPrefix)) {
						LOG.logWarning("unZip",
								"Skipping writing file or folder {0} because it is not inside of output directory {1}",
								normalizedNewFilePath, outputFilePath);
						// The next entry must be fetched before continue, otherwise the loop would
						// test the same skipped entry forever.
						ze = zais.getNextEntry();
						continue;
					}

					// Make sure the entire path is created if it does not exist.
					ensureDirectory(new File(newFile.getParent()), false);

					if (!ze.isDirectory()) {
						// The archive stream is positioned at this entry's data, so writing from
						// it copies only this entry; the stream itself is not closed here.
						writeInputStreamToFile(newFile, zais);
					} else {
						ensureDirectory(newFile, false);
					}

					ze = zais.getNextEntry();
				} catch (IOException e) {
					throw new FlexCheckedException("Unable to read entry.", e);
				}
			}
		} catch (IOException e) {
			throw new FlexCheckedException("Unable to locate output Folder.", e);
		} finally {
			close(zais);
		}

		LOG.logFinestExiting(methodName);
	}

	public static void unZipJar(String pJarFile, String pInputFolder, String pOutputFolder) throws FlexCheckedException {
		File inputFolder = new File(pInputFolder, pJarFile);
		unZip(inputFolder, new File(pOutputFolder));
	}

	public static void unZipJar(String pJarFileWithPath, String pOutputFolder) throws FlexCheckedException {
		unZip(new File(pJarFileWithPath), new File(pOutputFolder));
	}

	public static void zipDirectory(String pNamePrefix, File pDirectory, ZipOutputStream pZos) throws IOException {
		String methodName = "zip";
		LOG.logFinestEntering(methodName, pNamePrefix, pDirectory, pZos);

		// All files in this directory will have the prefix pNamePrefix
		pNamePrefix += "/";

		// add this directory first
		pZos.putNextEntry(new ZipEntry(pNamePrefix));
		pZos.closeEntry();

		// Process all sub-files and directories
		File[] files = pDirectory.listFiles();
		// An unreadable directory still gets its own entry but no children, and no error is
		// raised.
		if (files == null) {
			return;
		}

		for (File file : files) {
			if (file.isDirectory()) {
				zipDirectory(pNamePrefix + file.getName(), file, pZos);
			} else {
				zipFile(pNamePrefix, file, pZos);
			}
		}
	}

	public static void zipFile(String pNamePrefix, File pFile, ZipOutputStream pZipOutputStream) throws IOException {
		String methodName = "zipFile";
		LOG.logFinestEntering(methodName, pNamePrefix, pFile, pZipOutputStream);

		// The caller supplies the prefix including any trailing "/"; this method adds none.
		pZipOutputStream.putNextEntry(new ZipEntry(pNamePrefix + pFile.getName()));
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(pFile);
			IOUtils.copy(fis, pZipOutputStream);
		} finally {
			FlexCommonUtils.close(fis);
		}
		pZipOutputStream.closeEntry();

		LOG.logFinestExiting(methodName);
	}

	/**
	 * Converts a standard POSIX Shell globbing pattern into a regular expression <br>
	 * pattern. The result can be used with the standard {@link java.util.regex} API to recognize strings which match the glob pattern.
	 * 
	 * @param line
	 *            A glob pattern.
	 * @return A regex pattern to recognize the given glob pattern.
	 */
	public static String convertGlobToRegEx(String line) {
		// The pattern is trimmed first, so leading and trailing spaces are never matched.
		line = line.trim();
		int strLen = line.length();
		StringBuilder sb = new StringBuilder(strLen);
		boolean escaping = false;
		int inCurlies = 0;
		for (char currentChar : line.toCharArray()) {
			switch (currentChar) {
				case '*':
					if (escaping) {
						sb.append("\\*"); //$NON-NLS-1$
					} else {
						// "*" matches any run of characters including "/", e.g. "*.txt" becomes
						// ".*\.txt".
						sb.append(".*"); //$NON-NLS-1$
					}
					escaping = false;
					break;
				case '?':
					if (escaping) {
						sb.append("\\?"); //$NON-NLS-1$
					} else {
						sb.append('.');
					}
					escaping = false;
					break;
				case '.':
				case '(':
				case ')':
				case '+':
				case '|':
				case '^':
				case '$':
				case '@':
				case '%':
					// These characters are regex metacharacters or were chosen to be literal, so
					// each is escaped with a backslash.
					sb.append('\\');
					sb.append(currentChar);
					escaping = false;
					break;
				case '\\':
					if (escaping) {
						sb.append("\\\\"); //$NON-NLS-1$
						escaping = false;
					} else {
						// A single backslash is held until the next character decides its meaning;
						// a trailing lone backslash emits nothing.
						escaping = true;
					}
					break;
				case '{':
					if (escaping) {
						sb.append("\\{"); //$NON-NLS-1$
					} else {
						// Braces become a regex group with commas as alternation, e.g. "{a,b}"
						// becomes "(a|b)"; the counter keeps commas and "}" outside braces
						// literal.
						sb.append('(');
						inCurlies++;
					}
					escaping = false;
					break;
				case '}':
					if (inCurlies > 0 && !escaping) {
						sb.append(')');
						inCurlies--;
					} else if (escaping) {
						sb.append("\\}"); //$NON-NLS-1$
					} else {
						sb.append("}");
					}
					escaping = false;
					break;
				case ',':
					if (inCurlies > 0 && !escaping) {
						sb.append('|');
					} else if (escaping) {
						sb.append("\\,"); //$NON-NLS-1$
					} else {
						sb.append(",");
					}
					escaping = false;
					break;
				// Other characters, including "[" and "]", pass through unchanged and keep their
				// regex meaning.
				default:
					escaping = false;
					sb.append(currentChar);
			}
		}
		return sb.toString();
	}

	public static String calculateDirectoryHash(File pDirToHash)

			throws FlexCheckedException {
		String methodName = "calculateDirectoryHash";
		LOG.logFinestEntering(methodName, pDirToHash);

		final Vector<FileInputStream> fileStreams = new Vector<FileInputStream>();
		SequenceInputStream seqStream = null;
		String hashValue;

		try {
			// The files of the tree are listed up front, and each is opened only when the sequence
			// reaches it, which closes it again before it moves on, so one file is open at a time.
			final List<File> files = new ArrayList<File>();
			collectFiles(pDirToHash, files, true);
			final Iterator<File> fileIterator = files.iterator();

			// The hash covers only file contents joined end to end; names and layout are not part
			// of it, so renaming or moving a file without changing bytes keeps the same hash.
			seqStream = new SequenceInputStream(new Enumeration<FileInputStream>() {
				public boolean hasMoreElements() {
					return fileIterator.hasNext();
				}

				public FileInputStream nextElement() {
					File f = fileIterator.next();
					try {
						fileStreams.add(new FileInputStream(f));
					} catch (FileNotFoundException e) {
						// If we list it, it better be there...
						throw new FlexRuntimeException(e.getMessage() + ": file should never not be found!");
					}
					return fileStreams.lastElement();
				}
			});
			hashValue = hashInputStream(seqStream, pDirToHash.toString());

		} catch (FlexCheckedException fe) {
			throw fe;

		} catch (Exception ex) {
			throw new FlexCheckedException("Calculate hash failed for " + pDirToHash, ex);
		} finally {

			if (seqStream != null) {
				close(seqStream);
			}

			// The sequence stream closes the streams it reached, but one still open after a failure
			// is closed here; closing an already closed stream is harmless.
			for (FileInputStream fis : fileStreams) {
				FlexCommonUtils.closeInputStream(fis);
			}
		}

		LOG.logFinestExiting(methodName, hashValue);
		return hashValue;
	}

	private static void collectFiles(File dir, List<File> foundFiles, boolean includeHiddenFiles) {

		File[] fileList = dir.listFiles();

		if (fileList != null) {
			// Sort file alphabetical order
			Arrays.sort(fileList, new Comparator<File>() {
				public int compare(File f1, File f2) {
					return f1.getName().compareTo(f2.getName());
				}
			});

			for (File f : fileList) {

				// Skip hidden files if they are disregarded
				if (!includeHiddenFiles && f.getName().startsWith(".")) {
					continue;
				}

				if (f.isDirectory()) {

					collectFiles(f, foundFiles, includeHiddenFiles);

				} else {

					foundFiles.add(f);
				}
			}
		}
	}

	public static String calculateFileHash(File pFile)

			throws FlexCheckedException {

		String methodName = "calculateFileHash";
		LOG.logFinestEntering(methodName, pFile);
		FileInputStream inputStream = null;
		String hashValue;

		try {
			inputStream = new FileInputStream(pFile);
			hashValue = hashInputStream(inputStream, pFile.getName());
		} catch (FlexCheckedException fe) {
			throw fe;
		} catch (Exception ex) {
			throw new FlexCheckedException("Calculate hash failed for " + pFile, ex);
		} finally {

			FlexCommonUtils.closeInputStream(inputStream);
		}

		LOG.logFinestExiting(methodName, hashValue);
		return hashValue;
	}

	public static String hashInputStream(InputStream inputStream, String pFileName)

			throws FlexCheckedException {
		DigestInputStream digestInputStream = null;
		String hashValue;

		try {
			byte[] bytesBuffer = new byte[4096];

			// "SHA" selects the SHA-1 digest from the Java security providers, giving a 40
			// character hex string.
			digestInputStream = new DigestInputStream(inputStream, MessageDigest.getInstance("SHA"));

			// The loop only drains the stream; the digest is updated as a side effect of each
			// read.
			while (digestInputStream.read(bytesBuffer) > -1) {
				// Continue reading
			}

			hashValue = convertByteArrayToHexString(digestInputStream.getMessageDigest().digest());
		} catch (Exception ex) {
			throw new FlexCheckedException("Calculate hash failed for " + pFileName, ex);
		} finally {

			// Closing the digest stream also closes the stream passed in, so callers must not
			// reuse it.
			FlexCommonUtils.close(digestInputStream);
		}

		return hashValue;
	}

	public static String convertByteArrayToHexString(byte[] arrayBytes) {

		StringBuilder hexString = new StringBuilder();
		for (byte arrayByte : arrayBytes) {
			// Adding 0x100 forces a three-digit hex string so substring(1) keeps exactly two
			// digits with a leading zero, e.g. byte 0x0a gives 0x10a, "10a", then "0a"; a negative
			// byte -1 is masked to 0xff, giving "1ff" and then "ff".
			hexString.append(Integer.toString((arrayByte & 0xff) + 0x100, 16).substring(1));
		}
		return hexString.toString();
	}

	public static String probeContentType(String pFileName) {
		// A new map is built per call; unknown extensions get the map's default content type
		// rather than null.
		MimetypesFileTypeMap fileTypeMap = new MimetypesFileTypeMap();

		fileTypeMap.addMimeTypes("application/pdf pdf");
		fileTypeMap.addMimeTypes("video/mp4 mp4");
		fileTypeMap.addMimeTypes("image/png png");
		fileTypeMap.addMimeTypes("image/jpeg jpeg");
		fileTypeMap.addMimeTypes("image/jpeg jpg");
		fileTypeMap.addMimeTypes("audio/mpeg mp3");
		fileTypeMap.addMimeTypes("text/csv csv");

		return fileTypeMap.getContentType(pFileName);
	}

	public static String probeContentType(File pFile) {
		return probeContentType(pFile.getName());
	}

	public static String convertFileToBase64String(File pFile) {
		return Base64.encodeBase64String(readBytesFromFile(pFile));
	}

	public static void convertBase64EncodedStringToFile(String pEncodedString, File pFile) throws FlexCheckedException {
		try {
			// Decoding is lenient about characters outside the Base64 alphabet, so bad input may
			// decode to unexpected bytes rather than fail.
			byte[] decodedBytes = Base64.decodeBase64(pEncodedString);
			writeBytesToFile(pFile, decodedBytes);
		} catch (Exception e) {
			throw new FlexCheckedException(e);
		}
	}

	/**
	 * Converts base 64 String into text string using UTF8 encoding
	 */
	public static String convertBase64EncodedString(String pEncodedString) {
		String value = null;
		byte[] decodedBytes = Base64.decodeBase64(pEncodedString);
		try {
			// On an unsupported encoding the method returns null instead of throwing.
			value = new String(decodedBytes, "UTF8");
		} catch (Exception e) {
		}
		return value;
	}

	public static String getExtensionFromFileName(String pFileNamePath) {
		final String methodName = "getExtensionFromFileName";
		LOG.logFinerEntering(methodName, pFileNamePath);

		String extension = getExtensionFromFileNameInternal(pFileNamePath);

		LOG.logFinerExiting(methodName, extension);
		return extension;
	}

	public static String getExtensionFromFileName(String pFileNamePath, String pDefaultExtension) {
		final String methodName = "getExtensionFromFileName";
		LOG.logFinerEntering(methodName, pFileNamePath, pDefaultExtension);

		String extension = getExtensionFromFileNameInternal(pFileNamePath);
		// An empty extension, including the one from a name ending in ".", is replaced by the
		// default.
		if (FlexCommonUtils.isEmpty(extension)) {
			extension = pDefaultExtension;
		}

		LOG.logFinerExiting(methodName, extension);
		return extension;
	}

	private static String getExtensionFromFileNameInternal(String pFileNamePath) {
		final String methodName = "getExtensionFromFileNameInternal";
		LOG.logFinerEntering(methodName, pFileNamePath);

		String extension = "";
		if (FlexCommonUtils.isNotEmpty(pFileNamePath)) {
			final int lastDotIndex = pFileNamePath.lastIndexOf('.');
			// The last dot anywhere in the path is used, so "dir.v1/file" yields "v1/file" and
			// "name." yields an empty extension.
			if (lastDotIndex > -1) {
				extension = pFileNamePath.substring(lastDotIndex + 1);
			}
		}

		LOG.logFinerExiting(methodName, extension);
		return extension;
	}
}
