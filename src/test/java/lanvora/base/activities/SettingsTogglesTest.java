/*
 * Covers the Settings screen's check boxes and its links. openSettings goes from a logged-in home
 * through the navigation menu to Settings. toggle finds the check box inside a given settings row,
 * so one helper serves every row. The first test turns off the sound, lock-screen news and adverts
 * rows, checks the stored preferences and checks that a new Settings instance shows them off. It
 * then turns adverts on in the earning-options screen and checks that Settings shows it ticked
 * after resuming. The second test checks that terms and privacy open the browser activity with
 * their page URLs while online, and only a dialog while offline.
 */
package lanvora.base.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.CheckBox;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lanvora.base.R;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkPreferences;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTogglesTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    /**
     * Also used by UpdateInterestsActivityTest to reach Settings from a logged-in home.
     */
    static Activity openSettings(Activity home) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_settings, 0);
        return AppRun.start(shadowOf(home).getNextStartedActivity());
    }

    /**
     * The check box has the same id in every row, so it is looked up inside the row view given by
     * line rather than in the whole activity.
     */
    static CheckBox toggle(Activity activity, int line) {
        return (CheckBox) activity.findViewById(line).findViewById(R.id.setting_toggle);
    }

    @Test
    public void eachToggleChangesItsStoredSettingWhichSurvivesARestart() throws Exception {
        AppRun.server().addUser("set15@example.com", "pw15", 100);
        Activity settings = openSettings(AppRun.logIn("set15@example.com", "pw15"));
        // All three rows start ticked for a new user, so one click each turns them off.
        for (int line : new int[]{R.id.setting_sound, R.id.setting_news, R.id.setting_ads}) {
            assertTrue(toggle(settings, line).isChecked());
            toggle(settings, line).performClick();
        }
        assertFalse(Prefs.getInstance().isSoundEnabled());
        assertFalse(SdkPreferences.getInstance().isLockScreenNews());
        assertFalse(Prefs.getInstance().isEarningOptionAdverts());

        settings.finish();
        // A new activity instance reads the stored values, showing they persist beyond the
        // instance that changed them.
        Activity again = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        for (int line : new int[]{R.id.setting_sound, R.id.setting_news, R.id.setting_ads}) {
            assertFalse(toggle(again, line).isChecked());
        }

        // The Adverts line opens Earning options; Adverts turned on there shows ticked back in Settings.
        again.findViewById(R.id.setting_ads).performClick();
        // Pausing and later resuming by hand mimics leaving Settings for Earning options and
        // coming back, so the resume path refreshes the adverts box.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(again);
        Activity options = AppRun.start(shadowOf(again).getNextStartedActivity());
        toggle(options, R.id.earning_option_adverts).performClick();
        options.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(again);
        assertTrue(toggle(again, R.id.setting_ads).isChecked());
    }

    @Test
    public void termsAndPrivacyOpenTheirPagesOnlineAndOfflineTheOfflineMessage() throws Exception {
        AppRun.server().addUser("terms15@example.com", "pw15", 100);
        Activity settings = openSettings(AppRun.logIn("terms15@example.com", "pw15"));
        settings.findViewById(R.id.terms).performClick();
        Intent terms = shadowOf(settings).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("http://app.example/terms-conditions.html", terms.getStringExtra("url"));
        settings.findViewById(R.id.privacy).performClick();
        assertEquals("http://app.example/privacy-policy.html", shadowOf(settings).getNextStartedActivity().getStringExtra("url"));

        Prefs.getInstance().setOnline(false);
        settings.findViewById(R.id.privacy).performClick();
        // Offline, no activity is started at all, only the message dialog.
        assertNull(shadowOf(settings).getNextStartedActivity());
        assertEquals("No connection", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
    }
}
