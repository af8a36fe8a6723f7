/*
 * Lists the two operating system kinds an endpoint input can name: UNIX and WINDOWS.
 */
package jaltenix.fd.core.endpoint;

@SuppressWarnings({ "squid:S1192" })
public enum OperatingSystemType {
    UNIX,
    WINDOWS
}
