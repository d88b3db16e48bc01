/*
 * Starts a notification fetch each time the alarm broadcast arrives; the fetch is answered on its
 * own, so onReceive does not wait for it.
 */
package lanvora.sdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lanvora.sdk.api.ApiRequests;

/**
 * The hourly notification alarm before Lollipop (AppUtils.scheduleNotificationJob).
 */
public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ApiRequests.fetchNotifications();
    }
}
