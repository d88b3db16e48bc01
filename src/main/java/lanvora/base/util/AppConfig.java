/*
 * Holds the app's build settings as static fields set at class initialization, together with
 * mutable process-wide state shared by the screens. Three server addresses can be overridden
 * through system properties, and the update, ad network and offers addresses default to paths
 * under baseUrl. Ad placement maps are generated per network type by byNetwork, the feature flags
 * live in one Features object, and the only instance method of AppConfig, reached through
 * getInstance, tracks whether the what's-new screen was already shown for the current version.
 */
package lanvora.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lanvora.sdk.protobuf.HP;
import lanvora.sdk.util.SdkApplication;

/**
 * Build settings of the app: server and store links, partner keys, deep links, features and the
 * process-wide values that the screens share. The app's own server is a setting: the system
 * property "lanvora.baseUrl", else the stand-in on this machine; the ad network of the top apps
 * and the offer wall's offers likewise ("lanvora.pubnativeUrl", "lanvora.fyberOffersUrl").
 */
public class AppConfig {

    public static final String FLAVOR = "prod";
    public static final String ENVIRONMENT = "prod";

    /**
     * Static fields initialize in declaration order, so baseUrl must stay above the fields built
     * from it; those copy its value once, and reassigning baseUrl later changes none of them.
     */
    public static String baseUrl = System.getProperty("lanvora.baseUrl", "http://127.0.0.1:8765/");
    public static String updateUrl = baseUrl + "update/";
    public static String marketUrl = "market://details?id=us.lanvora.trueplus";
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=us.lanvora.trueplus";

    public static String appVersionName = "1.0";
    public static String notificationColor = "#1E88E5";
    public static boolean lockScreenEnabled = true;
    public static boolean inviteFriendsEnabled = true;

    public static final String POLLFISH_API_KEY = "pollfish-api-key";
    public static final String APPLICATION_KEY = "sinch-application-key";
    public static String fyberAppId = "fyber-app-id";
    public static String fyberSecurityToken = "fyber-security-token";
    public static String vungleAppId = "vungle-app-id";
    public static String tapjoySdkKey = "tapjoy-sdk-key";
    public static String tapjoyPlacementName = "tapjoy-placement";
    public static String adSdkKey = "adsdk-key";
    public static String tuneAdvertiserId = "tune-advertiser-id";
    public static String tuneConversionKey = "tune-conversion-key";
    public static String outbrainKey = "outbrain-key";
    /**
     * A set system property replaces the whole address; otherwise the path is appended to baseUrl,
     * which therefore has to end with a slash for the result to be a valid base address.
     */
    public static String pubnativeUrl = System.getProperty("lanvora.pubnativeUrl", baseUrl + "pubnative/api/v3/");
    public static String fyberOffersUrl = System.getProperty("lanvora.fyberOffersUrl", baseUrl + "fyber/feed/v1/");
    public static String pubnativeAppToken = "pubnative-app-token";
    public static String pubnativeZoneId = "1";
    public static final String OUTBRAIN_URL = "http://lanvora.example/lockscreen";

    /**
     * Ad placements and recommendation widgets by network type, as SdkUtils names it.
     */
    public static final Map<String, String> FACEBOOK_BANNER_PLACEMENTS = byNetwork("fb-banner-");
    public static final Map<String, String> FACEBOOK_MPU_PLACEMENTS = byNetwork("fb-mpu-");
    public static final Map<String, String> OUTBRAIN_BANNER_WIDGETS = byNetwork("ob-banner-");
    public static final Map<String, String> OUTBRAIN_MPU_WIDGETS = byNetwork("ob-mpu-");

    /**
     * These collections and balance are mutable state shared across the process; they start empty
     * or at 0 and are lost when the process ends.
     */
    public static Map<HP.Interest, Integer> interestDefaultIcons = new HashMap<>();
    public static Map<HP.Interest, Integer> interestSelectorIcons = new HashMap<>();
    public static List<HP.Interest> userInterests = new ArrayList<>();
    public static float balance;

    /**
     * One Features object for the whole process; each flag starts true and nothing in AppConfig
     * changes it.
     */
    private static final Features features = new Features();
    private static AppConfig instance;

    /**
     * Each constant is the scheme string followed by a name such as invite or settings.
     */
    public static class DeepLinks {
        public static final String scheme = "trueplus://";
        public static final String notificationUri = scheme + "notification";
        public static final String INVITE = scheme + "invite";
        public static final String PARTNER = scheme + "partner";
        public static final String PARTNER_2 = scheme + "partner2";
        public static final String PARTNER_4 = scheme + "partner4";
        public static final String PARTNER_5 = scheme + "partner5";
        public static final String PARTNER_B = scheme + "partnerb";
        public static final String PARTNER_B_2 = scheme + "partnerb2";
        public static final String SURVEY = scheme + "survey";
        public static final String RECOMMENDED = scheme + "recommended";
        public static final String TOP_APPS = scheme + "topapps";
        public static final String PROMOTIONS = scheme + "promotions";
        public static final String HELP = scheme + "help";
        public static final String BROWSER = scheme + "browser";
        public static final String TUTORIAL = scheme + "tutorial";
        public static final String SETTINGS = scheme + "settings";
        public static final String UPDATE_INTERESTS = scheme + "interests";
        public static final String LOCK_SCREEN = scheme + "lockscreen";
    }

    public static class Features {
        private boolean crashReportingEnabled = true;
        private boolean adSdkEnabled = true;
        private boolean tuneEnabled = true;
        private boolean outbrainEnabled = true;

        public boolean isCrashReportingEnabled() {
            return crashReportingEnabled;
        }

        public boolean isAdSdkEnabled() {
            return adSdkEnabled;
        }

        public boolean isTuneEnabled() {
            return tuneEnabled;
        }

        public boolean isOutbrainEnabled() {
            return outbrainEnabled;
        }
    }

    public static Features getFeatures() {
        return features;
    }

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * What's new is shown once for each version of the app.
     */
    public boolean shouldShowWhatsNew() {
        // Checking has a side effect: when the stored version differs, the current one is written,
        // so only the first call per version returns true; e.g. with no version stored and
        // appVersionName 1.0, it stores 1.0 and returns true, and the next call returns false.
        // apply updates the in-memory preferences at once and writes to disk in the background.
        SharedPreferences preferences = SdkApplication.getInstance().getSharedPreferences("app_config", Context.MODE_PRIVATE);
        if (appVersionName.equals(preferences.getString("whats_new_version", ""))) {
            return false;
        }
        preferences.edit().putString("whats_new_version", appVersionName).apply();
        return true;
    }

    /**
     * Builds one entry per network type, keyed by the name as given and valued by the prefix plus
     * the lowercased name; e.g. prefix fb-mpu- maps WIFI to fb-mpu-wifi and none to fb-mpu-none,
     * and any other key looks up null.
     */
    private static Map<String, String> byNetwork(String prefix) {
        Map<String, String> map = new HashMap<>();
        for (String network : new String[]{"none", "WIFI", "2G", "3G", "4G"}) {
            map.put(network, prefix + network.toLowerCase());
        }
        return map;
    }
}
