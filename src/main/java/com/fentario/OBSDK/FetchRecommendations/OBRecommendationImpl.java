/*
 * Reads one recommendation from one document in the service's JSON and keeps its fields unchanged.
 * The private URL is not part of OBRecommendation, so Outbrain.getUrl casts to this class to read
 * it for a paid recommendation.
 */
package com.fentario.OBSDK.FetchRecommendations;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Entities.OBThumbnail;

import org.json.JSONException;
import org.json.JSONObject;

/** A recommendation read from the service's answer; its private URL reports a click. */
public class OBRecommendationImpl implements OBRecommendation {
    private final String content;
    private final String sourceName;
    private final OBThumbnail thumbnail;
    private final String privateUrl;
    private final boolean paid;

    public OBRecommendationImpl(JSONObject document) throws JSONException {
        // getString throws JSONException when "content" or "url" is missing, and that fails the
        // whole response being built. A missing source name becomes an empty string, and a missing
        // paid flag becomes false.
        this.content = document.getString("content");
        this.sourceName = document.optString("source_name");
        // A missing or non-object thumbnail becomes an empty JSON object, so getThumbnail still
        // returns a thumbnail, whose URL is null.
        this.thumbnail = new OBThumbnail(document.optJSONObject("thumbnail") != null
                ? document.getJSONObject("thumbnail") : new JSONObject());
        this.privateUrl = document.getString("url");
        this.paid = document.optBoolean("paid");
    }

    @Override
    public boolean isPaid() {
        return paid;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getSourceName() {
        return sourceName;
    }

    @Override
    public OBThumbnail getThumbnail() {
        return thumbnail;
    }

    public String getPrivateUrl() {
        return privateUrl;
    }
}
