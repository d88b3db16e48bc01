package lanvora.sdk.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.util.SdkUtils;

/**
 * The 8-hourly alarm before Lollipop (AppUtils.scheduleDailyJob), doing what ScheduledJobService
 * does from Lollipop on.
 */
public class ScheduledReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Same calls, in the same order, as ScheduledJobService.onStartJob; keep the two in step.
        SdkUtils.cleanUpDatabase(context);
        ApiRequests.fetchWordOfDay();
    }
}
