package lanvora.sdk.services;

import android.app.IntentService;
import android.content.Intent;

import lanvora.sdk.api.ApiRequests;

/**
 * Fetches the user's notifications once; the answer stores them and hands on to AlarmReceiver,
 * which shows the next unseen one.
 */
public class NotificationsService extends IntentService {

    public NotificationsService() {
        super("NotificationsService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The same fetch the hourly job makes, run once for each start of this service.
        ApiRequests.fetchNotifications();
    }
}
