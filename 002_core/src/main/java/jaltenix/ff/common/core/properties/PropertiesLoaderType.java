package jaltenix.ff.common.core.properties;

/**
 * Where properties are loaded from: a file (a path or a name on the classpath) or the database.
 */
public enum PropertiesLoaderType {
  /**
   * A FILE name on the classpath may use dots, as the tests show.
   */
  FILE, DATABASE;
}
