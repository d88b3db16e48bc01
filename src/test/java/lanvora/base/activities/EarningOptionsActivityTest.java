package lanvora.base.activities;

import android.app.Activity;
import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lanvora.base.R;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.util.Prefs;
import standin.server.StandInServer;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EarningOptionsActivityTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    @Test
    public void earningOptionsReachTheServerAfterTheProfileFetch() throws Exception {
        StandInServer.UserData user = AppRun.server().addUser("earn15@example.com", "pw15", 100);
        Activity settings = SettingsTogglesTest.openSettings(AppRun.logIn("earn15@example.com", "pw15"));
        // Clicking the ads setting starts the options activity, which the test takes from the
        // shadow's started intents and launches itself.
        settings.findViewById(R.id.setting_ads).performClick();
        Activity options = AppRun.start(shadowOf(settings).getNextStartedActivity());
        assertEquals(EarningOptionsActivity.class, options.getClass());
        SettingsTogglesTest.toggle(options, R.id.earning_option_wifi).performClick();
        SettingsTogglesTest.toggle(options, R.id.earning_option_adverts).performClick();
        // Wifi is true after one click, while the saved flag stays false because nothing has been
        // sent to the server yet.
        assertTrue(Prefs.getInstance().isEarningOptionWifi());
        assertFalse(Prefs.getInstance().isEarningOptionSaved());

        // Home again: the profile fetch is followed by the save (request 23).
        AppRun.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits until the server has preferences and the local saved flag is true, since the save
        // follows the profile fetch.
        AppRun.await(() -> user.preferences != null && Prefs.getInstance().isEarningOptionSaved());
        assertTrue(user.preferences.getEarningoptsWifiOnlyValue());
        // The server's copy matches the toggled state: wifi-only on and adverts off.
        assertFalse(user.preferences.getEarningoptsAdvertsValue());
    }

    @Test
    public void onceSavedTheOptionsTakeTheServersValuesAtTheProfileFetch() throws Exception {
        StandInServer.UserData user = AppRun.server().addUser("earn15b@example.com", "pw15", 100);
        user.preferences = HP.UserPreferences.newBuilder().setEarningoptsWifiOnlyValue(true)
                .setEarningoptsAdvertsValue(false).build();
        AppRun.logIn("earn15b@example.com", "pw15");
        // Only the wifi flag is waited for; adverts is then checked directly, since both values
        // come from the same stored preferences.
        AppRun.await(() -> Prefs.getInstance().isEarningOptionWifi());
        assertFalse(Prefs.getInstance().isEarningOptionAdverts());
    }
}
