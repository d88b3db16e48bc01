package com.fentario.OBSDK.FetchRecommendations;

import com.fentario.OBSDK.Entities.OBRecommendation;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/** Keeps the original URL of each fetched recommendation, for as long as the recommendation lives. */
public class RecommendationsHasher {
    /**
     * Weak keys drop an entry once its recommendation is no longer reachable. The wrapper
     * serializes every put and get.
     */
    private static final Map<OBRecommendation, String> origUrls =
            Collections.synchronizedMap(new WeakHashMap<OBRecommendation, String>());

    public static void putOrigUrl(OBRecommendation recommendation, String origUrl) {
        origUrls.put(recommendation, origUrl);
    }

    public static String getOrigUrlForRecommendation(OBRecommendation recommendation) {
        // Null for a recommendation that was not built from a response.
        return origUrls.get(recommendation);
    }
}
