/*
 * Tests phone verification from the home screen against a StandInServer. home() registers and logs
 * in a user with the call-log permission already granted and waits for the verify buttons. enter()
 * types a number into the phone dialog and submits it. shown(), shared with EmailVerifyDialogTest,
 * waits for a dialog fragment by tag and returns its view. A submitted number goes through a
 * confirmation dialog before the server marks it verified and home updates. The tests cover a
 * successful verification, a country change that keeps the digits, and verification while home
 * saves its state. They also cover the length, taken-number and failure errors and the retry.
 */
package lanvora.base.dialogs;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.sinch.verification.InvalidInputException;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import lanvora.base.R;
import lanvora.sdk.util.Prefs;
import standin.server.StandInServer;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneVerifyDialogTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    static View shown(Activity activity, String tag) throws Exception {
        // The fragment may not be added yet when the click returns, so the tag is polled until it
        // resolves before the view is read.
        AppRun.await(() -> ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static Activity home(String email) throws Exception {
        AppRun.server().addUser(email, "pw16", 100);
        // Granted before login, so the verification flow runs with the call-log permission already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        Activity home = AppRun.logIn(email, "pw16");
        AppRun.await(() -> home.findViewById(R.id.verification_buttons).isShown());
        return home;
    }

    private static void enter(Activity home, String number) throws Exception {
        View phone = shown(home, PhoneVerifyDialog.TAG3);
        ((TextView) phone.findViewById(R.id.dialog_verify_phone)).setText(number);
        phone.findViewById(R.id.action_positive).performClick();
        AppRun.idle();
    }

    @Test
    public void aPhoneNumberIsVerifiedAndHomeShowsItVerified() throws Exception {
        Activity home = home("phone16@example.com");
        home.findViewById(R.id.verify_phone).performClick();
        SpinnerAdapter countries = ((Spinner) shown(home, PhoneVerifyDialog.TAG3).findViewById(R.id.country_spinner)).getAdapter();
        // Every country entry has a non-empty label.
        for (int i = 0; i < countries.getCount(); i++) {
            assertFalse(countries.getItem(i).toString().isEmpty());
        }
        enter(home, "+1 2015550147");
        View confirm = shown(home, ActionDialog.TAG);
        // "+1 2015550147" is shown as "+12015550147", with the space dropped.
        assertEquals("We will call +12015550147 to verify it. Is this number correct?", AppRun.texts(confirm).get(1));
        confirm.findViewById(R.id.action_positive).performClick();
        StandInServer.UserData user = AppRun.server().user("phone16@example.com");
        // user is the server's own record, so polling its flag waits for the verification to reach
        // the server.
        AppRun.await(() -> user.phoneVerified);
        assertEquals("+12015550147", user.phone);
        Dialog verified = AppRun.dialog("Number verified");
        assertEquals("Number verified", AppRun.texts(verified.getWindow().getDecorView()).get(0));
        // button1 is the positive button of a platform dialog.
        verified.findViewById(android.R.id.button1).performClick();
        AppRun.idle();
        // Once verified, the verify buttons are gone and the side menu shows the number with an
        // edit entry.
        assertFalse(home.findViewById(R.id.verification_buttons).isShown());
        assertEquals("+12015550147", ((TextView) home.findViewById(R.id.side_menu_phone)).getText().toString());
        assertTrue(home.findViewById(R.id.side_menu_edit_phone).getVisibility() == View.VISIBLE);

        // Changing the verified phone asks first.
        home.findViewById(R.id.side_menu_edit_phone).performClick();
        Dialog change = ShadowDialog.getLatestDialog();
        assertEquals("Change phone number", AppRun.texts(change.getWindow().getDecorView()).get(0));
        // Confirming the change reopens the phone dialog.
        change.findViewById(android.R.id.button1).performClick();
        assertTrue(shown(home, PhoneVerifyDialog.TAG3).isShown());
    }

    @Test
    public void anotherCountryKeepsTheTypedDigitsAndAVerificationWhileHomeIsStoppedCounts() throws Exception {
        Activity home = home("country16@example.com");
        home.findViewById(R.id.verify_phone).performClick();
        View phone = shown(home, PhoneVerifyDialog.TAG3);
        TextView field = (TextView) phone.findViewById(R.id.dialog_verify_phone);
        // The field starts with the first country's code, "+1", trimmed of its trailing space.
        assertEquals("+1", field.getText().toString().trim());

        field.setText(field.getText() + "7911123456");
        ((Spinner) phone.findViewById(R.id.country_spinner)).setSelection(2);
        // Runs main-looper tasks due within the next second, so any delayed rewrite of the field
        // has happened before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "+1" followed by the digits becomes "+44 7911123456": only the code is replaced and the
        // typed digits are kept.
        assertEquals("+44 7911123456", field.getText().toString());

        // The number is verified while home is stopped, its state saved.
        phone.findViewById(R.id.action_positive).performClick();
        AppRun.idle();
        shown(home, ActionDialog.TAG).findViewById(R.id.action_positive).performClick();
        ((FragmentActivity) home).getSupportFragmentManager().executePendingTransactions();
        // onSaveInstanceState is called by reflection so home is in its saved state while the
        // verification completes; the result must still be shown and stored.
        ReflectionHelpers.callInstanceMethod(home, "onSaveInstanceState", ReflectionHelpers.ClassParameter.from(Bundle.class, new Bundle()));
        AppRun.dialog("Number verified");
        // The number is stored without the space.
        assertEquals("+447911123456", Prefs.getInstance().getPhoneNumber());
    }

    @Test
    public void tooShortTakenAndFailedNumbersShowTheirErrorsAndTryAgainReopensTheDialog() throws Exception {
        StandInServer.UserData other = AppRun.server().addUser("taken16@example.com", "pw16", 100);
        // other already holds this number as verified, so the server refuses it for the new user.
        other.phone = "+12015550149";
        other.phoneVerified = true;
        Activity home = home("short16@example.com");
        home.findViewById(R.id.verify_phone).performClick();
        // "+1 555" is too short; its error shows on the phone input layout, not in a dialog.
        enter(home, "+1 555");
        assertEquals("This phone number does not have the right length.", ((TextInputLayout)
                shown(home, PhoneVerifyDialog.TAG3).findViewById(R.id.phone_input)).getError().toString());

        // The server refuses a number verified on another account.
        enter(home, "+1 2015550149");
        // Confirming sends the number to the server, which answers with the "Number taken" dialog.
        shown(home, ActionDialog.TAG).findViewById(R.id.action_positive).performClick();
        AppRun.dialog("Number taken");

        // The verification service reports a failure while the timer runs.
        home.findViewById(R.id.verify_phone).performClick();
        // The phone dialog is opened again for a third number.
        enter(home, "+1 2015550148");
        // After confirming, pending transactions are run so the timer dialog can be found by tag
        // and its failure callback called directly.
        shown(home, ActionDialog.TAG).findViewById(R.id.action_positive).performClick();
        ((FragmentActivity) home).getSupportFragmentManager().executePendingTransactions();
        ((VerificationTimerDialog) ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(VerificationTimerDialog.TAG)).onVerificationFailed(new InvalidInputException("Invalid phone number"));
        Dialog retry = ShadowDialog.getLatestDialog();
        // The message shows the number without spaces, and the retry button's text ends the list.
        assertEquals(Arrays.asList("Verification failed", "We could not verify the number +12015550148.\nPlease check it and try again.", "Try again"),
                AppRun.texts(retry.getWindow().getDecorView()));
        // Try again reopens the phone dialog.
        retry.findViewById(android.R.id.button1).performClick();
        assertTrue(shown(home, PhoneVerifyDialog.TAG3).isShown());
    }
}
