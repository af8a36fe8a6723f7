/*
 * Holds the settings for one endpoint as a plain mutable bean: identity, host and port, login
 * user, credentials, target operating system and connection kind, directories, privilege
 * escalation, transfer protocol and a concurrency limit. Every field is a wrapper type, enum or
 * string with no default, so any unset value reads back as null and callers must check before
 * unboxing. Setters store the argument as given and getters return it unchanged. Nothing is
 * validated or derived here, and fields can be set in any order.
 */
package jaltenix.fd.core.endpoint;

import jaltenix.ff.common.core.pojos.BasePOJO;

@SuppressWarnings({ "squid:MethodCyclomaticComplexity", "squid:S1199" })
public class EndPointInput extends BasePOJO {
    // Fixed at 1 so serialized forms stay readable across builds; change it only when a field
    // change must make old forms incompatible.
    private static final long serialVersionUID = 1L;

    private Long mEndPointId;
    private String mName;
    private String mDescription;
    private String mHostAddress;
    // Integer rather than int, so an absent port stays null instead of reading as 0.
    private Integer mPort;
    private String mUserName;
    // Each secret (password, private key, passphrase) comes as a pair: a credential id and a raw
    // string value. The bean keeps both side by side and does not require that only one of them is
    // set.
    private Long mPasswordCredentialId;
    private String mPassword;
    private Long mPrivateKeyCredentialId;
    private String mPrivateKey;
    private Long mPassphraseCredentialId;
    private String mPassPhrase;
    private OperatingSystemType mOperatingSystemType;
    private ConnectionType mConnectionType;
    private String mBaseDirectory;
    private String mJavaHome;
    // The escalation kind and the free-form syntax string beside it are stored independently; the
    // syntax is not checked against the chosen kind.
    private PrivilegeEscalationType mPrivilegeEscalation;
    private String mPrivilegeEscalationSyntax;
    private String mRunAsUserName;
    private String mEndpointSourceScript;
    private TransferProtocol mTransferProtocol;
    // Boolean wrapper, so null, true and false are three distinct states; unboxing a null value in
    // a condition throws NullPointerException.
    private Boolean mDisableHostnameVerification;
    // Null when no limit is given; no range is enforced, so zero or negative numbers are stored as
    // they are.
    private Integer mMaxConcurrent;

    public void setEndPointId(Long pEndPointId) {
        this.mEndPointId = pEndPointId;
    }

    public Long getEndPointId() {
        return mEndPointId;
    }

    public void setName(String pName) {
        this.mName = pName;
    }

    public String getName() {
        return mName;
    }

    public void setDescription(String pDescription) {
        this.mDescription = pDescription;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setHostAddress(String pHostAddress) {
        this.mHostAddress = pHostAddress;
    }

    public String getHostAddress() {
        return mHostAddress;
    }

    public void setPort(Integer pPort) {
        this.mPort = pPort;
    }

    public Integer getPort() {
        return mPort;
    }

    public void setUserName(String pUserName) {
        this.mUserName = pUserName;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setPasswordCredentialId(Long pPasswordCredentialId) {
        this.mPasswordCredentialId = pPasswordCredentialId;
    }

    public Long getPasswordCredentialId() {
        return mPasswordCredentialId;
    }

    public void setPassword(String pPassword) {
        this.mPassword = pPassword;
    }

    public String getPassword() {
        return mPassword;
    }

    public Long getPrivateKeyCredentialId() {
        return mPrivateKeyCredentialId;
    }

    public void setPrivateKeyCredentialId(Long pPrivateKeyCredentialId) {
        this.mPrivateKeyCredentialId = pPrivateKeyCredentialId;
    }

    public void setPrivateKey(String pPrivateKey) {
        this.mPrivateKey = pPrivateKey;
    }

    public String getPrivateKey() {
        return mPrivateKey;
    }

    public void setPassphraseCredentialId(Long pPassphraseCredentialId) {
        this.mPassphraseCredentialId = pPassphraseCredentialId;
    }

    public Long getPassphraseCredentialId() {
        return mPassphraseCredentialId;
    }

    public void setPassPhrase(String pPassPhrase) {
        this.mPassPhrase = pPassPhrase;
    }

    public String getPassPhrase() {
        return mPassPhrase;
    }

    public void setOperatingSystemType(OperatingSystemType pOperatingSystemType) {
        this.mOperatingSystemType = pOperatingSystemType;
    }

    public OperatingSystemType getOperatingSystemType() {
        return mOperatingSystemType;
    }

    public void setConnectionType(ConnectionType pConnectionType) {
        this.mConnectionType = pConnectionType;
    }

    public ConnectionType getConnectionType() {
        return mConnectionType;
    }

    public void setBaseDirectory(String pBaseDirectory) {
        this.mBaseDirectory = pBaseDirectory;
    }

    public String getBaseDirectory() {
        return mBaseDirectory;
    }

    public void setJavaHome(String pJavaHome) {
        this.mJavaHome = pJavaHome;
    }

    public String getJavaHome() {
        return mJavaHome;
    }

    public void setPrivilegeEscalation(PrivilegeEscalationType pPrivilegeEscalation) {
        this.mPrivilegeEscalation = pPrivilegeEscalation;
    }

    public PrivilegeEscalationType getPrivilegeEscalation() {
        return mPrivilegeEscalation;
    }

    public void setPrivilegeEscalationSyntax(String pPrivilegeEscalationSyntax) {
        this.mPrivilegeEscalationSyntax = pPrivilegeEscalationSyntax;
    }

    public String getPrivilegeEscalationSyntax() {
        return mPrivilegeEscalationSyntax;
    }

    public void setRunAsUserName(String pRunAsUserName) {
        this.mRunAsUserName = pRunAsUserName;
    }

    public String getRunAsUserName() {
        return mRunAsUserName;
    }

    public void setEndpointSourceScript(String pEndpointSourceScript) {
        this.mEndpointSourceScript = pEndpointSourceScript;
    }

    public String getEndpointSourceScript() {
        return mEndpointSourceScript;
    }

    public void setTransferProtocol(TransferProtocol pTransferProtocol) {
        this.mTransferProtocol = pTransferProtocol;
    }

    public TransferProtocol getTransferProtocol() {
        return mTransferProtocol;
    }

    public void setDisableHostnameVerification(Boolean pDisableHostnameVerification) {
        this.mDisableHostnameVerification = pDisableHostnameVerification;
    }

    public Boolean getDisableHostnameVerification() {
        return mDisableHostnameVerification;
    }

    public void setMaxConcurrent(Integer pMaxConcurrent) {
        this.mMaxConcurrent = pMaxConcurrent;
    }

    public Integer getMaxConcurrent() {
        return mMaxConcurrent;
    }
}
