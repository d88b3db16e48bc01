package lanvora.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import lanvora.sdk.model.Profile;
import lanvora.sdk.model.SdkConfig;
import lanvora.sdk.protobuf.HP;

/**
 * Wrapper over the "lanvora_sdk" SharedPreferences; init must run before any getter or setter.
 */
public class Prefs {

    private static SharedPreferences preferences;
    private static Prefs instance;

    /**
     * Registers the preferences file with a context
     * @param context - The callback context
     */
    public static void init(Context context){
        preferences = context.getSharedPreferences("lanvora_sdk", Context.MODE_PRIVATE);
        instance = new Prefs();
    }

    /**
     * Returns the preferences instance
     * @return Preferences instance
     */
    public static Prefs getInstance(){
        // Creating an instance here does not set preferences, so calls still fail if init never
        // ran.
        if(instance == null){
            SdkUtils.logMessage("Creating new prefs instance");
            instance = new Prefs();
        }
        return instance;
    }

    /**
     * Sets the authentication token
     * @param authToken The authenticated user's token
     */
    public void setAuthToken(String authToken){
        preferences.edit().putString("lanvora_sdk_auth_user", authToken).apply();
    }

    /**
     * Gets the authentication token
     * @return  The authenticated user's token
     */
    public String getAuthToken(){
        return preferences.getString("lanvora_sdk_auth_user", "");
    }

    /**
     * Sets the unique user id
     * @param id The unique user id
     */
    public void setUserId(long id){
        preferences.edit().putLong("lanvora_sdk_user_id", id).apply();
    }

    /**
     * Gets the current unique user id
     * @return The unique user's id
     */
    public long getUserId(){
        return preferences.getLong("lanvora_sdk_user_id", 0);
    }

    /**
     * Sets the email of the user
     * @param email The email for the user's account
     */
    public void setEmail(String email){
        preferences.edit().putString("lanvora_sdk_email", email).apply();
    }

    /**
     * Gets the current email used
     * @return The email used for the user's account
     */
    public String getEmail(){
        return preferences.getString("lanvora_sdk_email", "");
    }

    /**
     * Sets the unique device id
     * @param id Device's unique identifier
     */
    public void setDeviceId(String id){
        preferences.edit().putString("lanvora_sdk_device_id", id).apply();
    }

    /**
     * Gets the unique device id
     * @return The unique device identifier
     */
    public String getDeviceId(){
        return preferences.getString("lanvora_sdk_device_id", "");
    }

    public void setPhoneNumber(String phoneNumber){
        Profile profile = getProfile();
        // Without a stored profile the change is silently dropped.
        if(profile != null){
            profile.setPhoneNumber(phoneNumber);
            setProfileJson(new Gson().toJson(profile));
        }
    }

    public String getPhoneNumber(){
        // The profile is stored as JSON under one key; each getter reparses it.
        return getProfile() == null ? "" : getProfile().getPhoneNumber();
    }

    public void setPhoneVerified(boolean verified){
        Profile profile = getProfile();
        if(profile != null){
            profile.setVerified(verified);
            setProfileJson(new Gson().toJson(profile));
        }
    }

    public boolean isPhoneVerified(){
        return getProfile() == null ? false : getProfile().isVerified();
    }

    public String getMobileOperatorName(){
        return getProfile() == null ? "" : getProfile().getMobileOperatorName();
    }

    /**
     * Marks the user as logged in
     * @param loggedIn The logged in flag
     */
    public void setLoggedIn(boolean loggedIn){
        preferences.edit().putBoolean("lanvora_sdk_logged_in", loggedIn).apply();
    }

    /**
     * Returns if the user is logged in
     * @return is the user logged in
     */
    public boolean isLoggedIn(){
        return preferences.getBoolean("lanvora_sdk_logged_in", false);
    }

    /**
     * Gets the stored kobo value divided by 100
     * @return The kobo value divided by 100, or 0 without a profile
     */
    public int getPoints(){
        // Integer division truncates: 250 gives 2.
        return getProfile() == null ? 0 : getProfile().getKobo() / 100;
    }

    /**
     * Gets the stored balance value
     * @return The balance value, or 0 without a profile
     */
    public float getProfileBalance(){
        return getProfile() == null ? 0 : getProfile().getBalance();
    }

    /**
     * Gets the profile's currency format
     * @return  The currency format
     */
    public String getCurrencyFormat(){
        return getProfile() == null ? "##" : getProfile().getCurrencyFormat();
    }

    /**
     * Gets the profile's invite code
     * @return The stored code, or an empty string without a profile
     */
    public String getInviteCode(){
        return getProfile() == null ? "" : getProfile().getCode();
    }

    /**
     * Updates the user interests
     * @param categories The interests to add
     */
    public void setInterests(List<HP.Interest> categories){
        StringBuilder interests = new StringBuilder();
        // Stored as space-separated numbers, e.g. three interests 1, 4, 7 become "1 4 7"; an empty
        // list stores "".
        if(categories.size() != 0) {
            for (int i = 0; i < categories.size() - 1; i++) {
                interests.append(categories.get(i).getNumber());
                interests.append(" ");
            }
            interests.append(categories.get(categories.size() - 1).getNumber());
        }
        preferences.edit().putString("lanvora_sdk_interests", interests.toString()).apply();
    }

    /**
     * Gets the current user interests
     * @return The user interests
     */
    public List<HP.Interest> getInterests(){

        List<HP.Interest> interests = new ArrayList<>();
        String interestString = preferences.getString("lanvora_sdk_interests", "");

        // Nothing to parse, return empty list
        if (interestString.equals("")) return interests;

        // Parse out the interests
        String[] categories = interestString.split(" ");

        // Check to make sure there are interests
        if(categories.length == 0) return interests;
        SdkUtils.logMessage("Got User Interests from Prefs ["+preferences.getString("lanvora_sdk_interests", "")+"]");

        // Iterate over the ids and parse out the interests
        for(String cat : categories){
            // A non-numeric token throws NumberFormatException.
            interests.add(HP.Interest.valueOf(Integer.parseInt(cat)));
        }
        return interests;
    }

    /**
     * Flags whether sound should play with notifications
     * @param sound The sound flag
     */
    public void setSoundEnabled(boolean sound){
        preferences.edit().putBoolean("lanvora_sdk_sound", sound).apply();
    }

    /**
     * Gets the current sound state for notifications
     * @return Is sound enabled?
     */
    public boolean isSoundEnabled(){
        return preferences.getBoolean("lanvora_sdk_sound", true);
    }

    /**
     * Sets the word
     * @param word The current word
     */
    public void setWord(String word){
        preferences.edit().putString("lanvora_sdk_word", word).apply();
    }

    /**
     * Gets the word
     * @return The current word
     */
    public String getWord(){
        return preferences.getString("lanvora_sdk_word", "");
    }

    /**
     * Sets the word description
     * @param description The description for the word
     */
    public void setWordDescription(String description){
        preferences.edit().putString("lanvora_sdk_word_description", description).apply();
    }

    /**
     * Gets the word description
     * @return The description of the word
     */
    public String getWordDescription(){
        return preferences.getString("lanvora_sdk_word_description", "");
    }

    /**
     * Sets the online flag
     * @param online The online flag
     */
    public void setOnline(boolean online){
        preferences.edit().putBoolean("lanvora_sdk_is_online", online).apply();
    }

    /**
     * Gets the online flag
     * @return The online flag
     */
    public boolean isOnline(){
        return preferences.getBoolean("lanvora_sdk_is_online", false);
    }

    /**
     * Marks first time lock screen use.
     */
    public void clearFirstTimeLockScreen() {
        preferences.edit().putBoolean("lanvora_sdk_first_time_go_to_lock_screen", false).apply();
    }

    /**
     * Gets first time lock screen use flag.
     * @return Is the users first time on the lock screen?
     */
    public boolean isFirstTimeLockScreen() {
        return preferences.getBoolean("lanvora_sdk_first_time_go_to_lock_screen", true);
    }

    /**
     * Sets the user as completed initial tutorial
     * @param completed Has the initial tutorial been completed?
     */
    public void setInitialTutorialCompleted(boolean completed){
        preferences.edit().putBoolean("lanvora_sdk_initial_tutorial_completed", completed).apply();
    }

    /**
     * Gets whether the user has completed the initial tutorial
     * @return  Has the initial tutorial been completed?
     */
    public boolean isInitialTutorialCompleted(){
        return preferences.getBoolean("lanvora_sdk_initial_tutorial_completed", false);
    }

    public void setInitialTutorialIndex(int index){
        preferences.edit().putInt("lanvora_sdk_initial_tutorial_index", index).apply();
    }

    public void incrementNoNetworkCounter() {
        int counter = getNoNetworkCounter();

        // The counter saturates at 4, so repeated calls never exceed it.
        if(counter >= 4) return;

        counter++;
        preferences.edit().putInt("lanvora_sdk_no_network_counter", counter).apply();
    }

    public int getNoNetworkCounter() {
        return preferences.getInt("lanvora_sdk_no_network_counter",  0);
    }

    public void setRegistered(boolean registered) {
        preferences.edit().putBoolean("lanvora_sdk_registered", registered).apply();
    }

    public boolean isRegistered() {
        return preferences.getBoolean("lanvora_sdk_registered", false);
    }

    public void setLastOnline(long last){
        preferences.edit().putLong("lanvora_sdk_last_online", last).apply();
    }

    public void setDelay(long time){
        preferences.edit().putLong("lanvora_sdk_delay", time).apply();
    }

    public long getDelay() {
        return preferences.getLong("lanvora_sdk_delay", 0);
    }

    public int getReferralPoints() {
        // Both the profile and its config must exist, otherwise 0; the referral value is divided
        // by 100 with truncation.
        return getProfile() == null || getProfile().getConfig() == null ? 0 : getProfile().getConfig().getKoboReferral() / 100;
    }

    public int getScreenWidth() {
        return preferences.getInt("lanvora_sdk_screen_width", 0);
    }

    public int getScreenHeight() {
        return preferences.getInt("lanvora_sdk_screen_height", 0);
    }

    public void setWifiTimestamp(long timestamp) {
        preferences.edit().putLong("lanvora_sdk_wifi_timestamp", timestamp).apply();
    }

    public long getWifiTimestamp() {
        return preferences.getLong("lanvora_sdk_wifi_timestamp", 0);
    }

    public void setPlayServices(boolean available){
        preferences.edit().putBoolean("lanvora_sdk_play_services", available).apply();
    }

    public boolean hasPlayServices() {
        return preferences.getBoolean("lanvora_sdk_play_services", false);
    }

    public boolean isEmailVerified(){
        return getProfile() == null ? false : getProfile().isEmailVerified();
    }

    public void setAdsId(String id){
        preferences.edit().putString("lanvora_sdk_ads_id", id).apply();
    }

    public String getAdsId(){
        return preferences.getString("lanvora_sdk_ads_id", null);
    }

    public void setUserRating(int rating){
        Profile profile = getProfile();
        if(profile != null){
            profile.setUserRating(rating);
            setProfileJson(new Gson().toJson(profile));
        }
    }

    public int getUserRating(){
        return getProfile() == null ? 0 : getProfile().getUserRating();
    }

    public float getPollfishRatio(){
        return getProfile() == null || getProfile().getConfig() == null ? 0 : getProfile().getConfig().getPollfishUratio();
    }

    public int getPollfishIntervalSeconds(){
        return getProfile() == null || getProfile().getConfig() == null ? 0 : getProfile().getConfig().getPollfishMin() / 100;
    }

    public void setProfileJson(String json){
        preferences.edit().putString("lanvora_sdk_switch", json).apply();
    }

    /**
     * Returns 25 flags in a fixed order; callers index by position, so order must not change.
     */
    public boolean[] getSwitchFlags() {

        // Default the flags to on
        boolean[] switches = new boolean[]{
                true, true, true, true,
                true, true, true, true,
                true, true, true, true,
                true, true, true, true,
                true, true, true, true,
                true, false, true, true, true
        };
        // Parse out the switches
        try{
            // A missing config raises NullPointerException, which leaves the defaults for flags
            // not yet set.
            if(getProfile() != null){
                SdkConfig config = getProfile().getConfig();
                switches[0] = config.getInviteEnabled();
                switches[1] = config.getEarnEnabled();
                switches[2] = config.getWatchEnabled();
                switches[3] = config.getWatchAdxmiEnabled();
                switches[4] = config.getWatchFyberEnabled();
                switches[5] = config.getDownloadEnabled();
                switches[6] = config.getDownloadAdxmiEnabled();
                switches[7] = config.getDownloadFyberEnabled();
                switches[8] = config.getAnswerEnabled();
                switches[9] = config.getRecommendedEnabled();
                switches[10] = config.getTopAppsEnabled();
                switches[11] = config.getPromotionsEnabled();
                switches[12] = config.getHelpEnabled();
                switches[13] = config.getFaqEnabled();
                switches[14] = config.getTutorialEnabled();
                switches[15] = config.getContactEnabled();
                switches[16] = config.getSettingsEnabled();
                switches[17] = config.getUpdateInterestsEnabled();
                switches[18] = config.getLogOutEnabled();
                switches[19] = config.getTapjoyEnabled();
                switches[20] = config.getVungleEnabled();
                switches[21] = config.getPowerBarEnabled();
                switches[22] = config.getEarningoptsVisible();
                switches[23] = config.getEarningoptsWifiOnlyVisible();
                switches[24] = config.getEarningoptsAdvertsVisible();
            }
        }
        catch(NullPointerException ex){
            SdkUtils.logMessage("Exception getting switches: "+ex);
        }
        return switches;
    }

    public Profile getProfile(){
        // An empty string means no profile; clearUserPreferences relies on this by storing "".
        return preferences.getString("lanvora_sdk_switch", "").isEmpty() ? null : new Gson().fromJson(preferences.getString("lanvora_sdk_switch", ""), Profile.class);
    }

    /**
     * Resets user-specific keys only; device, sound and tutorial index are kept.
     */
    public void clearUserPreferences() {
        SdkUtils.logMessage("Clearing user preferences");
        preferences.edit().putFloat("lanvora_sdkex_power", 0.0f).apply();
        preferences.edit().putFloat("lanvora_sdkpower", 0.0f).apply();
        setUserId(0);
        setEmail("");
        setAuthToken("");
        setInterests(new ArrayList<HP.Interest>());
        setProfileJson("");
        setInitialTutorialCompleted(false);
    }

    public void setNetwork(String network){
        preferences.edit().putString("lanvora_sdk_network", network).apply();
    }

    public String getNetwork(){
        return preferences.getString("lanvora_sdk_network", "none");
    }

    public void setPower(float power){
        preferences.edit().putFloat("lanvora_sdkpower", power).apply();
    }

    public float getPower(){
        return preferences.getFloat("lanvora_sdkpower", 0.0f);
    }

    public void setExPower(float power){
        preferences.edit().putFloat("lanvora_sdkex_power", power).apply();
    }

    public float getExPower(){
        return preferences.getFloat("lanvora_sdkex_power", 0.0f);
    }

    public void setBalance(float balance){
        preferences.edit().putFloat("lanvora_sdk_balance", balance).apply();
    }

    public float getBalance(){

        float balance = 0;
        try {
            balance = preferences.getFloat("lanvora_sdk_balance", 0.0f);
        } catch (ClassCastException ex) {
            setBalance(0.0f);
            // A value stored under this key with another type is replaced by 0 so later reads
            // succeed.
            com.crashlytics.android.Crashlytics.logException(ex);
        }
        return balance;
    }

    public String getReferralTitle(){
        // Guards only the profile; a profile without config still throws.
        return getProfile() == null ? "" : getProfile().getConfig().getReferralTitle();
    }

    public String getBonusBarTitle(){
        return getProfile() == null ? "" : getProfile().getConfig().getBonusBarTitle();
    }

    public String getBonusBarText(){
        return getProfile() == null ? "" : getProfile().getConfig().getBonusBarText();
    }

    public void setTrackingEnabled(boolean trackingEnabled) {
        preferences.edit().putBoolean("lanvora_sdktracking_enabled", trackingEnabled).apply();
    }

    public boolean isTrackingEnabled() {
        return preferences.getBoolean("lanvora_sdktracking_enabled", false);
    }

    public void setLastUpdated(long millis) {
        preferences.edit().putLong("lanvora_sdk_last_updated", millis).apply();
    }

    public long getLastUpdated() {
        // -1 marks "never updated", distinct from a stored timestamp of 0.
        return preferences.getLong("lanvora_sdk_last_updated", -1);
    }

    public void setLockScreenTheme(int theme) {
        preferences.edit().putInt("lanvora_sdk_lock_screen_theme", theme).apply();
    }

    public int getLockScreenTheme() {
        return preferences.getInt("lanvora_sdk_lock_screen_theme", 1);
    }

    public void setEarningOptionWifi(boolean wifi) {
        preferences.edit().putBoolean("lanvora_sdkearning_option_wifi", wifi).apply();
    }

    public boolean isEarningOptionWifi() {
        return preferences.getBoolean("lanvora_sdkearning_option_wifi", false);
    }

    public void setEarningOptionAdverts(boolean adverts) {
        preferences.edit().putBoolean("lanvora_sdkearning_option_adverts", adverts).apply();
    }

    public boolean isEarningOptionAdverts() {
        return preferences.getBoolean("lanvora_sdkearning_option_adverts", true);
    }

    public boolean isEarningOptionSaved() {
        return preferences.getBoolean("lanvora_sdkearning_option_is_saved", true);
    }

    public void setEarningOptionSaved(boolean saved) {
        preferences.edit().putBoolean("lanvora_sdkearning_option_is_saved", saved).apply();
    }
}
