package com.fentario.OBSDK.Click;

import android.content.Context;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsHasher;

import java.util.concurrent.ExecutorService;

/**
 * This one knows how to setup all the click related stuff
 */

public class ClickService {
    private final ExecutorService recommendationsTasksQueueManager;

    /**
     * The executor is owned by the caller; this class only submits to it and never shuts it down.
     */
    public ClickService(ExecutorService recommendationsTasksQueueManager) {
        this.recommendationsTasksQueueManager = recommendationsTasksQueueManager;
    }

    /**
     * Returns the original URL for organic recommendations and null for paid ones, so callers must
     * handle null.
     */
    public String handleOrganicClick(Context context, OBRecommendation document) {

        String origUrl = null;

        if(document.isPaid()){
            //paid docs are not handled here, no url is returned
        } else {
            //organic doc: notify our servers in the background and resolve the orig url right away
            ClickThread clickThread = new ClickThread(context, document);
            // The click report runs in the background and does not delay the returned URL; its
            // failures never reach this caller.
            recommendationsTasksQueueManager.submit(clickThread);
            origUrl = RecommendationsHasher.getOrigUrlForRecommendation(document);
        }

        return origUrl;
    }



}
