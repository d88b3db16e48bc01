/*
 * Holds a flat, mutable set of remote settings: numeric tuning values, referral and bonus-bar
 * texts, and boolean switches for features, help items, ad networks and earning options. Values
 * come in through the message constructor or through the individual setters, and setters store
 * their argument without any checks. Getters return the stored value unchanged, and a later setter
 * call replaces whatever the constructor copied.
 */
package lanvora.sdk.model;

import java.util.ArrayList;
import java.util.List;

import lanvora.sdk.protobuf.HP;

/**
 * Settings held in memory, copied field by field from the HP.Config message. Some fields, such as
 * roEnabled, have setters only and are never read back through this class.
 */
public class SdkConfig {

    private boolean roEnabled;
    /**
     * Copied unchanged with no range check, so any float, including a negative value or NaN, is
     * stored and returned by the getter.
     */
    private float pollfishUratio;
    private int pollfishMin;
    /**
     * Like roEnabled, this field has a setter but no getter, so the value the message constructor
     * copies cannot be read back through this class.
     */
    private int koboToWithdraw;
    private int koboReferral;

    /**
     * When filled by the message constructor, these strings follow protobuf getter behavior and
     * are empty rather than null if unset. A direct setter call can still store null.
     */
    private String referralText;
    private String referralDetails;
    private String referralShareText;

    /**
     * Each switch is copied one to one and is never checked against any other. For example,
     * watchAdxmiEnabled can be true while watchEnabled is false, and the getters report exactly
     * that.
     */
    private boolean inviteEnabled;
    private boolean earnEnabled;
    private boolean watchEnabled;
    private boolean watchAdxmiEnabled;
    private boolean watchFyberEnabled;
    private boolean downloadEnabled;
    private boolean downloadAdxmiEnabled;
    private boolean downloadFyberEnabled;
    private boolean answerEnabled;
    private boolean recommendedEnabled;
    private boolean topAppsEnabled;
    private boolean promotionsEnabled;

    /**
     * Help-related switches, stored and returned as they arrive, like the feature switches above.
     */
    private boolean helpEnabled;
    private boolean faqEnabled;
    private boolean tutorialEnabled;
    private boolean contactEnabled;
    private boolean settingsEnabled;

    /**
     * Account-related switches, set only by the message constructor or by their setters.
     */
    private boolean updateInterestsEnabled;
    private boolean logOutEnabled;

    /**
     * Ad network switches; as with the others, an unset message field yields false.
     */
    private boolean tapjoyEnabled;
    private boolean vungleEnabled;
    private boolean powerBarEnabled;

    private String referralTitle;
    private String bonusBarTitle;
    private String bonusBarText;

    /**
     * Float ratio, stored without validation in the same way as pollfishUratio.
     */
    private float fyberUserRatio;
    /**
     * Passed through as received, with no format check.
     */
    private String tapjoyPlacementId;

    /**
     * The accessors for these three flags come at the end of the class, each setter before its
     * getter.
     */
    private boolean earningoptsVisible;
    private boolean earningoptsAdvertsVisible;
    private boolean earningoptsWifiOnlyVisible;

    /**
     * The no-argument constructor creates this as an empty list. The message constructor never
     * assigns it, so an instance built from HP.Config holds null here. The class has no accessor
     * for this list.
     */
    private List<Integer> interestIds;

    /**
     * Apart from interestIds, every field keeps its Java default: false, 0, 0.0f or null.
     */
    public SdkConfig() {
        interestIds = new ArrayList<Integer>();
    }

    /**
     * Copies 38 fields through their setters in declaration order; interestIds is the only field
     * left out. A null sdkConfig throws NullPointerException at the first getter call, before any
     * field is set. An unset message field gives the protobuf default, such as false, 0 or an
     * empty string.
     */
    public SdkConfig(HP.Config sdkConfig) {
        setRoEnabled(sdkConfig.getRoEnabled());
        setPollfishUratio(sdkConfig.getPollfishUratio());
        setPollfishMin(sdkConfig.getPollfishMin());
        setKoboToWithdraw(sdkConfig.getKoboToWithdraw());
        setKoboReferral(sdkConfig.getKoboReferral());
        setReferralText(sdkConfig.getReferralText());
        setReferralDetails(sdkConfig.getReferralDetails());
        setReferralShareText(sdkConfig.getReferralShareText());
        setInviteEnabled(sdkConfig.getInviteEnabled());
        setEarnEnabled(sdkConfig.getEarnEnabled());
        setWatchEnabled(sdkConfig.getWatchEnabled());
        setWatchAdxmiEnabled(sdkConfig.getWatchAdxmiEnabled());
        setWatchFyberEnabled(sdkConfig.getWatchFyberEnabled());
        setDownloadEnabled(sdkConfig.getDownloadEnabled());
        setDownloadAdxmiEnabled(sdkConfig.getDownloadAdxmiEnabled());
        setDownloadFyberEnabled(sdkConfig.getDownloadFyberEnabled());
        setAnswerEnabled(sdkConfig.getAnswerEnabled());
        setRecommendedEnabled(sdkConfig.getRecommendedEnabled());
        setTopAppsEnabled(sdkConfig.getTopAppsEnabled());
        setPromotionsEnabled(sdkConfig.getPromotionsEnabled());
        setHelpEnabled(sdkConfig.getHelpEnabled());
        setFaqEnabled(sdkConfig.getFaqEnabled());
        setTutorialEnabled(sdkConfig.getTutorialEnabled());
        setContactEnabled(sdkConfig.getContactEnabled());
        setSettingsEnabled(sdkConfig.getSettingsEnabled());
        setUpdateInterestsEnabled(sdkConfig.getUpdateInterestsEnabled());
        setLogOutEnabled(sdkConfig.getLogOutEnabled());
        setTapjoyEnabled(sdkConfig.getTapjoyEnabled());
        setVungleEnabled(sdkConfig.getVungleEnabled());
        setPowerBarEnabled(sdkConfig.getPowerBarEnabled());
        setReferralTitle(sdkConfig.getReferralTitle());
        setBonusBarTitle(sdkConfig.getBonusBarTitle());
        setBonusBarText(sdkConfig.getBonusBarText());
        setFyberUserRatio(sdkConfig.getFyberUserRatio());
        setTapjoyPlacementId(sdkConfig.getTapjoyPlacementId());
        setEarningoptsVisible(sdkConfig.getEarningoptsVisible());
        setEarningoptsAdvertsVisible(sdkConfig.getEarningoptsAdvertsVisible());
        setEarningoptsWifiOnlyVisible(sdkConfig.getEarningoptsWifiOnlyVisible());
    }

    public void setRoEnabled(boolean value) {
        this.roEnabled = value;
    }

    /**
     * Returns the stored float exactly as it was set, including any value outside the usual ratio
     * range.
     */
    public float getPollfishUratio() { return pollfishUratio; }

    public void setPollfishUratio(float value) { this.pollfishUratio = value; }

    public int getPollfishMin() { return pollfishMin; }

    public void setPollfishMin(int value) { this.pollfishMin = value; }

    /**
     * The parameter shadows the field, so this. is needed to make the assignment reach the field.
     */
    public void setKoboToWithdraw(int koboToWithdraw) { this.koboToWithdraw =  koboToWithdraw; }

    public int getKoboReferral() { return koboReferral; }

    public void setKoboReferral(int value) { this.koboReferral =  value; }

    /**
     * The referral text getters may return null only when the no-argument constructor was used, or
     * when null was set directly.
     */
    public String getReferralText() { return referralText; }

    public void setReferralText(String value) { this.referralText = value; }

    public String getReferralDetails() { return referralDetails; }

    public void setReferralDetails(String value) { this.referralDetails = value; }

    public String getReferralShareText() { return referralShareText; }

    public void setReferralShareText(String value) { this.referralShareText = value; }

    /**
     * Each boolean getter returns the stored flag. It is false until a setter or the message
     * constructor sets it.
     */
    public boolean getInviteEnabled() { return inviteEnabled; }

    public void setInviteEnabled(boolean value) { this.inviteEnabled = value; }

    public boolean getEarnEnabled() { return earnEnabled; }

    public void setEarnEnabled(boolean value) { this.earnEnabled = value; }

    public boolean getWatchEnabled() { return watchEnabled; }

    public void setWatchEnabled(boolean value) { this.watchEnabled = value; }

    public boolean getWatchAdxmiEnabled() { return watchAdxmiEnabled; }

    public void setWatchAdxmiEnabled(boolean value) { this.watchAdxmiEnabled = value; }

    public boolean getWatchFyberEnabled() { return watchFyberEnabled; }

    public void setWatchFyberEnabled(boolean value) { this.watchFyberEnabled = value; }

    public boolean getDownloadEnabled() { return downloadEnabled; }

    public void setDownloadEnabled(boolean value) { this.downloadEnabled = value; }

    public boolean getDownloadAdxmiEnabled() { return  downloadAdxmiEnabled; }

    public void setDownloadAdxmiEnabled(boolean value) { this.downloadAdxmiEnabled = value; }

    public boolean getDownloadFyberEnabled() { return  downloadFyberEnabled; }

    public void setDownloadFyberEnabled(boolean value) { this.downloadFyberEnabled = value; }

    public boolean getAnswerEnabled() { return answerEnabled; }

    public void setAnswerEnabled(boolean value) { this.answerEnabled = value; }

    public boolean getRecommendedEnabled() { return recommendedEnabled; }

    public void setRecommendedEnabled(boolean value) { this.recommendedEnabled = value; }

    public boolean getTopAppsEnabled() { return  topAppsEnabled; }

    public void setTopAppsEnabled(boolean value) { this.topAppsEnabled = value; }

    public boolean getPromotionsEnabled() { return promotionsEnabled; }

    public void setPromotionsEnabled(boolean value) { this.promotionsEnabled = value; }

    public boolean getHelpEnabled() { return helpEnabled; }

    public void setHelpEnabled(boolean value) { this.helpEnabled = value; }

    public boolean getFaqEnabled() { return faqEnabled; }

    public void setFaqEnabled(boolean value) { this.faqEnabled = value; }

    public boolean getTutorialEnabled() { return tutorialEnabled; }

    public void setTutorialEnabled(boolean value) { this.tutorialEnabled = value; }

    public boolean getContactEnabled() { return contactEnabled; }

    public void setContactEnabled(boolean value) { this.contactEnabled = value; }

    public boolean getSettingsEnabled() { return settingsEnabled; }

    public void setSettingsEnabled(boolean value) { this.settingsEnabled = value; }

    public boolean getUpdateInterestsEnabled() { return updateInterestsEnabled; }

    public void setUpdateInterestsEnabled(boolean value) { this.updateInterestsEnabled = value; }

    public boolean getLogOutEnabled() { return logOutEnabled; }

    public void setLogOutEnabled(boolean value) { this.logOutEnabled = value; }

    public boolean getTapjoyEnabled() { return tapjoyEnabled; }

    public void setTapjoyEnabled(boolean value) { this.tapjoyEnabled = value; }

    public boolean getVungleEnabled() { return vungleEnabled; }

    public void setVungleEnabled(boolean value) { this.vungleEnabled = value; }

    public boolean getPowerBarEnabled() { return powerBarEnabled; }

    public void setPowerBarEnabled(boolean value) { this.powerBarEnabled = value; }

    /**
     * Like the referral strings, these titles and texts are null only on an instance built without
     * a message.
     */
    public String getReferralTitle() { return referralTitle; }

    public void setReferralTitle(String value) { this.referralTitle = value; }

    public String getBonusBarTitle() { return bonusBarTitle; }

    public void setBonusBarTitle(String value) { this.bonusBarTitle = value; }

    public String getBonusBarText() { return bonusBarText; }

    public void setBonusBarText(String value) { this.bonusBarText = value; }

    public float getFyberUserRatio() { return this.fyberUserRatio; }

    public void setFyberUserRatio(float value) { this.fyberUserRatio = value; }

    public String getTapjoyPlacementId() { return tapjoyPlacementId; }

    /**
     * The parameter shares the field's name, so without this. the assignment would target the
     * parameter and leave the field null.
     */
    public void setTapjoyPlacementId(String tapjoyPlacementId) { this.tapjoyPlacementId = tapjoyPlacementId; }

    /**
     * The last three fields the message constructor copies; their setters are listed before their
     * getters, unlike the pairs above.
     */
    public void setEarningoptsWifiOnlyVisible(boolean value) {
        this.earningoptsWifiOnlyVisible = value;
    }

    public boolean getEarningoptsWifiOnlyVisible() {
        return earningoptsWifiOnlyVisible;
    }

    public void setEarningoptsAdvertsVisible(boolean value) {
        this.earningoptsAdvertsVisible = value;
    }

    public boolean getEarningoptsAdvertsVisible() {
        return earningoptsAdvertsVisible;
    }

    public void setEarningoptsVisible(boolean value) {
        this.earningoptsVisible = value;
    }

    public boolean getEarningoptsVisible() {
        return earningoptsVisible;
    }
}
