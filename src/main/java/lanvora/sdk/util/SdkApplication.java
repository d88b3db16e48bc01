package lanvora.sdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

import lanvora.sdk.FakeActivity;
import lanvora.sdk.SdkBaseActivity;
import lanvora.sdk.model.ContentItem;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.services.AdsIDService;
import lanvora.sdk.services.ScreenService;

/**
 * Holds process-wide state in static fields, set up once in onCreate.
 */
public class SdkApplication extends android.support.multidex.MultiDexApplication {

    private static List<HP.Log> logs;
    private static ContentItem pendingRequest;
    private static List<HP.CashoutOption> cashoutOptions;

    private static String pendingUrl;
    private static Class activityClass;
    private static SdkApplication instance;
    private static UserData userData;

    private boolean inCall;
    private List<HP.Interest> interests;

    @Override
    public void onCreate(){
        super.onCreate();
        // The instance is published first because Prefs, services and listeners started below may
        // call getInstance().
        SdkApplication.instance = this;
        android.support.multidex.MultiDex.install(this);
        // Prefs must be initialised before the device id is stored further down.
        Prefs.init(this);
        FlowManager.init(new FlowConfig.Builder(this).addDatabaseHolder(lanvora.sdk.content.SdkDatabase.class).build());

        // logs is recreated on every process start, so entries are kept in memory only.
        logs = new ArrayList<>();
        interests = new ArrayList<>();

        // Start screen listener service
        startService(new Intent(this, ScreenService.class));

        // Create empty user data object.
        userData = new UserData();

        // Start the listener for phone activity
        startPhoneListener();

        // Query the device id
        Prefs.getInstance().setDeviceId(SdkUtils.getAndroidId(this));

        // Start the ads id query service
        startService(new Intent(this, lanvora.sdk.services.AdsIDService.class));
    }

    @Override
    public void onTerminate(){
        super.onTerminate();
    }

    /**
     * The application instance
     * @return The application class
     */
    public static SdkApplication getInstance() {
        return instance;
    }

    /**
     * Whether a phone call is going on
     * @return The in-call flag
     */
    public boolean isInCall() {
        return inCall;
    }

    /**
     * Updates the state of the application
     * @param inCall Whether a phone call is going on
     */
    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    /**
     * Whether the device is currently unlocked, always true below API16
     * @return The status of the device lock
     */
    @SuppressLint("NewApi")
    public static boolean isDeviceUnlocked(){
        // Below API 16 isKeyguardLocked is unavailable, so the device is treated as unlocked.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN
                || ! ((KeyguardManager) instance.
                getSystemService(KEYGUARD_SERVICE)).isKeyguardLocked());
    }

    /**
     * Gets the last known location of the device
     * @return The last known location, or null if no permission is granted
     */
    public static Location getLastLocation() {
        // Returns null unless coarse or fine location is granted; only the network provider is
        // queried, and it can itself return null.
        return (!SdkUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                && !SdkUtils.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)) ? null :
                ((LocationManager) getInstance().getSystemService(Context.LOCATION_SERVICE))
                        .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Clears the logs stack
     */
    public static void clearLogs(){
        // Throws if called before onCreate has created the list.
        logs.clear();
    }

    /**
     * Adds a log to the logs stack
     * @param log The log to add
     */
    public static void addLog(HP.Log log){
        logs.add(log);
    }

    /**
     * Gets the application logs
     * @return The logs stack
     */
    public static List<HP.Log> getLogs(){
        return logs;
    }

    /**
     * Gets the user interests
     * @return The user preferred interests
     */
    public List<HP.Interest> getInterests(){
        return interests;
    }

    /**
     * Updates the user interests
     * @param sets The updated interests
     */
    public void setInterests(List<HP.Interest> sets){
        this.interests = sets;
    }

    /**
     * Gets the pending request
     * @return The active request
     */
    public static ContentItem getPendingRequest(){
        return pendingRequest;
    }

    /**
     * Updates the pending request
     * @param request The active request
     */
    public static void setPendingRequest(ContentItem request){
        pendingRequest = request;
    }

    /**
     * Clears the pending request
     */
    public void clearPendingRequest(){
        setPendingRequest(null);
    }

    /**
     * Gets the pending url
     * @return The active url
     */
    public static String getPendingUrl(){
        return pendingUrl;
    }

    /**
     * Updates the pending url
     * @param url The pending url
     */
    public static void setPendingUrl(String url){
        pendingUrl  = url;
    }

    /**
     * Opens a url in the default browser
     * @param url The url to open
     */
    public void openUrl(String url){
        // A null url is ignored and leaves any earlier pending url in place.
        if(url != null){
            // If the device is not locked, navigate
            if( isDeviceUnlocked() ){
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Cleared after opening so a stale url is not reopened later.
                setPendingUrl(null);
            }
            // Otherwise, set the request
            else{
                // Stored so it can be opened once the device is unlocked; a newer locked call
                // overwrites it.
                setPendingUrl(url);
            }
        }
    }

    /**
     * Updates the current activity class
     * @param activity The current activity
     */
    public static void setActivityClass(SdkBaseActivity activity){
        // Only the class is kept, not the activity instance.
        activityClass = activity.getClass();
    }

    /**
     * The current activity class
     * @return The current activity
     */
    public static Class getActivityClass(){
        return activityClass;
    }

    /**
     * Gets the cashout options
     * @return The options for cashing out
     */
    public static List<HP.CashoutOption> getCashoutOptions() {
        return cashoutOptions;
    }

    /**
     * Updates the cashout methods
     * @param options The cashout options
     */
    public static void setCashoutOptions(List<HP.CashoutOption> options) {
        cashoutOptions = options;
    }

    /**
     * Starts the application phone call listener
     */
    private void startPhoneListener() {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // The listener's call-state events drive the in-call flag.
        tm.listen(new PhoneCallListener(),PhoneCallListener.LISTEN_CALL_STATE);
    }

    /**
     * The current user metadata object
     * @return The user data object
     */
    public static UserData getUserData() {

        return userData;
    }

    /**
     * Action to navigate to request activity, or set pending request if locked.
     * @param request The request to navigate to
     */
    public void showRequest(ContentItem request) {
        if (request != null){
            // If the device is not locked, navigate
            if( isDeviceUnlocked() ){
                // The request is stored in both branches; when unlocked FakeActivity is launched
                // to pick it up.
                setPendingRequest(request);
                Intent fake = new Intent(this, FakeActivity.class);
                // NEW_TASK is required to start an activity from an application context.
                fake.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(fake);
            }
            // Otherwise, set the request
            else{
                setPendingRequest(request);
            }
        }
    }

    /**
     * Resets the user data and saves values that we want to persist
     */
    public static void resetUserData() {

        // Only the email is carried over, into the email preference; everything else resets
        // to UserData defaults.
        String savedEmail = userData.getEmail();

        Prefs.getInstance().setEmail(savedEmail);

        userData = new UserData();
    }
}
