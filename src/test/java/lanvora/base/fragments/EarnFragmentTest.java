/*
 * Drives the Earn tab of the home screen through Robolectric against StandInServer and checks
 * which activity or dialog each row leads to. Each test creates an account and logs in through
 * home(). tap() then clicks a row by adapter position, and the assertions read the next started
 * intent or the dialog texts. Rows 0 to 3 open the invite screen, the watch and try partner
 * screens, and the survey offer. Per-account config, the server's eligibility set, the
 * standin.pollfish system property and the offline flag in Prefs switch those rows to their
 * messages instead.
 */
package lanvora.base.fragments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import lanvora.base.R;
import lanvora.base.activities.InviteActivity;
import lanvora.base.activities.MainActivity;
import lanvora.base.activities.PartnerActivity;
import lanvora.base.dialogs.SurveyAvailableDialog;
import lanvora.base.util.RequestCodes;
import lanvora.sdk.util.Prefs;
import standin.server.StandInServer;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The fixed screen size decides how many rows the list lays out. tap() needs a view holder at each
 * position it clicks, and RecyclerView only creates holders for laid-out rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class EarnFragmentTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    /**
     * Runs after each test, so a Pollfish answer chosen through the standin.pollfish property in
     * one test does not carry into the next test in the same JVM.
     */
    @After
    public void surveyAnswer() {
        System.clearProperty("standin.pollfish");
    }

    /**
     * Logs in an existing account and returns the home activity once Prefs holds its profile, so
     * the Earn rows are tapped with the profile loaded.
     */
    private static Activity home(String email) throws Exception {
        final Activity home = AppRun.logIn(email, "secret1");
        AppRun.await(() -> Prefs.getInstance().getProfile() != null);
        // Pops the activity that the log-in itself started from the shadow's queue. After this,
        // getNextStartedActivity returns only what a tap starts, or null when a tap starts
        // nothing.
        shadowOf(home).getNextStartedActivity();
        return home;
    }

    /** Taps a row of the Earn tab as a user would. */
    private static void tap(Activity home, int row) throws Exception {
        // Scans every fragment the activity holds and clicks in each EarnFragment it finds. If
        // none is attached, nothing is clicked and the caller's assertions see no new activity or
        // dialog.
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EarnFragment) {
                // The fragment's root view must be the RecyclerView itself, or this cast throws
                // ClassCastException.
                RecyclerView list = (RecyclerView) fragment.getView();
                // the next frames lay the list out
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                // Positions count from 0 in adapter order. findViewHolderForAdapterPosition
                // returns null for a row that is not laid out, which would end the test with a
                // NullPointerException here.
                list.findViewHolderForAdapterPosition(row).itemView.performClick();
            }
        }
        // Lets the click's work run on the main looper before the caller reads started intents or
        // dialogs.
        AppRun.idle();
    }

    @Test
    public void earnRowsOpenInviteAndBothPartnerScreens() throws Exception {
        // addUser returns the account record and only its email is passed on, because home() logs
        // in with the same password the account was created with.
        Activity home = home(AppRun.server().addUser("earn@example.com", "secret1", 10).email);
        tap(home, 0);
        assertEquals(InviteActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, 1);
        Intent watch = shadowOf(home).getNextStartedActivity();
        assertEquals(PartnerActivity.class.getName(), watch.getComponent().getClassName());
        // The default of -1 makes a missing do_and_earn extra fail the comparison instead of
        // passing by chance. Rows 1 and 2 differ only in this request code.
        assertEquals(RequestCodes.WATCH_AND_EARN, watch.getIntExtra("do_and_earn", -1));
        tap(home, 2);
        Intent tryApps = shadowOf(home).getNextStartedActivity();
        assertEquals(PartnerActivity.class.getName(), tryApps.getComponent().getClassName());
        assertEquals(RequestCodes.TRY_AND_EARN, tryApps.getIntExtra("do_and_earn", -1));
    }

    @Test
    public void surveyOfferLeadsToSurveyDialogWhoseContinueShowsTheSurvey() throws Exception {
        final Activity home = home(AppRun.server().addUser("survey@example.com", "secret1", 10).email);
        // The dialog is awaited by its tag rather than read at once, since it may not be attached
        // yet when tap() returns.
        tap(home, 3);
        AppRun.await(() -> ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(SurveyAvailableDialog.TAG) != null);
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(SurveyAvailableDialog.TAG);
        assertTrue(AppRun.texts(dialog.getView()).contains("Complete the survey to earn 50."));
        dialog.getView().findViewById(R.id.continue_button).performClick();
        Intent survey = shadowOf(home).getNextStartedActivity();
        // The continue button starts a view intent whose data string is the survey URI with the
        // signed-in user's id from Prefs appended as its uuid parameter.
        assertEquals("standin://pollfish/survey?uuid=" + Prefs.getInstance().getUserId(), survey.getDataString());
    }

    @Test
    public void surveyLinkFlagsTheSurveyThatTheEarnTabOffers() throws Exception {
        AppRun.server().addUser("surveylink@example.com", "secret1", 10);
        Activity home = AppRun.logIn("surveylink@example.com", "secret1");
        // A view intent carrying the survey deep link is sent to MainActivity as a new activity.
        // The test passes once that activity shows SurveyAvailableDialog, without any tap on the
        // Earn tab.
        final Activity linked = AppRun.start(new Intent(Intent.ACTION_VIEW, Uri.parse("trueplus://survey"), home, MainActivity.class));
        AppRun.await(() -> ((FragmentActivity) linked).getSupportFragmentManager()
                .findFragmentByTag(SurveyAvailableDialog.TAG) != null);
    }

    @Test
    public void lockedRowsOfflineAndRefusedSurveysShowTheirMessages() throws Exception {
        StandInServer.UserData user = AppRun.server().addUser("locked@example.com", "secret1", 10);
        // Turning both config flags off locks the invite row (0) and the try-apps row (2). The
        // watch row (1) stays open and is used at the end for the offline case.
        user.config.put("invite_enabled", false);
        user.config.put("download_enabled", false);
        user.notEligible.add("pollfish");
        Activity home = home(user.email);
        tap(home, 0);
        assertTrue(AppRun.dialogTexts().contains("This option is not available for your account yet."));
        tap(home, 2);
        assertTrue(AppRun.dialogTexts().contains("This option is not available for your account yet."));
        // home() already emptied the queue, so null here shows that neither locked row started an
        // activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        // The server reports the user not eligible for Pollfish.
        tap(home, 3);
        // Row 3, with pollfish in the account's notEligible set, gets the server's refusal
        // message.
        AppRun.dialog("This offer is not open to you.");

        // Pollfish itself reports no survey, or the user not eligible.
        user.notEligible.clear();
        // With the server's refusal removed, the standin.pollfish property picks how Pollfish
        // answers: "none" for no survey and "ineligible" for a refusal. surveyAnswer() clears the
        // property after the test.
        System.setProperty("standin.pollfish", "none");
        tap(home, 3);
        AppRun.dialog("There is no survey for you right now. Please try again later.");
        System.setProperty("standin.pollfish", "ineligible");
        tap(home, 3);
        AppRun.dialog("Sorry, you are not eligible for this survey.");

        // Marking the app offline in Prefs blocks row 1, which would otherwise start
        // PartnerActivity. The assertNull below shows that the offline message replaced the
        // launch.
        Prefs.getInstance().setOnline(false);
        tap(home, 1);
        assertTrue(AppRun.dialogTexts().contains("You are offline. Please check your internet connection and try again."));
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
