// Stand-in for the Sinch sanalytics HTTP transport interface (not served).
package com.sinch.sanalytics.client;

import java.util.Map;

public interface HttpClient {
    void sendHttpRequest(String method, String url, Map headers, byte[] body, HttpRequestCallback callback);
}
