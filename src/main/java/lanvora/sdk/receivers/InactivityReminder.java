package lanvora.sdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lanvora.sdk.util.NotificationHelper;
import lanvora.sdk.util.Prefs;

/**
 * Two days after a log out (AppUtils.scheduleInactivityReminder), reminds a user who has not
 * logged in again with the default notification, which opens the app.
 */
public class InactivityReminder extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked when the alarm fires, not when it was set, so a user who logged in again within
        // the two days gets no reminder.
        if (!Prefs.getInstance().isLoggedIn()) {
            NotificationHelper.create(context).showDefaultNotification();
        }
    }
}
