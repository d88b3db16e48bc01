/*
 * Checks that log-in fetches the word of the day and stores the word with its matching description
 * in preferences.
 */
package lanvora.sdk.services;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import lanvora.sdk.util.Prefs;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WordOfTheDayServiceTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    @Test
    public void logInFetchesTheWordOfTheDayAndStoresItForItsViews() throws Exception {
        AppRun.server().addUser("t6-word@example.com", "secret1", 0);
        AppRun.logIn("t6-word@example.com", "secret1");
        AppRun.runStartedServices();
        // A delay of 86,400,000 ms, one day, is taken as the sign that the answer was stored.
        AppRun.await(() -> Prefs.getInstance().getDelay() == 86_400_000L);
        // The server's words, one a day.
        int day = Arrays.asList("Serendipity", "Ephemeral", "Lucid").indexOf(Prefs.getInstance().getWord());
        assertEquals(Arrays.asList("Finding something good without looking for it.", "Lasting a very short time.",
                "Expressed clearly; easy to understand.").get(day), Prefs.getInstance().getWordDescription());
    }
}
