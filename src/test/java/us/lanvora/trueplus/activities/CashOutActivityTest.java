/*
 * Robolectric tests that drive the cash-out screen from login to result. Each test adds a user
 * with a point balance to the server from AppRun, logs in and opens the cash-out activity from
 * home. It then works the card cells and the dialogs they open, and checks the screen, the dialogs
 * and the user's kobo and statement on the server. The three helpers run in order: openCashOut
 * opens the screen, cell picks a card and selection reaches the dialog that tapping a card shows.
 */
package us.lanvora.trueplus.activities;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import android.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import lanvora.base.dialogs.CashOutSuccessDialog;
import standin.server.StandInServer;
import us.lanvora.trueplus.AppRun;
import us.lanvora.trueplus.R;
import us.lanvora.trueplus.dialogs.CashOutSelectionDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CashOutActivityTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    /** Logs in, taps "cash out" on home and waits for the card cells. */
    private static FragmentActivity openCashOut(String email) throws Exception {
        Activity home = AppRun.logIn(email, "pw123456");
        home.findViewById(R.id.cash_out).performClick();
        // Under Robolectric the click only records the intent, so the cash-out activity has to be
        // started by hand from the next started intent of home.
        final FragmentActivity cash = (FragmentActivity) AppRun.start(shadowOf(home).getNextStartedActivity());
        final RecyclerView cells = (RecyclerView) cash.findViewById(R.id.cash_out_recycler_view);
        // The wait ends only once exactly three cells are laid out, one for each card the first
        // test checks; any other count keeps it waiting.
        AppRun.await(() -> cells.getChildCount() == 3);
        return cash;
    }

    /**
     * Scans only the cells currently laid out and returns the first whose texts include the label
     * as a whole entry; no match fails the test with the label as the message.
     */
    private static View cell(FragmentActivity cash, String label) {
        RecyclerView cells = (RecyclerView) cash.findViewById(R.id.cash_out_recycler_view);
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (AppRun.texts(cells.getChildAt(i)).contains(label)) {
                return cells.getChildAt(i);
            }
        }
        throw new AssertionError(label);
    }

    /**
     * The fragment is found by its tag, so this gives null and then fails until the dialog has
     * been shown; callers idle after the click for that reason.
     */
    private static View selection(FragmentActivity cash) {
        return ((DialogFragment) cash.getSupportFragmentManager().findFragmentByTag(CashOutSelectionDialog.TAG))
                .getDialog().getWindow().getDecorView();
    }

    @Test
    public void userWithEnoughPointsCashesOutTheChosenCardAndAmount() throws Exception {
        // The assertions tie kobo to points at 100 each: 300 points give 30000 kobo, and 2,000
        // less the 1,000 cashed leaves 1,000, so 100000 kobo.
        StandInServer.UserData user = AppRun.server().addUser("cash-rich@t4.test", "pw123456", 2000);
        final FragmentActivity cash = openCashOut(user.email);
        assertTrue(AppRun.texts(cash.getWindow().getDecorView()).containsAll(Arrays.asList("2,000", "Amazon.com", "PayPal", "Google play")));
        for (String card : new String[]{"Amazon.com", "PayPal", "Google play"}) {
            // The card images arrive after the cells do, so each cell's image is awaited on its
            // own before any cell is tapped.
            AppRun.await(() -> ((ImageView) cell(cash, card).findViewById(R.id.cash_out_item_image)).getDrawable() != null);
        }

        cell(cash, "Amazon.com").performClick();
        AppRun.idle();
        View dialog = selection(cash);
        ((Spinner) dialog.findViewById(R.id.cash_out_spinner)).setSelection(1);
        AppRun.idle();
        assertEquals("10 (1,000)", ((Spinner) dialog.findViewById(R.id.cash_out_spinner)).getSelectedItem());
        dialog.findViewById(R.id.cash_out_confirm).performClick();
        // Both the success dialog and the new balance must show, because the balance on screen is
        // refreshed separately from the dialog.
        AppRun.await(() -> cash.getSupportFragmentManager().findFragmentByTag(CashOutSuccessDialog.TAG) != null
                && AppRun.texts(cash.getWindow().getDecorView()).contains("1,000"));

        assertEquals(100000, user.kobo);
        // The newest statement entry records the cash-out as the card and the amount.
        assertEquals("AMAZON 10", user.statement.get(user.statement.size() - 1).description);
        DialogFragment success = (DialogFragment) cash.getSupportFragmentManager().findFragmentByTag(CashOutSuccessDialog.TAG);
        assertTrue(AppRun.texts(success.getDialog().getWindow().getDecorView()).contains("Cash out done"));
    }

    @Test
    public void userShortOfPointsSeesTheRefusalAndKeepsTheBalanceAndInfoShowsTheCardsInfo() throws Exception {
        StandInServer.UserData user = AppRun.server().addUser("cash-poor@t4.test", "pw123456", 300);
        final FragmentActivity cash = openCashOut(user.email);

        cell(cash, "PayPal").findViewById(R.id.cash_out_info).performClick();
        // The info text opens as a plain AlertDialog rather than a fragment, so it is taken as the
        // latest dialog.
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("PayPal transfer to your account's email.", ((TextView) info.findViewById(android.R.id.message)).getText().toString());
        info.dismiss();

        cell(cash, "PayPal").performClick();
        AppRun.idle();
        // No amount is picked, so the spinner's default goes through; PayPal needs 550 points
        // against the 300 held.
        selection(cash).findViewById(R.id.cash_out_confirm).performClick();
        AlertDialog refusal = (AlertDialog) AppRun.dialog("Not enough points");
        assertEquals("You need 550 points for this card.", ((TextView) refusal.findViewById(android.R.id.message)).getText().toString());
        // The refusal leaves the balance untouched: still 300 points, or 30000 kobo.
        assertEquals(30000, user.kobo);
        assertTrue(AppRun.texts(cash.getWindow().getDecorView()).contains("300"));
        // Confirming the refusal closes the whole cash-out screen, not only the dialog.
        refusal.getButton(Dialog.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertTrue(cash.isFinishing());
    }
}
