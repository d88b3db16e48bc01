/*
 * Logs a user in and lets home's content service fill the local store, then logs out from Settings
 * and checks that everything is torn down. The checks follow the effects in turn. Settings
 * finishes and its result is handed back to home, and home finishes. The start screen is started,
 * and Prefs loses the login state and auth token. Pending jobs are cancelled and stored content is
 * emptied. A fresh launch then lands on the start screen.
 */
package lanvora.base.activities;

import android.app.Activity;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lanvora.base.R;
import lanvora.sdk.content.ContentQueries;
import lanvora.sdk.services.ContentService;
import lanvora.sdk.util.Prefs;
import us.lanvora.trueplus.AppRun;
import us.lanvora.trueplus.activities.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    @Test
    public void logOutFromSettingsReturnsToStartCancelsJobsAndWipesContent() throws Exception {
        AppRun.server().addUser("logout.user@example.com", "pass123", 50);
        Activity home = AppRun.logIn("logout.user@example.com", "pass123");
        JobScheduler jobs = (JobScheduler) home.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Logging in must have scheduled jobs, otherwise the empty check after logout would prove
        // nothing.
        assertFalse(jobs.getAllPendingJobs().isEmpty());
        // The host runs the content service that home started, as Android would.
        Intent service = shadowOf(home.getApplication()).getNextStartedService();
        // Home may start several services; started intents are skipped until the one for
        // ContentService is reached.
        while (!service.getComponent().getClassName().equals(ContentService.class.getName())) {
            service = shadowOf(home.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(ContentService.class, service).create().startCommand(0, 1);
        // Content must exist first, so the final emptiness check shows that logout deleted it.
        AppRun.await(() -> !ContentQueries.getAllContentItems().isEmpty());

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_settings, 0);
        AppRun.idle();
        Intent settingsIntent = shadowOf(home).getNextStartedActivity();
        Activity settings = AppRun.start(settingsIntent);
        settings.findViewById(R.id.setting_logout).performClick();
        AppRun.await(settings::isFinishing);
        // Robolectric does not route activity results between activities, so the settings result
        // code is handed to home here; home finishing depends on it.
        shadowOf(home).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), null);

        assertTrue(home.isFinishing());
        // The start screen is started from the settings activity, not from home.
        assertEquals(StartActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Prefs.getInstance().isLoggedIn());
        assertEquals("", Prefs.getInstance().getAuthToken());
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        assertTrue(ContentQueries.getAllContentItems().isEmpty());
        assertEquals(StartActivity.class, AppRun.launch().getClass());
    }
}
