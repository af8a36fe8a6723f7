/*
 * JUnit 5 tests of the workflow context model, driven through MockWorkflowExecutionContext:
 * lookups and updates, cloning, workflow types, property export, token replacement in files and
 * the encrypted hand-off by SerializationUtil. Before each test, the install-root system property
 * points at a fresh temporary directory, and a new context gets one project property, three
 * properties of instance I1 and one input. After each test the property is cleared.
 */
package jaltenix.fd.core;

import static org.junit.jupiter.api.Assertions.*;

import jaltenix.fd.core.enums.DataTypeEnum;
import jaltenix.fd.core.enums.ProjectClassificationEnum;
import jaltenix.fd.core.utils.ContextObjectPropertyUtil;
import jaltenix.fd.core.utils.ContextPropertyUtil;
import jaltenix.fd.core.utils.FilePropertyReplacement;
import jaltenix.fd.core.utils.PropertyObjectValue;
import jaltenix.fd.core.utils.SerializationUtil;
import jaltenix.fd.core.workflow.MockWorkflowExecutionContext;
import jaltenix.fd.core.workflow.WorkflowExecutionContext;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;
import jaltenix.ff.common.core.exceptions.FlexRuntimeException;
import jaltenix.ff.common.core.externalprocess.EnvironmentKeyValue;
import jaltenix.ff.common.core.utils.FlexFileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContextModelTest
{
    private static final String INSTALL_ROOT = "jaltenix.fd.install.root";

    @TempDir
    File root;

    private MockWorkflowExecutionContext ctx;

    @BeforeEach
    void context()
    {
        // Set before the context is built because the context resolves its directories from it;
        // without it, construction fails with FDCR-00151, as the end of the first test shows.
        System.setProperty(INSTALL_ROOT, root.getPath());
        ctx = new MockWorkflowExecutionContext();
        ctx.addStringProjectProperty("HOST", "project-host");
        ctx.addStringInstanceProperty("I1", "HOST", "instance-host");
        ctx.addIntegerInstanceProperty("I1", "PORT", 8080);
        ctx.addProperty("I1", "SECRET", "s3cret", DataTypeEnum.String, true);
        ctx.addStringInput("name", "world");
    }

    @AfterEach
    void clearRoot()
    {
        System.clearProperty(INSTALL_ROOT);
    }

    @Test
    void propertiesInputsAndDirectories() throws Exception
    {
        // I1 has its own HOST, yet the project value comes back, so for this lookup a project
        // property wins over an instance property of the same name.
        assertEquals("project-host", ctx.getPropertyValue("I1", "HOST"));
        assertEquals(8080, ctx.getPropertyValue("I1", "PORT"));
        // PORT exists only on instance I1, so the lookup without an instance code returns null.
        assertNull(ctx.getPropertyValue("PORT"));
        // An encrypted value prints as six asterisks, and a PropertyValue built with null as its
        // last argument is masked the same way.
        assertEquals("******", ctx.getPrintablePropertyValue("I1", "SECRET"));
        assertEquals(PropertyValue.class.getName() + " - ******", new PropertyValue("s3cret", DataTypeEnum.String, null).toString());
        assertNull(ctx.getPrintablePropertyValue("I1", "NOPE"));
        assertEquals("dflt", ctx.getPropertyValueOrDefault("I2", "PORT", "dflt"));
        assertEquals("world", ctx.getInput("name"));
        assertTrue(new File(root, "work/1/1/temp").isDirectory());
        assertEquals(new File(root, "work/1/1/artifacts").getAbsolutePath(), ctx.getArtifactsDirectory());

        // updateProperty changes an existing value and records the change; an unknown name throws
        // a checked exception instead of adding it.
        ctx.getProperties().updateProperty("I1", "PORT", 9090);
        assertEquals(9090, ctx.getPropertyValue("I1", "PORT"));
        assertThrows(FlexCheckedException.class, () -> ctx.getProperties().updateProperty("I1", "NOPE", 1));
        // The test expects HOST to report as updated under an empty instance code; after
        // clearUpdates the same query answers false.
        assertTrue(ctx.getProperties().wasUpdated("", "HOST"));
        ctx.getProperties().clearUpdates();
        assertFalse(ctx.getProperties().wasUpdated("", "HOST"));

        WorkflowExecutionContext copy = (WorkflowExecutionContext) ctx.clone();
        copy.getInputMap().clear();
        assertEquals("world", ctx.getInput("name"));

        System.clearProperty(INSTALL_ROOT);
        FlexRuntimeException noRoot = assertThrows(FlexRuntimeException.class, WorkflowExecutionContext::new);
        assertTrue(noRoot.getMessage().startsWith("FDCR-00151"));
    }

    @Test
    void workflowTypesAndClassification()
    {
        ctx.setWorkflowType("UTILITY");
        assertTrue(ctx.isUtilityWorkflow());
        assertFalse(ctx.isDeployWorkflow());
        assertTrue(ctx.isDeployOrUtilityWorkflow());
        ctx.setWorkflowType("DEPLOY");
        assertFalse(ctx.isUtilityWorkflow());
        assertTrue(ctx.isDeployOrPreDeployWorkflow());
        ctx.setWorkflowType("SYNCSTATE");
        assertTrue(ctx.isSyncStateWorkflow());
        // The type text is matched case-sensitively: lowercase build makes isBuildWorkflow throw
        // IllegalArgumentException rather than return false.
        ctx.setWorkflowType("build");
        assertThrows(IllegalArgumentException.class, ctx::isBuildWorkflow);
        assertEquals("Test_definition", Project.ProjectWFTypeEnum.getHumanReadableName(Project.ProjectWFTypeEnum.TEST_DEFINITION));

        // Worked cases: true first gives PackageBased; null first with true third gives Container;
        // false with UTILITY gives Utility, but lowercase utility gives Standard.
        assertEquals(ProjectClassificationEnum.PackageBased, ProjectClassificationEnum.getInstance(true, "UTILITY", true));
        assertEquals(ProjectClassificationEnum.Container, ProjectClassificationEnum.getInstance(null, "UTILITY", true));
        assertEquals(ProjectClassificationEnum.Utility, ProjectClassificationEnum.getInstance(false, "UTILITY", null));
        assertEquals(ProjectClassificationEnum.Standard, ProjectClassificationEnum.getInstance(false, "utility", false));
    }

    @Test
    void exportedPropertiesCarryMetadataAndSecureFlags()
    {
        // an unknown encryption flag exports as secure
        ctx.getProperties().getPropertyValueObject("I1", "SECRET").setIsEncrypted(null);
        // Exported values are text, and instance properties appear both prefixed with the instance
        // code and bare. A key can occur more than once, so putIfAbsent keeps the first
        // occurrence.
        List<EnvironmentKeyValue> all = new ContextPropertyUtil(ctx).getAllProperties();
        Map<String, EnvironmentKeyValue> byKey = new HashMap<>();
        for (EnvironmentKeyValue kv : all)
        {
            byKey.putIfAbsent(kv.getKey(), kv);
        }
        assertEquals("I1", byKey.get("FD_INSTANCE_CODE").getValue());
        assertEquals("I1", byKey.get("FD_TARGET_GROUP_CODE").getValue());
        assertEquals("DEV", byKey.get("FD_ENVIRONMENT_CODE").getValue());
        assertEquals("Project1", byKey.get("FD_PROJECT_NAME").getValue());
        assertEquals(ctx.getTempDirectory(), byKey.get("FD_TEMP_DIR").getValue());
        assertEquals("8080", byKey.get("I1_PORT").getValue());
        assertEquals("8080", byKey.get("PORT").getValue());
        assertTrue(byKey.get("SECRET").isSecure());
        // A secure entry masks its value in toString with five asterisks, unlike the six printed
        // by getPrintablePropertyValue.
        assertEquals("SECRET=*****", byKey.get("SECRET").toString());
        assertEquals("world", byKey.get("name").getValue());

        Map<String, PropertyObjectValue> objects = new HashMap<>();
        for (PropertyObjectValue pov : new ContextObjectPropertyUtil(ctx).getAllProperties())
        {
            objects.putIfAbsent(pov.getKey(), pov);
        }
        assertEquals(8080, objects.get("I1_PORT").getValue());
        assertTrue(objects.get("I1_SECRET").isEncrypted());
        assertEquals("Development", objects.get("FD_ENVIRONMENT_NAME").getValue());
    }

    @Test
    void tokensInAFileAreReplaced() throws Exception
    {
        File file = new File(root, "app.conf");
        // The content starts with a byte-order mark and uses \n endings; the expected output keeps
        // the mark and ends each line with the platform separator. PORT resolves to 8080 through
        // its bare name.
        Files.write(file.toPath(), "\uFEFFhost=${{HOST}}:${{PORT}}\nuser=${{name}} in ${{FD_ENVIRONMENT_CODE}}\n".getBytes(StandardCharsets.UTF_8));
        new FilePropertyReplacement(ctx, file.getPath()).replaceAll();
        byte[] bytes = Files.readAllBytes(file.toPath());
        String sep = System.lineSeparator();
        assertEquals("\uFEFFhost=project-host:8080" + sep + "user=world in DEV" + sep, new String(bytes, StandardCharsets.UTF_8));

        FlexFileUtils.write(file, java.util.Arrays.asList("a}} ${{UNKNOWN}}"));
        FlexCheckedException e = assertThrows(FlexCheckedException.class, () -> new FilePropertyReplacement(ctx, file.getPath()).replaceAll());
        assertEquals("Property name (UNKNOWN) is used but not set.", e.getMessage());

        // A value containing its own token cannot be resolved; replacement reports the cycle
        // instead of looping.
        ctx.addStringProjectProperty("LOOP", "x${{LOOP}}");
        FlexFileUtils.write(file, java.util.Arrays.asList("${{LOOP}}"));
        e = assertThrows(FlexCheckedException.class, () -> new FilePropertyReplacement(ctx, file.getPath()).replaceAll());
        assertEquals("Property name (LOOP) refers back to itself.", e.getMessage());
    }

    @Test
    void contextTravelsEncrypted() throws Exception
    {
        // The whole context is serialized into its internal directory. The check then confirms
        // that a known property value cannot be found in the stored bytes read as ISO-8859-1 text.
        SerializationUtil util = SerializationUtil.getInstance();
        String dir = ctx.getInternalDirectory();
        util.serializeEncrypted(ctx, "context", dir);
        byte[] stored = Files.readAllBytes(new File(dir, "context").toPath());
        assertFalse(new String(stored, StandardCharsets.ISO_8859_1).contains("project-host"));

        WorkflowExecutionContext read = (WorkflowExecutionContext) util.deserializeEncrypted("context", dir);
        assertEquals("instance-host", read.getProperties().getInstancePropertyMap().get("I1").get("HOST").getValue());
        assertEquals(8080, read.getPropertyValue("I1", "PORT"));
        assertEquals("I1", read.getInstance().getCode());
        assertEquals("world", read.getInput("name"));

        // The last byte belongs to the GCM tag that Java appends to the cipher text, so flipping
        // one bit makes authentication fail, which surfaces as IOException.
        stored[stored.length - 1] ^= 1;
        Files.write(new File(dir, "context").toPath(), stored);
        assertThrows(IOException.class, () -> util.deserializeEncrypted("context", dir));
        util.deleteSerializedFile("context", dir);
        assertFalse(new File(dir, "context").exists());
    }
}
