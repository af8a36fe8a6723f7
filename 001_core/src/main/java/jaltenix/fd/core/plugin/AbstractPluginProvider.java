package jaltenix.fd.core.plugin;

import jaltenix.fd.core.enums.DataTypeEnum;
import jaltenix.fd.core.exceptions.FlexAbortPluginException;
import jaltenix.fd.core.workflow.WorkflowExecutionContext;
import jaltenix.ff.common.core.exceptions.FlexCheckedException;
import jaltenix.ff.common.core.exceptions.FlexRuntimeException;
import jaltenix.ff.common.core.logging.FlexLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The root provider for the workflow plugin execution.
 * <p>
 *   <ol>
 *     <li>The {@link #setWorkflowExecutionContext(WorkflowExecutionContext)} shall be invoked prior to {@link #execute()}</li>
 *     <li>The {@link #getWorkflowExecutionContext()} gives access to the context of the executing workflow</li>
 *     <li>The direct methods supported by {@code AbstractPluginProvider} are intended to simplify the complexity associated
 *         with coding plugins.</li>
 *   </ol>
 * </p>
 *
 * @see WorkflowExecutionContext
 */
public abstract class AbstractPluginProvider implements PluginProvider {

    private WorkflowExecutionContext mWorkflowExecutionContext;

    /**
     * The logger is named after this abstract class, so entries logged here from any subclass
     * appear under AbstractPluginProvider's name.
     */
    private static final String CLZ_NAM = AbstractPluginProvider.class.getName();
    private static final FlexLogger LOG = FlexLogger.getLogger(CLZ_NAM);


    @Override
    public void setWorkflowExecutionContext(WorkflowExecutionContext pExecutionContext) {
        // Null is rejected so that the non-null check in getWorkflowExecutionContext only fails
        // when this was never called. A later call with a non-null context replaces the earlier
        // one.
        if(pExecutionContext != null) {
            mWorkflowExecutionContext = pExecutionContext;
        } else throw new FlexRuntimeException("The WorkflowExecutionContext shouldn't be set to null.");
    }

    /**
     * Returns the <code>WorkflowExecutionContext</code> for providing context sensitive read/write
     * access to Instances, Properties, Inputs, and Outputs.
     *
     * @return the <code>WorkflowExecutionContext</code>
     */
    public WorkflowExecutionContext getWorkflowExecutionContext() {
        // This is the guarded accessor. It throws FlexRuntimeException until
        // setWorkflowExecutionContext has supplied a non-null context.
        if(mWorkflowExecutionContext != null)
            return mWorkflowExecutionContext;
        else throw new FlexRuntimeException("The WorkflowExecutionContext was null. setWorkflowExecutionContext must be run before calling this method, and setWorkflowExecutionContext should not be passed null.");
    }

    /**
     * <p>
     *   Code your logic based on this reference.
     * </p>
     * <p>
     *   Be sure to catch exceptions and wrap/throw them as a {@link FlexCheckedException} instance.
     * </p>
     *
     * @return an instance of a {@code PluginResult}
     * @throws FlexCheckedException
     */
    @Override
    abstract public PluginResult execute() throws FlexCheckedException;

    /**
     * Subclasses may use the validateContext and validateRequired* helpers here. Each one reports
     * every missing property and input together in a single FlexCheckedException, FDCR-00200,
     * rather than stopping at the first.
     */
    @Override
    abstract public void validate() throws FlexCheckedException;

    /**
     * Cleanup of any resources.
     */
    @Override
    public void cleanup() {
    }

    /**
     * <p>
     *   Validates the collections of {@code pRequiredProperties} and {@code pRequiredInputs} for the current Instance,
     *   reporting all missing properties and/or input references.
     * </p>
     * @param pRequiredProperties a collection of required property identifiers, or {@code null}
     * @param pRequiredInputs a collection of required input identifiers, or {@code null}
     * @throws FlexCheckedException thrown if properties are missing
     */
    protected void validateContext(Collection<String> pRequiredProperties, Collection<String> pRequiredInputs) throws FlexCheckedException {
        // Validates against the current Instance, because validateContext0 substitutes it for the
        // null target. Either collection may be null to skip that check.
        validateContext0(pRequiredProperties, pRequiredInputs, null);
    }

    /**
     * <p>
     *   Validates the collections of {@code pRequiredProperties} and {@code pRequiredInputs},
     *   reporting all missing properties and/or input references.
     * </p>
     * @param pRequiredProperties a collection of required property identifiers, or {@code null}
     * @param pRequiredInputs a collection of required input identifiers, or {@code null}
     * @param pValidateTargetGroup a non {@code Null} value for referencing an Instance
     * @throws FlexCheckedException thrown if the properties are missing
     */
    protected void validateContext(Collection<String> pRequiredProperties, Collection<String> pRequiredInputs, String pValidateTargetGroup) throws FlexCheckedException {
        if( pValidateTargetGroup != null) {
            validateContext0(pRequiredProperties, pRequiredInputs, pValidateTargetGroup);
        } else {
          // Unlike validateContext0, this overload does not fall back to the current Instance when
          // the target is null. It raises NullPointerException instead, so callers that want the
          // current Instance must use the two-argument form.
          throw new NullPointerException("Null ValidateInstance supplied.");
        }
    }

    /**
     * <p>
     *   Validates the collection of {@code pRequiredInputs}, reporting all missing input references.
     * </p>
     * @param pRequiredInputs a non {@code Null} collection of required input identifiers
     * @throws FlexCheckedException thrown if the inputs are missing
     */
    protected void validateRequiredInputs(Collection<String> pRequiredInputs) throws FlexCheckedException {
        // Only inputs are checked. The target group is still resolved to the current Instance
        // inside validateContext0, so a context must already be set.
        validateContext0(null, pRequiredInputs, null);
    }

    /**
     * Validates that all required properties are present for the given Instance.
     *
     * @param pRequiredProperties a non {@code Null} collection of required property identifiers
     * @param pValidateTargetGroup a non {@code Null} value for referencing an Instance
     * @throws FlexCheckedException thrown if properties are missing
     */
    protected void validateRequiredPropertiesForInstance(Collection<String> pRequiredProperties, String pValidateTargetGroup) throws FlexCheckedException {
        if( pValidateTargetGroup != null) {
            // The {0} placeholder is filled from the Object array argument.
            LOG.logInfo("validateRequiredPropertiesForInstance","Validating properties for target group or account code {0}",new Object[]{pValidateTargetGroup});
            validateContext0(pRequiredProperties, null, pValidateTargetGroup);
        } else {
            // As with validateContext, a null target is rejected here rather than defaulting to
            // the current Instance.
            throw new NullPointerException("Null ValidateInstance supplied.");
        }
    }

    /**
     * Validates that all required properties are present for the current Instance.
     *
     * @param pRequiredProperties a non {@code Null} collection of required property identifiers
     * @throws FlexCheckedException thrown if properties are missing
     */
    protected void validateRequiredPropertiesForCurrentInstance(Collection<String> pRequiredProperties) throws FlexCheckedException {
        // The current Instance is resolved here before delegating. This is equivalent to passing
        // null as the target, but it fails fast with FlexRuntimeException if the context is unset.
        this.validateContext0(pRequiredProperties, null, this.getCurrentInstance());
    }

    /**
     * Throws an exception listing all missing properties and inputs if any are not configured.  If no
     * missing properties or inputs exist, no exception is thrown.
     *
     * @param pRequiredProperties a collection of required property identifiers, or {@code null}
     * @param pRequiredInputs a collection of required input identifiers, or {@code null}
     * @param pValidateTargetGroup the Instance to validate against; the current Instance if {@code null}
     * @throws FlexCheckedException thrown if properties are missing
     */
    private void validateContext0(Collection<String> pRequiredProperties, Collection<String> pRequiredInputs, String pValidateTargetGroup) throws FlexCheckedException {
        // A null target group falls back to the current Instance. This is how the two-argument
        // overloads validate against the current Instance, and it needs the context to be set
        // first.
        if(pValidateTargetGroup == null)
            pValidateTargetGroup = this.getCurrentInstance();
    /* If we receive a non-null pRequiredProperties, then lets validate pRequiredProperties against the workflow context. */
        final Collection<String> completeMissingList = new ArrayList<>();
        // A null collection skips the property check entirely, while an empty one runs but finds
        // nothing.
        if(pRequiredProperties != null) {
            final Collection<String> tempList = this.findMissingProperties(pRequiredProperties, pValidateTargetGroup);
            if(tempList != null) completeMissingList.addAll(tempList);
        }
    /* If we receive a non-null pRequiredInputs, then lets validate pRequiredInputs has non-null values. */
        if(pRequiredInputs != null) {
            final Collection<String> tempList = this.findMissingInputs(pRequiredInputs);
            if(tempList != null) completeMissingList.addAll(tempList);
        }
        // Properties are gathered before inputs, so the message lists them in that order. For
        // example, missing property "a" and missing input "b" give "... not defined: [a, b]".
        // Empty or null collections add nothing, so with nothing required this never throws.
        if(!completeMissingList.isEmpty()) throw new FlexCheckedException("FDCR-00200", "The following properties and/or inputs are required but not defined: " + completeMissingList);
    }

    /**
     * Returns a collection of {@code String} instances representing the required missing inputs.
     *
     * @param pRequiredInputs a non {@code Null} collection of {@code String} instances representing the required input identifiers
     * @return a collection of the identifiers of the missing inputs, or {@code null} if none are missing.
     */
    private Collection<String> findMissingInputs(Collection<String> pRequiredInputs) {
        // The list is created lazily, and null (not an empty list) means nothing is missing.
        // validateContext0 relies on that null check.
        Collection<String> missingInputs = null;
        for(String inputKey : pRequiredInputs) {
            // A key whose input exists but holds null is reported as missing, the same as an
            // undefined key.
            final Object inputValue = getWorkflowExecutionContext().getInput(inputKey);
            if(inputValue == null) {
                if(missingInputs == null) missingInputs = new ArrayList<>();
                missingInputs.add(inputKey);
            }
        }
        return missingInputs;
    }

    /**
     * Returns a collection of {@code String} instances representing the required missing properties.
     *
     * @param pRequiredProperties a non {@code Null} collection of {@code String} instances representing the required property identifiers
     * @param pValidateTargetGroup the identifier for the {@code Instance}
     * @return a collection of the identifiers of the missing properties, or {@code null} if none are missing.
     */
    private Collection<String> findMissingProperties(Collection<String> pRequiredProperties, String pValidateTargetGroup) {
        List<String> missingProperties = null;
        for(String propertyKey : pRequiredProperties) {
            // Each key is looked up against the given Instance code, not the project. A key listed
            // twice that is missing is reported twice, because the result is a list with no
            // de-duplication.
            final Object propertyValue = getWorkflowExecutionContext().getPropertyValue(pValidateTargetGroup, propertyKey);
      /* If the propertyValue is null or <NOT CONFIGURED>, then add the propertyKey to the missingProperties list. */
            if(propertyValue == null || propertyValue.equals("<NOT CONFIGURED>"))
                if(missingProperties == null) {
                    missingProperties = new ArrayList<>();
                    missingProperties.add(propertyKey);
                } else {
                    missingProperties.add(propertyKey);
                }
        }
        return missingProperties;
    }

    /**
     * Sets a {@code Output} on the currently executing workflow.
     *
     * @param pName the name of the {@code Output}
     * @param pValue the value of the {@code Output}
     * @param pDataType the {@code DataType} of the {@code pValue} parameter
     */
    protected void setOutput(String pName, Object pValue, DataTypeEnum pDataType) {
        // Goes through getWorkflowExecutionContext, so it throws FlexRuntimeException when no
        // context is set. pDataType is passed to the context unchanged.
        this.getWorkflowExecutionContext().setOutput(pName, pValue, pDataType);
    }

    /**
     * Returns an input as a {@code Boolean}.  If the type on Input is not a {@code Boolean},
     * then a coercion will be attempted.
     * @param pInputName the name of the {@code Input}
     * @return the {@code Input} as a {@code Boolean}
     */
    protected Boolean getBooleanInput(String pInputName) {
        final Object value = mWorkflowExecutionContext.getInput(pInputName);
        if(value != null) {
            if(value instanceof Boolean)
                return (Boolean)value;
            else return Boolean.valueOf(value + "");
        } else return false;
    }

    /**
     * Returns an input as a {@code Boolean}.  If the type on Input is not a {@code Boolean},
     * then a coercion will be attempted.
     * @param pInputName the name of the {@code Input}
     * @param pDefault the default {@code Boolean} to return if the supplied {@code pInputName} is not defined or {@link Null}
     * @return the {@code Input} as a {@code Boolean}
     */
    protected Boolean getBooleanInputOrDefault(String pInputName, Boolean pDefault) {
        Boolean booleanValue;
        // The input is read once, and the instanceof test keeps a real Boolean from being
        // round-tripped through its string form.
        final Object value = mWorkflowExecutionContext.getInput(pInputName);
        if(value != null) {
            if(value instanceof Boolean)
                booleanValue = (Boolean)value;
            else booleanValue = Boolean.valueOf(value + "");
        } else booleanValue = pDefault;
        return booleanValue;
    }

    /**
     * Returns an input as a {@code Double}.
     * @param pInputName the name of the {@code Input}
     * @return an input as a {@code Double}
     */
    protected Double getDoubleInput(String pInputName) {
        // This is a plain cast with no coercion. A null input returns null, and an input stored
        // under another numeric type (for example an Integer) throws ClassCastException. The same
        // holds for the String, Integer and Long getters below.
        return (Double)mWorkflowExecutionContext.getInput(pInputName);
    }

    /**
     * Returns an input as a {@code Double}.
     * @param pInputName the name of the {@code Input}
     * @param pDefault the default {@code Double} to return if the supplied {@code pInputName} is not defined or {@link Null}
     * @return the {@code Input} as a {@code Double}
     */
    protected Double getDoubleInputOrDefault(String pInputName, Double pDefault) {
        // The cast runs before the null check. A value of the wrong type therefore throws
        // ClassCastException instead of falling back to pDefault.
        Double value = (Double)mWorkflowExecutionContext.getInput(pInputName);
        if(value == null) value = pDefault;
        return value;
    }

    /**
     * Returns an input as a {@code String}.
     * @param pInputName the name of the {@code Input}
     * @return an input as a {@code String}
     */
    protected String getStringInput(String pInputName) {
        return (String)mWorkflowExecutionContext.getInput(pInputName);
    }

    /**
     * Returns an input as a {@code String}.
     * @param pInputName the name of the {@code Input}
     * @param pDefault the default {@code String} to return if the supplied {@code pInputName} is not defined or {@link Null}
     * @return the {@code Input} as a {@code String}
     */
    protected String getStringInputOrDefault(String pInputName, String pDefault) {
        // The default applies only to null. An empty string is returned as is.
        String value = (String)mWorkflowExecutionContext.getInput(pInputName);
        if(value == null) value = pDefault;
        return value;
    }

    /**
     * Returns an input as a {@code Integer}.
     * @param pInputName the name of the {@code Input}
     * @return an input as a {@code Integer}
     */
    protected Integer getIntegerInput(String pInputName) {
        return (Integer)mWorkflowExecutionContext.getInput(pInputName);
    }

    /**
     * Returns an input as a {@code Integer}.
     * @param pInputName the name of the {@code Input}
     * @param pDefault the default {@code Integer} to return if the supplied {@code pInputName} is not defined or {@link Null}
     * @return the {@code Input} as a {@code Integer}
     */
    protected Integer getIntegerInputOrDefault(String pInputName, Integer pDefault) {
        // A value of the wrong type throws ClassCastException before the default is considered,
        // the same as the other *OrDefault input getters.
        Integer value =  (Integer)mWorkflowExecutionContext.getInput(pInputName);
        if(value == null) value = pDefault;
        return value;
    }

    /**
     * Returns an input as a {@code Long}.
     * @param pInputName the name of the {@code Input}
     * @return an input as a {@code Long}
     */
    protected Long getLongInput(String pInputName) {
        return (Long)mWorkflowExecutionContext.getInput(pInputName);
    }

    /**
     * Returns an input as a {@code Long}.
     * @param pInputName the name of the {@code Input}
     * @param pDefault the default {@code Long} to return if the supplied {@code pInputName} is not defined or {@link Null}
     * @return the {@code Input} as a {@code Long}
     */
    protected Long getLongInputOrDefault(String pInputName, Long pDefault) {
        Long value = (Long)mWorkflowExecutionContext.getInput(pInputName);
        if(value == null) value = pDefault;
        return value;
    }

    /**
     * Returns a Property as a {@code String} value for the Project {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @return the Property as a {@code String} value
     */
    protected String getStringProjectPropertyValue(final String pKey) {
        // The one-argument getPropertyValue reads the project-level property, not a particular
        // Instance. The cast throws ClassCastException if the stored value is not a String.
        return (String)this.mWorkflowExecutionContext.getPropertyValue(pKey);
    }

    /**
     * Returns a Property as a {@code String} value for the Project {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @param pDefault the default {@code String} to return if the supplied {@code pKey} is not defined or {@link Null}
     * @return the Property as a {@code String} value
     */
    protected String getStringProjectPropertyValueOrDefault(final String pKey, final String pDefault) {
        // Default handling is left to the context. This method only casts the result, so a
        // non-String stored value still throws ClassCastException.
        return (String)this.mWorkflowExecutionContext.getPropertyValueOrDefault(pKey, pDefault);
    }

    /**
     * Returns a Property as a {@code String} value for an {@code Instance}.
     * @param pInstanceCode the identifier of the {@code Instance}
     * @param pKey the name of the {@code Property}
     * @return the Property for an {@code Instance} as a {@code String} value
     */
    protected String getStringInstancePropertyValue(final String pInstanceCode, final String pKey) {
        // pInstanceCode selects which Instance's property is read. A code that does not match any
        // Instance is handled by the context, not here.
        return (String)this.mWorkflowExecutionContext.getPropertyValue(pInstanceCode, pKey);
    }

    /**
     * Returns a Property as a {@code String} value for an {@code Instance}.
     * @param pInstanceCode the identifier of the {@code Instance}
     * @param pKey the name of the {@code Property}
     * @param pDefault the default {@code String} to return if the supplied {@code pKey} is not defined or {@link Null}
     * @return the Property for an {@code Instance} as a {@code String} value
     */
    protected String getStringInstancePropertyValueOrDefault(final String pInstanceCode, final String pKey, final String pDefault) {
        return (String)this.mWorkflowExecutionContext.getPropertyValueOrDefault(pInstanceCode, pKey, pDefault);
    }

    /**
     * Returns a Property as a {@code String} value for the current {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @return the Property for an {@code Instance} as a {@code String} value
     */
    protected String getStringCurrentInstancePropertyValue(final String pKey) {
        // The current Instance code is resolved on every call through getWorkflowExecutionContext,
        // so this throws FlexRuntimeException if no context was set.
        return (String)this.mWorkflowExecutionContext.getPropertyValue(this.getCurrentInstance(), pKey);
    }

    /**
     * Returns a Property as a {@code String} value for the current {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @param pDefault the default {@code String} to return if the supplied {@code pKey} is not defined or {@link Null}
     * @return the Property for an {@code Instance} as a {@code String} value
     */
    protected String getStringCurrentInstancePropertyValueOrDefault(final String pKey, final String pDefault) {
        return (String)this.mWorkflowExecutionContext.getPropertyValueOrDefault(this.getCurrentInstance(), pKey, pDefault);
    }

    /**
     * Returns a Property as a {@code Double} value for the Project {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @return the Property as a {@code Double} value
     */
    protected Double getDoubleProjectPropertyValue(final String pKey) {
        // As with the String variants, a stored value of another numeric type is not converted,
        // and the cast throws ClassCastException.
        return (Double)this.mWorkflowExecutionContext.getPropertyValue(pKey);
    }

    /**
     * Returns a Property as a {@code Double} value for the Project {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @param pDefault the default {@code Double} to return if the supplied {@code pKey} is not defined or {@link Null}
     * @return the Property as a {@code Double} value
     */
    protected Double getDoubleProjectPropertyValueOrDefault(final String pKey, final Double pDefault) {
        // The default is passed to the context, which decides when to apply it. The cast only
        // checks the type of whatever comes back.
        return (Double)this.mWorkflowExecutionContext.getPropertyValueOrDefault(pKey, pDefault);
    }

    /**
     * Returns a Property as a {@code Double} value for an {@code Instance}.
     * @param pInstanceCode the identifier of the {@code Instance}
     * @param pKey the name of the {@code Property}
     * @return the Property for an {@code Instance} as a {@code Double} value
     */
    protected Double getDoubleInstancePropertyValue(final String pInstanceCode, final String pKey) {
        return (Double)this.mWorkflowExecutionContext.getPropertyValue(pInstanceCode, pKey);
    }

    /**
     * Returns a Property as a {@code Double} value for an {@code Instance}.
     * @param pInstanceCode the identifier of the {@code Instance}
     * @param pKey the name of the {@code Property}
     * @param pDefault the default {@code Double} to return if the supplied {@code pKey} is not defined or {@link Null}
     * @return the Property for an {@code Instance} as a {@code Double} value
     */
    protected Double getDoubleInstancePropertyValueOrDefault(final String pInstanceCode, final String pKey, final Double pDefault) {
        return (Double)this.mWorkflowExecutionContext.getPropertyValueOrDefault(pInstanceCode, pKey, pDefault);
    }

    /**
     * Returns a Property as a {@code Double} value for the current {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @return the Property for an {@code Instance} as a {@code Double} value
     */
    protected Double getDoubleCurrentInstancePropertyValue(final String pKey) {
        return (Double)this.mWorkflowExecutionContext.getPropertyValue(this.getCurrentInstance(), pKey);
    }

    /**
     * Returns a Property as a {@code Double} value for the current {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @param pDefault the default {@code Double} to return if the supplied {@code pKey} is not defined or {@link Null}
     * @return the Property for an {@code Instance} as a {@code Double} value
     */
    protected Double getDoubleCurrentInstancePropertyValueOrDefault(final String pKey, final Double pDefault) {
        // Combines the current-Instance lookup with the context's default handling. A missing
        // context throws before any default is considered.
        return (Double)this.mWorkflowExecutionContext.getPropertyValueOrDefault(this.getCurrentInstance(), pKey, pDefault);
    }

    /**
     * Returns a Property as a {@code Integer} value for the Project {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @return the Property as a {@code Integer} value
     */
    protected Integer getIntegerProjectPropertyValue(final String pKey) {
        return (Integer)this.mWorkflowExecutionContext.getPropertyValue(pKey);
    }

    /**
     * Returns a Property as a {@code Integer} value for the Project {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @param pDefault the default {@code Integer} to return if the supplied {@code pKey} is not defined or {@link Null}
     * @return the Property as a {@code Integer} value
     */
    protected Integer getIntegerProjectPropertyValueOrDefault(final String pKey, final Integer pDefault) {
        return (Integer)this.mWorkflowExecutionContext.getPropertyValueOrDefault(pKey, pDefault);
    }

    /**
     * Returns a Property as a {@code Integer} value for an {@code Instance}.
     * @param pInstanceCode the identifier of the {@code Instance}
     * @param pKey the name of the {@code Property}
     * @return the Property for an {@code Instance} as a {@code Integer} value
     */
    protected Integer getIntegerInstancePropertyValue(final String pInstanceCode, final String pKey) {
        return (Integer)this.mWorkflowExecutionContext.getPropertyValue(pInstanceCode, pKey);
    }

    /**
     * Returns a Property as a {@code Integer} value for an {@code Instance}.
     * @param pInstanceCode the identifier of the {@code Instance}
     * @param pKey the name of the {@code Property}
     * @param pDefault the default {@code Integer} to return if the supplied {@code pKey} is not defined or {@link Null}
     * @return the Property for an {@code Instance} as a {@code Integer} value
     */
    protected Integer getIntegerInstancePropertyValueOrDefault(final String pInstanceCode, final String pKey, final Integer pDefault) {
        return (Integer)this.mWorkflowExecutionContext.getPropertyValueOrDefault(pInstanceCode, pKey, pDefault);
    }

    /**
     * Returns a Property as a {@code Integer} value for the current {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @return the Property for an {@code Instance} as a {@code Integer} value
     */
    protected Integer getIntegerCurrentInstancePropertyValue(final String pKey) {
        return (Integer)this.mWorkflowExecutionContext.getPropertyValue(this.getCurrentInstance(), pKey);
    }

    /**
     * Returns a Property as a {@code Integer} value for the current {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @param pDefault the default {@code Integer} to return if the supplied {@code pKey} is not defined or {@link Null}
     * @return the Property for an {@code Instance} as a {@code Integer} value
     */
    protected Integer getIntegerCurrentInstancePropertyValueOrDefault(final String pKey, final Integer pDefault) {
        return (Integer)this.mWorkflowExecutionContext.getPropertyValueOrDefault(this.getCurrentInstance(), pKey, pDefault);
    }

    /**
     * Returns a Property as a {@code Boolean} value for the Project {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @return the Property as a {@code Boolean} value
     */
    protected Boolean getBooleanProjectPropertyValue(final String pKey) {
        // Unlike getBooleanInput, no string coercion is done here. A property stored as text
        // "true" throws ClassCastException, and an absent one returns null, not false.
        return (Boolean)this.mWorkflowExecutionContext.getPropertyValue(pKey);
    }

    /**
     * Returns a Property as a {@code Boolean} value for the Project {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @param pDefault the default {@code Boolean} to return if the supplied {@code pKey} is not defined or {@link Null}
     * @return the Property as a {@code Boolean} value
     */
    protected Boolean getBooleanProjectPropertyValueOrDefault(final String pKey, final Boolean pDefault) {
        return (Boolean)this.mWorkflowExecutionContext.getPropertyValueOrDefault(pKey, pDefault);
    }

    /**
     * Returns a Property as a {@code Boolean} value for an {@code Instance}.
     * @param pInstanceCode the identifier of the {@code Instance}
     * @param pKey the name of the {@code Property}
     * @return the Property for an {@code Instance} as a {@code Boolean} value
     */
    protected Boolean getBooleanInstancePropertyValue(final String pInstanceCode, final String pKey) {
        return (Boolean)this.mWorkflowExecutionContext.getPropertyValue(pInstanceCode, pKey);
    }

    /**
     * Returns a Property as a {@code Boolean} value for an {@code Instance}.
     * @param pInstanceCode the identifier of the {@code Instance}
     * @param pKey the name of the {@code Property}
     * @param pDefault the default {@code Boolean} to return if the supplied {@code pKey} is not defined or {@link Null}
     * @return the Property for an {@code Instance} as a {@code Boolean} value
     */
    protected Boolean getBooleanInstancePropertyValueOrDefault(final String pInstanceCode, final String pKey, final Boolean pDefault) {
        return (Boolean)this.mWorkflowExecutionContext.getPropertyValueOrDefault(pInstanceCode, pKey, pDefault);
    }

    /**
     * Returns a Property as a {@code Boolean} value for the current {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @return the Property for an {@code Instance} as a {@code Boolean} value
     */
    protected Boolean getBooleanCurrentInstancePropertyValue(final String pKey) {
        return (Boolean)this.mWorkflowExecutionContext.getPropertyValue(this.getCurrentInstance(), pKey);
    }

    /**
     * Returns a Property as a {@code Boolean} value for the current {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @param pDefault the default {@code Boolean} to return if the supplied {@code pKey} is not defined or {@link Null}
     * @return the Property for an {@code Instance} as a {@code Boolean} value
     */
    protected Boolean getBooleanCurrentInstancePropertyValueOrDefault(final String pKey, final Boolean pDefault) {
        // The default comes back through the same cast. A non-Boolean stored value still throws
        // ClassCastException even when pDefault is given.
        return (Boolean)this.mWorkflowExecutionContext.getPropertyValueOrDefault(this.getCurrentInstance(), pKey, pDefault);
    }

    /**
     * Returns a Property as a {@code Long} value for the Project {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @return the Property as a {@code Long} value
     */
    protected Long getLongProjectPropertyValue(final String pKey) {
        return (Long)this.mWorkflowExecutionContext.getPropertyValue(pKey);
    }

    /**
     * Returns a Property as a {@code Long} value for the Project {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @param pDefault the default {@code Long} to return if the supplied {@code pKey} is not defined or {@link Null}
     * @return the Property as a {@code Long} value
     */
    protected Long getLongProjectPropertyValueOrDefault(final String pKey, final Long pDefault) {
        return (Long)this.mWorkflowExecutionContext.getPropertyValueOrDefault(pKey, pDefault);
    }

    /**
     * Returns a Property as a {@code Long} value for an {@code Instance}.
     * @param pInstanceCode the identifier of the {@code Instance}
     * @param pKey the name of the {@code Property}
     * @return the Property for an {@code Instance} as a {@code Long} value
     */
    protected Long getLongInstancePropertyValue(final String pInstanceCode, final String pKey) {
        return (Long)this.mWorkflowExecutionContext.getPropertyValue(pInstanceCode, pKey);
    }

    /**
     * Returns a Property as a {@code Long} value for an {@code Instance}.
     * @param pInstanceCode the identifier of the {@code Instance}
     * @param pKey the name of the {@code Property}
     * @param pDefault the default {@code Long} to return if the supplied {@code pKey} is not defined or {@link Null}
     * @return the Property for an {@code Instance} as a {@code Long} value
     */
    protected Long getLongInstancePropertyValueOrDefault(final String pInstanceCode, final String pKey, final Long pDefault) {
        return (Long)this.mWorkflowExecutionContext.getPropertyValueOrDefault(pInstanceCode, pKey, pDefault);
    }

    /**
     * Returns a Property as a {@code Long} value for the current {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @return the Property for an {@code Instance} as a {@code Long} value
     */
    protected Long getLongCurrentInstancePropertyValue(final String pKey) {
        return (Long)this.mWorkflowExecutionContext.getPropertyValue(this.getCurrentInstance(), pKey);
    }

    /**
     * Returns a Property as a {@code Long} value for the current {@code Instance}.
     * @param pKey the name of the {@code Property}
     * @param pDefault the default {@code Long} to return if the supplied {@code pKey} is not defined or {@link Null}
     * @return the Property for an {@code Instance} as a {@code Long} value
     */
    protected Long getLongCurrentInstancePropertyValueOrDefault(final String pKey, final Long pDefault) {
        return (Long)this.mWorkflowExecutionContext.getPropertyValueOrDefault(this.getCurrentInstance(), pKey, pDefault);
    }

    /**
     * Returns the code of the Instance of the current workflow execution.
     */
    private String getCurrentInstance() {
        // This goes through getWorkflowExecutionContext rather than the field, so an unset context
        // is reported as FlexRuntimeException. Every "current Instance" helper and the
        // validateContext0 fallback depend on it.
        return this.getWorkflowExecutionContext().getInstance().getCode();
    }

    protected boolean isExecutionAborting() {
        // This checks the shared SignalCache singleton, not this provider's context. The answer
        // therefore does not depend on setWorkflowExecutionContext having run.
        return SignalCache.singleton().isAbortSignal();
    }

    protected void abortOnRequest() throws FlexAbortPluginException {
        // The no-message form passes null as the message.
        abortOnRequest(null);
    }

    protected void abortOnRequest(final String pMessage) throws FlexAbortPluginException {
    }

}
