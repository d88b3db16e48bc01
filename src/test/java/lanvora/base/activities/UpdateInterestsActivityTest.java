/*
 * Checks editing interests from Settings. A user starts with three interests on the server, and
 * the edit screen shows those three selected. One more tile is picked and saved, after which the
 * server holds four including it, and a fresh edit screen shows it selected. The server's user
 * record is held by the test and read directly to see the saved list.
 */
package lanvora.base.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import lanvora.base.R;
import lanvora.sdk.util.Prefs;
import standin.server.StandInServer;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateInterestsActivityTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    @Test
    public void changedInterestsReachTheServerAndAreShownCheckedNextTime() throws Exception {
        StandInServer.UserData user = AppRun.server().addUser("int15@example.com", "pw15", 100);
        user.interests.addAll(Arrays.asList("BUSINESS", "FOOD", "MUSIC"));
        Activity home = AppRun.logIn("int15@example.com", "pw15");
        // Waits until the logged-in session has pulled the three interests into Prefs, so the edit
        // screen opens with them checked.
        AppRun.await(() -> Prefs.getInstance().getInterests().size() == 3);
        Activity settings = SettingsTogglesTest.openSettings(home);
        settings.findViewById(R.id.setting_interests).performClick();
        Activity interests = AppRun.start(shadowOf(settings).getNextStartedActivity());
        RecyclerView grid = (RecyclerView) interests.findViewById(R.id.update_interests_grid);
        int checked = 0;
        // Index of the first unselected tile; -1 means none has been found yet.
        int unchecked = -1;
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).isSelected()) {
                checked++;
            } else if (unchecked < 0) {
                unchecked = i;
            }
        }
        assertEquals(3, checked);
        // The tile's first text is its label; the server stores it upper-cased, as the check below
        // expects.
        String added = AppRun.texts(grid.getChildAt(unchecked)).get(0);
        grid.getChildAt(unchecked).performClick();
        interests.findViewById(R.id.update_interests_save).performClick();
        // user is the server's record itself, so its list grows once the save reaches the server.
        AppRun.await(() -> user.interests.size() == 4);
        assertTrue(user.interests.contains(added.toUpperCase()));
        AppRun.dialog("Your interests are saved.");

        RecyclerView next = (RecyclerView) AppRun.start(new Intent(RuntimeEnvironment.getApplication(),
                UpdateInterestsActivity.class)).findViewById(R.id.update_interests_grid);
        // The same index on a fresh screen holds the same label, so tile order is stable between
        // openings.
        assertTrue(next.getChildAt(unchecked).isSelected());
        assertEquals(added, AppRun.texts(next.getChildAt(unchecked)).get(0));
    }
}
