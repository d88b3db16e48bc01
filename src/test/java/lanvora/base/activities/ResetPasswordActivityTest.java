/*
 * Robolectric tests of the password reset flow against the server that AppRun.server() returns.
 * followResetLink adds a user with password old123, asks for a reset mail from the request screen,
 * waits for the server's token and opens the reset screen through the manifest's VIEW filter. type
 * then fills both password fields and saves; the tests check the dialog shown and the password the
 * server holds.
 */
package lanvora.base.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lanvora.base.R;
import lanvora.sdk.util.Prefs;
import standin.server.StandInServer;
import us.lanvora.trueplus.AppRun;
import us.lanvora.trueplus.activities.StartActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    @Test
    public void resetLinkWithMatchingPasswordsReplacesThePassword() throws Exception {
        Activity reset = followResetLink("reset.user@example.com");
        type(reset, "new456", "new456");
        ((AlertDialog) AppRun.dialog("Your new password is saved.")).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertTrue(reset.isFinishing());
        assertEquals(StartActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        // Log-in with the new password reaches home, and the server holds new456.
        assertEquals(MainActivity.class, AppRun.logIn("reset.user@example.com", "new456").getClass());
        assertEquals("new456", AppRun.server().user("reset.user@example.com").password);
    }

    @Test
    public void mismatchedPasswordsShowTheMessageAndChangeNothing() throws Exception {
        Activity reset = followResetLink("reset.mismatch@example.com");
        // Different passwords show the message, keep the screen open and leave the server's old123
        // in place.
        type(reset, "new456", "new789");
        AppRun.idle();
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Please type the same password in both fields."));
        assertFalse(reset.isFinishing());
        assertEquals("old123", AppRun.server().user("reset.mismatch@example.com").password);
    }

    /** A known user asks for a reset link and opens it as the email's VIEW link, resolved through the manifest. */
    private static Activity followResetLink(String email) throws Exception {
        StandInServer server = AppRun.server();
        server.addUser(email, "old123", 0);
        Activity request = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ResetPasswordRequestActivity.class));
        ((TextView) request.findViewById(R.id.reset_password_request_email)).setText(email);
        request.findViewById(R.id.send_mail).performClick();
        // The mail is sent after the click, so the test polls until the server holds a token for
        // this email.
        AppRun.await(() -> server.resetLinkToken(email) != null);
        String token = server.resetLinkToken(email);

        // The link carries the token; resolving it through the manifest and naming the resolved
        // class makes the start reach the filter's activity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("trueplus://reset?token=" + token));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        link.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        Activity reset = AppRun.start(link);
        // Opening the link stores its token as the auth token.
        assertEquals(token, Prefs.getInstance().getAuthToken());
        return reset;
    }

    private static void type(Activity reset, String password, String confirm) {
        ((TextView) reset.findViewById(R.id.reset_password_1)).setText(password);
        ((TextView) reset.findViewById(R.id.reset_password_2)).setText(confirm);
        reset.findViewById(R.id.reset_password_save).performClick();
    }
}
