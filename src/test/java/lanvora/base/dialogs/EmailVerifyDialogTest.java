/*
 * Tests the email verification dialog opened from home after login. The first test checks the
 * empty and malformed address errors. It then submits a new address and checks the server record,
 * the confirmation message and the side menu's email and verify entry. The second test opens the
 * dialog from the side menu and submits the current address, which only sends the link again and
 * leaves the server record unchanged. Both tests reuse PhoneVerifyDialogTest.shown to wait for the
 * dialog fragment by tag.
 */
package lanvora.base.dialogs;

import android.app.Activity;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import lanvora.base.R;
import standin.server.StandInServer;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EmailVerifyDialogTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    @Test
    public void verifyingAnEmailUpdatesItOnTheServerAndTheMenuShowsItSent() throws Exception {
        StandInServer.UserData user = AppRun.server().addUser("mail16@example.com", "pw16", 100);
        Activity home = AppRun.logIn("mail16@example.com", "pw16");
        // The verify buttons appear only after login data loads, so the click waits for them.
        AppRun.await(() -> home.findViewById(R.id.verification_buttons).isShown());
        home.findViewById(R.id.verify_email).performClick();
        View dialog = PhoneVerifyDialogTest.shown(home, EmailVerifyDialog.TAG2);
        TextView email = (TextView) dialog.findViewById(R.id.dialog_verify_email);
        TextInputLayout layout = (TextInputLayout) dialog.findViewById(R.id.dialog_verify_email_tl);
        // The field comes prefilled with the current address, as the second test shows, so it is
        // cleared to reach the empty-address message.
        email.setText("");
        dialog.findViewById(R.id.action_positive).performClick();
        assertEquals("Please enter your email address.", layout.getError().toString());
        email.setText("not-an-email");
        dialog.findViewById(R.id.action_positive).performClick();
        assertEquals("Please enter a valid email address.", layout.getError().toString());

        email.setText("mail16.new@example.com");
        dialog.findViewById(R.id.action_positive).performClick();
        AppRun.await(() -> "mail16.new@example.com".equals(user.email));
        assertEquals("We sent a verification link to mail16.new@example.com.",
                AppRun.texts(AppRun.dialog("Check your inbox").getWindow().getDecorView()).get(1));
        AppRun.await(() -> "mail16.new@example.com".equals(((TextView) home.findViewById(R.id.side_menu_email)).getText().toString()));
        assertTrue(home.findViewById(R.id.side_menu_verify_email).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theSameEmailOnlyAsksForTheLinkAgain() throws Exception {
        StandInServer.UserData user = AppRun.server().addUser("same16@example.com", "pw16", 100);
        Activity home = AppRun.logIn("same16@example.com", "pw16");
        AppRun.await(() -> home.findViewById(R.id.side_menu_verify_email).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.side_menu_verify_email).performClick();
        // Submitting without typing keeps the prefilled current address, so only the link is asked
        // for again.
        PhoneVerifyDialogTest.shown(home, EmailVerifyDialog.TAG2).findViewById(R.id.action_positive).performClick();
        assertEquals("We sent a verification link to same16@example.com.",
                AppRun.texts(AppRun.dialog("Check your inbox").getWindow().getDecorView()).get(1));
        assertEquals("same16@example.com", user.email);
    }
}
