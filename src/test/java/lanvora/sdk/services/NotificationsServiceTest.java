/*
 * Checks that after log-in a notification fetched from the server is shown once, with the server's
 * text, and that a tap sends a view intent for its link. Every notification must play the app's
 * sound. After dismissal, a fetch by the hourly job must not show it again. Fetches are counted as
 * broadcasts to the alarm receiver, and shown notifications are picked out by their title.
 */
package lanvora.sdk.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import lanvora.sdk.receivers.AlarmReceiver;
import us.lanvora.trueplus.AppRun;
import us.lanvora.trueplus.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsServiceTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    /**
     * Counts all broadcasts sent so far to the alarm receiver; the test reads each as one answered
     * fetch, so counts taken before and after a step tell how many fetches that step made.
     */
    private static int fetchesAnswered() {
        int count = 0;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            count += AlarmReceiver.class.getName().equals(intent.getComponent().getClassName()) ? 1 : 0;
        }
        return count;
    }

    /** The shown notifications with the server's title. */
    private static List<Notification> shown() {
        List<Notification> shown = new ArrayList<>();
        for (Notification notification : shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // String.valueOf turns a missing title into the text null, so a notification without a
            // title is skipped rather than throwing.
            if ("Double points today".equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                shown.add(notification);
            }
        }
        return shown;
    }

    @Test
    public void notificationTheServerHoldsIsShownOnceWithItsTextAndOpensItsLink() throws Exception {
        AppRun.server().addUser("t6-note@example.com", "secret1", 0);
        AppRun.logIn("t6-note@example.com", "secret1");
        AppRun.runStartedServices();
        // Settling waits until every request is answered and handled, so the notification is
        // posted before it is counted.
        AppRun.settle();
        // Taken now so the later check can ask for exactly one more fetch.
        int fetches = fetchesAnswered();
        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        assertEquals("Read three stories to earn double points.",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Every notification of the app, the survey one of home too, plays the app's sound.
        String sound = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.notification;
        for (Notification any : shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Compared as text, so a notification with no sound gives null and fails.
            assertEquals(sound, String.valueOf(any.sound));
        }
        // The pending intent's saved intent is what a tap on the notification would send.
        Intent link = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("trueplus://lockscreen", link.getDataString());

        // Dismissed, and the hourly job fetches again: it is not shown again.
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // onStartJob is called directly, with null job parameters, to run the hourly job at once.
        Robolectric.buildService(NotificationsJobService.class).create().get().onStartJob(null);
        AppRun.settle();
        // One more alarm broadcast shows the job did fetch, so the empty list below means the
        // known notification was skipped, not that nothing arrived.
        assertEquals(fetches + 1, fetchesAnswered());
        assertEquals(0, shown().size());
    }
}
