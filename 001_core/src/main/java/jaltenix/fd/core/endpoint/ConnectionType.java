/*
 * Lists the four connection kinds an endpoint input can carry: SSH, SSH_CYGWIN, LOCALHOST and
 * HTTPS.
 */
package jaltenix.fd.core.endpoint;

@SuppressWarnings({ "squid:S1192" })
public enum ConnectionType {
    SSH,
    SSH_CYGWIN,
    LOCALHOST,
    HTTPS
}
