/*
 * Sets up the app process: onCreate checks the AppConfig feature flags and starts the optional
 * third-party SDKs, then initialises preferences, the database manager and the SDK preferences
 * from AppConfig values, refreshes adverts and registers a wifi receiver that onTerminate
 * unregisters. openUrl launches a URL only while the device is unlocked and otherwise keeps it as
 * the pending URL. Notifications are built from the stored sound, icon and colour and share one
 * notification id. Static fields hold state that any caller can read or set for the life of the
 * process.
 */
package lanvora.base.util;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.fentario.OBSDK.Outbrain;
import com.fentario.OBSDK.OutbrainException;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tune.Tune;

import lanvora.base.AppResources;
import lanvora.base.activities.BaseAppActivity;
import lanvora.base.activities.BaseClickActivity;
import lanvora.base.activities.LockScreenActivity;
import lanvora.base.activities.MainActivity;
import lanvora.base.activities.RecommendedActivity;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkApplication;
import lanvora.sdk.util.SdkPreferences;
import lanvora.sdk.util.SdkUtils;

/**
 * Application extension class, to include objects that should persist between activities
 */
public class LanvoraApplication extends SdkApplication {
	/**
	 * Static, so they start false in each new process and are shared by every caller; welcomeShown
	 * is set to true at the end of every onCreate.
	 */
	private static boolean welcomeShown, showSurvey, forceRefresh;

	/**
	 * Hold the runtime classes of instances passed to the setters below, and stay null until a
	 * setter runs.
	 */
	private static Class mainActivityClass, secondaryActivityClass;

	@Override
	public void onCreate() {
		super.onCreate();

		// Checked before any feature flag is read, so a missing feature setup fails here with a
		// clear message instead of a NullPointerException at the first isXEnabled call.
		if (AppConfig.getFeatures() == null) {
			throw new RuntimeException("App feature settings is null, ensure you've added it in the flavour setup");
		}

		// Fabric.with is called once per kit, first Crashlytics and then Answers.
		if (AppConfig.getFeatures().isCrashReportingEnabled()) {
			//Initialising crash reporting as appropriate
			io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.Crashlytics());
			io.fabric.sdk.android.Fabric.with(this, new com.crashlytics.android.answers.Answers());
		}

		if (AppConfig.getFeatures().isAdSdkEnabled()) {
			//Initialising adsdk
			initAdSdk();
		}

		if (AppConfig.getFeatures().isTuneEnabled()) {
			//Initialising Tune
			initTune();
		}

		if (AppConfig.getFeatures().isOutbrainEnabled()) {
			//Initialising Outbrain
			initOutbrain();
		}

		//Initialises preferences
		Prefs.init(this);

		//FlowManager
		FlowManager.init(new FlowConfig.Builder(this).build());

		//Sets the lock screen as the sdk's activity class and initialises SDK preferences
		setActivityClass(new LockScreenActivity());
		SdkPreferences.init(this);

		// These values are stored after SdkPreferences.init; showNotificationWithIntent later
		// reads the sound and colour stored here.
		SdkPreferences.getInstance().setBaseUrl(AppConfig.baseUrl);
		SdkPreferences.getInstance().setLockScreenEnabled(AppConfig.lockScreenEnabled);
		SdkPreferences.getInstance().setAppVersionName(AppConfig.appVersionName);
		SdkPreferences.getInstance().setNotificationColor(AppConfig.notificationColor);
		SdkPreferences.getInstance().setNotificationSound("android.resource://" + getPackageName() + "/" + AppResources.ResourceRaw.notification);
		SdkPreferences.getInstance().setDeeplinkScheme(AppConfig.DeepLinks.scheme);
		SdkUtils.refreshAdverts();
		// The receiver never inspects the intent, so each network state broadcast, whether
		// connecting or disconnecting, posts the wifi notification.
		registerReceiver(wifiReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));

		//Set the static welcomeShown to true
		setWelcomeShown(true);
	}

	@Override
	public void onTerminate() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(wifiReceiver);
		super.onTerminate();
	}

	/**
	 * Initialises Tune SDK
	 */
	private void initTune() {
		// Tune is initialised only when both the advertiser id and the conversion key are
		// non-empty; otherwise the call is skipped.
		if (!AppConfig.tuneAdvertiserId.equals("") && !AppConfig.tuneConversionKey.equals("")) {
			Tune.init(this, AppConfig.tuneAdvertiserId, AppConfig.tuneConversionKey);
			Tune.getInstance().setAndroidId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
		}
	}

	/**
	 * Initialises adsdk
	 */
	private void initAdSdk() {
		com.a.AdSdk.getInstance().start(SdkApplication.getInstance(), AppConfig.adSdkKey);
	}

	/**
	 * Initialise Outbrain
	 */
	private void initOutbrain() {
		// An empty key skips registration, and a failed registration is only logged, so startup
		// carries on.
		if (!AppConfig.outbrainKey.equals("")) {
			try {
				SdkUtils.logMessage("Initialising outbrain with key");
				Outbrain.register(this, AppConfig.outbrainKey);
			} catch (OutbrainException e) {
				SdkUtils.logMessage("Outbrain failed to register");
			}
		}
	}

	@Override
	public void openUrl(String url) {
		// A null URL does nothing. If no activity can handle the URL, the exception is logged and
		// sent to Crashlytics before setPendingUrl runs, so the pending URL keeps its previous
		// value.
		if (url != null) {
			try {
				if(isDeviceUnlocked()){
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from an
					// Application context rather than from an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);

					//If the intent has been consumed, clear the url
					setPendingUrl(null);
				} else {
					setPendingUrl(url);
				}
			} catch (ActivityNotFoundException e) {
				SdkUtils.logMessage("Cannot handle activity intent: activity missing");
				com.crashlytics.android.Crashlytics.logException(e);
			}
		}
	}

	/**
	 * Broadcast receiver that initialises a wifi discovery notification
	 */
	private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showWifiNotification(context);
		}
	};

	/**
	 * Shows a notification suggesting the recommended apps while on WiFi
	 */
	public void showWifiNotification(Context context) {
		Intent intent = new Intent(context, RecommendedActivity.class);

		showNotificationWithIntent(context, "You're on WiFi", "Try today's Top Apps.", intent);
	}

	public static void showNotification(Context context, String title, String body) {
		Intent intent = new Intent(context, MainActivity.class);

		// The MainActivity intent carries the configured notification URI as its data.
		intent.setData(Uri.parse(AppConfig.DeepLinks.notificationUri));

		showNotificationWithIntent(context, title, body, intent);
	}

	private static void showNotificationWithIntent(Context context, String contentTitle, String contentText, Intent intent) {
		// The stored sound value is already the full resource uri.
		Uri sound = Uri.parse(SdkPreferences.getInstance().getNotificationSound());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// With request code 0 and no flags, an existing PendingIntent for an equal intent is
		// reused as it is.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent,
				0);

		NotificationCompat.Builder builder;

		// The two builders differ only in setSound; Color.parseColor throws
		// IllegalArgumentException if the stored colour string cannot be parsed.
		if (Prefs.getInstance().isSoundEnabled()) {
			builder = new NotificationCompat.Builder(context)
					.setSmallIcon(SdkPreferences.getInstance().getNotificationIcon())
					.setContentTitle(contentTitle)
					.setContentText(contentText)
					.setSound(sound)
					.setAutoCancel(true)
					.setColor(Color.parseColor(SdkPreferences.getInstance().getNotificationColor()))
					.setContentIntent(pendingIntent);
		} else {
			builder = new NotificationCompat.Builder(context)
					.setSmallIcon(SdkPreferences.getInstance().getNotificationIcon())
					.setContentTitle(contentTitle)
					.setContentText(contentText)
					.setAutoCancel(true)
					.setColor(Color.parseColor(SdkPreferences.getInstance().getNotificationColor()))
					.setContentIntent(pendingIntent);
		}

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every notification uses id 111, so a new one replaces whichever notification from this
		// method is still showing.
		notificationManager.notify(111 /* ID of notification */, builder.build());
	}


	//Static settings

	public static boolean isWelcomeShown() {
		return welcomeShown;
	}

	public static void setWelcomeShown(boolean welcomeShown) {
		LanvoraApplication.welcomeShown = welcomeShown;
	}

	/**
	 * Both the getter and the setter log the survey flag each time they are called.
	 */
	public static boolean isShowSurvey() {
		SdkUtils.logMessage("should show survey: " + showSurvey);
		return showSurvey;
	}

	public static void setShowSurvey(boolean showSurvey) {
		LanvoraApplication.showSurvey = showSurvey;
		SdkUtils.logMessage("set should show survey: " + showSurvey);
	}

	public static boolean isForceRefresh() {
		return forceRefresh;
	}

	public static void setForceRefresh(boolean forceRefresh) {
		LanvoraApplication.forceRefresh = forceRefresh;
	}

	public static Class getMainActivityClass() {
		return mainActivityClass;
	}

	/**
	 * Only the runtime class of the given instance is stored; a null argument throws
	 * NullPointerException at getClass.
	 */
	public static void setMainActivityClass(BaseClickActivity mainActivityClass) {
		LanvoraApplication.mainActivityClass = mainActivityClass.getClass();
	}

	public static Class getSecondaryActivityClass() {
		return secondaryActivityClass;
	}

	public static void setSecondaryActivityClass(BaseAppActivity secondaryActivityClass) {
		LanvoraApplication.secondaryActivityClass = secondaryActivityClass.getClass();
	}
}
