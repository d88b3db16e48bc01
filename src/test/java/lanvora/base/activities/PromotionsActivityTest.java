/*
 * Robolectric tests of the promotions screen and the invite screen it opens, against the server
 * that AppRun.server() returns. Each test adds a user whose starting balance is 10 points (1000
 * kobo), opens promotions from home's side menu, and submits codes. assertAnswer clicks a button
 * and compares the resulting server dialog as "title: message"; the tests then check the user's
 * kobo, claimed codes and saved invite code on the server.
 */
package lanvora.base.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.EditText;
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
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromotionsActivityTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    /** Logs in and opens "Promotions" from home's side menu. */
    private static Activity promotions(StandInServer.UserData user) throws Exception {
        Activity home = AppRun.logIn(user.email, "pw123456");
        // Drops the intent home started on logging in, so the next intent taken is the one from
        // the menu.
        shadowOf(home).getNextStartedActivity();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_promotions, 0);
        return AppRun.start(shadowOf(home).getNextStartedActivity());
    }

    /** Clicks a button and checks the dialog that the server's answer shows: "title: message". */
    private static void assertAnswer(Activity screen, int button, String expected) throws Exception {
        screen.findViewById(button).performClick();
        // The dialog is looked up by the text before the first ": "; for "Code applied: You got
        // 100 points." that is "Code applied".
        Dialog dialog = AppRun.dialog(expected.substring(0, expected.indexOf(": ")));
        dialog.dismiss();
        assertEquals(expected, ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText() + ": "
                + ((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    /**
     * Only fills the field; the caller clicks the button.
     */
    private static void apply(Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.promotions_code)).setText(code);
    }

    @Test
    public void validCodeCreditsItsPointsOnTheServerAndTheScreenSaysSo() throws Exception {
        StandInServer.UserData user = AppRun.server().addUser("promo@t4.test", "pw123456", 10);
        Activity screen = promotions(user);
        // The lower-case code with a trailing space is still accepted by the server.
        apply(screen, "welcome100 ");
        assertAnswer(screen, R.id.promotions_apply, "Code applied: You got 100 points.");
        // 1000 kobo plus 100 points (10000 kobo) gives 11000, and the field is emptied.
        assertEquals(11000, user.kobo);
        assertEquals("", ((EditText) screen.findViewById(R.id.promotions_code)).getText().toString());
    }

    @Test
    public void usedAndUnknownCodesShowTheServersRefusalAndCreditNothing() throws Exception {
        StandInServer.UserData user = AppRun.server().addUser("promo-again@t4.test", "pw123456", 10);
        // Marked as already claimed before the screen opens.
        user.claimed.add("SPRING25");
        Activity screen = promotions(user);
        apply(screen, "SPRING25");
        assertAnswer(screen, R.id.promotions_apply, "Code already used: You have already used the code SPRING25.");
        apply(screen, "NOSUCH");
        assertAnswer(screen, R.id.promotions_apply, "Invalid code: The code NOSUCH does not exist.");
        // Both refusals leave the balance at its starting 1000 kobo.
        assertEquals(1000, user.kobo);
    }

    @Test
    public void inviteCodeIsSavedCopiedAndShared() throws Exception {
        StandInServer.UserData user = AppRun.server().addUser("invite@t4.test", "pw123456", 10);
        Activity promotions = promotions(user);
        promotions.findViewById(R.id.promotions_invite_friends).performClick();
        Activity invite = AppRun.start(shadowOf(promotions).getNextStartedActivity());
        assertEquals("Invite friends and earn 100 points for each one who joins.",
                ((TextView) invite.findViewById(R.id.invite_friends_details)).getText().toString());

        EditText code = (EditText) invite.findViewById(R.id.invite_code);
        code.setText("T4PAL");
        // A tap on the field keeps the typed code.
        code.performClick();
        assertEquals("T4PAL", code.getText().toString());
        assertAnswer(invite, R.id.invite_code_save, "Invite code saved: Your invite code is T4PAL.");
        // The server now holds the code, the copy button puts it on the clipboard, and the invite
        // button's chooser wraps a text intent holding it.
        assertEquals("T4PAL", user.code);
        invite.findViewById(R.id.invite_code_copy).performClick();
        assertEquals("T4PAL", ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        invite.findViewById(R.id.invite_button).performClick();
        Intent share = shadowOf(invite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Join me and earn gift cards with my code: T4PAL", share.getStringExtra(Intent.EXTRA_TEXT));

        // The saved code stays in the field after a tap, and shows when Invite is opened again.
        AppRun.settle();
        code.performClick();
        assertEquals("T4PAL", code.getText().toString());
        promotions.findViewById(R.id.promotions_invite_friends).performClick();
        Activity again = AppRun.start(shadowOf(promotions).getNextStartedActivity());
        assertEquals("T4PAL", ((EditText) again.findViewById(R.id.invite_code)).getText().toString());
    }

    @Test
    public void emptySpacedAndTakenInviteCodesAreRefused() throws Exception {
        StandInServer.UserData user = AppRun.server().addUser("invite-bad@t4.test", "pw123456", 10);
        Activity promotions = promotions(user);
        promotions.findViewById(R.id.promotions_invite_friends).performClick();
        Activity invite = AppRun.start(shadowOf(promotions).getNextStartedActivity());
        EditText code = (EditText) invite.findViewById(R.id.invite_code);

        // An empty field and a code with a space are refused on the field itself as errors; ALICE1
        // reaches the server, which refuses it, so the user's code stays null.
        invite.findViewById(R.id.invite_code_save).performClick();
        assertEquals(invite.getString(R.string.invite_code_empty), code.getError().toString());
        code.setText("T4 PAL");
        invite.findViewById(R.id.invite_code_save).performClick();
        assertEquals(invite.getString(R.string.invite_code_space), code.getError().toString());
        code.setText("ALICE1");
        assertAnswer(invite, R.id.invite_code_save, "Code taken: The code ALICE1 is taken, try another.");
        assertNull(user.code);
    }
}
