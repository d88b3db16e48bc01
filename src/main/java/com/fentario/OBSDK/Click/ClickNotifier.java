/*
 * Sends one click notification for a recommendation: ClickUrlBuilder supplies the URL and OkHttp
 * sends it as a GET on the calling thread, which blocks until the call returns.
 */
package com.fentario.OBSDK.Click;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.HttpClient.OBHttpClient;

import okhttp3.Request;

public class ClickNotifier {
    private final OBHttpClient client;
    private final ClickUrlBuilder clickUrlBuilder;

    public ClickNotifier(OBHttpClient httpClient) {
        this.client = httpClient;
        this.clickUrlBuilder = new ClickUrlBuilder();
    }

    public void executeClickRequest(OBRecommendation recommendation) throws Exception {
        String clickUrl = this.clickUrlBuilder.getUrl(recommendation);

        try {
            Request request = new Request.Builder()
                    .url(clickUrl)
                    .build();

            this.client.newCall(request).execute();

        } catch (Exception ex) {
            ex.printStackTrace();
            // The exception is printed and rethrown so the caller still sees failures, such as a
            // malformed URL rejected by Request.Builder.url.
            throw ex;
        }
    }
}
