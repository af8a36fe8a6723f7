/*
 * Lists the two endpoint execution choices: ANY and ALL.
 */
package jaltenix.fd.core.enums;

@SuppressWarnings({ "squid:S1192", "squid:ClassVariableVisibilityCheck" })
public enum EndPointExecutionEnum {
    ANY,
    ALL
}
