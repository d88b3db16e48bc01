/*
 * Checks how recommendations are handled on the lock screen and in a direct fetch. The first test
 * reads news on the lock screen and taps the first recommendation. It then checks that the opened
 * url and exactly one new click report both carry the document id read from its title. The second
 * test fetches recommendations itself and takes the paid entry. It then checks that resolving that
 * entry's url records no click. Both tests count RecommendationService.clicks before acting, so
 * reports left by earlier tests do not affect the result.
 */
package com.fentario.OBSDK;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Entities.OBRecommendationsResponse;
import com.fentario.OBSDK.FetchRecommendations.OBRequest;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import lanvora.base.R;
import lanvora.base.activities.LockScreenActivityTest;
import standin.recommendations.RecommendationService;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OutbrainTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    @Test
    public void recommendationOnTheLockScreenIsShownAndAnOrganicTapReportsTheClickAndOpensItsUrl() throws Exception {
        Activity lock = LockScreenActivityTest.readNews("t6-recommended@example.com", true);
        // The first child of the lock screen MPU container is the recommendation view; its first
        // text is the title and its second the source.
        View recommendation = ((ViewGroup) lock.findViewById(R.id.lock_screen_mpu)).getChildAt(0);
        List<String> texts = AppRun.texts(recommendation);
        assertTrue(texts.get(0).startsWith("Recommended story "));
        // The document id is whatever follows the title prefix, and it is reused to check both the
        // opened url and the click report.
        String document = texts.get(0).substring("Recommended story ".length());
        assertEquals("lanvora.example", texts.get(1));

        // Counting before the tap lets the check below look for exactly one new report, at index
        // clicks.
        final int clicks = RecommendationService.clicks.size();
        recommendation.performClick();
        assertEquals("http://lanvora.example/lockscreen/story-" + document, LockScreenActivityTest.opened());
        // The click report arrives after the tap has returned, so the test waits for the list to
        // grow rather than asserting at once.
        AppRun.await(() -> RecommendationService.clicks.size() == clicks + 1);
        assertTrue(RecommendationService.clicks.get(clicks).contains("&doc=" + document));
    }

    @Test
    public void paidRecommendationOpensItsPrivateUrlAndReportsNoClick() throws Exception {
        // A one-element array lets the anonymous listener hand the response back to the test
        // method.
        final OBRecommendationsResponse[] answer = new OBRecommendationsResponse[1];
        Outbrain.fetchRecommendations(new OBRequest("http://lanvora.example/lockscreen", "t6-widget"), new RecommendationsListener() {
            @Override
            public void onOutbrainRecommendationsSuccess(OBRecommendationsResponse response) {
                answer[0] = response;
            }

            @Override
            public void onOutbrainRecommendationsFailure(Exception e) {
            }
        });
        // The listener's answer is read only after AppRun.idle, which the test relies on to have
        // delivered the response.
        AppRun.idle();
        // Index 1 of the served list is taken as the paid recommendation, and the assertion below
        // confirms it.
        OBRecommendation paid = answer[0].get(1);
        assertTrue(paid.isPaid());
        int clicks = RecommendationService.clicks.size();
        String url = Outbrain.getUrl(RuntimeEnvironment.getApplication(), paid);
        assertTrue(url, url.contains("/click?widget=t6-widget&doc="));
        // For a paid entry, getUrl returns a click url naming the widget and document, yet adds
        // nothing to the clicks list, unlike the organic tap.
        assertEquals(clicks, RecommendationService.clicks.size());
    }
}
