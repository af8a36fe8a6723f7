/*
 * Lists the escalation kinds sudo, pbrun and other; the names are lower case, so name() and
 * valueOf() use exactly those spellings.
 */
package jaltenix.fd.core.endpoint;

@SuppressWarnings({ "squid:S1192", "squid:ClassVariableVisibilityCheck" })
public enum PrivilegeEscalationType {
    sudo,
    pbrun,
    other
}
