package lanvora.sdk.services;

import android.app.job.JobParameters;
import android.app.job.JobService;

import lanvora.sdk.api.ApiRequests;

/**
 * The hourly notification job from Lollipop on (AppUtils.scheduleNotificationJob). The fetch is
 * queued and answered on its own, so the job is done when it returns.
 */
public class NotificationsJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        ApiRequests.fetchNotifications();
        // False: the job counts as done on return, so jobFinished is never called.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // False: a stopped job is not rescheduled; the hourly schedule runs it again.
        return false;
    }
}
