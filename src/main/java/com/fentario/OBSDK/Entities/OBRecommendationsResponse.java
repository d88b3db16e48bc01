package com.fentario.OBSDK.Entities;

import com.fentario.OBSDK.FetchRecommendations.OBRecommendationImpl;
import com.fentario.OBSDK.FetchRecommendations.RecommendationsHasher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The recommendations the service gave for one request, in the service's order. */
public class OBRecommendationsResponse {
    private final List<OBRecommendation> recommendations = new ArrayList<>();

    /**
     * Throws JSONException when "documents" is missing, or when any document lacks content, url or
     * orig_url. The whole response then fails and none is kept.
     */
    public OBRecommendationsResponse(JSONObject json) throws JSONException {
        JSONArray documents = json.getJSONArray("documents");
        for (int i = 0; i < documents.length(); i++) {
            JSONObject document = documents.getJSONObject(i);
            OBRecommendationImpl recommendation = new OBRecommendationImpl(document);
            // The original URL is kept out of the recommendation, so it is only had through a click.
            RecommendationsHasher.putOrigUrl(recommendation, document.getString("orig_url"));
            recommendations.add(recommendation);
        }
    }

    public List<OBRecommendation> getAll() {
        // This is the live list, not a copy, so a change made through it shows in get.
        return recommendations;
    }

    public OBRecommendation get(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size - 1.
        return recommendations.get(index);
    }
}
