package jaltenix.fd.core.utils;

import jaltenix.fd.core.FlexDeployConstants;
import jaltenix.fd.core.workflow.WorkflowExecutionContext;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;
import jaltenix.ff.common.core.utils.FlexCommonUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

import org.apache.commons.io.ByteOrderMark;
import org.apache.commons.io.input.BOMInputStream;

/**
 * Rewrites a file in place with ${{name}} tokens replaced. The output goes to a sibling temp file,
 * which is then moved over the original.
 */
public class FilePropertyReplacement extends AbstractPropertyReplacement {

	private static final String TEMP_FILE_EXT = ".tmp.repl";

	private File mInputFile = null;
	private File mTempFile = null;

	public FilePropertyReplacement(WorkflowExecutionContext pWorkflowExecutionContext, String pFileName) throws FlexCheckedException {
		this(new PropertyReplacementContext(pWorkflowExecutionContext), pFileName);
	}

	public FilePropertyReplacement(PropertyReplacementContext pPropertyReplacementContext, File pFile) throws FlexCheckedException {
		super(pPropertyReplacementContext);

		mInputFile = pFile;
		// The temp file sits next to the input, so the rename at the end stays within the same
		// directory.
		mTempFile = new File(mInputFile.getAbsolutePath().concat(TEMP_FILE_EXT));
	}

	public FilePropertyReplacement(PropertyReplacementContext pPropertyReplacementContext, String pFileName)
		throws FlexCheckedException {
		// The name is trimmed before use, so leading and trailing spaces in the path are ignored.
		this(pPropertyReplacementContext, new File(pFileName.trim()));
	}

	private boolean endsWithLineFeed() throws FlexCheckedException {
		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(mInputFile, "r");
			// An empty file counts as having no trailing line feed.
			if (file.length() <= 0) {
				return false;
			}
			// The last byte that is not zero is checked, as UTF-16LE and UTF-32LE put up to three
			// zero bytes after the '\n'. A file ending in "\r\n" still counts, because its final
			// character is '\n'.
			int lastChar = 0;
			for (long pos = file.length() - 1; lastChar == 0 && pos >= Math.max(0, file.length() - 4); pos--) {
				file.seek(pos);
				lastChar = file.read();
			}
			return lastChar == '\n';
		} catch (Exception ex) {
			throw new FlexCheckedException("Unexpected exception during file read", ex);
		}
		finally {
			FlexCommonUtils.close(file);
		}
	}

	public void replaceAll() throws FlexCheckedException {

		// This is read before any rewrite, because readLine drops the final terminator and this
		// flag is needed to restore it.
		boolean endsWithLF = endsWithLineFeed();

		/* Initialize input reader */
		BOMInputStream bis = null;
		FileOutputStream fos = null;

		try {
			/*
			 * Open file in BOM friendly manner. BOM is automatically removed in
			 * BOMInputStream
			 */
			bis = new BOMInputStream(new FileInputStream(mInputFile), ByteOrderMark.UTF_8,
				ByteOrderMark.UTF_16BE, ByteOrderMark.UTF_16LE, ByteOrderMark.UTF_32BE,
				ByteOrderMark.UTF_32LE);

			/*
			 * Open the temp output file; the BOM, if any, is written back
			 * separately before the first line
			 */
			fos = new FileOutputStream(mTempFile);

			/* Readers / writers */
			BufferedWriter bfw = null;
			OutputStreamWriter osw = null;
			InputStreamReader isr = null;
			BufferedReader bfr = null;

			try {
				final String charsetName = bis.getBOMCharsetName();
				final ByteOrderMark bom = bis.getBOM();
				// With no BOM the file is read as UTF-8. Input and output share one charset, so
				// the encoding is kept.
				final Charset charset = charsetName != null ? Charset.forName(charsetName)
					: Charset.forName("UTF-8");

				isr = new InputStreamReader(bis, charset);
				bfr = new BufferedReader(isr);

				osw = new OutputStreamWriter(fos, charset);
				bfw = new BufferedWriter(osw);

				boolean firstLine = true;
				String line = bfr.readLine();
				while (line != null) {

					line = replace(line);

					// Line separators go between lines; a trailing one is
					// written after the loop only if the input had one.
					if (!firstLine) {
						// Every separator is written as LINE_SEPARATOR, so the original line
						// endings are normalised.
						bfw.write(FlexDeployConstants.LINE_SEPARATOR);
					} else if (bom != null) { // if first line write the BOM
						// The BOM goes straight to fos, ahead of any text the buffered writer has
						// produced, so it lands at the very start of the file. This happens only
						// when there is at least one line, so an empty file loses its BOM.
						fos.write(bom.getBytes());
					}
					firstLine = false;

					bfw.write(line);

					line = bfr.readLine();
				}

				if (endsWithLF) {
					bfw.write(FlexDeployConstants.LINE_SEPARATOR);
				}
				bfw.flush();
			} catch (FlexCheckedException fce) {
				throw fce;
			} catch (Exception ex) {
				throw new FlexCheckedException("Unexpected exception", ex);
			} finally {
				FlexCommonUtils.close(bfw);
				FlexCommonUtils.close(osw);
				FlexCommonUtils.close(isr);
				FlexCommonUtils.close(bfr);
			}
		} catch (FileNotFoundException e) {
			// If both streams opened and this is still reached, nothing is thrown and the code
			// goes on to swap the files.
			if (bis == null) {
				throw new FlexCheckedException("Failed to open input replacement file[" + mInputFile + "]",
					e);
			} else if (fos == null) {
				throw new FlexCheckedException("Failed to open temp replacement file[" + mTempFile + "]", e);
			}

		} finally {
			FlexCommonUtils.close(bis);
			FlexCommonUtils.close(fos);
		}

		if (!saveReplacedFile()) {
			throw new FlexCheckedException(
				"Error deleting the input file ["
					+ mInputFile
					+ "] and moving the temporary file with replacements into its place.");
		}

	}

	// Replaces the input file with the temp file holding the replacements.
	private boolean saveReplacedFile() {
		// The delete comes first and the rename second. If the rename fails, the original is
		// already gone and the result exists only in the temp file.
		boolean status = mInputFile.delete();
		if (status) {
			status = mTempFile.renameTo(mInputFile);
		}
		return status;
	}

}
