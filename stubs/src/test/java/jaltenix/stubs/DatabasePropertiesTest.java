/*
 * Tests that DATABASE-type properties read serverSettings.properties from the folder set by system
 * property, not the extension-less file.
 */
package jaltenix.stubs;

import static org.junit.jupiter.api.Assertions.*;

import jaltenix.ff.common.core.properties.FlexProperties;
import jaltenix.ff.common.core.properties.PropertiesLoaderType;
import jaltenix.ff.common.core.utils.FlexFileUtils;
import jaltenix.ff.model2.services.DBPropertiesLoader;

import java.io.File;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DatabasePropertiesTest
{
    @TempDir
    File tmp;

    @Test
    void databaseTypeLoadsTheServersLoaderByName()
    {
        System.setProperty(DBPropertiesLoader.FOLDER_PROPERTY, tmp.getPath());
        FlexFileUtils.write(new File(tmp, "serverSettings.properties"), Collections.singletonList("mode=db"));
        FlexFileUtils.write(new File(tmp, "serverSettings"), Collections.singletonList("mode=file"));
        assertEquals("db", new FlexProperties("serverSettings", PropertiesLoaderType.DATABASE).getString("mode"));
    }
}
