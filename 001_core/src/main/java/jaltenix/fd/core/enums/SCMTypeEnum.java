/*
 * Lists the nine source control kinds that can be named, including FILE and NONE.
 */
package jaltenix.fd.core.enums;

@SuppressWarnings({ "squid:S1192" })
public enum SCMTypeEnum {
    SVN,
    GIT,
    CVS,
    TFVC,
    PERF,
    PVCS,
    FILE,
    SURROUND,
    NONE
}
