/*
 * STAND-IN, not the real class. The deployment server's database properties loader is not part of
 * this project. The server serves the rows of its properties table for a properties name; this
 * stand-in serves them from the file <folder>/<name>.properties, where the folder is given by the
 * system property jaltenix.stub.dbproperties.dir.
 */
package jaltenix.ff.model2.services;

import jaltenix.ff.common.core.properties.FlexPropertiesLoader;
import jaltenix.ff.common.core.properties.PropertiesDataHolder;
import jaltenix.ff.common.core.utils.FlexCommonUtils;

import java.io.File;

public class DBPropertiesLoader extends FlexPropertiesLoader {
  public static final String FOLDER_PROPERTY = "jaltenix.stub.dbproperties.dir";

  @Override
  protected PropertiesDataHolder checkAndLoad() {
    PropertiesDataHolder holder = new PropertiesDataHolder();
    holder.setName(getName());
    File rows = new File(System.getProperty(FOLDER_PROPERTY), getName() + ".properties");
    holder.setData(FlexCommonUtils.loadProperties(rows.getPath()));
    return holder;
  }
}
