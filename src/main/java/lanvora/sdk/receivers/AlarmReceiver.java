package lanvora.sdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lanvora.sdk.content.ContentQueries;
import lanvora.sdk.util.NotificationHelper;

/**
 * Sent after the notifications are stored: shows the oldest unseen one, which showNotification
 * marks seen, so each is shown once. Nothing is shown when none is left.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast shows at most one notification, even when several were stored.
        NotificationHelper.create(context).showNotification(ContentQueries.getFirstNotification());
    }
}
