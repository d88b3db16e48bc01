/*
 * Checks how screen broadcasts open the lock screen. A screen-on broadcast starts the lock-screen
 * activity in a new task while it is enabled. It starts nothing when the lock screen is disabled,
 * its news is off or a call is in progress. A link opened while the keyguard is locked is held,
 * then opened on the user-present broadcast, after which nothing is pending.
 */
package lanvora.sdk.services;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lanvora.base.activities.LockScreenActivity;
import lanvora.sdk.util.SdkApplication;
import lanvora.sdk.util.SdkPreferences;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenServiceTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Empties the queue of started activities first, so the result is the first activity this
     * broadcast started, or null if it started none.
     */
    private Intent screen(String action) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // only what the broadcast starts counts
        }
        app.sendBroadcast(new Intent(action));
        // Idling delivers the broadcast to the receivers on the main looper.
        AppRun.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void screenOnOpensTheLockScreenWhileItIsEnabled() throws Exception {
        AppRun.server().addUser("t6-screen@example.com", "secret1", 0);
        AppRun.logIn("t6-screen@example.com", "secret1");
        AppRun.runStartedServices();
        Intent lock = screen(Intent.ACTION_SCREEN_ON);
        assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
        // Masking checks that the new-task flag is set whatever other flags come with it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void screenOnOpensNothingWhenDisabledNewsOffOrInACallAndUnlockOpensWhatWasPutOff() throws Exception {
        // Only the server is readied here; this test does no log-in.
        AppRun.server();
        AppRun.runStartedServices();
        SdkPreferences.getInstance().setLockScreenEnabled(false);
        assertNull(screen(Intent.ACTION_SCREEN_ON));
        SdkPreferences.getInstance().setLockScreenEnabled(true);
        SdkPreferences.getInstance().setLockScreenNews(false);
        assertNull(screen(Intent.ACTION_SCREEN_ON));
        SdkPreferences.getInstance().setLockScreenNews(true);
        // The in-call flag stays set for the rest of the test, through the keyguard steps below.
        SdkApplication.getInstance().setInCall(true);
        assertNull(screen(Intent.ACTION_SCREEN_ON));

        // A link opened while the device was locked opens once it is unlocked.
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setKeyguardLocked(true);
        SdkApplication.getInstance().openUrl("http://127.0.0.1:8765/news/1");
        // The in-call flag is still set, so this screen-on opens nothing either.
        assertNull(screen(Intent.ACTION_SCREEN_ON));
        shadowOf(keyguard).setKeyguardLocked(false);
        assertEquals("http://127.0.0.1:8765/news/1", screen(Intent.ACTION_USER_PRESENT).getDataString());
        // The pending link is cleared once it opens, so it opens only once.
        assertNull(SdkApplication.getPendingUrl());
    }
}
