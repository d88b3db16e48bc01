/*
 * Drives the three-page sign-up wizard opened from the start screen, against a StandInServer. The
 * helpers act on the pages in order: interests in a grid on the first page, then gender and a
 * month/year dialog, then an email and the password typed twice. next and back click the
 * navigation buttons and idle the main looper after each click. The first test completes the
 * wizard and checks the created account, the stored login and the tutorial screen. The second
 * checks each page's validation message and the refusal of a taken email, and that rejected input
 * creates no account.
 */
package lanvora.base.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import lanvora.base.R;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkPreferences;
import standin.server.StandInServer;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    @Test
    public void newUserSignsUpThroughTheWizardAndGetsTheTutorial() throws Exception {
        StandInServer server = AppRun.server();
        // Nigeria's interests come in their own order, without NG_NEWS, which has no icon.
        SdkPreferences.getInstance().setCountry("NG");
        Activity start = AppRun.launch();
        Intent wizard = openWizard(start);
        Activity signUp = AppRun.start(wizard);
        // Picks the first three tiles; with the country set above they are the three interests
        // asserted on the server, in that order.
        chooseInterests(signUp, 3);
        next(signUp);
        signUp.findViewById(R.id.sign_up_2_female).performClick();
        // Month value 4 is saved as "5/1990" below, so the picker's month values run one below the
        // stored month number.
        chooseAge(signUp, 4, 1990);
        next(signUp);
        typeAccount(signUp, "wizard.user@example.com", "secret1", "secret1");
        next(signUp);
        // The server and Prefs checks below rely on the account having been created by the time
        // the wizard finishes.
        AppRun.await(signUp::isFinishing);

        StandInServer.UserData user = server.user("wizard.user@example.com");
        assertEquals("secret1", user.password);
        assertEquals("FEMALE", user.gender);
        assertEquals("5/1990", user.birthDate);
        // The stored order follows the tiles' order in the grid for this country.
        assertEquals(Arrays.asList("MUSIC", "FOOTBALL", "BUSINESS"), user.interests);
        assertTrue(Prefs.getInstance().isLoggedIn());
        assertEquals("wizard.user@example.com", Prefs.getInstance().getEmail());
        Activity tutorial = AppRun.start(shadowOf(signUp).getNextStartedActivity());
        assertEquals(TutorialActivity.class, tutorial.getClass());
        assertTrue(tutorial.findViewById(R.id.done).isShown());
        // Hands the wizard's result back to the start screen by hand; the start screen finishes
        // only once it gets it.
        shadowOf(start).receiveResult(wizard, shadowOf(signUp).getResultCode(), null);
        assertTrue(start.isFinishing());
    }

    @Test
    public void eachStepKeepsTheUserWithItsMessageUntilItsRuleHoldsAndCreatesNothing() throws Exception {
        StandInServer server = AppRun.server();
        Activity signUp = AppRun.start(openWizard(AppRun.launch()));
        ViewPager pager = (ViewPager) signUp.findViewById(R.id.sign_up_pager);

        chooseInterests(signUp, 2);
        next(signUp);
        // Two interests are too few, so the pager stays on the first page.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("Please choose at least three interests.", text(signUp, R.id.sign_up_1_error));
        // chooseInterests skips tiles already selected, so asking for three here adds only the
        // third instead of toggling off the first two.
        chooseInterests(signUp, 3);
        assertFalse(signUp.findViewById(R.id.sign_up_1_error).isShown());
        // The first click moves to the second page; the second is refused there because no age is
        // chosen yet.
        next(signUp);
        next(signUp);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Please select your age.", text(signUp, R.id.sign_up_2_error));
        chooseAge(signUp, 0, 2000);
        next(signUp);
        // No gender is chosen in this test, yet a chosen age alone lets the wizard reach the third
        // page.
        assertEquals(2, pager.getCurrentItem());

        // Each bad entry on the third page puts its own message in the one shared error view.
        typeAccount(signUp, "not-an-email", "secret1", "secret1");
        next(signUp);
        assertEquals("Please enter a valid email address.", text(signUp, R.id.sign_up_error));
        typeAccount(signUp, "wizard.mismatch@example.com", "secret1", "secret2");
        next(signUp);
        assertEquals("Please type the same password in both fields.", text(signUp, R.id.sign_up_error));
        // Matching but empty passwords are refused with their own message.
        typeAccount(signUp, "wizard.mismatch@example.com", "", "");
        next(signUp);
        assertEquals("Please enter a password.", text(signUp, R.id.sign_up_error));
        server.addUser("wizard.taken@example.com", "other", 0);
        // An address already on the server is refused by the server and shown in a dialog, not in
        // the error view.
        typeAccount(signUp, "wizard.taken@example.com", "secret1", "secret1");
        next(signUp);
        AppRun.dialog("An account with wizard.taken@example.com already exists.");
        assertFalse(Prefs.getInstance().isLoggedIn());

        // Back from the third page returns to the second without closing the wizard.
        back(signUp);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(signUp.isFinishing());
        // None of the rejected entries produced an account on the server.
        assertNull(server.user("wizard.mismatch@example.com"));
        assertNull(server.user("not-an-email"));
    }

    /** "Sign up" on the start screen: the flavour config arrives, then the wizard is started. */
    private static Intent openWizard(Activity start) throws Exception {
        // peek leaves the intent queued while polling, so the following get can still return it.
        start.findViewById(R.id.sign_up).performClick();
        AppRun.await(() -> shadowOf(start).peekNextStartedActivity() != null);
        return shadowOf(start).getNextStartedActivity();
    }

    private static void chooseInterests(Activity signUp, int count) {
        RecyclerView grid = (RecyclerView) signUp.findViewById(R.id.sign_up_1_grid);
        for (int i = 0; i < count; i++) {
            // Tiles already selected are left alone, because clicking them again would deselect
            // them.
            if (!grid.getChildAt(i).isSelected()) {
                grid.getChildAt(i).performClick();
            }
        }
    }

    private static void chooseAge(Activity signUp, int month, int year) {
        // Tapping the age container opens the month/year dialog, which is then taken as the newest
        // dialog.
        signUp.findViewById(R.id.sign_up_2_container).performClick();
        Dialog age = ShadowDialog.getLatestDialog();
        ((NumberPicker) age.findViewById(R.id.month)).setValue(month);
        ((NumberPicker) age.findViewById(R.id.year)).setValue(year);
        age.findViewById(R.id.ok_button).performClick();
    }

    private static void typeAccount(Activity signUp, String email, String password, String confirm) {
        ((TextView) signUp.findViewById(R.id.sign_up_email)).setText(email);
        ((TextView) signUp.findViewById(R.id.sign_up_password)).setText(password);
        ((TextView) signUp.findViewById(R.id.sign_up_confirm)).setText(confirm);
    }

    private static void next(Activity signUp) {
        signUp.findViewById(R.id.navigation_next).performClick();
        // Idling after the click lets validation and page changes run before the caller inspects
        // the pager or error views.
        AppRun.idle();
    }

    private static void back(Activity signUp) {
        signUp.findViewById(R.id.navigation_back).performClick();
        AppRun.idle();
    }

    private static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        // Checking visibility first means a hidden, stale message cannot pass the text check.
        assertTrue(view.isShown());
        return view.getText().toString();
    }
}
