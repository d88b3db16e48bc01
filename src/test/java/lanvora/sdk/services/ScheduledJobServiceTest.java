/*
 * Checks the jobs tied to the session. Log-in schedules exactly two periodic jobs, one every eight
 * hours and one every hour, and running the eight-hour job stores a word of the day. Logging out
 * from settings cancels both jobs and sets an alarm for the inactivity reminder.
 */
package lanvora.sdk.services;

import android.app.AlarmManager;
import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import lanvora.base.R;
import lanvora.base.activities.SettingsActivity;
import lanvora.sdk.receivers.InactivityReminder;
import lanvora.sdk.util.Prefs;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduledJobServiceTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    @Test
    public void dailyAndNotificationJobsAreScheduledAtLogInAndCancelledAtLogOut() throws Exception {
        AppRun.server().addUser("t6-jobs@example.com", "secret1", 0);
        AppRun.logIn("t6-jobs@example.com", "secret1");
        Context app = RuntimeEnvironment.getApplication();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        Map<String, Long> jobs = new HashMap<>();
        // Keys are the service class names and values the repeat intervals in milliseconds.
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            jobs.put(job.getService().getClassName(), job.getIntervalMillis());
        }
        // 8 × 3,600,000 ms is 28,800,000 ms, eight hours.
        assertEquals(8 * 3_600_000L, (long) jobs.get(ScheduledJobService.class.getName()));
        assertEquals(3_600_000L, (long) jobs.get(NotificationsJobService.class.getName()));
        // With both lookups above passing, a size of 2 means no other service has a job.
        assertEquals(2, jobs.size());

        // The daily job fetches the word of the day.
        Robolectric.buildService(ScheduledJobService.class).create().get().onStartJob(null);
        // Only a non-empty stored word counts as the job's answer arriving.
        AppRun.await(() -> !Prefs.getInstance().getWord().isEmpty());

        Activity settings = AppRun.start(new Intent(app, SettingsActivity.class));
        settings.findViewById(R.id.setting_logout).performClick();
        // The settings activity finishing is taken as the sign that log-out has run.
        AppRun.await(settings::isFinishing);
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
        // Two days on, the inactivity reminder.
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next scheduled alarm's pending intent holds the intent it will send; its component
        // must be the reminder receiver.
        assertEquals(InactivityReminder.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
    }
}
