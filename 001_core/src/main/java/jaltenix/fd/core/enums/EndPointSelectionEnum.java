/*
 * Lists the two endpoint selection choices: ALL and RESOURCE.
 */
package jaltenix.fd.core.enums;

@SuppressWarnings({ "squid:S1192", "squid:ClassVariableVisibilityCheck" })
public enum EndPointSelectionEnum {
    ALL,
    RESOURCE
}
