/*
 * Robolectric tests of the recommended screen: the top-apps list from the PubNative ad network and
 * the dialogs shown when the advertising id or the connection is missing. The first test starts
 * the advertising id service by hand and waits for the id, because the top-apps link carries it as
 * the referrer. The second test only sets preference flags and starts the screen directly.
 */
package lanvora.base.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.LinearLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import lanvora.base.R;
import lanvora.base.pubnative.network.Network;
import lanvora.base.util.AppConfig;
import lanvora.sdk.services.AdsIDService;
import lanvora.sdk.util.Prefs;
import standin.pubnative.PubNativeStandIn;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendedActivityTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    @Test
    public void recommendedOpensTopAppsFromTheAdNetworkAndATapOpensTheAppLink() throws Exception {
        AppRun.server().addUser("rec14@example.com", "pw14", 100);
        Activity home = AppRun.logIn("rec14@example.com", "pw14");
        // The advertising id service that the application starts.
        Robolectric.buildService(AdsIDService.class).create().startCommand(0, 1);
        AppRun.await(() -> Prefs.getInstance().getAdsId() != null);
        // The impression list is counted before opening, so the check below expects five new
        // impressions on top of this count.
        int impressions = PubNativeStandIn.impressions.size();

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_recommended, 0);
        Activity recommended = AppRun.start(shadowOf(home).getNextStartedActivity());
        recommended.findViewById(R.id.recommended_apps).performClick();
        Activity topApps = AppRun.start(shadowOf(recommended).getNextStartedActivity());
        LinearLayout list = (LinearLayout) topApps.findViewById(R.id.top_apps_list);
        // Five rows loaded and five new impressions recorded.
        AppRun.await(() -> list.getChildCount() == 5 && PubNativeStandIn.impressions.size() == impressions + 5);
        assertEquals(Arrays.asList("Budget Planner", "Install"), AppRun.texts(list.getChildAt(0)));
        // A beacon the ad network no longer serves is answered 404: only logged (the rule waits for its answer).
        Network.fireImpression(AppConfig.pubnativeUrl + "gone");

        // The first app's tap opens its store link with the stored advertising id as referrer.
        list.getChildAt(0).performClick();
        Intent link = shadowOf(topApps).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=standin.app.budget.planner&referrer="
                + Prefs.getInstance().getAdsId(), link.getDataString());
    }

    @Test
    public void withoutAdsIdPlayServicesAreOfferedAndOfflineTheOfflineMessageShows() throws Exception {
        // Only the logged-in flag is set and no advertising id exists, so the apps button shows
        // the Play services dialog.
        AppRun.server();
        Prefs.getInstance().setLoggedIn(true);
        Activity recommended = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), RecommendedActivity.class));
        recommended.findViewById(R.id.recommended_apps).performClick();
        assertEquals("Google Play services needed", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));

        // Offline, the same button shows "No connection" instead, and nothing is started.
        Prefs.getInstance().setOnline(false);
        recommended.findViewById(R.id.recommended_apps).performClick();
        assertEquals("No connection", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
        assertNull(shadowOf(recommended).getNextStartedActivity());
    }
}
