/*
 * Checks FlexFileUtils against a temporary folder. The tests cover writing and reading lines in
 * several shapes, and copying, listing and deleting directories, including through a symbolic
 * link. They also cover zip and unzip with hashes, the skipping of zip entries that escape the
 * target, and Base64, MIME type, extension, glob and byte-order-mark handling.
 */
package jaltenix.ff.common.core;

import static org.junit.jupiter.api.Assertions.*;

import jaltenix.ff.common.core.exceptions.FlexRuntimeException;
import jaltenix.ff.common.core.utils.FlexFileBase;
import jaltenix.ff.common.core.utils.FlexFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FlexFileUtilsTest
{
    @TempDir
    File tmp;

    @Test
    void writeReadCopyAndDelete() throws Exception
    {
        File src = new File(tmp, "src");
        FlexFileUtils.ensureDirectory(new File(src, "sub"));
        File a = new File(src, "a.txt");
        FlexFileUtils.write(a, Arrays.asList("k=v=w", "", "x=y"));
        assertEquals(Arrays.asList("k=v=w", "", "x=y"), FlexFileUtils.read(a));
        // readFileAsString joins the lines with no separator, while the next call ends each line
        // with "\n".
        assertEquals("k=v=wx=y", FlexFileUtils.readFileAsString(a));
        assertEquals("k=v=w\n\nx=y\n", FlexFileUtils.readFileAsMultiLineString(a));
        Map<String, String> map = FlexFileUtils.readAsMap(a);
        // Only the first "=" splits key from value, and the empty line adds no entry, so the map
        // has two.
        assertEquals("v=w", map.get("k"));
        assertEquals(2, map.size());
        // a final flush that fails, here on a full device, is a failed write
        assertThrows(FlexRuntimeException.class, () -> FlexFileUtils.write(new File("/dev/full"), Collections.singletonList("lost")));

        File dest = new File(tmp, "dest");
        FlexFileUtils.copyDirectory(src, dest);
        assertTrue(new File(dest, "a.txt").isFile());
        // Copying onto an existing destination is refused.
        assertThrows(FlexRuntimeException.class, () -> FlexFileUtils.copyDirectory(src, dest));
        // Only the one .txt file counts; the subfolder does not.
        assertEquals(1, FlexFileUtils.getListOfFilesMatchingExt(dest, "txt").length);
        // The wildcard search goes into subfolders and finds a.txt in both src and dest.
        assertEquals(2, FlexFileUtils.getListOfFilesMatchingWildcard(tmp, "a.*").size());

        File link = new File(tmp, "link");
        Files.createSymbolicLink(link.toPath(), src.toPath());
        assertTrue(FlexFileBase.isSymbolicLink(link));
        FlexFileUtils.deleteDirectory(link);
        // Deleting through a link leaves the link itself in place.
        assertTrue(link.exists());
        FlexFileUtils.delete(dest);
        assertFalse(dest.exists());
        // Listing a folder that no longer exists throws instead of giving an empty result.
        assertThrows(FlexRuntimeException.class, () -> FlexFileUtils.listFiles(dest));
    }

    @Test
    void zipUnzipAndHash() throws Exception
    {
        File src = new File(tmp, "src");
        FlexFileUtils.ensureDirectory(new File(src, "d"));
        FlexFileUtils.write(new File(src, "d/one.txt"), Collections.singletonList("abc"));
        FlexFileUtils.write(new File(src, "two.txt"), Collections.singletonList("def"));
        File zip = new File(tmp, "out.zip");
        // Only files are counted; the folder d adds nothing.
        assertEquals(2, FlexFileUtils.zip(src, zip.getPath()));

        File out = new File(tmp, "out");
        // Subfolders are recreated from the entry paths.
        FlexFileUtils.unZip(zip, out);
        assertEquals("abc", FlexFileUtils.readFileAsString(new File(out, "d/one.txt")));
        assertEquals("def", FlexFileUtils.readFileAsString(new File(out, "two.txt")));

        // SHA-1 of "abc"
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", FlexFileUtils.calculateFileHash(new File(out, "d/one.txt")));
        // the directory hash covers the contents of all files in name order
        File joined = new File(tmp, "joined");
        Files.write(joined.toPath(), "abcdef".getBytes());
        assertEquals(FlexFileUtils.calculateFileHash(joined), FlexFileUtils.calculateDirectoryHash(out));
    }

    @Test
    void unzipSkipsEntriesOutsideTheFolder() throws Exception
    {
        File zip = new File(tmp, "evil.zip");
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zip)))
        {
            zos.putNextEntry(new ZipEntry("../escaped.txt"));
            zos.write("x".getBytes());
            zos.putNextEntry(new ZipEntry("inside.txt"));
            zos.write("y".getBytes());
        }
        File out = new File(tmp, "out");
        FlexFileUtils.unZip(zip, out);
        // The entry "../escaped.txt" would land beside out rather than inside it, so it is
        // skipped, and the other entry is still extracted.
        assertFalse(new File(tmp, "escaped.txt").exists());
        assertTrue(new File(out, "inside.txt").exists());
    }

    @Test
    void base64MimeAndNames() throws Exception
    {
        File f = new File(tmp, "data.bin");
        FlexFileUtils.writeBytesToFile(f, new byte[] {0, 1, 2, (byte) 255});
        String encoded = FlexFileUtils.convertFileToBase64String(f);
        assertEquals("AAEC/w==", encoded);
        File back = new File(tmp, "back.bin");
        FlexFileUtils.convertBase64EncodedStringToFile(encoded, back);
        assertArrayEquals(FlexFileUtils.readBytesFromFile(f), FlexFileUtils.readBytesFromFile(back));
        // The decoded bytes are read as UTF-8, so "é" comes back as one character.
        assertEquals("héllo", FlexFileUtils.convertBase64EncodedString("aMOpbGxv"));

        // The type is taken from the file name alone; the test writes no file named x.pdf.
        assertEquals("application/pdf", FlexFileUtils.probeContentType("x.pdf"));
        // Only the text after the last dot counts.
        assertEquals("gz", FlexFileUtils.getExtensionFromFileName("a.tar.gz"));
        // With no dot in the name, the given default is returned.
        assertEquals("txt", FlexFileUtils.getExtensionFromFileName("name", "txt"));
        // "*" becomes ".*", the dot is escaped, and a brace list becomes an alternation group.
        assertEquals(".*\\.(java|xml)", FlexFileUtils.convertGlobToRegEx("*.{java,xml}"));
        // The three leading bytes are a UTF-8 byte-order mark, which is dropped before the first
        // line.
        List<String> bomLines = FlexFileUtils.read(new java.io.ByteArrayInputStream(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF, 'h', 'i'}));
        assertEquals(Collections.singletonList("hi"), bomLines);
    }
}
