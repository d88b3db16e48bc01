package com.fentario.OBSDK.CustomWebView;

import android.content.Context;
import android.os.SystemClock;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import standin.recommendations.RecommendationService;

/**
 * Times the pages an OBWebView loads and reports each finished page once, with its load time.
 */
public class OBWebViewManager {
    /**
     * Start time of each URL, in elapsedRealtime milliseconds. Only the first report for a URL is
     * kept, so the clock is never restarted.
     */
    private final Map<String, Long> loadStarts = new HashMap<>();
    private final Set<String> reported = new HashSet<>();

    public OBWebViewManager(Context context) {
    }

    /**
     * progress is not read: a report at any percentage starts the clock for a URL not seen before.
     * A null URL is ignored.
     */
    public void reportOnProgressAndReportIfNeeded(int progress, String url) {
        if (url != null && !loadStarts.containsKey(url)) {
            loadStarts.put(url, SystemClock.elapsedRealtime());
        }
    }

    public void checkUrlOnPageFinishedAndReportIfNeeded(WebView view, String url) {
        // onProgressChanged(100) and onPageFinished both land here; the page is reported once.
        if (url == null || !reported.add(url)) {
            return;
        }
        Long start = loadStarts.get(url);
        // A page that finishes with no progress report gets 0. For example, started at 10 000 ms
        // and finished at 12 500 ms gives 2 500.
        long loadMillis = start != null ? SystemClock.elapsedRealtime() - start : 0;
        RecommendationService.pageViewed(url, loadMillis);
    }
}
