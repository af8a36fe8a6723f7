/*
 * Gives plugins one base for reading workflow inputs and project or instance properties, for
 * checking that required ones are set, and for reaching the run's directories and outputs. It does
 * all of this by delegating to the single WorkflowExecutionContext held in
 * mWorkflowExecutionContext. Every validate method funnels into validateContext0, which gathers
 * missing property names (checked against an instance code that defaults to the current one), then
 * missing input names, and throws one FlexCheckedException listing them all. The typed getters
 * fetch a raw Object from the workflow context and then cast it, except the boolean input getters,
 * which parse its string form.
 */
package jaltenix.fd.core.plugin;

import jaltenix.fd.core.enums.DataTypeEnum;
import jaltenix.fd.core.workflow.WorkflowExecutionContext;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePluginExecutionContext
{
  // Declare Private Fields
  private WorkflowExecutionContext mWorkflowExecutionContext = null;

  public BasePluginExecutionContext() {}

  
  public BasePluginExecutionContext(WorkflowExecutionContext pWorkFlowExecutionContext)
  {
    mWorkflowExecutionContext = pWorkFlowExecutionContext;
  }
  
  /**
   * Checks both lists against the current instance, because the null instance passed on makes
   * validateContext0 fall back to getCurrentInstance(); either list may be null to skip that kind
   * of check.
   */
  public void validateContext(List<String> pRequiredProperties, List<String> pRequiredInputs)
      throws FlexCheckedException
  {
    validateContext0(pRequiredProperties, pRequiredInputs, null);
  }

  /**
   * Same check against a named instance, but a null instance code is rejected with
   * NullPointerException instead of falling back to the current instance.
   */
  public void validateContext(List<String> pRequiredProperties, List<String> pRequiredInputs, String pValidateInstance)
      throws FlexCheckedException
  {
    if(pValidateInstance == null) throw new NullPointerException("Null ValidateInstance supplied.");

    validateContext0(pRequiredProperties, pRequiredInputs, pValidateInstance);
  }

  /**
   * Checks inputs only, yet validateContext0 still calls getCurrentInstance() for the null
   * instance, so the workflow context must have an instance even though no property is looked up.
   */
  public void validateRequiredInputs(List<String> pRequiredInputs) throws FlexCheckedException
  {
    validateContext0(null, pRequiredInputs, null);
  }

  /**
   * Checks properties of a named instance only; a null instance code is rejected rather than
   * defaulted.
   */
  public void validateRequiredPropertiesForInstance(List<String> pRequiredProperties, String pValidateInstance)
      throws FlexCheckedException
  {
    if(pValidateInstance == null) throw new NullPointerException("Null ValidateInstance supplied.");

    validateContext0(pRequiredProperties, null, pValidateInstance);
  }

  /**
   * Resolves the current instance here, so validateContext0 receives a non-null code and skips its
   * own fallback.
   */
  public void validateRequiredPropertiesForCurrentInstance(List<String> pRequiredProperties)
      throws FlexCheckedException
  {
    validateContext0(pRequiredProperties, null, getCurrentInstance());
  }

  /**
   * Null lists are skipped, and each finder returns null when nothing is missing, hence the null
   * checks before addAll. Property names come first in the message, then inputs: required
   * properties [a, b] with a unset and inputs [x] with x unset end the message with [a, x].
   */
  private void validateContext0(List<String> pRequiredProperties, List<String> pRequiredInputs, String pValidateInstance)
      throws FlexCheckedException
  {
    if(pValidateInstance == null) pValidateInstance = getCurrentInstance();

    List<String> tempList = null;
    List<String> completeMissingList = new ArrayList<String>();

    // If validating properties
    if(pRequiredProperties != null)
    {
      tempList = findMissingProperties(pRequiredProperties, pValidateInstance);

      if(tempList != null)
      {
        completeMissingList.addAll(tempList);
      }
    }

    // If validating inputs
    if(pRequiredInputs != null)
    {
      tempList = findMissingInputs(pRequiredInputs);

      if(tempList != null)
      {
        completeMissingList.addAll(tempList);
      }
    }

    // Throws only when at least one name is missing, so empty or null required lists never throw;
    // a key listed twice and missing is reported twice.
    if(completeMissingList.size() > 0)
    {
      throw new FlexCheckedException("FDCR-00200", 
          "The following properties and/or inputs are required but not defined: "
              + completeMissingList.toString());
    }
  }

  /**
   * Returns null, not an empty list, when every input is present; an input counts as missing only
   * when getInput returns null, so an empty string or false still passes.
   */
  private List<String> findMissingInputs(List<String> pRequiredInputs)
  {
    List<String> missingInputs = null;

    for(String inputKey : pRequiredInputs)
    {
      if(getWorkflowExecutionContext().getInput(inputKey) == null)
      {
        if(missingInputs == null) missingInputs = new ArrayList<>();
        missingInputs.add(inputKey);
      }
    }

    return missingInputs;
  }

  /**
   * Returns null when nothing is missing; a property counts as missing when its value for the
   * given instance is null or equals the string "<NOT CONFIGURED>", and a non-String value can
   * never equal that string.
   */
  private List<String> findMissingProperties(List<String> pRequiredProperties, String pValidateInstance)
  {
    List<String> missingProperties = null;

    for(String propertyKey : pRequiredProperties)
    {
      Object propertyValue = getWorkflowExecutionContext().getPropertyValue(pValidateInstance, propertyKey);

      if(propertyValue == null || propertyValue.equals("<NOT CONFIGURED>"))
      {
        if(missingProperties == null) missingProperties = new ArrayList<>();
        missingProperties.add(propertyKey);
      }
    }

    return missingProperties;
  }

  /**
   * Supplies the default instance for the validate methods and for every CurrentInstance getter
   * below.
   */
  public String getCurrentInstance()
  {
    return getWorkflowExecutionContext().getInstance().getCode();
  }

  /**
   * Allows you to get at the Execution Context
   */
  public WorkflowExecutionContext getWorkflowExecutionContext()
  {
    return mWorkflowExecutionContext;
  }
  
  /**
   * The directory, execution id and force-deploy getters that follow pass straight through to the
   * workflow context and add nothing.
   */
  public String getWorkingDirectory()
  {
    return getWorkflowExecutionContext().getWorkingDirectory();
  }


  public String getArtifactsDirectory()
  {
    return getWorkflowExecutionContext().getArtifactsDirectory();
  }


  public String getTempDirectory()
  {
    return getWorkflowExecutionContext().getTempDirectory();
  }


  public String getTestResultsDirectory()
  {
    return getWorkflowExecutionContext().getTestResultsDirectory();
  }


  public String getScanResultsDirectory()
  {
    return getWorkflowExecutionContext().getScanResultsDirectory();
  }


  public String getInternalDirectory()
  {
    return getWorkflowExecutionContext().getInternalDirectory();
  }


  public String getReportsDirectory()
  {
    return getWorkflowExecutionContext().getReportsDirectory();
  }


  public String getTransferDirectory()
  {
    return getWorkflowExecutionContext().getTransferDirectory();
  }


  public long getWorkflowExecutionId()
  {
    return getWorkflowExecutionContext().getWorkflowExecutionId();
  }
  

  public boolean isForceDeploy()
  {
    return getWorkflowExecutionContext().isForceDeploy();
  }


  /**
   * Records the output on the shared workflow context together with its data type; this class
   * keeps no copy.
   */
  public void setOutputs(String pName, Object pValue, DataTypeEnum pDataType)
  {
    getWorkflowExecutionContext().setOutput(pName, pValue, pDataType);
  }
  
  /*
   * All of the getInput type methods
   */
  public Boolean getBooleanInput(String pInputName)
  {
    // A Boolean is returned as is; anything else is parsed from its string form, where only "true"
    // in any letter case gives true. A missing input becomes the string "null" and so yields
    // false, so this method never returns null.
    Object value = this.mWorkflowExecutionContext.getInput(pInputName);
    Boolean booleanValue = null;
    if(value instanceof Boolean) booleanValue = (Boolean) value;
    else booleanValue = Boolean.valueOf(value + "");
    return booleanValue;
  }

  /**
   * Falls back to pDefault only when the input is absent; a present non-Boolean value is parsed as
   * in getBooleanInput, so "yes" gives false, not the default. pDefault is unboxed for the
   * primitive return, so it must not be null when the input is absent.
   */
  public boolean getBooleanInputOrDefault(String pInputName, Boolean pDefault)
  {
    Object value = this.mWorkflowExecutionContext.getInput(pInputName);
    if(value != null)
    {
      if(value instanceof Boolean) return ((Boolean) value);
        
      else return Boolean.valueOf(value + "");
    }
    else return pDefault;
  }

  public Double getDoubleInput(String pInputName)
  {
    // A plain cast with no conversion: an input stored as Integer or as the string "1.5" throws
    // ClassCastException, and a missing input gives null; the String, Integer and Long input
    // getters follow the same rule.
    return (Double) this.mWorkflowExecutionContext.getInput(pInputName);
  }

  public Double getDoubleInputOrDefault(String pInputName, Double pDefault)
  {
    // The cast runs before the null test, so a value of another type throws rather than falling
    // back to pDefault; the other OrDefault input getters behave the same way.
    Double value = (Double) this.mWorkflowExecutionContext.getInput(pInputName);
    if(value == null) value = pDefault;
    return value;
  }

  public String getStringInput(String pInputName)
  {
    return (String) this.mWorkflowExecutionContext.getInput(pInputName);
  }

  public String getStringInputOrDefault(String pInputName, String pDefault)
  {
    String value = (String) this.mWorkflowExecutionContext.getInput(pInputName);
    if(value == null) value = pDefault;
    return value;
  }

  public Integer getIntegerInput(String pInputName)
  {
    return (Integer) this.mWorkflowExecutionContext.getInput(pInputName);
  }

  public Integer getIntegerInputOrDefault(String pInputName, Integer pDefault)
  {
    Integer value = (Integer) this.mWorkflowExecutionContext.getInput(pInputName);
    if(value == null) value = pDefault;
    return value;
  }

  /*
   * Property Getters
   */
  public Object getProjectPropertyValue(String pKey)
  {
    // Calls the lookup without an instance code, which is what sets the project getters apart from
    // the instance and current-instance forms below.
    return mWorkflowExecutionContext.getPropertyValue(pKey);
  }

  public Object getProjectPropertyValueOrDefault(String pKey, Object pDefault)
  {
    // Default handling is left entirely to the workflow context's getPropertyValueOrDefault; this
    // class adds no null check of its own.
    return mWorkflowExecutionContext.getPropertyValueOrDefault(pKey, pDefault);
  }
  
  public Object getInstancePropertyValue(String pInstanceCode, String pKey)
  {
    return mWorkflowExecutionContext.getPropertyValue(pInstanceCode, pKey);
  }

  public Object getInstancePropertyValueOrDefault(String pInstanceCode, String pKey, Object pDefault)
  {
    return mWorkflowExecutionContext.getPropertyValueOrDefault(pInstanceCode, pKey, pDefault);
  }

  public Object getCurrentInstancePropertyValue(String pKey)
  {
    // Same lookup as getInstancePropertyValue, with the instance code taken from
    // getCurrentInstance().
    return mWorkflowExecutionContext.getPropertyValue(getCurrentInstance(), pKey);
  }

  public Object getCurrentInstancePropertyValueOrDefault(String pKey, Object pDefault)
  {
    return mWorkflowExecutionContext.getPropertyValueOrDefault(getCurrentInstance(), pKey, pDefault);
  }

  /*
   * All of the PropertyValue type methods
   */
  public String getStringProjectPropertyValue(String pKey)
  {
    // The typed property getters below all cast the raw value without conversion, so a value
    // stored as another type throws ClassCastException; in the OrDefault forms the cast applies to
    // whatever the workflow context returns, default included.
    return (String) mWorkflowExecutionContext.getPropertyValue(pKey);
  }

  public String getStringProjectPropertyValueOrDefault(String pKey, String pDefault)
  {
    return (String) mWorkflowExecutionContext.getPropertyValueOrDefault(pKey, pDefault);
  }
  
  public String getStringInstancePropertyValue(String pInstanceCode, String pKey)
  {
    return (String) mWorkflowExecutionContext.getPropertyValue(pInstanceCode, pKey);
  }

  public String getStringInstancePropertyValueOrDefault(String pInstanceCode, String pKey, String pDefault)
  {
    return (String) mWorkflowExecutionContext.getPropertyValueOrDefault(pInstanceCode, pKey, pDefault);
  }

  public String getStringCurrentInstancePropertyValue(String pKey)
  {
    return (String) mWorkflowExecutionContext.getPropertyValue(getCurrentInstance(), pKey);
  }

  public String getStringCurrentInstancePropertyValueOrDefault(String pKey, String pDefault)
  {
    return (String) mWorkflowExecutionContext.getPropertyValueOrDefault(getCurrentInstance(), pKey, pDefault);
  }

  public Double getDoubleProjectPropertyValue(String pKey)
  {
    // An Integer-valued property is not widened here; only a stored Double passes the cast.
    return (Double) mWorkflowExecutionContext.getPropertyValue(pKey);
  }

  public Double getDoubleProjectPropertyValueOrDefault(String pKey, Double pDefault)
  {
    return (Double) mWorkflowExecutionContext.getPropertyValueOrDefault(pKey, pDefault);
  }
  
  public Double getDoubleInstancePropertyValue(String pInstanceCode, String pKey)
  {
    return (Double) mWorkflowExecutionContext.getPropertyValue(pInstanceCode, pKey);
  }

  public Double getDoubleInstancePropertyValueOrDefault(String pInstanceCode, String pKey, Double pDefault)
  {
    return (Double) mWorkflowExecutionContext.getPropertyValueOrDefault(pInstanceCode, pKey, pDefault);
  }

  public Double getDoubleCurrentInstancePropertyValue(String pKey)
  {
    return (Double) mWorkflowExecutionContext.getPropertyValue(getCurrentInstance(), pKey);
  }

  public Double getDoubleCurrentInstancePropertyValueOrDefault(String pKey, Double pDefault)
  {
    return (Double) mWorkflowExecutionContext.getPropertyValueOrDefault(getCurrentInstance(), pKey, pDefault);
  }

  public Integer getIntegerProjectPropertyValue(String pKey)
  {
    return (Integer) mWorkflowExecutionContext.getPropertyValue(pKey);
  }

  public Integer getIntegerProjectPropertyValueOrDefault(String pKey, Integer pDefault)
  {
    return (Integer) mWorkflowExecutionContext.getPropertyValueOrDefault(pKey, pDefault);
  }
  
  public Integer getIntegerInstancePropertyValue(String pInstanceCode, String pKey)
  {
    return (Integer) mWorkflowExecutionContext.getPropertyValue(pInstanceCode, pKey);
  }

  public Integer getIntegerInstancePropertyValueOrDefault(String pInstanceCode, String pKey, Integer pDefault)
  {
    return (Integer) mWorkflowExecutionContext.getPropertyValueOrDefault(pInstanceCode, pKey, pDefault);
  }

  public Integer getIntegerCurrentInstancePropertyValue(String pKey)
  {
    return (Integer) mWorkflowExecutionContext.getPropertyValue(getCurrentInstance(), pKey);
  }

  public Integer getIntegerCurrentInstancePropertyValueOrDefault(String pKey, Integer pDefault)
  {
    return (Integer) mWorkflowExecutionContext.getPropertyValueOrDefault(getCurrentInstance(), pKey, pDefault);
  }

  public Boolean getBooleanProjectPropertyValue(String pKey)
  {
    // Unlike getBooleanInput, no string parsing happens here, so a property holding the string
    // "true" fails the cast.
    return (Boolean) mWorkflowExecutionContext.getPropertyValue(pKey);
  }

  public Boolean getBooleanProjectPropertyValueOrDefault(String pKey, Boolean pDefault)
  {
    return (Boolean) mWorkflowExecutionContext.getPropertyValueOrDefault(pKey, pDefault);
  }
  
  public Boolean getBooleanInstancePropertyValue(String pInstanceCode, String pKey)
  {
    return (Boolean) mWorkflowExecutionContext.getPropertyValue(pInstanceCode, pKey);
  }

  public Boolean getBooleanInstancePropertyValueOrDefault(String pInstanceCode, String pKey, Boolean pDefault)
  {
    return (Boolean) mWorkflowExecutionContext.getPropertyValueOrDefault(pInstanceCode, pKey, pDefault);
  }

  public Boolean getBooleanCurrentInstancePropertyValue(String pKey)
  {
    return (Boolean) mWorkflowExecutionContext.getPropertyValue(getCurrentInstance(), pKey);
  }

  public Boolean getBooleanCurrentInstancePropertyValueOrDefault(String pKey, Boolean pDefault)
  {
    return (Boolean) mWorkflowExecutionContext.getPropertyValueOrDefault(getCurrentInstance(), pKey, pDefault);
  }
  
  /*
   * All of the Long type methods
   */
  public Long getLongInput(String pInputName)
  {
    // An input stored as Integer throws here rather than being widened to Long.
    return (Long) this.mWorkflowExecutionContext.getInput(pInputName);
  }

  public Long getLongInputOrDefault(String pInputName, Long pDefault)
  {
    Long value = (Long) this.mWorkflowExecutionContext.getInput(pInputName);
    if(value == null) value = pDefault;
    return value;
  }

  public Long getLongProjectPropertyValue(String pKey)
  {
    return (Long) mWorkflowExecutionContext.getPropertyValue(pKey);
  }

  public Long getLongProjectPropertyValueOrDefault(String pKey, Long pDefault)
  {
    return (Long) mWorkflowExecutionContext.getPropertyValueOrDefault(pKey, pDefault);
  }
  
  public Long getLongInstancePropertyValue(String pInstanceCode, String pKey)
  {
    return (Long) mWorkflowExecutionContext.getPropertyValue(pInstanceCode, pKey);
  }

  public Long getLongInstancePropertyValueOrDefault(String pInstanceCode, String pKey, Long pDefault)
  {
    return (Long) mWorkflowExecutionContext.getPropertyValueOrDefault(pInstanceCode, pKey, pDefault);
  }

  public Long getLongCurrentInstancePropertyValue(String pKey)
  {
    return (Long) mWorkflowExecutionContext.getPropertyValue(getCurrentInstance(), pKey);
  }

  public Long getLongCurrentInstancePropertyValueOrDefault(String pKey, Long pDefault)
  {
    return (Long) mWorkflowExecutionContext.getPropertyValueOrDefault(getCurrentInstance(), pKey, pDefault);
  }
  

}
