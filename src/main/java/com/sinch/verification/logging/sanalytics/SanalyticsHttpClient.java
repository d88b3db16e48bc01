/*
 * Carries sanalytics HTTP requests over the verification HttpService. It parses the URL, takes the
 * service from the provider's weak reference, reuses or makes a request id, and enqueues the
 * request with a CallbackAdapter so the outcome reaches the sanalytics callback. Each early
 * failure is reported through completeExceptionally instead of being thrown.
 */
package com.sinch.verification.logging.sanalytics;

import com.sinch.common.HttpRequest;
import com.sinch.common.RequestOptions;
import com.sinch.sanalytics.client.HttpClient;
import com.sinch.sanalytics.client.HttpRequestCallback;
import com.sinch.verification.http.HttpService;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

final class SanalyticsHttpClient implements HttpClient {
    private SanalyticsProvider provider;

    static {
        SanalyticsProvider.class.desiredAssertionStatus();
    }

    SanalyticsHttpClient(SanalyticsProvider provider) {
        super();
        this.provider = provider;
    }

    @Override  // com.sinch.sanalytics.client.HttpClient
    public void sendHttpRequest(String method, String urlString, Map headers, byte[] body, HttpRequestCallback callback) {
        URL url;
        try {
            url = new URL(urlString);
        }
        catch(MalformedURLException malformedURLException) {
            callback.completeExceptionally(malformedURLException);
            return;
        }

        // The reference is cleared once nothing else keeps the service reachable; requests then
        // fail at once with IllegalStateException.
        HttpService httpService = (HttpService)this.provider.httpServiceRef.get();
        if(httpService == null) {
            callback.completeExceptionally(new IllegalStateException("The verification http service reference is no longer valid."));
            return;
        }

        String requestId = SanalyticsProvider.extractRequestId(headers);
        if(requestId == null) {
            // Used when none of the header spellings holds a non-empty id, so every request
            // carries some id.
            requestId = UUID.randomUUID().toString();
        }

        HttpRequest request = new HttpRequest(requestId, url, method, headers, body);
        // classifyUrl gives 1 for URLs containing "configuration" and -1 for all others. Request
        // logs go to logcat through the provider's RequestLogger.
        RequestOptions options = new RequestOptions(SanalyticsProvider.classifyUrl(url), null, this.provider.requestLogger);
        CallbackAdapter callbackAdapter = new CallbackAdapter(callback);
        httpService.enqueueRequest(request, callbackAdapter, options);
    }
}
