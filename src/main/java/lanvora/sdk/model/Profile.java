/*
 * Carries user profile fields copied from an HP.MeResponse in one constructor call, plus a nested
 * SdkConfig for configuration values. Each setter just stores its argument, with no checks. Unlike
 * Notification and ContentMeta, it does not extend BaseModel, so no adapter in this package maps
 * it to a table. Callers read the values through the getters after construction.
 */
package lanvora.sdk.model;

import lanvora.sdk.protobuf.HP;

/**
 * This stores the profile for this user.
 */
public class Profile {
    private int kobo;
    private boolean emailVerified;
    private int userRating;
    private int version;
    private String phoneNumber;
    private boolean verified;
    private String mobileOperatorName;
    private SdkConfig config;
    private String code;
    private boolean whatsNew;
    private String releaseVersion;
    private int releaseVersionCode;
    private boolean promptForUpdate;
    private float balance;
    private String currencyFormat;

    public Profile() {

    }

    /**
     * Copies every field from the response in one pass. config is wrapped in a new SdkConfig built
     * from response.getConfig(), so the profile holds that SdkConfig rather than the message
     * itself. No setter here rejects or replaces a null string.
     */
    public Profile(HP.MeResponse response) {
        setKobo(response.getKobo());
        setEmailVerified(response.getEmailVerified());
        setUserRating(response.getUserRating());
        setVersion(response.getVersion());
        setPhoneNumber(response.getPhoneNumber());
        // The response's isVerified value maps to verified, a flag separate from emailVerified.
        setVerified(response.getIsVerified());
        setMobileOperatorName(response.getMobileOperatorName());
        setCode(response.getCode());
        setWhatsNew(response.getWhatsNew());
        setConfig(new SdkConfig(response.getConfig()));
        setReleaseVersion(response.getReleaseVersion());
        setReleaseVersionCode(response.getReleaseVersionCode());
        setPromptForUpdate(response.getPromptForUpdate());
        // balance is kept as a float, so it holds about seven significant digits; for example,
        // 1234567.89f reads back as 1234567.9.
        setBalance(response.getBalance());
        setCurrencyFormat(response.getCurrencyFormat());
    }

    public int getKobo() {
        return kobo;
    }

    public void setKobo(int kobo) { this.kobo = kobo; }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public int getUserRating() {
        return userRating;
    }

    public void setUserRating(int userRating) {
        this.userRating = userRating;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean isVerified() { return verified; }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    /**
     * Readable name of the mobile operator in use.
     *
     * @return Operator name.
     */
    public String getMobileOperatorName() {
        return mobileOperatorName;
    }

    public void setMobileOperatorName(String operatorName) {
        this.mobileOperatorName = operatorName;
    }

    /**
     * Returns the SdkConfig instance the profile holds, so changes made through it change this
     * profile's config.
     */
    public SdkConfig getConfig() {
        return config;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isWhatsNew() {
        return whatsNew;
    }

    public void setWhatsNew(boolean whatsNew) {
        this.whatsNew = whatsNew;
    }

    public String getReleaseVersion() {
        return releaseVersion;
    }

    public void setReleaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

    public int getReleaseVersionCode() {
        return releaseVersionCode;
    }

    public void setReleaseVersionCode(int releaseVersionCode) {
        this.releaseVersionCode = releaseVersionCode;
    }

    public boolean isPromptForUpdate() {
        return promptForUpdate;
    }

    public void setPromptForUpdate(boolean promptForUpdate) {
        this.promptForUpdate = promptForUpdate;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public String getCurrencyFormat() {
        return currencyFormat;
    }

    public void setCurrencyFormat(String currencyFormat) {
        this.currencyFormat = currencyFormat;
    }
}
