package com.fyber.requesters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fyber.ads.AdFormat;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Fyber's rewarded video request (not served). The system property
 * "standin.fyber.video" decides the answer: "available" (default) hands back an intent that views
 * standin://fyber/video with the parameters as query, "none" reports no ad, "error" a failed
 * request.
 */
public class RewardedVideoRequester {

    private final RequestCallback callback;
    private final Map<String, String> parameters = new HashMap<>();

    private RewardedVideoRequester(RequestCallback callback) {
        this.callback = callback;
    }

    public static RewardedVideoRequester create(RequestCallback callback) {
        return new RewardedVideoRequester(callback);
    }

    public RewardedVideoRequester addParameter(String key, String value) {
        parameters.put(key, value);
        return this;
    }

    public void request(Context context) {
        // This answers on the caller's thread before request returns, while the Fyber SDK answers
        // later.
        String answer = System.getProperty("standin.fyber.video", "available");
        if ("none".equals(answer)) {
            callback.onAdNotAvailable(AdFormat.REWARDED_VIDEO);
        } else if ("error".equals(answer)) {
            callback.onRequestError(new RequestError("stand-in request error"));
        } else {
            Uri.Builder video = Uri.parse("standin://fyber/video").buildUpon();
            for (Map.Entry<String, String> parameter : parameters.entrySet()) {
                video.appendQueryParameter(parameter.getKey(), parameter.getValue());
            }
            callback.onAdAvailable(new Intent(Intent.ACTION_VIEW, video.build()));
        }
    }
}
