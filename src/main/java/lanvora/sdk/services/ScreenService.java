package lanvora.sdk.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import lanvora.sdk.util.SdkApplication;
import lanvora.sdk.util.SdkPreferences;

/**
 * Listens for the screen. When it comes on, the lock screen (the application's activity class) is
 * opened if the lock screen and its news are enabled and no call is going on. When the device is
 * unlocked, the url or share that was put off while it was locked is opened.
 */
public class ScreenService extends Service {

    /**
     * Registered in code because screen-on broadcasts reach only receivers registered at run time,
     * not ones declared in the manifest.
     */
    private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only two actions are registered, so anything else here is ACTION_USER_PRESENT, the
            // unlock.
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                // A call sets the application's in-call flag, and the lock screen waits.
                if (SdkPreferences.getInstance().isLockScreenEnabled()
                        && SdkPreferences.getInstance().isLockScreenNews()
                        && !SdkApplication.getInstance().isInCall()) {
                    Intent lockScreen = new Intent(context, SdkApplication.getActivityClass());
                    // Needed because a service, not an activity, starts the lock screen.
                    lockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(lockScreen);
                }
            } else {
                // Both ignore null, so only what is pending is opened.
                SdkApplication.getInstance().openUrl(SdkApplication.getPendingUrl());
                SdkApplication.getInstance().showRequest(SdkApplication.getPendingRequest());
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Registered once per service instance and unregistered in onDestroy.
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sticky, so the system restarts the service after killing it, and onCreate registers the
        // receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
