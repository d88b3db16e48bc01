/*
 * Robolectric tests of the lock screen, run against the server that AppRun.server() returns.
 * readNews logs in a new user, lets the content fetch finish and opens the screen from home's
 * "read news" button. The first two tests then click views and check the screen's texts, the
 * intents the application starts and the impression log that the server keeps. The third test
 * starts the screen directly three times, setting preferences before each start, so each start
 * reads the state set just before it.
 */
package lanvora.base.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lanvora.base.R;
import lanvora.sdk.content.ContentQueries;
import lanvora.sdk.model.ContentMeta;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkPreferences;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    /**
     * The AppRun rule wraps every test; as used in these tests it also waits for outstanding
     * server answers before the test ends.
     */
    @Rule
    public final TestRule answered = AppRun.answered();

    /** Logs a new user in, lets home's content fetch run and opens "read news". */
    public static Activity readNews(String email, boolean partnerContent) throws Exception {
        // The partnerContent flag decides whether the user gets the news items or the ad network's
        // banner, as the first two tests show.
        AppRun.server().addUser(email, "secret1", 10).partnerContent = partnerContent;
        Activity home = AppRun.logIn(email, "secret1");
        // Runs the services that the log-in started, then polls until at least one inactive
        // content item is stored, so the lock screen opens with items to show.
        AppRun.runStartedServices();
        AppRun.await(() -> ContentQueries.countInactiveItems() > 0);
        home.findViewById(R.id.read_news).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        // Home's intent must carry show=true; readNews fails here otherwise.
        assertTrue(open.getBooleanExtra("show", false));
        return AppRun.start(open);
    }

    /**
     * Takes the next activity the application itself started and gives its data URI; each call
     * consumes one intent, so it must follow the click it checks, in the same order.
     */
    public static String opened() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
    }

    private static List<String> texts(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    /**
     * Keeps, in the server's log order, the action of each impression log whose verification token
     * equals the given one; an empty list if none match.
     */
    private static List<HP.ImpressionAction> impressions(String verification) throws Exception {
        List<HP.ImpressionAction> actions = new ArrayList<>();
        for (HP.ImpressionLog log : AppRun.server().impressions()) {
            if (log.getVerificationToken().equals(verification)) {
                actions.add(log.getAction());
            }
        }
        return actions;
    }

    @Test
    public void readNewsShowsPowerAndTwoItemsThatOpenAndShareThenRefreshBringsTheAdvert() throws Exception {
        Activity lock = readNews("t6-lock@example.com", false);
        assertTrue(texts(lock).containsAll(Arrays.asList("10%", "Markets close higher", "Local team wins the final")));
        assertEquals(2, ContentQueries.getSeenItems().size());
        // Keeps the verification of the item at placement 1 (the last such item if several, null
        // if none); banner is a final copy so the lambdas below can capture it.
        String shown = null;
        for (ContentMeta meta : ContentQueries.getSeenItems()) {
            shown = meta.getPlacement() == 1 ? meta.getVerification() : shown;
        }
        final String banner = shown;
        // The publisher's logo beside each title.
        for (int logo : new int[]{R.id.logo, R.id.logo_image}) {
            // Each logo's image arrives after the screen is up, so each view is polled until it
            // has a drawable.
            AppRun.await(() -> ((ImageView) lock.findViewById(logo)).getDrawable() != null);
        }

        lock.findViewById(R.id.read_feed_button).performClick();
        // The feed button opens item 2; the server must then log, for that item's token, exactly
        // IMPRESSION followed by CLICK.
        assertEquals("http://127.0.0.1:8765/news/2", opened());
        AppRun.await(() -> impressions(banner).equals(Arrays.asList(HP.ImpressionAction.IMPRESSION, HP.ImpressionAction.CLICK)));

        // The article's read button turns it over: read and share.
        lock.findViewById(R.id.read_button).performClick();
        assertTrue(texts(lock).contains("A late goal decided the match."));
        lock.findViewById(R.id.read).performClick();
        // Once the item is turned over, read opens item 1, and share goes through an activity that
        // the application starts.
        assertEquals("http://127.0.0.1:8765/news/1", opened());
        lock.findViewById(R.id.share).performClick();
        // That activity, once started, starts a chooser whose wrapped intent carries the title and
        // link as its text.
        Activity share = AppRun.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .contains("Local team wins the final http://127.0.0.1:8765/news/1"));

        // Refresh swaps the items: the new title shows and the old one is gone; the advert image
        // is polled until loaded, then its tap opens the ad link.
        lock.findViewById(R.id.refresh).performClick();
        assertTrue(texts(lock).contains("New phone reviewed"));
        assertFalse(texts(lock).contains("Markets close higher"));
        final ImageView advert = (ImageView) lock.findViewById(R.id.advert_image);
        AppRun.await(() -> advert.getDrawable() != null);
        advert.performClick();
        assertEquals("http://127.0.0.1:8765/ads/1", opened());
    }

    @Test
    public void partnerBannerShowsTheAdNetworksAdAndReportsItsTap() throws Exception {
        Activity lock = readNews("t6-lock-ad@example.com", true);
        assertTrue(texts(lock).containsAll(Arrays.asList("Sponsored: fb-banner-none", "Learn more")));
        lock.findViewById(R.id.facebook_cta).performClick();
        AppRun.await(() -> {
            List<HP.ImpressionLog> logs = AppRun.server().impressions();
            HP.ImpressionLog last = logs.get(logs.size() - 1);
            return last.getAction() == HP.ImpressionAction.CLICK && last.getPlacementId().equals("fb-banner-none");
        });
    }

    @Test
    public void newsOffWifiOnlyAndAFallenPowerBarEachShowTheirState() throws Exception {
        // A logged-out user who turned lock screen news off on the start screen.
        AppRun.server();
        // AppRun.server() is called only for its setup; news is then switched off for a user who
        // is not logged in.
        SdkPreferences.getInstance().setLockScreenNews(false);
        Activity lock = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LockScreenActivity.class));
        assertTrue(texts(lock).contains(lock.getString(R.string.lock_screen_news_off)));
        assertFalse(lock.findViewById(R.id.lock_screen_banner).isShown());
        assertFalse(lock.findViewById(R.id.lock_screen_mpu).isShown());
        lock.findViewById(R.id.refresh).performClick();
        // With news off, refresh starts no spinner.
        assertFalse(lock.findViewById(R.id.lock_screen_spinner).isShown());

        // Earning on Wi-Fi only while on another network: the power bar and the slots are hidden.
        AppRun.server().addUser("t6-lock-states@example.com", "secret1", 0);
        AppRun.logIn("t6-lock-states@example.com", "secret1");
        // The new user is logged in and earns on Wi-Fi only, so the screen shows the disabled text
        // and hides the power bar entirely (GONE) and the banner.
        Prefs.getInstance().setEarningOptionWifi(true);
        lock = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LockScreenActivity.class));
        assertTrue(texts(lock).contains(lock.getString(R.string.lock_screen_disabled)));
        assertEquals(View.GONE, lock.findViewById(R.id.container_power_bar).getVisibility());
        assertFalse(lock.findViewById(R.id.lock_screen_banner).isShown());

        // The power fell since the last look (it was spent on a reward): full bar and the reward.
        Prefs.getInstance().setEarningOptionWifi(false);
        // ExPower 80 above power 30 counts as a fall: the screen shows 100% and the reward dialog,
        // and afterwards ExPower equals the current power of 30.
        Prefs.getInstance().setExPower(80);
        Prefs.getInstance().setPower(30);
        lock = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), LockScreenActivity.class));
        assertTrue(texts(lock).contains("100%"));
        assertTrue(AppRun.dialogTexts().contains(lock.getString(R.string.lock_screen_reward_title)));
        assertEquals(30f, Prefs.getInstance().getExPower(), 0f);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
