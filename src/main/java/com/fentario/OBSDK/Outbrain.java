package com.fentario.OBSDK;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fentario.OBSDK.Click.ClickService;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Entities.OBRecommendationsResponse;
import com.fentario.OBSDK.FetchRecommendations.OBRecommendationImpl;
import com.fentario.OBSDK.FetchRecommendations.OBRequest;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsListener;
import com.fentario.OBSDK.Registration.RegistrationService;
import com.fentario.OBSDK.Viewability.OBTextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import standin.recommendations.RecommendationService;

/**
 * Entry point of the recommendations SDK: registration with the partner key, recommendations for a
 * widget, viewability of the widget's title, and the URL to open for a tapped recommendation.
 */
public class Outbrain {
    /**
     * One daemon thread: queued tasks run one at a time, in order, and never keep the process
     * alive.
     */
    private static final ExecutorService recommendationsTasksQueueManager =
            Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "OBSDK");
                    thread.setDaemon(true);
                    return thread;
                }
            });
    private static final ClickService clickService = new ClickService(recommendationsTasksQueueManager);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void register(Context context, String partnerKey) throws OutbrainException {
        RegistrationService.register(context, partnerKey);
    }

    /** The answer, or the failure, reaches the listener on the main thread. */
    public static void fetchRecommendations(final OBRequest request, final RecommendationsListener listener) {
        // The whole fetch, including RecommendationService.fetch, runs on the main thread inside
        // this post. fetchRecommendations itself returns at once.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OBRecommendationsResponse response;
                try {
                    // Any failure goes to onFailure: no registration, the fetch itself, or a
                    // malformed response. Success is called outside the try, so an exception
                    // thrown by onSuccess never reaches onFailure.
                    response = new OBRecommendationsResponse(RecommendationService.fetch(
                            RegistrationService.getPartnerKey(), request.getUrl(), request.getWidgetId()));
                } catch (Exception e) {
                    listener.onOutbrainRecommendationsFailure(e);
                    return;
                }
                listener.onOutbrainRecommendationsSuccess(response);
            }
        });
    }

    /** Ties the title view to its widget, so the widget is reported as seen when it is drawn. */
    public static void registerOBTextView(OBTextView textView, String widgetId, String url) {
        textView.setWidget(widgetId, url);
    }

    /**
     * The URL to open for a tapped recommendation: an organic one reports its click in the
     * background and opens its original URL; a paid one opens its private URL, which reports the
     * click on the way.
     */
    public static String getUrl(Context context, OBRecommendation recommendation) {
        // When the click service gives no URL, the private URL is used. The cast needs a
        // recommendation built by OBRecommendationsResponse.
        String url = clickService.handleOrganicClick(context, recommendation);
        return url != null ? url : ((OBRecommendationImpl) recommendation).getPrivateUrl();
    }

    /**
     * Before registration nothing is reported; only the stack trace is printed.
     */
    public static void reportViewability(String widgetId, String url) {
        try {
            RecommendationService.widgetViewed(RegistrationService.getPartnerKey(), widgetId, url);
        } catch (OutbrainException e) {
            e.printStackTrace();
        }
    }
}
