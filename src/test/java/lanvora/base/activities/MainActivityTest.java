/*
 * Robolectric tests of the home screen after log-in against the server that AppRun.server()
 * returns: balance, tabs, side menu, banner, rating, the what's-new dialog, the update prompt and
 * a deep link. Each test changes the server's user data first and then logs in, so home reads
 * those values on its first load. updateScreen drains the intents that home has already started
 * before asking for a fresh profile, so only the answer to that fetch decides what it returns.
 */
package lanvora.base.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import lanvora.base.R;
import lanvora.base.dialogs.WhatIsNewDialog;
import lanvora.base.util.AppConfig;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkConstants;
import standin.server.StandInServer;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    @Test
    public void homeShowsServerBalanceTabsMenuBannerWhatsNewAndSendsRating() throws Exception {
        // whatsNew makes the server ask for the what's-new dialog; the test polls for its fragment
        // by tag.
        StandInServer.UserData user = AppRun.server().addUser("home@example.com", "secret1", 1234);
        user.whatsNew = true;
        final Activity home = AppRun.logIn("home@example.com", "secret1");
        assertEquals(MainActivity.class, home.getClass());
        AppRun.await(() -> ((FragmentActivity) home).getSupportFragmentManager()
                .findFragmentByTag(WhatIsNewDialog.TAG) != null);

        List<String> texts = AppRun.texts(home.findViewById(R.id.balance));
        // A balance of 1234 points is shown grouped as "1,234"; the texts are the failure message.
        assertTrue(texts.toString(), texts.contains("1,234"));
        // A rise with a fraction counts up to the amount, fraction included.
        user.kobo = 123460;
        // 123460 kobo is 1234.60 points; fetchMe asks for the profile, the test waits for the
        // stored balance to rise, then advances the main looper 2 seconds so the count-up ends,
        // and the field reads "1,235".
        ApiRequests.forSession((BaseCallbackActivity) home).fetchMe();
        AppRun.await(() -> Prefs.getInstance().getProfileBalance() > 1234);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(AppRun.texts(home.findViewById(R.id.balance)).contains("1,235"));
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Earn", tabs.getTabAt(0).getText().toString());
        assertEquals("History", tabs.getTabAt(1).getText().toString());
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        AppRun.idle();
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        assertTrue(AppRun.texts(header).toString(), AppRun.texts(header).contains("home@example.com"));
        assertTrue(AppRun.texts(home.findViewById(R.id.banner_holder)).contains("Cash out is faster now"));

        RatingBar rating = (RatingBar) home.findViewById(R.id.rating);
        // One DPAD_RIGHT press moves the rating bar from 0 to 1, and the server must receive
        // rating 1.
        rating.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        AppRun.await(() -> user.rating == 1);
        // This user is not marked for an update, so no update screen opens.
        assertNull(updateScreen(home));
    }

    /**
     * Refreshes the profile as home does each time it is shown, and gives the update screen that the answer opened, or
     * null (the answer to the log-in's own refresh may come before the host has taken home's first screen).
     */
    private static Intent updateScreen(Activity home) throws Exception {
        AppRun.settle();
        // The loop's condition does the work: each call takes one started intent, until none is
        // left.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // What home started on logging in is set aside.
        }
        ApiRequests.forSession((BaseCallbackActivity) home).fetchMe();
        AppRun.settle();
        Intent next = shadowOf(home).getNextStartedActivity();
        // Only an intent for UpdateActivity counts; any other started screen gives null.
        return next != null && new ComponentName(home, UpdateActivity.class).equals(next.getComponent()) ? next : null;
    }

    @Test
    public void aUserTheServerMarksIsAskedToUpdateAfterLoggingIn() throws Exception {
        AppRun.server();
        Intent update = updateScreen(AppRun.logIn("bob@example.com", "secret2"));
        // The update link is AppConfig.updateUrl with the version 2.0.0 appended.
        assertEquals(AppConfig.updateUrl + "2.0.0", update.getDataString());
        Activity screen = AppRun.start(update);
        // The button starts a view of the same link and finishes the update screen.
        screen.findViewById(R.id.update_button).performClick();
        assertEquals(update.getData(), shadowOf(screen).getNextStartedActivity().getData());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void menuItemsOpenTheirScreensOrShowLockedMessageAsProfileFlagsSay() throws Exception {
        StandInServer.UserData user = AppRun.server().addUser("menu@example.com", "secret1", 10);
        // Both flags false lock the promotions and settings menu items.
        user.config.put("promotions_enabled", false);
        user.config.put("settings_enabled", false);
        final Activity home = AppRun.logIn("menu@example.com", "secret1");
        // The menu's choices depend on the profile's flags, so the profile must be stored first.
        AppRun.await(() -> lanvora.sdk.util.Prefs.getInstance().getProfile() != null);
        NavigationView menu = (NavigationView) home.findViewById(R.id.nav_view);

        menu.getMenu().performIdentifierAction(R.id.menu_recommended, 0);
        assertEquals(RecommendedActivity.class, AppRun.start(shadowOf(home).getNextStartedActivity()).getClass());
        menu.getMenu().performIdentifierAction(R.id.menu_help, 0);
        assertEquals(HelpActivity.class, AppRun.start(shadowOf(home).getNextStartedActivity()).getClass());
        // Each locked item starts nothing and shows the not-available message; dismissing it keeps
        // that dialog from answering the next item's check.
        for (int locked : new int[]{R.id.menu_promotions, R.id.menu_settings}) {
            menu.getMenu().performIdentifierAction(locked, 0);
            AppRun.idle();
            assertEquals(null, shadowOf(home).getNextStartedActivity());
            assertTrue(AppRun.dialogTexts().contains("This option is not available for your account yet."));
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void deepLinkThroughManifestFilterOpensItsScreen() throws Exception {
        AppRun.server().addUser("link@example.com", "secret1", 10);
        AppRun.logIn("link@example.com", "secret1");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("trueplus://browser"));
        // The link is resolved through the manifest's intent filter, then aimed at the resolved
        // class explicitly so the start reaches it.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        link.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
        Activity home = AppRun.start(link);
        // The link lands on MainActivity, which stays open and starts BrowserActivity, whose web
        // view loads the help URL.
        assertEquals(MainActivity.class, home.getClass());
        assertFalse(home.isFinishing());
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        Activity page = AppRun.start(browser);
        assertEquals(SdkConstants.Links.helpUrl,
                shadowOf((WebView) page.findViewById(R.id.browser_web_view)).getLastLoadedUrl());
    }
}
