/*
 * Exercises the History tab against statements kept by StandInServer. It covers month-grouped
 * pages, the footer that loads more or marks the end, redraws after a profile refresh, pull to
 * refresh, and the texts shown for offline and refused requests. Helpers open the tab, read every
 * text the list shows after layout, and click its last row, which is the footer. Each test shapes
 * the account's statement lines before logging in, then awaits texts rather than reading them at
 * once, since loading finishes on later looper turns.
 */
package lanvora.base.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import lanvora.base.R;
import lanvora.base.activities.BaseCallbackActivity;
import lanvora.base.activities.MainActivity;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.util.Prefs;
import standin.server.StandInServer;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The very tall screen lets the list lay out every loaded row at once. shown() relies on this to
 * read all rows, and clickFooter() relies on it to find the footer as the last child.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class HistoryFragmentTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    /**
     * Builds one statement entry. The type is passed through unchanged and every entry shares the
     * same description, so lines are told apart by title and amount.
     */
    private static StandInServer.Line line(long createdAt, long type, float amount, String title) {
        StandInServer.Line line = new StandInServer.Line();
        line.createdAt = createdAt;
        line.type = type;
        line.amount = amount;
        line.title = title;
        line.description = "Points";
        return line;
    }

    /** Opens the History tab of home and returns its view. */
    private static View history(Activity home) {
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 is selected first so that the HistoryFragment is attached when the fragment list
        // is scanned.
        for (Fragment fragment : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HistoryFragment) {
                return fragment.getView();
            }
        }
        // Fails the test when no HistoryFragment is attached after the tab switch.
        throw new AssertionError("no history tab");
    }

    /** The texts the list shows once the next frames have laid it out. */
    private static List<String> shown(View history) {
        // Advancing the main looper by one second lets pending frames lay the list out before its
        // texts are collected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return AppRun.texts(history.findViewById(R.id.history_recycler));
    }

    private static String footer(View history) {
        List<String> texts = shown(history);
        // The footer row is the last item, so its text is the last one collected. An empty list
        // would throw here.
        return texts.get(texts.size() - 1);
    }

    private static void clickFooter(View history) {
        RecyclerView list = (RecyclerView) history.findViewById(R.id.history_recycler);
        // Clicks the last laid-out child, which is the footer only when every row fits on screen,
        // as the screen size above is set for.
        list.getChildAt(list.getChildCount() - 1).performClick();
    }

    @Test
    public void historyShowsNewestPageByMonthPagesToTheEndAndRefreshShowsNewCashOut() throws Exception {
        StandInServer.UserData user = AppRun.server().addUser("history@example.com", "secret1", 0);
        // Drops whatever addUser put in the statement, leaving exactly the 24 lines added below.
        user.statement.clear();
        long noon = 1766923200000L; // 2025-12-28 12:00 UTC
        for (int i = 1; i <= 24; i++) {
            user.statement.add(line(noon - (i - 1) * 4 * 86_400_000L, 402, i, "Line " + i));
        }
        Activity home = AppRun.logIn("history@example.com", "secret1");
        final View history = history(home);
        // A footer of "Load more" means the first page has loaded and more lines remain.
        AppRun.await(() -> footer(history).equals("Load more"));
        final RecyclerView.Adapter adapter = ((RecyclerView) history.findViewById(R.id.history_recycler)).getAdapter();
        List<String> page = shown(history);
        assertEquals("DECEMBER 2025", page.get(0));
        assertTrue(page.indexOf("Line 7") < page.indexOf("NOVEMBER 2025"));
        assertTrue(page.indexOf("NOVEMBER 2025") < page.indexOf("Line 8"));
        assertTrue(page.contains("+10"));
        assertTrue(page.contains("Line 10") && !page.contains("Line 11"));

        // A profile refresh (as on each return to home) redraws the list; its footer still pages.
        ApiRequests.forSession((BaseCallbackActivity) home).fetchMe();
        // The redraw is detected by the adapter instance changing, because a refresh installs a
        // new adapter rather than updating the old one.
        AppRun.await(() -> ((RecyclerView) history.findViewById(R.id.history_recycler)).getAdapter() != adapter);
        clickFooter(history);
        AppRun.await(() -> shown(history).contains("Line 20") && footer(history).equals("Load more"));
        assertTrue(shown(history).contains("OCTOBER 2025") && !shown(history).contains("Line 21"));
        clickFooter(history);
        AppRun.await(() -> footer(history).equals("End of history"));
        assertTrue(shown(history).contains("SEPTEMBER 2025") && shown(history).contains("Line 24"));

        // A profile refresh after paging shows again every line loaded, newest first, and the end.
        final RecyclerView.Adapter paged = ((RecyclerView) history.findViewById(R.id.history_recycler)).getAdapter();
        ApiRequests.forSession((BaseCallbackActivity) home).fetchMe();
        AppRun.await(() -> ((RecyclerView) history.findViewById(R.id.history_recycler)).getAdapter() != paged);
        page = shown(history);
        int last = -1;
        for (int i = 1; i <= 24; i++) {
            // indexOf returns -1 for a missing title and last starts at -1. Each line must
            // therefore be present and come after the one before it; a missing or misplaced line
            // fails with its title as the message.
            assertTrue("Line " + i, page.indexOf("Line " + i) > last);
            last = page.indexOf("Line " + i);
        }
        assertEquals("End of history", footer(history));

        // A cash-out made since, then a pull to refresh (the pull ends in the layout's refresh listener).
        user.statement.add(line(System.currentTimeMillis(), 352, -500, "Cash out"));
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) history.findViewById(R.id.swipe_layout);
        // The private listener field of SwipeRefreshLayout is read by reflection to run onRefresh
        // the way a finished pull would. getDeclaredField throws NoSuchFieldException if the
        // library names the field differently.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppRun.await(() -> shown(history).contains("Cash out"));
        page = shown(history);
        assertTrue(page.contains("-500") && page.contains("Line 9") && !page.contains("Line 10"));
        assertEquals("Load more", footer(history));
    }

    @Test
    public void historyOfflineAndServerRefusalShowTheirTexts() throws Exception {
        // Eleven added lines exceed one page of ten, which the last part needs in order to get a
        // "Load more" footer.
        StandInServer.UserData user = AppRun.server().addUser("history2@example.com", "secret1", 5);
        for (int i = 1; i <= 11; i++) {
            user.statement.add(line(1766923200000L - i * 86_400_000L, 402, i, "Line " + i));
        }
        Activity home = AppRun.logIn("history2@example.com", "secret1");
        // The valid token is kept so it can be restored after the expired one has been tried.
        String session = Prefs.getInstance().getAuthToken();

        Prefs.getInstance().setOnline(false);
        // Each part starts a new MainActivity so the History tab loads afresh under the changed
        // online flag or token.
        final View offline = history(AppRun.start(new Intent(home, MainActivity.class)));
        // While offline, the loading text shows the connection message right away, without an
        // await, and no row with +5 reaches the list.
        assertEquals("We can not connect. Please check your internet connection.",
                ((android.widget.TextView) offline.findViewById(R.id.history_loading)).getText().toString());
        assertFalse(shown(offline).contains("+5"));

        // A session the server no longer knows: the statement is refused.
        Prefs.getInstance().setOnline(true);
        Prefs.getInstance().setAuthToken("expired");
        final View refused = history(AppRun.start(new Intent(home, MainActivity.class)));
        // A token the server doesn't know is refused, and the loading view then shows the
        // server-error text.
        AppRun.await(() -> ((android.widget.TextView) refused.findViewById(R.id.history_loading)).getText().toString()
                .equals("The server could not complete your request. Please try again later."));

        // The next page is refused: the footer offers it again and the error text shows.
        Prefs.getInstance().setAuthToken(session);
        final View paged = history(AppRun.start(new Intent(home, MainActivity.class)));
        AppRun.await(() -> footer(paged).equals("Load more"));
        // Expiring the token only after the first page has loaded makes just the next-page request
        // fail.
        Prefs.getInstance().setAuthToken("expired");
        clickFooter(paged);
        AppRun.await(() -> paged.findViewById(R.id.history_loading).isShown());
        assertEquals("The server could not complete your request. Please try again later.",
                ((android.widget.TextView) paged.findViewById(R.id.history_loading)).getText().toString());
        // The footer still reads "Load more" after the failure, so the same page can be requested
        // again.
        assertEquals("Load more", footer(paged));
    }
}
