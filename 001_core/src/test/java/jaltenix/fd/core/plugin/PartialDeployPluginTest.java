/*
 * Drives a partial-deploy plugin through FlexPluginProxy in BUILD and DEPLOY workflows and checks
 * the per-object results it writes. objects creates one package object per content string, with
 * path db/f<i>.sql, and writes that content to the path under the temp directory; FilePlugin then
 * reads each file, records it and succeeds, skips or fails by the content. After a run,
 * results.xml in the object results directory holds either a build manifest or deploy statuses,
 * which the tests parse and compare in object order. The proxy creates the plugin from its class
 * name, so the static SEEN and sStopOnError carry state between test and plugin, and context
 * resets both before each test.
 */
package jaltenix.fd.core.plugin;

import static org.junit.jupiter.api.Assertions.*;

import jaltenix.fd.core.partial.pojo.DeployObjectResult;
import jaltenix.fd.core.partial.pojo.DeployResult;
import jaltenix.fd.core.partial.pojo.DeployStatusEnum;
import jaltenix.fd.core.partial.pojo.MockPackageObject;
import jaltenix.fd.core.partial.pojo.MockProjectObject;
import jaltenix.fd.core.partial.pojo.PackageObject;
import jaltenix.fd.core.partial.util.BuildManifestXMLUtil;
import jaltenix.fd.core.partial.util.DeployResultsXMLUtil;
import jaltenix.fd.core.workflow.MockWorkflowExecutionContext;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;
import jaltenix.ff.common.core.utils.FlexFileUtils;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PartialDeployPluginTest
{
    static final List<String> SEEN = new ArrayList<>();
    static boolean sStopOnError;

    /** Reads each object's file; a file holding "bad" fails, one holding "skip" is skipped. */
    public static class FilePlugin extends AbstractPartialDeployPluginProvider
    {
        @Override
        public void validate()
        {
        }

        @Override
        protected DeployStatusEnum executeFile(PackageObject pPackageObject, File pFile) throws FlexCheckedException
        {
            String content = FlexFileUtils.readFileAsString(pFile);
            // Records path and content, such as "db/f0.sql=one", so tests can check which objects
            // were read and in what order.
            SEEN.add(pPackageObject.getProjectObject().getObjectPath() + "=" + content);
            if (content.equals("bad"))
            {
                throw new FlexCheckedException("cannot apply " + pFile.getName());
            }
            // A null return is reported as SUCCESS in the results, as the tests expect.
            return content.equals("skip") ? DeployStatusEnum.SKIPPED : null;
        }

        @Override
        protected boolean getStopOnError()
        {
            return sStopOnError;
        }
    }

    @TempDir
    File root;

    MockWorkflowExecutionContext ctx;

    @BeforeEach
    void context()
    {
        System.setProperty("jaltenix.fd.install.root", root.getPath());
        ctx = new MockWorkflowExecutionContext();
        ctx.addStringProjectProperty("FD_PROJECT_NAME", "Project1");
        SEEN.clear();
        // Reset because deployGoesOnAndReportsAllFailures sets this shared static to false.
        sStopOnError = true;
    }

    private void objects(String... pContents)
    {
        List<PackageObject> objects = new ArrayList<>();
        for (int i = 0; i < pContents.length; i++)
        {
            MockProjectObject project = new MockProjectObject();
            // Index i gives paths db/f0.sql, db/f1.sql and so on, which the assertions refer to by
            // name.
            project.setObjectPath("db/f" + i + ".sql");
            MockPackageObject po = new MockPackageObject();
            po.setProjectObject(project);
            objects.add(po);
            File file = new File(ctx.getTempDirectory(), project.getObjectPath());
            FlexFileUtils.ensureDirectory(file.getParentFile());
            // The file sits under the temp directory at the object's path, which is where
            // executeFile is expected to find it.
            FlexFileUtils.write(file, Collections.singletonList(pContents[i]));
        }
        ctx.setPackageObjects(objects);
    }

    private List<DeployObjectResult> deployResults() throws Exception
    {
        // results.xml is parsed as deploy results here; the build test parses the same file name
        // as a manifest instead.
        try (Reader in = new FileReader(new File(ctx.getObjectResultsDirectory(), "results.xml")))
        {
            DeployResult result = DeployResultsXMLUtil.singleton().unmarshal(in);
            return result.getDeployObjects();
        }
    }

    private static List<DeployStatusEnum> statuses(List<DeployObjectResult> pResults)
    {
        List<DeployStatusEnum> statuses = new ArrayList<>();
        pResults.forEach(r -> statuses.add(r.getStatus()));
        return statuses;
    }

    @Test
    void buildZipsHashesAndWritesTheManifestThenDeployUnzips() throws Exception
    {
        ctx.setWorkflowType("BUILD");
        ctx.setProducesArtifacts(true);
        objects("one", "two");
        PluginResult built = new FlexPluginProxy(FilePlugin.class.getName(), ctx).execute();
        assertNotNull(built);
        assertEquals(Arrays.asList("db/f0.sql=one", "db/f1.sql=two"), SEEN);
        // The zip is named after the FD_PROJECT_NAME project property set in context, giving
        // Project1.zip.
        File zip = new File(ctx.getArtifactsDirectory(), "Project1.zip");
        assertTrue(zip.isFile());
        List<PackageObject> manifest;
        try (Reader in = new FileReader(new File(ctx.getObjectResultsDirectory(), "results.xml")))
        {
            manifest = BuildManifestXMLUtil.singleton().unmarshal(in);
        }
        assertEquals(2, manifest.size());
        // Each manifest entry carries the hash of its file in the temp directory, in object order.
        assertEquals(FlexFileUtils.calculateFileHash(new File(ctx.getTempDirectory(), "db/f1.sql")), manifest.get(1).getObjectHash());
        assertEquals("db/f1.sql", manifest.get(1).getProjectObject().getObjectPath());

        // deploy the artifact in a fresh temp directory
        ctx.cleanTempDirectory();
        // The temp directory was cleaned, so the same SEEN contents can only come from the
        // artifact zip built above.
        ctx.setWorkflowType("DEPLOY");
        ctx.setConsumesArtifacts(true);
        SEEN.clear();
        new FlexPluginProxy(FilePlugin.class.getName(), ctx).execute();
        assertEquals(Arrays.asList("db/f0.sql=one", "db/f1.sql=two"), SEEN);
        List<DeployObjectResult> results = deployResults();
        assertEquals(Arrays.asList(DeployStatusEnum.SUCCESS, DeployStatusEnum.SUCCESS), statuses(results));
        assertNotNull(results.get(0).getStartTime());
        // Results are tied back to package objects by their id.
        assertEquals(ctx.getPackageObjects().get(0).getPackageObjectId(), results.get(0).getPackageObjectId());
    }

    @Test
    void deployStopsOnTheFirstError() throws Exception
    {
        ctx.setWorkflowType("DEPLOY");
        objects("skip", "bad", "three");
        // With stop-on-error, the plugin's own exception reaches the caller with its message
        // unchanged.
        FlexCheckedException e = assertThrows(FlexCheckedException.class,
            () -> new FlexPluginProxy(FilePlugin.class.getName(), ctx).execute());
        assertEquals("cannot apply f1.sql", e.getMessage());
        assertEquals(2, SEEN.size());
        // Object 0 was skipped and object 1 failed and stopped the run, so object 2 was never read
        // and is NOT_ATTEMPTED; SEEN holds only two entries.
        assertEquals(Arrays.asList(DeployStatusEnum.SKIPPED, DeployStatusEnum.FAILED, DeployStatusEnum.NOT_ATTEMPTED), statuses(deployResults()));
    }

    @Test
    void deployGoesOnAndReportsAllFailures() throws Exception
    {
        sStopOnError = false;
        ctx.setWorkflowType("DEPLOY");
        objects("bad", "two", "bad");
        FlexCheckedException e = assertThrows(FlexCheckedException.class,
            () -> new FlexPluginProxy(FilePlugin.class.getName(), ctx).execute());
        // Without stop-on-error every object is tried and the single exception lists each failure
        // as "path - [message]"; here objects 0 and 2 fail and object 1 succeeds.
        assertTrue(e.getMessage().contains("db/f0.sql - [cannot apply f0.sql]"), e.getMessage());
        assertTrue(e.getMessage().contains("db/f2.sql - [cannot apply f2.sql]"), e.getMessage());
        assertEquals(3, SEEN.size());
        assertEquals(Arrays.asList(DeployStatusEnum.FAILED, DeployStatusEnum.SUCCESS, DeployStatusEnum.FAILED), statuses(deployResults()));

        // Reuses the context under a workflow type the plugin does not handle; the error names
        // that type in brackets.
        ctx.setWorkflowType("TEST");
        FlexCheckedException wrongType = assertThrows(FlexCheckedException.class,
            () -> new FlexPluginProxy(FilePlugin.class.getName(), ctx).execute());
        assertTrue(wrongType.getMessage().contains("[TEST]"), wrongType.getMessage());
    }
}
