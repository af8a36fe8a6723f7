/*
 * Lists the two transfer protocols an endpoint input can name: SCP and RSYNC.
 */
package jaltenix.fd.core.endpoint;

@SuppressWarnings({"squid:S1192", "squid:ClassVariableVisibilityCheck"})
public enum TransferProtocol {
    SCP,
    RSYNC
}
