// Stand-in for the Sinch sanalytics HTTP callback (not served).
package com.sinch.sanalytics.client;

import java.util.Map;

public interface HttpRequestCallback {
    void complete(int status, Map headers, byte[] body);

    void completeExceptionally(Exception exception);
}
