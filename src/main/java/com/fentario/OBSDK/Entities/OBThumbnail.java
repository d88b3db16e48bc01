/*
 * Holds the image URL of a recommendation, read from its JSON; when the JSON has no "url" key, the
 * URL is null.
 */
package com.fentario.OBSDK.Entities;

import org.json.JSONObject;

/** The image of a recommendation. */
public class OBThumbnail {
    private final String url;

    public OBThumbnail(JSONObject json) {
        this.url = json.optString("url", null);
    }

    public String getUrl() {
        return url;
    }
}
