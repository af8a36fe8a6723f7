/*
 * Deploy outcome constants, the same seven names as StatusType.
 */
package jaltenix.fd.core.partial.pojo;

public enum DeployStatusEnum {
    SUCCESS, FAILED, SKIPPED, NOT_ATTEMPTED, UNKNOWN, ENDPOINT_SKIPPED, DELETED;
}
