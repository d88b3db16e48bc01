/*
 * Tests logging in from the start screen. The first test logs a user in through AppRun.logIn and
 * checks that home shows the balance with a grouping separator and that Prefs holds the login. The
 * second test opens the login dialog directly and checks the wrong-password dialog and the empty
 * and malformed email errors. It also checks that, offline, the login button shows only an offline
 * message, with the start screen kept open throughout. openDialog, submit and error wrap finding
 * the dialog fragment, filling its two fields and reading the email field's error.
 */
package lanvora.base.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import lanvora.base.R;
import lanvora.base.activities.MainActivity;
import lanvora.sdk.util.Prefs;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogInDialogTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    @Test
    public void userLogsInAndHomeShowsTheirBalance() throws Exception {
        AppRun.server().addUser("login.user@example.com", "pass123", 1234);
        Activity home = AppRun.logIn("login.user@example.com", "pass123");
        assertEquals(MainActivity.class, home.getClass());
        // 1234 on the server is shown as "1,234" with a grouping separator.
        AppRun.await(() -> "1,234".equals(((TextView) home.findViewById(R.id.balance_amount)).getText().toString()));
        assertTrue(Prefs.getInstance().isLoggedIn());
        assertEquals("login.user@example.com", Prefs.getInstance().getEmail());
    }

    @Test
    public void refusedOrUncheckedLogInsKeepTheStartScreenWithTheirMessage() throws Exception {
        AppRun.server().addUser("login.refused@example.com", "pass123", 10);
        Activity start = AppRun.launch();

        View dialog = openDialog(start);
        submit(dialog, "login.refused@example.com", "wrong");
        // The refusal comes as a dialog holding both the server's message and a "Log in failed"
        // text.
        assertTrue(AppRun.texts(AppRun.dialog("Wrong email or password.").getWindow().getDecorView()).contains("Log in failed"));
        assertFalse(start.isFinishing());
        assertFalse(Prefs.getInstance().isLoggedIn());

        // A fresh dialog is opened for the field checks.
        dialog = openDialog(start);
        submit(dialog, "", "pass123");
        assertEquals("Please enter your email address.", error(dialog));
        // An address without an @ is refused as invalid before any request.
        submit(dialog, "login.refused", "pass123");
        assertEquals("Please enter a valid email address.", error(dialog));

        Prefs.getInstance().setOnline(false);
        // Clears recorded dialogs, so getLatestDialog returns the offline dialog and not an
        // earlier one.
        ShadowDialog.reset();
        start.findViewById(us.lanvora.trueplus.R.id.log_in).performClick();
        Dialog offline = ShadowDialog.getLatestDialog();
        List<String> texts = AppRun.texts(offline.getWindow().getDecorView());
        // The text list is the failure message, so a miss shows which texts were there.
        assertTrue(texts.toString(), texts.contains(start.getString(R.string.message_error_offline_message)));
        assertFalse(start.isFinishing());
    }

    private static View openDialog(Activity start) throws Exception {
        FragmentActivity activity = (FragmentActivity) start;
        start.findViewById(us.lanvora.trueplus.R.id.log_in).performClick();
        // The fragment is not present right after the click, so it is polled for by tag before
        // use.
        AppRun.await(() -> activity.getSupportFragmentManager().findFragmentByTag(LogInDialog.TAG) != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(LogInDialog.TAG);
        return dialog.getDialog().getWindow().getDecorView();
    }

    private static void submit(View dialog, String email, String password) {
        ((TextView) dialog.findViewById(R.id.log_in_email)).setText(email);
        ((TextView) dialog.findViewById(R.id.log_in_password)).setText(password);
        // Submitting is a click on the view with id dialog_log_in_email; idling lets validation
        // and the request run.
        dialog.findViewById(R.id.dialog_log_in_email).performClick();
        AppRun.idle();
    }

    private static String error(View dialog) {
        // String.valueOf turns a missing error into "null", so a missing error fails the equality
        // checks instead of throwing.
        return String.valueOf(((TextInputLayout) dialog.findViewById(R.id.log_in_email_layout)).getError());
    }
}
