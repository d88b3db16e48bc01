/*
 * Sanalytics HTTP provider. Each SanalyticsHttpClient it creates shares this provider's weakly
 * held HttpService and a RequestLogger that writes to logcat. It also holds the helpers those
 * clients use to classify URLs and read request ids from headers.
 */
package com.sinch.verification.logging.sanalytics;

import com.sinch.common.RequestLogger;
import com.sinch.sanalytics.client.spi.Provider;
import com.sinch.verification.http.HttpService;
import com.sinch.verification.logging.LogcatLogger;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.Map;

@SuppressWarnings("unused")
class SanalyticsProvider implements Provider {
    /**
     * Held weakly so the provider does not keep the service alive; clients fail their requests
     * once it is cleared.
     */
    WeakReference httpServiceRef;
    RequestLogger requestLogger;
    static boolean assertionsDisabled;

    static {
        SanalyticsProvider.assertionsDisabled = !SanalyticsProvider.class.desiredAssertionStatus();
    }

    SanalyticsProvider(HttpService httpService) {
        super();
        this.httpServiceRef = new WeakReference(httpService);
        this.requestLogger = new RequestLogger(new LogcatLogger());
    }

    // Configuration requests get 1, all other requests -1.
    static int classifyUrl(URL url) {
        String lowerCaseUrl = url.toString().toLowerCase();
        return lowerCaseUrl.contains("configuration") ? 1 : -1;
    }

    // Looks up the request id header under its usual spellings.
    static String extractRequestId(Map headers) {
        // With assertions enabled, null headers raise AssertionError; with them off, null headers
        // return null.
        if(!assertionsDisabled && headers == null) {
            throw new AssertionError();
        }

        if(headers != null) {
            // Map lookups are case-sensitive, so each spelling is tried in turn and the first
            // non-empty value wins.
            String requestId = (String)headers.get("X-Request-Id");
            if(SanalyticsProvider.isValidRequestId(requestId)) {
                return requestId;
            }

            requestId = (String)headers.get("X-Request-ID");
            if(SanalyticsProvider.isValidRequestId(requestId)) {
                return requestId;
            }

            requestId = (String)headers.get("x-request-id");
            if(SanalyticsProvider.isValidRequestId(requestId)) {
                return requestId;
            }
        }

        return null;
    }

    private static boolean isValidRequestId(String requestId) {
        return requestId != null && !requestId.isEmpty();
    }

    @Override  // com.sinch.sanalytics.client.spi.Provider
    public Object newInstance(Object argument) {
        // The argument is ignored; each call returns a new client bound to this provider.
        return new SanalyticsHttpClient(this);
    }
}
