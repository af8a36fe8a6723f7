/*
 * Loads a plugin class by name and runs it against a workflow execution context. The constructor
 * resolves the class. execute applies REST timeout settings from context properties, creates a
 * fresh PluginProvider through the class's no-argument constructor, passes it the context,
 * validates it and runs it. For build workflows it then copies any fdtests and fdreplacements
 * folders from each numbered source checkout into the artifacts directory. Failures reach the
 * caller as FlexCheckedException; cleanup runs in finally on any stored provider, and errors from
 * cleanup are only logged.
 */
package jaltenix.fd.core.plugin;

import jaltenix.fd.core.workflow.WorkflowExecutionContext;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;
import jaltenix.ff.common.core.logging.FlexLogger;
import jaltenix.ff.common.core.rest.FlexRESTSettings;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.io.FileUtils;

public abstract class PluginProxy
{
  private static final String CLZ_NAM = PluginProxy.class.getName();
  private static final FlexLogger LOG = FlexLogger.getLogger(CLZ_NAM);

  private Class mTarget;
  private WorkflowExecutionContext mExecutionContext;
  private PluginProvider mPluginProvider = null;

  @SuppressWarnings("rawtypes")
  public PluginProxy(String pluginClass) throws FlexCheckedException
  {
    Class clazz;
    try
    {
      clazz = Class.forName(pluginClass);
      setTarget(clazz);
    }
    catch (ClassNotFoundException e)
    {
      throw new FlexCheckedException("Failure loading plugin " + pluginClass, e);
    }
  }

  @SuppressWarnings("rawtypes")
  public PluginProxy(String pluginClass, WorkflowExecutionContext context) throws FlexCheckedException
  {
    this(pluginClass);
    setWorkflowExecutionContext(context);
  }

  /**
   * A workflow execution context must be set first, either through the two-argument constructor or
   * the setter, because this method reads properties from it right away.
   */
  public PluginResult execute() throws FlexCheckedException
  {
    PluginResult result = null;
    try
    {
      try
      {
        // Both property values are cast to String. If FlexRESTSettings is not on the classpath,
        // the NoClassDefFoundError is swallowed and the plugin still runs.
        FlexRESTSettings.singleton().setConnectTimeoutConfig((String) mExecutionContext.getPropertyValue("FD_REST_CONNECT_TIMEOUT_CONFIG"));
        FlexRESTSettings.singleton().setReadTimeoutConfig((String) mExecutionContext.getPropertyValue("FD_REST_READ_TIMEOUT_CONFIG"));
      }
      catch (NoClassDefFoundError e)
      {
        // timeout settings not available, ignore
      }

      @SuppressWarnings("unchecked")
      Class<PluginProvider> target = (Class<PluginProvider>) getTarget();
      // The plugin class needs a no-argument constructor; if it has none, NoSuchMethodException is
      // wrapped by the catch for Throwable.
      Constructor<PluginProvider> constructor = target.getDeclaredConstructor();

      // A new provider is created on every call and stored in the field, so that the finally block
      // and getPluginProvider can reach it.
      mPluginProvider = constructor.newInstance();

      mPluginProvider.setWorkflowExecutionContext(getWorkflowExecutionContext());
      // validate runs before execute, so a bad configuration stops the run before any plugin work
      // is done.
      mPluginProvider.validate();

      result = mPluginProvider.execute();
      
      // Artifacts are copied only after a successful execute, and only for build workflows. An
      // IOException from copying is wrapped, and the result is discarded.
      if(getWorkflowExecutionContext().isBuildWorkflow())
      {
        saveTestArtifacts();
        saveReplacementsArtifacts();
      }
    }
    catch (final InvocationTargetException te)
    {
      // An exception thrown by the plugin's constructor arrives wrapped in
      // InvocationTargetException. Unwrapping it keeps an original FlexCheckedException intact and
      // wraps anything else.
      Throwable throwable = te.getTargetException();
      if (throwable instanceof FlexCheckedException)
      {
        throw (FlexCheckedException) throwable;
      }
      else
      {
        throw new FlexCheckedException(throwable);
      }
    }
    catch (FlexCheckedException e)
    {
      // Rethrown as it is, so the catch for Throwable below does not wrap it a second time.
      throw e;
    }
    catch (Throwable t)
    {
      throw new FlexCheckedException(t);
    }
    finally
    {
      // A failure in cleanup is only logged as a warning, so it never replaces the result or the
      // exception from the try block.
      try
      {
        if (mPluginProvider != null)
        {
          mPluginProvider.cleanup();
        }
      }
      catch (Throwable t)
      {
        LOG.logWarning("execute", "Exception during plugin cleanup operation", t);
      }
    }

    return result;
  }

  protected void setTarget(@SuppressWarnings("rawtypes") Class pTarget)
  {
    mTarget = pTarget;
  }

  public Class getTarget()
  {
    return mTarget;
  }

  public void setWorkflowExecutionContext(WorkflowExecutionContext pExecutionContext)
  {
    mExecutionContext = pExecutionContext;
  }

  public WorkflowExecutionContext getWorkflowExecutionContext()
  {
    return mExecutionContext;
  }

  public PluginProvider getPluginProvider()
  {
    return mPluginProvider;
  }
  
  /**
   * Checks the properties FDBLD_SCM_SOURCE1_EFFECTIVE_CHECKOUT_FOLDER, then source 2, and so on,
   * until the first one that is missing. For example, if sources 1 and 2 are set and 3 is not, two
   * checkouts are checked. Each path is resolved under the temp directory, and its fdtests folder
   * is merged into the artifacts fdtests folder, with later sources overwriting files of the same
   * name.
   */
  public void saveTestArtifacts() throws IOException
  {
    String methodName = "saveTestArtifacts";
    File artifactsDir = new File(getWorkflowExecutionContext().getArtifactsDirectory());
    File artifactsTestsDir = new File(artifactsDir, "fdtests");
    File tempDir = new File(getWorkflowExecutionContext().getTempDirectory());
    
    boolean haltLoop = false;
    int i = 1;
    while(!haltLoop)
    {
      String key = "FDBLD_SCM_SOURCE" + i + "_EFFECTIVE_CHECKOUT_FOLDER";
      String checkoutDirPath = (String) getWorkflowExecutionContext().getPropertyValue(key);
      // The first gap in the numbering ends the scan, so a source numbered after a missing one is
      // never checked.
      if (checkoutDirPath != null)
      {
        File checkoutDir = new File(tempDir, checkoutDirPath);
        File sourceTestFolder = new File(checkoutDir, "fdtests");

        if (sourceTestFolder.isDirectory())
        {
          LOG.logInfo(methodName, "Copying tests from source {0} checkout folder to {1}", new Object[] {String.valueOf(i), artifactsTestsDir.getAbsolutePath()});
          FileUtils.copyDirectory(sourceTestFolder, artifactsTestsDir);
        }
      }
      else
      {
        haltLoop = true;
      }
      
      i++;
    }
  }
  
  /**
   * Works the same way as saveTestArtifacts, but copies each checkout's fdreplacements folder into
   * the artifacts fdreplacements folder.
   */
  public void saveReplacementsArtifacts() throws IOException
  {
    String methodName = "saveReplacementsArtifacts";
    File artifactsDir = new File(getWorkflowExecutionContext().getArtifactsDirectory());
    File artifactsReplacementsDir = new File(artifactsDir, "fdreplacements");
    File tempDir = new File(getWorkflowExecutionContext().getTempDirectory());
    
    boolean haltLoop = false;
    int i = 1;
    while(!haltLoop)
    {
      String key = "FDBLD_SCM_SOURCE" + i + "_EFFECTIVE_CHECKOUT_FOLDER";
      String checkoutDirPath = (String) getWorkflowExecutionContext().getPropertyValue(key);
      if (checkoutDirPath != null)
      {
        File checkoutDir = new File(tempDir, checkoutDirPath);
        File sourceReplacementsFolder = new File(checkoutDir, "fdreplacements");

        if (sourceReplacementsFolder.isDirectory())
        {
          LOG.logInfo(methodName, "Copying replacements from source {0} checkout folder to {1}", new Object[] {String.valueOf(i), artifactsReplacementsDir.getAbsolutePath()});
          FileUtils.copyDirectory(sourceReplacementsFolder, artifactsReplacementsDir);
        }
      }
      else
      {
        haltLoop = true;
      }
      
      i++;
    }
  }
}
