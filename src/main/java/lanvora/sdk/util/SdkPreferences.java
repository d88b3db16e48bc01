/*
 * Persists SDK settings in one private SharedPreferences file and exposes them through a singleton
 * whose getters fall back to fixed defaults when a key was never written. init must run first: it
 * opens the file and creates the instance, and until then getInstance returns null and every
 * accessor would fail on the null prefs field. Each setter writes one key with apply, so later
 * getters see the new value at once while the disk write happens in the background. The base URL
 * is the only value stored Base64-encoded rather than as plain text.
 */
package lanvora.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import lanvora.sdk.R;

public class SdkPreferences {
    /**
     * Static, so every instance and every call shares the one preferences file opened by init.
     */
    private static SharedPreferences prefs;
    private static SdkPreferences instance;

    /**
     * These texts have no initializer, so they stay null until some code assigns them; nothing in
     * this class reads or stores them.
     */
    public static String shareTextPrefix;
    public static String shareTextSuffix;
    public static String defaultNotificationTitle;
    public static String defaultNotificationText;
    public static String firstRandomTitle;
    public static String firstRandomText;
    public static String secondRandomTitle;
    public static String secondRandomText;
    public static String thirdRandomTitle;
    public static String thirdRandomText;
    public static String fourthRandomTitle;
    public static String fourthRandomText;

    public static void init(Context context) {
        // Calling init again replaces both the file handle and the singleton; an instance fetched
        // earlier still works because all accessors go through the static prefs field.
        prefs = context.getSharedPreferences("lanvora-sdk", Context.MODE_PRIVATE);
        instance = new SdkPreferences();
    }

    public static SdkPreferences getInstance() {
        return instance;
    }

    public void setBaseUrl(String baseUrl) {
        // Stores URL-safe Base64 of the platform-default byte encoding; getBaseUrl decodes with
        // the same flag and charset, so the two must change together.
        prefs.edit()
            .putString("base-url", Base64.encodeToString(baseUrl.getBytes(), Base64.URL_SAFE))
            .apply();
    }

    public String getBaseUrl() {
        return new String(Base64.decode(prefs.getString("base-url", "").getBytes(), Base64.URL_SAFE));
    }

    public void setNotificationColor(String notificationColor) {
        prefs.edit()
            .putString("notification-color", notificationColor)
            .apply();
    }

    public String getNotificationColor() {
        // Defaults to white when no color was ever set.
        return prefs.getString("notification-color", "#ffffff");
    }

    public void setAppVersionCode(int appVersionCode) {
        prefs.edit()
            .putInt("app-version-code", appVersionCode)
            .apply();
    }

    public int getAppVersionCode() {
        return prefs.getInt("app-version-code", 0);
    }

    public void setAppVersionName(String appVersionName) {
        prefs.edit()
            .putString("app-version-name", appVersionName)
            .apply();
    }

    public String getAppVersionName() {
        return prefs.getString("app-version-name", "unknown");
    }

    public void setNotificationSound(String notificationSound) {
        prefs.edit()
            .putString("notification-sound", notificationSound)
            .apply();
    }

    public String getNotificationSound() {
        return prefs.getString("notification-sound", null);
    }

    public void setDeeplinkScheme(String scheme) {
        prefs.edit()
            .putString("deeplink-scheme", scheme)
            .apply();
    }

    public String getDeeplinkScheme() {
        return prefs.getString("deeplink-scheme", "");
    }

    public void setCountry(String country) {
        // The key string is the only link between a setter and its getter; renaming one loses
        // values already stored under the old key.
        prefs.edit()
                .putString("lanvora_sdk_country", country)
                .apply();
    }

    public String getCountry() {
        return prefs.getString("lanvora_sdk_country", "");
    }

    public void setFlavor(String flavor) {
        prefs.edit()
                .putString("lanvora_sdk_flavor", flavor)
                .apply();
    }

    public String getFlavor() {
        return prefs.getString("lanvora_sdk_flavor", "");
    }

    public void setNotificationIcon(int iconId) {
        prefs.edit()
                .putInt("notification-icon", iconId)
                .apply();
    }

    public int getNotificationIcon() {
        // The default is the SDK's bundled notification drawable, so callers always get a resource
        // id even when none was set.
        return prefs.getInt("notification-icon", R.drawable.icon_notification_vector);
    }

    public void setLockScreenEnabled(boolean enabled) {
        prefs.edit()
                .putBoolean("lock-screen-enabled", enabled)
                .apply();
    }

    public boolean isLockScreenEnabled() {
        return prefs.getBoolean("lock-screen-enabled", false);
    }

    public void setSetByUser(boolean setByUser) {
        prefs.edit()
                .putBoolean("set-by-user", setByUser)
                .apply();
    }

    public boolean isSetByUser() {
        return prefs.getBoolean("set-by-user", false);
    }

    public void setLockScreenNews(boolean lockScreenNews) {
        prefs.edit()
                .putBoolean("lock-screen-news", lockScreenNews)
                .apply();
    }

    public boolean isLockScreenNews() {
        // Unlike the other two flags, which default to false, this one reads as true until it is
        // explicitly set to false.
        return prefs.getBoolean("lock-screen-news", true);
    }
}
