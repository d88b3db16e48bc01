package com.fentario.OBSDK.FetchRecommendations;

import com.fentario.OBSDK.Entities.OBRecommendationsResponse;

/** Gets the answer to Outbrain.fetchRecommendations, on the main thread. */
public interface RecommendationsListener {
    void onOutbrainRecommendationsSuccess(OBRecommendationsResponse response);

    /**
     * Gets any exception from the fetch, including OutbrainException before registration.
     */
    void onOutbrainRecommendationsFailure(Exception e);
}
