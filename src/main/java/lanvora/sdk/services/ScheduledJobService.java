package lanvora.sdk.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.util.SdkUtils;

/**
 * The 8-hourly job from Lollipop on (AppUtils.scheduleDailyJob): removes expired content, which
 * fetches new content, and fetches the word of the day.
 */
public class ScheduledJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        // Same order as ScheduledReceiver.onReceive, which does this work before Lollipop.
        SdkUtils.cleanUpDatabase(this);
        ApiRequests.fetchWordOfDay();
        // False: the job is done on return, and nothing calls jobFinished later.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
