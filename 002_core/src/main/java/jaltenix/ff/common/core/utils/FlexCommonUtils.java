package jaltenix.ff.common.core.utils;

import jaltenix.ff.common.core.exceptions.FlexInternalException;
import jaltenix.ff.common.core.exceptions.FlexRuntimeException;
import jaltenix.ff.common.core.logging.FlexLogger;
import jaltenix.ff.common.core.pojos.JavaBeanAttribute;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.codec.binary.Base64;

/**
 * Collection of utility functions. Various general purpose and helper methods.
 * 
 * NOTE:
 * 99% of the time, this is the WRONG PLACE for your code!!!! Rather, create or put your code in a domain specific utility. Only put general purpose methods in here that can easily seep into multiple apps/domains.
 * 
 */
@SuppressWarnings(value = { "unchecked", "rawtypes" })
public class FlexCommonUtils
{
  private static final String CLZ_NAM = FlexCommonUtils.class.getName();
  private static final FlexLogger LOG = FlexLogger.getLogger(CLZ_NAM);

  private static final int LOWER_A = 'a';
  private static final int LOWER_Z = 'z';
  private static final int CAPITAL_A = 'A';
  private static final int CAPITAL_Z = 'Z';
  private static final int UNDERSCORE = '_';
  private static final int SPACE = ' ';
  private static final int DOT = '.';
  private static final int COLON = ':';
  private static final int DASH = '-';
  private static final int AT = '@';
  private static final int ASCII_ZERO = '0';
  private static final int ASCII_NINE = '9';

  private static final String UTF8_CHAR_SET = "UTF-8";

  private FlexCommonUtils()
  {
  }

  /**
   * Derive the attributes (by reflection using the "get" methods) for the supplied class.
   * 
   * @param pClazz
   *          The Class to derive the attributes for.
   * @return List of attributes for the supplied class, never null.
   */
  public static List<JavaBeanAttribute> deriveAttributes(Class pClazz)
  {
    List<JavaBeanAttribute> atts = new ArrayList<JavaBeanAttribute>();
    Method[] publicMethods = pClazz.getMethods();
    for(Method method : publicMethods)
    {
      // Only the public no-arg "get" methods count. "is" boolean getters are not picked up, and
      // getClass is excluded.
      if(method.getName().startsWith("get") && !method.getName().equals("getClass"))
      {
        Class[] params = method.getParameterTypes();
        if(params.length == 0)
        {
          Class returnType = method.getReturnType();
          JavaBeanAttribute att = new JavaBeanAttribute();
          // The name keeps its original case after "get", so "getFooBar" gives "FooBar", which
          // setJavaBeanAttributeValue prefixes with "set".
          att.setAttributeName(method.getName().substring(3));
          att.setAttributeType(returnType);
          atts.add(att);
        }
      }
    }
    return (atts);
  }

  /**
   * Set the JavaBean attribute value, using reflection, by invoking the "set" method.
   * 
   * @param pObject
   *          The object to set the attribute on.
   * @param pAtt
   *          The JavaBean attribute.
   * @param pValue
   *          The value to set.
   */
  public static void setJavaBeanAttributeValue(Object pObject, JavaBeanAttribute pAtt, Object pValue)
  {
    Class[] paramTypes = new Class[1];
    // The setter must take exactly the getter's return type. A setter declared with a supertype or
    // a primitive wrapper mismatch is not found.
    paramTypes[0] = pAtt.getAttributeType();
    String methodName = "set" + pAtt.getAttributeName();
    invokeMethod(pObject, methodName, paramTypes, pValue);
  }

  /**
   * Get the JavaBean attribute value, using reflection, by invoking the appropriate "get" method.
   * 
   * @param pObject
   *          The object to get the attribute from.
   * @param pAtt
   *          The JavaBean attribute.
   * @return Value of the attribute.
   */
  public static Object getJavaBeanAttributeValue(Object pObject, JavaBeanAttribute pAtt)
  {
    String methodName = "get" + pAtt.getAttributeName();
    return (invokeMethod(pObject, methodName, null, (Object[]) null));
  }

  /**
   * Invoke the method on the supplied object.
   * 
   * @param pObject
   *          The object to get the attribute from.
   * @param pMethodName
   *          Name of the method to invoke.
   * @return Value returned from the invoked method.
   */
  public static Object invokeMethod(Object pObject, String pMethodName)
  {
    return (invokeMethod(pObject, pMethodName, null, (Object[]) null));
  }

  /**
   * Invoke the method on the supplied object.
   * 
   * @param pObject
   *          The object to get the attribute from.
   * @param pMethodName
   *          Name of the method to invoke.
   * @param pParamTypes
   *          Parameter types of the method to invoke.
   * @param pParams
   *          Parameter values of the method to invoke.
   * @return Value returned from the invoked method.
   */
  public static Object invokeMethod(Object pObject, String pMethodName, Class[] pParamTypes, Object... pParams)
  {
    try
    {
      Class clazz = pObject.getClass();
      Method method = _findMethod(clazz, pMethodName, pParamTypes);
      // Exceptions thrown by the target surface wrapped in InvocationTargetException inside the
      // FlexInternalException.
      return method.invoke(pObject, pParams);
    }
    catch(Exception e)
    {
      // pObject.getClass() here throws NullPointerException when pObject was null, since the same
      // call failed in the try block.
      String msg = "Exception calling method " + pMethodName + " on " + pObject + " of type " + pObject.getClass();
      throw new FlexInternalException(msg, e);
    }
  }

  /* First look for method using public access. If not found, then look for using declared access */
  private static Method _findMethod(Class clazz, String pMethodName, Class[] pParamTypes)
      throws NoSuchMethodException
  {

    Method method;
    try 
    {
      // getMethod finds public methods, inherited ones included. getDeclaredMethod covers
      // non-public methods declared on the runtime class itself only, not on superclasses.
      // setAccessible is needed to invoke those.
      method = clazz.getMethod(pMethodName, pParamTypes);
    }
    catch (Exception se) 
    {
      // If this also fails, NoSuchMethodException goes to invokeMethod and is wrapped there.
      method = clazz.getDeclaredMethod(pMethodName, pParamTypes);
      method.setAccessible(true);
    }

    return  method;  
  }

  /**
   * Get the value of a method/attribute. Method name can be nested using a "dot" notation similar to SQL.
   * 
   * <pre>
   * e.g. Person.getAddress.getCountry.getName
   * The above expression will be taken apart and each given method will be invoked until a null is hit for any given value or all the nested method have been called.
   * </pre>
   * 
   * 
   * @param pObject
   *          Object to invoke methods on.
   * @param pGetMethodName
   *          Name of methods to call, can contain - (dots in a nested style) e.g. Person.getAddress.getCountry.getName
   * @return Returns the final value derived by calling the method set.
   */
  public static Object getValue(Object pObject, String pGetMethodName)
  {
    Object value = pObject;
    // Each segment must be a public no-arg method name, such as "getAddress.getCountry". A null at
    // any step stops the chain and returns null, not an error.
    String[] methodNames = pGetMethodName.split("\\.");
    for(String methodName : methodNames)
    {
      value = getValue0(value, methodName);
      if(value == null)
      {
        break;
      }
    }
    return (value);
  }

  private static Object getValue0(Object pObject, String pGetMethodName)
  {
    try
    {
      // Only public methods are resolved here, unlike invokeMethod, which also tries declared
      // non-public ones.
      Method method = pObject.getClass().getMethod(pGetMethodName);
      return (method.invoke(pObject));
    }
    catch(Exception e)
    {
      String msg = "Exception calling method " + pGetMethodName + " on " + pObject;
      throw new FlexInternalException(msg, e);
    }
  }

  /**
   * Create an instance of the class supplied by calling the default constructor.
   * 
   * @param pClazz
   *          The class. The class must have a default constructor.
   * @return The newly created instance.
   */
  public static Object createInstance(Class pClazz)
  {
    try
    {
      return (pClazz.newInstance());
    }
    catch(Exception e)
    {
      String msg = "Unable to create instance of " + pClazz;
      throw new FlexInternalException(msg, e);
    }
  }

  /**
   * Create an instance of the class supplied by calling the default constructor.
   * 
   * @param pClazzName
   *          The class name. The class must have a default constructor.
   * @return The newly created instance.
   */
  public static Object createInstance(String pClazzName)
  {
    try
    {
      Class clazz = Class.forName(pClazzName);
      return (clazz.newInstance());
    }
    catch(Exception e)
    {
      String msg = "Unable to create instance of " + pClazzName;
      throw new FlexInternalException(msg, e);
    }
  }

  /**
   * Loads a given class using reflection.
   * 
   * @param pClazzName
   *          Class to load.
   * @return The loaded class.
   */
  public static Class loadClass(String pClazzName)
  {
    try
    {
      return Class.forName(pClazzName);
    }
    catch(Exception e)
    {
      String msg = "Unable to load class with name - " + pClazzName;
      throw new FlexInternalException(msg, e);
    }
  }

  /**
   * Load properties for the file whose name is specified. First tries to load as a file path. If that fails, then tries to search the
   * classpath.
   * 
   * The pFileName can be in the following formats: /a/b/c/somefile.properties com/mydomain/someapp/properties/somefile.properties com.mydomain.someapp.properties.somefile.properties
   * 
   * @param pFileName
   *          Name of properties file.
   * @return Properties file loaded as a properties.
   */
  public static Map<String, String> loadProperties(String pFileName)
  {
    Properties p = new Properties();
    InputStream in = null;
    try
    {
      File propertiesFile = new File(pFileName);
      if(propertiesFile.exists() == true)
      {
        LOG.logInfo("loadProperties", "Properties file found using absolute path - " + propertiesFile.getAbsolutePath());
        if(propertiesFile.canRead() == false)
        {
          throw new FlexRuntimeException("Properties file is not readable - " + propertiesFile.getAbsolutePath());
        }
        in = new FileInputStream(propertiesFile);
      }
      else
      {
        // Turns a dotted name into a classpath path, then restores the ".properties" extension.
        // For example, "com.x.app.properties" becomes "/com/x/app.properties". Only the final
        // extension is restored, so a package segment named properties stays a folder.
        String modifiedFileName = pFileName.replace('.', '/');
        modifiedFileName = modifiedFileName.replaceAll("/properties$", ".properties");
        if(modifiedFileName.startsWith("/") == false)
        {
          // A leading slash makes Class.getResource resolve from the classpath root rather than
          // this class's package.
          modifiedFileName = "/" + modifiedFileName;
        }
        URL propertiesFileOnClasspath = FlexCommonUtils.class.getResource(modifiedFileName);
        if(propertiesFileOnClasspath != null)
        {
          LOG.logInfo("loadProperties", "Properties file found on classpath - " + propertiesFileOnClasspath.getPath());
          in = propertiesFileOnClasspath.openStream();
        }
      }
      // in is still null only when the classpath lookup found nothing, since the file branch
      // always opens a stream or throws.
      if(in == null)
      {
        throw new FlexRuntimeException("Unable to locate properties file - " + pFileName);
      }
      p.load(in);
      LOG.logFine("loadProperties", "Loaded properties file - {0}", pFileName);
      LOG.logFine("loadProperties", "Returning - {0}", p);
    }
    catch(RuntimeException e)
    {
      LOG.logSevere("loadProperties", e.getMessage(), e);
      throw e;
    }
    catch(Exception e)
    {
      String msg = "Unable to load properties file " + pFileName;
      throw new FlexRuntimeException(msg, e);
    }
    finally
    {
      // Closing happens before the map is built, so the stream never outlives the load, even on
      // failure.
      closeInputStream(in);
    }

    // Hashtable rejects null keys and values, which Properties never holds. The cast assumes every
    // entry is a String, as load() produces.
    Map<String, String> propsAsMap = new Hashtable<String, String>();
    Iterator<Object> it = p.keySet().iterator();
    while(it.hasNext() == true)
    {
      String key = (String) it.next();
      propsAsMap.put(key, (String) p.get(key));
    }
    return propsAsMap;
  }

  public static void closeInputStream(InputStream in)
  {
    if(in != null)
    {
      try
      {
        in.close();
      }
      catch(IOException e)
      {
        LOG.logWarning("closeInputStream", "Unable to close input stream, Ignoring...", e);
      }
    }
  }

  public static void closeOutputStream(OutputStream output)
  {
    if(output != null)
    {
      try
      {
        output.close();
      }
      catch(IOException e)
      {
        LOG.logWarning("closeOutputStream", "Unable to close output stream, Ignoring...", e);
      }
    }
  }

  /**
   * Close the supplied object if possible.
   * 
   * @param c
   *          The closeable object.
   */
  public static void close(Closeable c)
  {
    if(c != null)
    {
      try
      {
        c.close();
      }
      catch(IOException e)
      {
        LOG.logWarning("close", "Unable to close supplied Closable, Ignoring...", e);
      }
    }
  }

  /**
   * Close the supplied object if possible.
   * 
   * @param c
   *          The object to close.
   */
  public static void closeJDBCResource(Connection c)
  {
    if(c != null)
    {
      try
      {
        c.close();
      }
      catch(Exception e)
      {
        LOG.logWarning("close", "Unable to close supplied Connection, Ignoring...", e);
      }
    }
  }

  /**
   * Close the supplied object if possible.
   * 
   * @param c
   *          The object to close.
   */
  public static void closeJDBCResource(Statement c)
  {
    if(c != null)
    {
      try
      {
        c.close();
      }
      catch(Exception e)
      {
        LOG.logWarning("close", "Unable to close supplied Statement, Ignoring...", e);
      }
    }
  }

  /**
   * Close the supplied object if possible.
   * 
   * @param c
   *          The object to close.
   */
  public static void closeJDBCResource(PreparedStatement c)
  {
    if(c != null)
    {
      try
      {
        c.close();
      }
      catch(Exception e)
      {
        LOG.logWarning("close", "Unable to close supplied PreparedStatement, Ignoring...", e);
      }
    }
  }

  /**
   * Close the supplied object if possible.
   * 
   * @param c
   *          The object to close.
   */
  public static void closeJDBCResource(ResultSet c)
  {
    if(c != null)
    {
      try
      {
        c.close();
      }
      catch(Exception e)
      {
        LOG.logWarning("close", "Unable to close supplied ResultSet, Ignoring...", e);
      }
    }
  }

  public static boolean isNotEmpty(String pStr)
  {
    return (!isEmpty(pStr));
  }

  /**
   * @return true if parameter is null or empty. False otherwise.
   */
  public static boolean isEmpty(String pStr)
  {
    // Whitespace-only strings count as empty.
    return (pStr == null || pStr.trim().isEmpty() == true);
  }

  /**
   * @return true if parameter is null or empty. False otherwise.
   */
  public static boolean isEmpty(Collection pList)
  {
    return (pList == null || pList.isEmpty() == true);
  }

  /**
   * @return true if parameter is null or empty. False otherwise.
   */
  public static boolean isEmpty(Map pMap)
  {
    return (pMap == null || pMap.isEmpty() == true);
  }

  /**
   * @return true if parameter is null or empty. False otherwise.
   */
  public static boolean isEmpty(Object[] pArray)
  {
    return (pArray == null || pArray.length == 0);
  }

  /**
   * @return true if parameter is not null and not empty. False otherwise.
   */
  public static boolean isNotEmpty(Collection pList)
  {
    return (isEmpty(pList) == false);
  }

  /**
   * @return true if parameter is not null and not empty. False otherwise.
   */
  public static boolean isNotEmpty(Map pMap)
  {
    return (isEmpty(pMap) == false);
  }

  /**
   * @return true if parameter is not null and not empty. False otherwise.
   */
  public static boolean isNotEmpty(Object[] pArray)
  {
    return (isEmpty(pArray) == false);
  }

  public static boolean isAlphaNumeric(String pStr)
  {
    // An empty string returns true, and null throws NullPointerException.
    for(int i = 0; i < pStr.length(); i++)
    {
      char c = pStr.charAt(i);
      if(isLetter(c) == false && isDigit(c) == false)
      {
        return (false);
      }
    }
    return (true);
  }

  public static boolean isAlphaNumericPlusUnderscore(String pStr)
  {
    for(int i = 0; i < pStr.length(); i++)
    {
      char c = pStr.charAt(i);
      if(isLetter(c) == false && isDigit(c) == false && isUnderscore(c) == false)
      {
        return (false);
      }
    }
    return (true);
  }

  public static boolean isAlphaNumeric(char c)
  {
    return (isLetter(c) == true || isDigit(c) == true);
  }

  public static boolean isLetter(char c)
  {
    // ASCII letters only, so accented or other Unicode letters are rejected. The non-short-circuit
    // & and | are safe because both operands are simple comparisons.
    return (LOWER_A <= c & c <= LOWER_Z) | (CAPITAL_A <= c & c <= CAPITAL_Z);
  }

  /**
   * 
   * @param pStr
   * @return true if atleast one of the characters is lower case false if empty or null or no lower case characters
   */
  public static boolean hasLowerCaseLetter(String pStr)
  {

    if(isNotEmpty(pStr))
    {
      int size = pStr.length();
      for(int i = 0; i < size; i++)
      {
        char c = pStr.charAt(i);
        if(isLetter(c))
        {
          if(Character.isLowerCase(c))
            return true;
        }
      }
    }
    return false;
  }

  public static boolean isDigit(char c)
  {
    // ASCII digits only, unlike Character.isDigit.
    return (ASCII_ZERO <= c & c <= ASCII_NINE);
  }

  public static boolean isUnderscore(char c)
  {
    return (c == UNDERSCORE);
  }

  public static boolean isSpace(char c)
  {
    return (c == SPACE);
  }

  public static boolean isDot(char c)
  {
    return (c == DOT);
  }

  public static boolean isColon(char c)
  {
    return (c == COLON);
  }

  public static boolean isDash(char c)
  {
    return (c == DASH);
  }

  public static boolean isAt(char c)
  {
    return (c == AT);
  }

  public static boolean isSquareBracket(char c)
  {
    return (c == '[' || c == ']');
  }

  public static boolean isParentheses(char c)
  {
    return (c == '(' || c == ')');
  }

  /**
   * Sleep the current thread for the specified duration.
   * 
   * @param pSleepMillis
   *          The amount of time to sleep (in milli-seconds).
   */
  public static void sleep(long pSleepMillis)
  {
    try
    {
      Thread.sleep(pSleepMillis);
    }
    catch(InterruptedException e)
    {
      // The interrupt flag stays cleared once InterruptedException is caught, and only the wrapped
      // exception carries the signal on.
      throw new FlexInternalException("Thread interrupted while sleeping.", e);
    }
  }

  /**
   * Flush(if needed) and close the given output stream.
   * 
   * @param pOut
   *          The stream to flush and close.
   */
  public static void flushAndClose(OutputStream pOut)
  {
    try
    {
      pOut.flush();
    }
    catch(Exception e)
    {
      // the stream is still closed when the flush fails
      closeOutputStream(pOut);
      throw new FlexRuntimeException("Exception while flushing stream.", e);
    }
    try
    {
      pOut.close();
    }
    catch(Exception e)
    {
      throw new FlexRuntimeException("Exception while closing stream.", e);
    }
  }

  /**
   * Get the supplied string as a list - assume the given value is a list of items separated by commas.
   * 
   * @param pValue
   *          The value to convert.
   * @return The List, never null.
   */
  public static List<String> toList(String pValue)
  {
    // Commas with surrounding whitespace act as separators. Blank input gives an empty list, and
    // trailing empty items are dropped by String.split.
    return (toList(pValue, "\\s*,\\s*"));
  }

  /**
   * Get the supplied string as a list.
   * 
   * @param pValue
   *          The value to convert.
   * @param pSep
   *          The separator used to separate list items.
   * @return The List, never null.
   */
  public static List<String> toList(String pValue, String pSep)
  {
    List<String> list = new ArrayList<String>();
    if(isNotEmpty(pValue) == true)
    {
      String[] split = pValue.split(pSep);
      for(String s : split)
      {
        list.add(s.trim());
      }
    }
    return (list);
  }

  public static String toString(List<String> pValue)
  {
    return toString(pValue, ",");
  }

  public static String toString(List<String> pValue, String pSeparator)
  {
    return toString(pValue, pSeparator, true);
  }

  public static String toString(List<String> pValue, String pSeparator, Boolean pIncludeSpace)
  {
    String strValue = ""; // Not null. Just nothing
    StringBuilder value = null;

    for(String s : pValue)
    {
      if(value == null)
      {
        value = new StringBuilder();
        value.append(s);
      }
      else
      {
        value.append(pSeparator);
        // ' ' is appended as a char and "" as a String. Both overloads do the intended thing. A
        // null pIncludeSpace throws NullPointerException when unboxed.
        value.append(pIncludeSpace ? ' ' : "");
        value.append(s);
      }
    }

    if(value != null)
    {
      strValue = value.toString();
    }

    return strValue;
  }

  /**
   * Split the value into a list. The values must be separated by commas.
   * 
   * @param pValue
   *          The value to split.
   * @return The split values. Note: Any excess whitespace around the values will be removed.
   */
  public static List<String> splitByComma(String pValue)
  {
    return (toList(pValue));
  }

  /**
   * Split the value into a list. The values must be separated by dots.
   * 
   * @param pValue
   *          The value to split.
   * @return The split values.
   */
  public static List<String> splitByDot(String pValue)
  {
    List<String> list = new ArrayList<String>();
    if(isNotEmpty(pValue) == true)
    {
      // Unlike toList, items are not trimmed and blank input gives an empty list. Empty middle
      // items such as "a..b" are kept.
      String[] split = pValue.split("\\.");
      list.addAll(Arrays.asList(split));
    }
    return (list);
  }

  /**
   * Split the value into a list. The values must be separated by spaces.
   * 
   * @param pValue
   *          The value to split.
   * @return The split values.
   */
  public static List<String> splitBySpace(String pValue)
  {
    List<String> list = new ArrayList<String>();
    if(isNotEmpty(pValue) == true)
    {
      // Leading whitespace yields an empty first item, because split keeps leading empty strings.
      String[] split = pValue.split("\\s+");
      list.addAll(Arrays.asList(split));
    }
    return (list);
  }

  /**
   * Combine the supplied list items into a string, with each item separated by a dot.
   * 
   * @param pValue
   *          The values to combine.
   * @return The combined values.
   */
  public static String combineByDot(List<String> pValue)
  {
    String strValue = ""; // Not null. Just nothing
    StringBuilder value = null;

    for(String s : pValue)
    {
      if(value == null)
      {
        value = new StringBuilder();
        value.append(s);
      }
      else
      {
        value.append('.');
        value.append(s);
      }
    }

    if(value != null)
    {
      strValue = value.toString();
    }

    return strValue;
  }

  /**
   * Combine the supplied list items into a string, with each item separated by a space.
   * 
   * @param pValue
   *          The values to combine.
   * @return The combined values.
   */
  public static String combineBySpace(List<String> pValue)
  {
    String strValue = ""; // Not null. Just nothing
    StringBuilder value = null;

    for(String s : pValue)
    {
      if(value == null)
      {
        value = new StringBuilder();
        value.append(s);
      }
      else
      {
        value.append(" ");
        value.append(s);
      }
    }

    if(value != null)
    {
      strValue = value.toString();
    }

    return strValue;
  }

  /**
   * Strip the supplied value to become a string.
   * 
   * @param pValue
   *          The value to convert to a string.
   * @return The Value as a string, null if pValue is null.
   */
  public static String toString(Object pValue)
  {
    return (pValue == null ? null : "" + pValue);
  }

  /**
   * Creates a debug string of the supplied object.
   * 
   * @param pObject
   *          Object to dump.
   * @return Debug string.
   */
  public static String toDebugString(Object pObject)
  {
    return new ObjectDumper(pObject).dump();
  }

  /**
   * Creates a debug string of the supplied object.
   * 
   * @param pObject
   *          Object to dump.
   * @param pOmitKeys
   *          Keys to ignore while dumping.
   * @return Debug string.
   */
  public static String toDebugString(Object pObject, List<String> pOmitKeys)
  {
    return new ObjectDumper(pObject, pOmitKeys).dump();
  }

  /**
   * Returns true if the current Operating System is of Type Windows.
   * 
   * @return True if Windows, false otherwise.
   */
  public static boolean isWindows()
  {
    // The path separator is ';' on Windows and ':' on Unix-like systems.
    return (File.pathSeparatorChar == ';');
  }

  /**
   * Get the name of the host on which this method is called.
   * 
   * @return The name of the local host.
   */
  public static String getLocalHostName()
  {
    try
    {
      return InetAddress.getLocalHost().getHostName();
    }
    catch(UnknownHostException e)
    {
      throw new FlexRuntimeException("Unable to get local host name.", e);
    }
  }

  public static List<String> grep(List<String> input, String matchString, boolean ignoreCase)
  {
    List<String> filtered = new ArrayList<String>();
    if(ignoreCase == true)
    {
      // Upper-casing both sides gives case-insensitive matching with the default locale. A null
      // entry in input throws.
      matchString = matchString.toUpperCase();
    }
    for(String i : input)
    {
      String s = i;
      if(ignoreCase == true)
      {
        s = s.toUpperCase();
      }
      if(s.contains(matchString) == true)
      {
        filtered.add(i);
      }
    }
    return filtered;
  }

  /**
   * This method counts the number of occurrences of a character in a string
   * 
   * @param pString
   *          The input string.
   * @param pChar
   *          The char to count.
   * @return Count of the number of occurrences.
   */
  public static int countCharacters(String pString, char pChar)
  {
    int count = 0;
    // getChars copies the whole string into the array. A null pString throws NullPointerException.
    char[] chars = new char[pString.length()];
    pString.getChars(0, pString.length(), chars, 0);
    for(char aChar : chars)
    {
      if(aChar == pChar)
      {
        count++;
      }
    }
    return count;
  }

  /**
   * Create a list of the given size with all values initialized to the specified value.
   * 
   * @param pSize
   *          The size of the list you want.
   * @param pInitialValue
   *          The value to initialize each element with.
   * @return A list of the given size with each element initialized to the specified value.
   */
  public static <T> List<T> createInitializedList(int pSize, T pInitialValue)
  {
    List<T> list = new ArrayList<T>(pSize);
    for(int i = 0; i < pSize; i++)
    {
      list.add(pInitialValue);
    }
    return list;
  }

  /**
   * Put single quotes around the supplied string.
   * 
   * @param pString
   *          The string to quote.
   * @return The quoted String.
   */
  public static String quote(String pString)
  {
    return ("'" + pString + "'");
  }

  /**
   * Get all fields of the class supplied.
   * 
   * @param pClazz
   *          The class to get fields of.
   * @return List of Field objects.
   */
  public static List<Field> getAllClassFields(Class pClazz)
  {
    List<Field> allFields = new ArrayList<Field>();
    Class clazz = pClazz;
    // Interfaces and primitives have a null superclass and would throw here. Only classes that
    // extend Object reach the end of the loop.
    while(clazz != Object.class)
    {
      Field[] fields = clazz.getDeclaredFields();
      allFields.addAll(Arrays.asList(fields));
      clazz = clazz.getSuperclass();
    }
    return allFields;
  }

  /**
   * Sort the given list using the field/method provided.
   * 
   * <pre>
   * Can do dot-notation such as field.subField.someOtherField
   * </pre>
   * 
   * @param pList
   *          The List to sort.
   * @param pGetMethodName
   *          The name of the method to use to sort the list.
   */
  public static void sort(List pList, String pGetMethodName)
  {
    Collections.sort(pList, new ReflectionComparator(pGetMethodName));
  }

  public static boolean areEqual(Object pObject1, Object pObject2)
  {
    // Covers both being null and both being the same instance.
    if(pObject1 == pObject2)
    {
      return true;
    }
    if(pObject1 == null || pObject2 == null)
    {
      return false;
    }
    return pObject1.equals(pObject2);
  }

  public static boolean areNotEqual(Object pObject1, Object pObject2)
  {
    return !areEqual(pObject1, pObject2);
  }

  public static boolean areEqual(Object[] pObject1, Object[] pObject2)
  {
    if(pObject1 == pObject2)
    {
      return true;
    }
    if(pObject1 == null || pObject2 == null)
    {
      return false;
    }
    if(pObject1.length != pObject2.length)
    {
      return false;
    }
    // Elements are compared with equals only, so nested arrays compare by reference.
    for(int i = 0; i < pObject1.length; i++)
    {
      Object val1 = pObject1[i];
      Object val2 = pObject2[i];
      if(!areEqual(val1, val2))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Split the supplied string into chunks where each chunk size is smaller then or equal to the specified size.
   * 
   * @param pString
   *          The string to split into chunks.
   * @param pSize
   *          The size of each chunk.
   * @return Chunks of the supplied string.
   */
  public static List<String> splitStringIntoChunks(String pString, int pSize)
  {
    List<String> result = null;
    // Blank (whitespace-only) input also yields the single "" chunk, so the original whitespace is
    // not kept.
    if(isEmpty(pString) == true)
    {
      // While there is no data..we will have 1 chunk with empty string
      // data
      result = new ArrayList<String>(1);
      result.add("");
    }
    else
    {
      try
      {
        result = new ArrayList<String>();
        char[] chars = pString.toCharArray();
        // pSize must be positive. With zero or less, count is never above zero and the shrink step
        // ends in the exception below.
        for(int i = 0; i < chars.length; i++)
        {
          int offset = i;
          // Each chunk starts as up to pSize chars, then shrinks until its UTF-8 encoding is at
          // most pSize bytes. For example, pSize 4 and "éééé" give 8 bytes, so tooLong is 4.
          int count = Math.min(pSize, chars.length - i);
          String chunk = new String(chars, offset, count);
          // The limit is in UTF-8 bytes, not chars, so multi-byte text gives chunks shorter than
          // pSize chars.
          int tooLong = chunk.getBytes(UTF8_CHAR_SET).length - pSize;
          while(tooLong > 0)
          {
            // Walk backwards till the chunk fits
            // into the size once encoded
            count -= Math.max(Math.min(tooLong / 2, count - 1), 1);
            // Count reaches zero only when a one-char chunk still encodes to more than pSize
            // bytes. For example, "é" is 2 bytes, so a pSize of 1 can never fit it.
            if(count == 0)
            {
              // oops. even a single character
              // doesn't fit into the size..fail.
              throw new FlexInternalException("Found a character [" + chunk
                  + "] that is too long for the current splitting length of [" + pSize
                  + "]. Unable to split.");
            }
            chunk = new String(chars, offset, count);
            tooLong = chunk.getBytes(UTF8_CHAR_SET).length - pSize;
          }
          // The -1 offsets the loop's i++, so the next chunk starts right after this one.
          i = i + (count - 1);
          result.add(chunk);
        }
      }
      catch(UnsupportedEncodingException e)
      {
        throw new FlexInternalException("Encoding exception", e);
      }
    }
    return result;
  }

  /**
   * Create a string from the supplied list of chunks.
   * 
   * @param pData
   *          Chunks to re-create the string from.
   * @return The String for the supplied chunks.
   */
  public static String buildStringFromChunks(List<String> pData)
  {
    String result = "";
    if(isEmpty(pData) == false)
    {
      // A single null chunk is read as "no data" and gives "". A null anywhere else fails in the
      // length sum below.
      if(pData.size() == 1 && pData.get(0) == null)
      {
        // we should return empty string..since we probably
        // encountered empty data during split call and erred on the side
        // of caution.
        result = "";
        return result;
      }
      // The 500 is only extra initial capacity for the buffer. The char sum is a sizing hint, not
      // the exact byte count.
      int size = 500;
      for(String data : pData)
      {
        size += data.length();
      }
      try
      {
        ByteArrayOutputStream bo = new ByteArrayOutputStream(size);
        for(String data : pData)
        {
          byte[] b = data.getBytes(UTF8_CHAR_SET);
          bo.write(b, 0, b.length);
        }
        // Chunks are joined as bytes and decoded once, which gives the same result as
        // concatenating strings whose split points fall on whole chars.
        result = bo.toString(UTF8_CHAR_SET);
      }
      catch(UnsupportedEncodingException e)
      {
        throw new FlexInternalException("Encoding exception", e);
      }
    }
    return result;
  }

  /**
   * Create a string from the supplied map of chunks.
   * 
   * @param pData
   *          The chunks to re-create the string from where the key is the index of the chunk.
   * @return The String for the supplied chunks.
   */
  public static String buildStringFromChunks(Map<Integer, String> pData)
  {
    List<String> inSequence = new ArrayList<String>(pData.size());
    // Keys must be 0..size-1. A missing or blank key before the last index throws. A missing last
    // key adds null, and that is then treated as empty only when it is the only chunk.
    for(int i = 0; i < pData.size(); i++)
    {
      String chunk = pData.get(i);
      if(isEmpty(chunk) == true && i < (pData.size() - 1))
      {
        throw new FlexRuntimeException("Missing chunk at Index " + i);
      }
      else
      {
        inSequence.add(chunk);
      }
    }

    return buildStringFromChunks(inSequence);
  }

  public static boolean isRunningInContainer()
  {
    return (isRunningInWebLogic() || isRunningInGlassfish() || isRunningInTomcat());
  }

  public static boolean isRunningInWebLogic()
  {
    // An empty or blank weblogic.Name counts as absent here, unlike isWebLogic, which only checks
    // for null.
    return (isNotEmpty(System.getProperty("weblogic.Name")));
  }

  public static boolean isRunningInGlassfish()
  {
    String glassFishPlatform = System.getProperty("GlassFish_Platform");
    String glassFishVersion = System.getProperty("glassfish.version");
    return (glassFishPlatform != null || glassFishVersion != null);
  }

  public static boolean isRunningInTomcat()
  {
    String catalinaHome = System.getProperty("catalina.home");
    return (catalinaHome != null);
  }

  /**
   * Encodes the given byte array as a base64 encoded string and then splits that into chunks where each chunk specified size is smaller then or equal to the specified size.
   * 
   * @param pBytes
   *          The bytes to split into chunks.
   * @param pSize
   *          The size of each chunk.
   * @return Chunks of the supplied string.
   */
  public static List<String> splitByteArrayIntoChunksForStorage(byte[] pBytes, int pSize)
  {
    try
    {
      // Base64 output is ASCII, so each chunk's byte length equals its char count and chunks are
      // full pSize.
      String base64EncodedString = Base64.encodeBase64String(pBytes);
      return splitStringIntoChunks(base64EncodedString, pSize);
    }
    catch(FlexRuntimeException fre)
    {
      throw fre;
    }
    catch(Exception e)
    {
      throw new FlexInternalException("Encoding exception", e);
    }
  }

  /**
   * Create a byte array from the supplied list of chunks.
   * 
   * @param pData
   *          Chunks to re-create the byte array from.
   * @return The Byte array for the supplied chunks.
   */
  public static byte[] buildByteArrayFromStoredChunks(List<String> pData)
  {
    try
    {
      String base64EncodedString = buildStringFromChunks(pData);
      // An empty string from buildStringFromChunks decodes to an empty byte array.
      return Base64.decodeBase64(base64EncodedString);
    }
    catch(FlexRuntimeException fre)
    {
      throw fre;
    }
    catch(Exception e)
    {
      throw new FlexInternalException("Decoding exception", e);
    }
  }

  /**
   * Create a byte array from the supplied map of chunks.
   * 
   * @param pData
   *          Chunks to re-create the byte array from where the key of the map is the index of the chunk.
   * @return The Byte array for the supplied chunks.
   */
  public static byte[] buildByteArrayFromStoredChunks(Map<Integer, String> pData)
  {
    List<String> inSequence = new ArrayList<String>(pData.size());
    for(int i = 0; i < pData.size(); i++)
    {
      String chunk = pData.get(i);
      // Same rule as the map overload of buildStringFromChunks: only the last index may be missing
      // or blank.
      if(isEmpty(chunk) == true && i < (pData.size() - 1))
      {
        throw new FlexRuntimeException("Missing chunk at Index " + i);
      }
      else
      {
        inSequence.add(chunk);
      }
    }

    return buildByteArrayFromStoredChunks(inSequence);
  }

  /**
   * Check to see pValue is an integer or not.
   * 
   * @param pValue
   *          Value to check.
   * @return True if it is an integer, false otherwise.
   */
  public static boolean isInteger(String pValue)
  {
    try
    {
      Integer.parseInt(pValue);
      return (true);
    }
    catch(NumberFormatException nfe)
    {
      return (false);
    }

  }

  /**
   * Check to see pValue is a boolean or not.
   * 
   * @param pValue
   *          Value to check.
   * @return True if it is an boolean, false otherwise.
   */
  public static boolean isBoolean(String pValue)
  {
    return ("true".equalsIgnoreCase(pValue) || "false".equalsIgnoreCase(pValue));
  }

  /**
   * Check to see pValue is an Long or not.
   * 
   * @param pValue
   *          Value to check.
   * @return True if it is an Long, false otherwise.
   */
  public static boolean isLong(String pValue)
  {
    try
    {
      Long.parseLong(pValue);
      return (true);
    }
    catch(NumberFormatException nfe)
    {
      return (false);
    }

  }

  /**
   * Check to see pValue is an double or not.
   * 
   * @param pValue
   *          Value to check.
   * @return True if it is an double, false otherwise.
   */
  public static boolean isDouble(String pValue)
  {
    try
    {
      Double.parseDouble(pValue);
      return (true);
    }
    catch(NumberFormatException nfe)
    {
      return (false);
    }

  }

  /**
   * Check to see pValue is a float or not.
   * 
   * @param pValue
   *          Value to check.
   * @return True if it is an float, false otherwise.
   */
  public static boolean isFloat(String pValue)
  {
    try
    {
      Float.parseFloat(pValue);
      return (true);
    }
    catch(NumberFormatException nfe)
    {
      return (false);
    }

  }

  public static boolean isWebLogic()
  {
    return (System.getProperty("weblogic.Name") != null);
  }

  public static boolean isGlassfish()
  {
    String glassFishPlatform = System.getProperty("GlassFish_Platform");
    String glassFishVersion = System.getProperty("glassfish.version");
    return (glassFishPlatform != null || glassFishVersion != null);
  }

  public static boolean isTomcat()
  {
    String catalinaHome = System.getProperty("catalina.home");
    return (catalinaHome != null);
  }

  /**
   * 
   * @param pInputList
   * @param pSearchText
   * @return the list of items in pInputList that matches pSearchText
   * 
   *         Algorithm
   * 
   *         First, try and match the whole search string against each word in input list If we can't find any matches, try and match the individual words of the search string against each word in
   *         input list and find inputs that contain all of the search words If we can't find any matches, try and match the individual words of the search string against each word in input list and
   *         find inputs that contain any of the search words
   * 
   */
  public static List<String> searchList(List<String> pInputList, String pSearchText)
  {
    List<String> filteredList = new ArrayList<String>();
    if(isNotEmpty(pSearchText))
    {
      // Both sides are upper-cased, so matching ignores case.
      pSearchText = pSearchText.trim().toUpperCase();
      // First try and match the whole string
      for(String inputPart : pInputList)
      {
        if(inputPart.toUpperCase().contains(pSearchText))
        {
          filteredList.add(inputPart);
        }
      }

      // Try matching all parts
      List<String> searchParts = FlexCommonUtils.splitBySpace(pSearchText);
      // Word-level passes run only when the whole phrase matched nothing and the search has more
      // than one word. A single word has already been tried as the whole phrase.
      if(isEmpty(filteredList) && searchParts.size() > 1)
      {
        for(String inputPart : pInputList)
        {
          if(matchesAllSearchTexts(inputPart,searchParts))
          {
            filteredList.add(inputPart);
          }
        }
      }

      // Try matching any part
      if(isEmpty(filteredList) && searchParts.size() > 1)
      {
        for(String inputPart : pInputList)
        {
          if(matchesAnySearchText(inputPart,searchParts))
          {
            filteredList.add(inputPart);
          }
        }
      }
    }
    else
    {
      // Blank search returns the caller's own list instance, not a copy, so changes to the result
      // affect the input.
      filteredList = pInputList;
    }
    return filteredList;
  }

  public static boolean matchesAllSearchTexts(String pInputString, List<String> pSearchParts)
  {
    for(String part : pSearchParts)
    {
      if(!pInputString.toUpperCase().contains(part.toUpperCase().trim()))
      {
        return false;
      }
    }
    return true;
  }

  public static boolean matchesAnySearchText(String pInputString, List<String> pSearchParts)
  {

    for(String part : pSearchParts)
    {

      if(pInputString.toUpperCase().contains(part.toUpperCase().trim()))
      {
        return true;
      }
    }
    return false;
  }

  public static boolean isStartsWithLetter(String pStr)
  {
    if(isNotEmpty(pStr))
    {
      return isLetter(pStr.charAt(0));
    }
    // Null or blank input returns true, not false.
    return true;
  }

  public static String getServerType()
  {
    String type = "Unknown";
    // WebLogic is checked before Tomcat, so a process with both properties set reports WebLogic.
    if(isWebLogic())
    {
      type = "WebLogic";
    }
    else if(isTomcat())
    {
      type = "Tomcat";
    }
    else if(isGlassfish())
    {
      type = "GlassFish";
    }
    return type;
  }

  public static String trim(String pStr)
  {
    if(pStr != null)
    {
      pStr = pStr.trim();
    }
    return pStr;
  }

  public static String fromPascalOrCamelCaseToUppercaseSnakeCase(String pStr)
  {
    if(isNotEmpty(pStr))
    {
      // Inserts '_' before each upper-case letter that follows any char, then upper-cases. For
      // example, "fooBarBaz" becomes "FOO_BAR_BAZ". Runs of capitals split per letter, so "ABC"
      // becomes "A_B_C".
      pStr = pStr.replaceAll("(.)(\\p{Upper})", "$1_$2").toUpperCase();
    }
    return pStr;
  }

  public static String getBase64EncodedValue(String pValue)
  {
    String methodName = "getBase64EncodedValue";
    LOG.logFinerEntering(methodName);
    // getBytes() and new String use the platform default charset, so results can differ between
    // machines for non-ASCII input.
    byte[] encodedBytes = Base64.encodeBase64(pValue.getBytes());
    String encodedValue = new String(encodedBytes);
    LOG.logFinerExiting(methodName, encodedValue);
    return encodedValue;
  }

  /**
   * Split the supplied value by a newline character.
   * @param pValue to split.
   * @return Split up version of pValue, not null.
   */
  public static List<String> splitByNewLine(String pValue) 
  {
    List<String> list = new ArrayList<String>();
    if(FlexCommonUtils.isNotEmpty(pValue) == true)
    {
      // Both LF and CRLF line endings are accepted. Trailing empty lines are dropped by split.
      String[] lines = pValue.split("\\r?\\n");
      list.addAll(Arrays.asList(lines));
    }
    return list;
  }

  /**
   * Combine the supplied list items into a string, with each item on a newline.
   * 
   * @param pValue The values to combine.
   * @return The combined values.
   */
  public static String combineByNewLine(List<String> pValue)
  {
    // Joins with the platform separator, so the result is not always the reverse of splitByNewLine
    // on another OS.
    String lineSep = System.getProperty("line.separator");
    boolean firstLine = true;
    StringBuilder value = new StringBuilder();

    for(String s : pValue)
    {
      if (!firstLine) 
      {
        value.append(lineSep);
      }
      firstLine = false;
      value.append(s);
    }
    return value.toString();
  }
}
