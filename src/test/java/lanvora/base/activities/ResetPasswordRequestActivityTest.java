/*
 * Drives the password-reset request screen under Robolectric against a StandInServer. The first
 * test reaches the screen from the start screen's forgotten-password link and submits a registered
 * email. It then checks that the server holds a reset token for it and that confirming the answer
 * dialog finishes the screen. The second test starts the screen directly and walks through the
 * contacts explainer, the permission request and the account picker that fills the email field. It
 * then sends an address the server does not know and checks that the screen stays open.
 */
package lanvora.base.activities;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import standin.server.StandInServer;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordRequestActivityTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    @Test
    public void resetRequestForAKnownEmailIsAnsweredAndTheScreenCloses() throws Exception {
        StandInServer server = AppRun.server();
        // The user must exist before the request is sent, so the server has an account to attach a
        // reset token to.
        server.addUser("forgot.user@example.com", "old123", 0);
        Activity start = AppRun.launch();
        start.findViewById(us.lanvora.trueplus.R.id.forgotten_password).performClick();
        // The click only records the next intent in the shadow; AppRun.start is what brings up the
        // activity that intent names.
        Activity request = AppRun.start(shadowOf(start).getNextStartedActivity());
        assertEquals(ResetPasswordRequestActivity.class, request.getClass());

        ((TextView) request.findViewById(R.id.reset_password_request_email)).setText("forgot.user@example.com");
        request.findViewById(R.id.send_mail).performClick();
        AlertDialog answer = (AlertDialog) AppRun.dialog("We sent a reset link to forgot.user@example.com.");
        // By the time the answer dialog has been obtained, the server already holds a token for
        // the address.
        assertNotNull(server.resetLinkToken("forgot.user@example.com"));
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets queued main-thread work run, so the finish triggered by the positive button is
        // visible to isFinishing.
        AppRun.idle();
        assertTrue(request.isFinishing());
    }

    @Test
    public void emailFieldOffersDeviceAccountsOncePermittedAndUnknownEmailIsRefused() throws Exception {
        // Called only to set up the server; the returned instance is not needed in this test.
        AppRun.server();
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // One device account, so the picker has something to list once the permission is granted.
        shadowOf(accounts).addAccount(new Account("device.owner@example.com", "com.google"));
        Activity request = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ResetPasswordRequestActivity.class));
        TextView email = (TextView) request.findViewById(R.id.reset_password_request_email);

        // The first click on the email field shows an explainer dialog before any permission is
        // requested.
        email.performClick();
        AlertDialog explainer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(explainer.getWindow().getDecorView()).contains(request.getString(R.string.dialog_permission_contacts)));
        explainer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertEquals(Manifest.permission.GET_ACCOUNTS,
                shadowOf(request).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(request.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // Robolectric does not deliver the permission result itself, so the test grants the
        // permission in the shadow and calls the callback directly with a granted result.
        request.onRequestPermissionsResult(1, new String[]{Manifest.permission.GET_ACCOUNTS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker has two entries though only one account was added; the first is that account,
        // and choosing it copies it into the field.
        assertEquals(2, picker.getListView().getAdapter().getCount());
        assertEquals("device.owner@example.com", picker.getListView().getAdapter().getItem(0));
        picker.getListView().performItemClick(null, 0, 0);
        assertEquals("device.owner@example.com", email.getText().toString());

        email.setText("nobody@example.com");
        request.findViewById(R.id.send_mail).performClick();
        AppRun.dialog("No account uses nobody@example.com.");
        // After the refusal dialog the screen stays open, unlike the known-address case in the
        // first test.
        assertFalse(request.isFinishing());
    }
}
