/*
 * Launches the app with no one logged in and checks that the launcher lands on StartActivity with
 * its four entry controls showing. It then opens the settings dialog, whose toggle starts checked,
 * and checks that one tap turns the lock-screen news preference off.
 */
package us.lanvora.trueplus.activities;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lanvora.sdk.util.SdkPreferences;
import us.lanvora.trueplus.AppRun;
import us.lanvora.trueplus.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    @Test
    public void launcherSendsLoggedOutUserToStartScreenWhoseSettingsToggleWritesLockScreenNews() throws Exception {
        // The server is prepared but no user is added, so the launch finds no one logged in.
        AppRun.server();
        Activity activity = AppRun.launch();
        assertEquals(StartActivity.class, activity.getClass());
        assertTrue(AppRun.texts(activity.getWindow().getDecorView()).contains("Forgotten password?"));
        for (int id : new int[]{R.id.sign_up, R.id.log_in, R.id.forgotten_password, R.id.terms_conditions}) {
            assertTrue(activity.findViewById(id).isShown());
        }

        activity.findViewById(R.id.start_settings).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        CheckBox toggle = (CheckBox) dialog.findViewById(R.id.setting_toggle);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // The preference is read right after the tap with no idling, so the click handler itself
        // must write it.
        assertFalse(SdkPreferences.getInstance().isLockScreenNews());
    }
}
