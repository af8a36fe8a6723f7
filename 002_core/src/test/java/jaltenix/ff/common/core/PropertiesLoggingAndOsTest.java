/*
 * Checks console logging, properties loading and the Unix command helpers. main logs as an
 * ordinary program would. The logging test runs main in a child JVM on the same classpath and
 * inspects the lines written to its standard error, so what gets checked is the child's own
 * logging setup. The properties tests read a file, with defaults, caching and reload, and also a
 * classpath resource. The Unix test changes permissions and ownership through the shell and looks
 * for a running process.
 */
package jaltenix.ff.common.core;

import static org.junit.jupiter.api.Assertions.*;

import jaltenix.ff.common.core.context.FlexContext;
import jaltenix.ff.common.core.externalprocess.ExternalProcess;
import jaltenix.ff.common.core.externalprocess.UnixCommands;
import jaltenix.ff.common.core.logging.FlexLogger;
import jaltenix.ff.common.core.logging.FlexMessageOnlyLogger;
import jaltenix.ff.common.core.properties.FlexProperties;
import jaltenix.ff.common.core.properties.PropertiesLoaderType;
import jaltenix.ff.common.core.utils.FlexFileUtils;
import jaltenix.ff.common.core.utils.FlexTimeWatch;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.MissingResourceException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesLoggingAndOsTest
{
    @TempDir
    File tmp;

    /** Logs as a program would, for logsShowLevelSourceUserAndMessage to read from the console. */
    public static void main(String[] args)
    {
        FlexLogger log = FlexLogger.getLogger("sample.Component");
        // This is below the default INFO level, so the line must not appear.
        log.logFine("run", "not shown at INFO");
        // Set before the next log call, so the following lines carry the user, in lower case.
        FlexContext.singleton().getUserProfile().setUserName("Alice");
        log.logInfo("run", "processed {0} items", 12345);
        FlexMessageOnlyLogger.singleton().log("bare line");
        log.logWarning("run", "failed", new IllegalStateException("boom"));
        // Raised so the FINEST line from the time watch is written.
        Logger.getLogger("timed").setLevel(Level.FINEST);
        FlexTimeWatch watch = new FlexTimeWatch(FlexLogger.getLogger("timed"), "op");
        watch.start();
        watch.stop();
    }

    @Test
    void logsShowLevelSourceUserAndMessage()
    {
        ExternalProcess p = new ExternalProcess();
        p.setCommands(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
            System.getProperty("java.class.path"), getClass().getName()));
        p.setPrintOutput(false);
        p.execute();
        List<String> err = p.getProcessError();
        String all = String.join("\n", err);
        assertFalse(all.contains("not shown"), all);
        assertTrue(err.stream().anyMatch(l -> l.matches(
            "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} INFO \\[sample\\.Component\\.run\\] \\[alice\\] processed \\[12345\\] items")), all);
        assertTrue(err.contains("bare line"), all);
        // The exception is written on the line after the message.
        assertTrue(all.contains("WARNING [sample.Component.run] [alice] failed\njava.lang.IllegalStateException: boom"), all);
        // The watch logs under its logger's name plus ".op" and reports the elapsed milliseconds.
        assertTrue(all.matches("(?s).*FINEST \\[timed\\.op\\] \\[alice\\] Time spent in \\[op\\] is \\[\\d+\\] milliseconds\\..*"), all);
    }

    @Test
    void propertiesFromAFileWithDefaultsAndReload() throws Exception
    {
        File file = new File(tmp, "app.properties");
        FlexFileUtils.write(file, Arrays.asList("name=first", "count=3", "list=a, b"));
        FlexProperties props = new FlexProperties(file.getPath(), PropertiesLoaderType.FILE);
        assertEquals("first", props.getString("name"));
        assertEquals(3, props.getInteger("count"));
        assertEquals(Arrays.asList("a", "b"), props.getList("list"));
        assertEquals("fallback", props.getString("absent", "fallback"));
        assertEquals(9, props.getInteger("absent", 9));
        assertThrows(MissingResourceException.class, () -> props.getString("absent"));

        FlexFileUtils.write(file, Collections.singletonList("name=second"));
        // Values are cached, so the changed file is not seen until forceReload.
        assertEquals("first", props.getString("name"));
        props.forceReload();
        assertEquals("second", props.getString("name"));

        FlexProperties missing = new FlexProperties(new File(tmp, "none.properties").getPath(), PropertiesLoaderType.FILE);
        // A missing file raises no error here; getAll is null, and each lookup without a default
        // throws.
        assertNull(missing.getAll());
        assertThrows(MissingResourceException.class, () -> missing.getString("name"));
    }

    @Test
    void propertiesFromTheClasspathByDottedName()
    {
        // This dotted name is found on the test classpath, not as a file path.
        FlexProperties props = new FlexProperties("testdata.properties.sample.properties", PropertiesLoaderType.FILE);
        assertEquals("hello", props.getString("greeting"));
        assertEquals(Arrays.asList("1", "2", "3"), props.getList("sizes"));
    }

    @Test
    void unixCommandsRunThroughTheShell() throws Exception
    {
        // The space in the name checks that the path reaches the shell as a single argument.
        File dir = new File(tmp, "perm dir");
        FlexFileUtils.ensureDirectory(dir);
        new UnixCommands().chmod(dir, "700");
        assertEquals("rwx------", PosixFilePermissions.toString(Files.getPosixFilePermissions(dir.toPath())));
        // The current user already owns the folder, so this is expected to succeed without extra
        // privileges.
        new UnixCommands().chown(dir, System.getProperty("user.name"));

        Process sleeper = new ProcessBuilder("sleep", "31.4159").start();
        try
        {
            // Both fragments occur in the sleeper's command line "sleep 31.4159".
            assertTrue(new UnixCommands().isProcessRunning("sleep 31", "4159"));
            assertFalse(new UnixCommands().isProcessRunning("no-such-process-9f3k2"));
        }
        finally
        {
            // The sleeper is ended even when an assertion fails, so it does not outlive the test.
            sleeper.destroy();
        }
    }
}
