/*
 * Robolectric tests of the partner screens reached from home's Earn tab: watch-and-earn (row 1)
 * and try-and-earn (row 2). Each test logs in a fresh user, opens a partner screen through
 * partners, and taps partner buttons through open, which returns either the intent started or the
 * title of the alert shown. System properties control what the partner libraries answer, and the
 * server's user config and notEligible list control what the server allows; standInAnswers clears
 * the properties after each test.
 */
package lanvora.base.activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import lanvora.base.R;
import lanvora.base.fragments.EarnFragment;
import lanvora.sdk.util.Prefs;
import standin.server.StandInServer;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PartnerActivityTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    @After
    public void standInAnswers() {
        // Clears each property that the tests set, so a "none" or "missing" answer does not carry
        // into later tests in the same JVM.
        for (String answer : new String[]{"standin.fyber.video", "standin.vungle.ad", "standin.tapjoy.offers", "standin.playservices"}) {
            System.clearProperty(answer);
        }
    }

    /**
     * Logs in with the password every test here uses, waits for the profile, and drops the one
     * intent home started on logging in.
     */
    private static Activity home(StandInServer.UserData user) throws Exception {
        Activity home = AppRun.logIn(user.email, "pw123456");
        AppRun.await(() -> Prefs.getInstance().getProfile() != null);
        shadowOf(home).getNextStartedActivity();
        return home;
    }

    /** Taps a row of home's Earn tab (1 watch and earn, 2 try and earn) and opens the partner screen. */
    private static Activity partners(Activity home, int row) {
        // Only an EarnFragment's view is used, cast to a RecyclerView; the holder is made with
        // view type 0.
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof EarnFragment) {
                // binds the row as the list would and taps it
                RecyclerView list = (RecyclerView) fragment.getView();
                RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
                list.getAdapter().bindViewHolder(holder, row);
                holder.itemView.performClick();
            }
        }
        // Location and storage permissions are granted before the partner screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return AppRun.start(shadowOf(home).getNextStartedActivity());
    }

    /** Taps a partner button; returns what the partner check opens: the started intent or the shown dialog's title. */
    private static Object open(final Activity screen, int button) throws Exception {
        screen.findViewById(button).performClick();
        // Peeking leaves the intent in place; the wait ends when either an intent waits or an
        // alert is showing.
        AppRun.await(() -> shadowOf(screen).peekNextStartedActivity() != null || alert() != null);
        // A started intent wins over a dialog; otherwise the alert is dismissed first and its
        // title is still read from its views.
        Intent started = shadowOf(screen).getNextStartedActivity();
        if (started != null) {
            return started;
        }
        Dialog dialog = alert();
        dialog.dismiss();
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    /**
     * Gives the first AppCompat alert that is still showing, in the order dialogs were shown, or
     * null.
     */
    private static Dialog alert() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void watchAndEarnPlaysTheFyberAndVungleVideos() throws Exception {
        StandInServer.UserData user = AppRun.server().addUser("watch@t4.test", "pw123456", 10);
        Activity watch = partners(home(user), 1);

        // Each video link carries the user's id: pub0 for Fyber, user for Vungle.
        assertEquals("standin://fyber/video?pub0=" + user.id, ((Intent) open(watch, R.id.partner_1)).getDataString());
        assertEquals("standin://vungle/video?user=" + user.id, ((Intent) open(watch, R.id.partner_2)).getDataString());
    }

    @Test
    public void tryAndEarnOpensTheOfferWallWhoseOffersShowRewardsAndOpenTheirLinksAndTapjoy() throws Exception {
        StandInServer.UserData user = AppRun.server().addUser("try@t4.test", "pw123456", 10);
        Activity tryEarn = partners(home(user), 2);

        // In try-and-earn, partner 2 opens Tapjoy and partner 1 opens the Fyber offer wall.
        assertTrue(((Intent) open(tryEarn, R.id.partner_2)).getDataString().startsWith("standin://tapjoy/"));
        final Activity wall = AppRun.start((Intent) open(tryEarn, R.id.partner_1));
        assertEquals(FyberOffersActivity.class, wall.getClass());
        final RecyclerView offers = (RecyclerView) wall.findViewById(R.id.fyber_offers_list);
        // The wall's list loads after start, so the test polls for its three rows.
        AppRun.await(() -> offers.getChildCount() == 3);
        List<String> row = AppRun.texts(offers.getChildAt(0));
        assertEquals("Install Word Quest", row.get(0));
        // The row's last text is the reward, a two-digit number from 50 to 59.
        assertTrue(row.toString(), row.get(row.size() - 1).matches("5[0-9]"));
        offers.getChildAt(0).performClick();
        Intent link = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // A tapped offer opens its store link with uid set to the user's id.
        assertEquals("https://play.google.com/store/apps/details?id=standin.offer0&uid=" + user.id, link.getDataString());
    }

    @Test
    public void videosTheStandInsOrTheServerCannotGiveShowTheirDialogs() throws Exception {
        StandInServer.UserData user = AppRun.server().addUser("partners-no@t4.test", "pw123456", 10);
        Activity home = home(user);
        Activity watch = partners(home, 1);
        // With both libraries answering "none", each video button shows the no-videos dialog.
        System.setProperty("standin.fyber.video", "none");
        System.setProperty("standin.vungle.ad", "none");
        assertEquals(watch.getString(R.string.no_videos_title), open(watch, R.id.partner_1));
        assertEquals(watch.getString(R.string.no_videos_title), open(watch, R.id.partner_2));
        // The Vungle property still answers "none", yet the dialog now shows the server's "Not
        // eligible".
        user.notEligible.add("vungle-video");
        assertEquals("Not eligible", open(watch, R.id.partner_2));
    }

    @Test
    public void disabledPartnersAreHiddenAndTapjoyWithoutOffersOrPlayServicesShowsItsDialog() throws Exception {
        StandInServer.UserData user = AppRun.server().addUser("partners-off@t4.test", "pw123456", 10);
        // vungle_enabled false hides watch-and-earn's partner 2; download_fyber_enabled false
        // hides try-and-earn's partner 1.
        user.config.put("vungle_enabled", false);
        user.config.put("download_fyber_enabled", false);
        Activity home = home(user);
        Activity watch = partners(home, 1);
        Activity tryEarn = partners(home, 2);
        assertEquals(View.VISIBLE, watch.findViewById(R.id.partner_1).getVisibility());
        assertEquals(View.GONE, watch.findViewById(R.id.partner_2).getVisibility());
        assertEquals(View.GONE, tryEarn.findViewById(R.id.partner_1).getVisibility());
        assertEquals(View.VISIBLE, tryEarn.findViewById(R.id.partner_2).getVisibility());

        System.setProperty("standin.tapjoy.offers", "none");
        assertEquals(tryEarn.getString(R.string.no_offers_title), open(tryEarn, R.id.partner_2));
        // Tapjoy still answers "none", yet missing Play services shows the Play services error
        // instead.
        System.setProperty("standin.playservices", "missing");
        assertEquals(tryEarn.getString(R.string.error_play_services_title), open(tryEarn, R.id.partner_2));
    }
}
