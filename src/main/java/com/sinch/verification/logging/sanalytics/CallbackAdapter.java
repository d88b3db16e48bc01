/*
 * Passes verification HTTP results on to a sanalytics HttpRequestCallback: status, headers and
 * body on success, and the exception on failure.
 */
package com.sinch.verification.logging.sanalytics;

import com.sinch.common.Callback;
import com.sinch.common.HttpResponse;
import com.sinch.sanalytics.client.HttpRequestCallback;

final class CallbackAdapter implements Callback {
    private HttpRequestCallback callback;

    CallbackAdapter(HttpRequestCallback callback) {
        super();
        this.callback = callback;
    }

    @Override  // com.sinch.common.Callback
    public void onResponse(HttpResponse response) {
        this.callback.complete(response.statusCode, response.headers, response.body);
    }

    @Override  // com.sinch.common.Callback
    public void onError(Exception exception) {
        this.callback.completeExceptionally(exception);
    }
}
