/*
 * Tests the help screen reached from the side menu of a logged-in user. help() creates a user with
 * the given interests, logs in, waits for the profile, opens help through the navigation menu and
 * starts the launched activity. One test checks the four entries and their icons, that FAQ opens
 * the browser on the support page, and that FAQ shows a dialog instead while offline. The other
 * test checks that a user with no interests sees only FAQ and Tutorial.
 */
package lanvora.base.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import lanvora.base.R;
import lanvora.base.util.AppConfig;
import lanvora.sdk.util.Prefs;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    /**
     * The menu action is sent only after the profile has been stored in Prefs.
     */
    private static Activity help(String email, String... interests) throws Exception {
        AppRun.server().addUser(email, "pw14", 100).interests.addAll(Arrays.asList(interests));
        Activity home = AppRun.logIn(email, "pw14");
        AppRun.await(() -> Prefs.getInstance().getProfile() != null);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_help, 0);
        return AppRun.start(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void helpShowsContactsAndFaqThatOpensThePageAndOfflineTheOfflineMessage() throws Exception {
        Activity help = help("help14@example.com", "NEWS");
        // Texts 1 to 4 of the window are the help entries in order; index 0 is left out of the
        // comparison.
        assertEquals(Arrays.asList("Email us", "Call us", "FAQ", "Tutorial"),
                AppRun.texts(help.getWindow().getDecorView()).subList(1, 5));
        // Each help line holds an ImageView with the help_icon id, and each one must have a
        // drawable set.
        for (int line : new int[]{R.id.help_contact_email, R.id.help_contact_phone, R.id.help_faq, R.id.help_tutorial}) {
            assertNotNull(((ImageView) help.findViewById(line).findViewById(R.id.help_icon)).getDrawable());
        }

        help.findViewById(R.id.help_faq).performClick();
        Intent faq = shadowOf(help).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), faq.getComponent().getClassName());
        Activity browser = AppRun.start(faq);
        // The FAQ address is read back from the last url loaded into the browser's web view.
        assertEquals("https://support.example/hc/en-us",
                shadowOf((android.webkit.WebView) browser.findViewById(R.id.browser_web_view)).getLastLoadedUrl());

        // Once offline, the same tap starts no activity and shows a dialog whose second text is
        // the offline message.
        Prefs.getInstance().setOnline(false);
        help.findViewById(R.id.help_faq).performClick();
        assertNull(shadowOf(help).getNextStartedActivity());
        assertEquals("You are offline. Please check your internet connection and try again.",
                AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(1));
    }

    @Test
    public void aProfileWithoutInterestsHidesTheContacts() throws Exception {
        Activity help = help("nohelp14@example.com");
        // Waits until AppConfig.userInterests is empty before checking the view.
        AppRun.await(() -> AppConfig.userInterests.isEmpty());
        assertFalse(help.findViewById(R.id.help_contacts).isShown());
        // With the contacts hidden, texts 1 and 2 are FAQ and Tutorial, in the positions where the
        // first test found the contact entries.
        assertEquals(Arrays.asList("FAQ", "Tutorial"), AppRun.texts(help.getWindow().getDecorView()).subList(1, 3));
    }
}
