package com.fentario.OBSDK.Click;

import com.c.a.w;
import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.HttpClient.OBHttpClient;

/**
 * Sends the click notification for one recommendation over the shared HTTP client and waits for
 * the call to finish.
 */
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
            w request = new w.a_2()
                    .a(clickUrl)
                    .a();

            // Runs on the calling thread; any failure is printed and rethrown so the caller
            // decides how to handle it.
            this.client.newCall(request).a();

        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }
}
