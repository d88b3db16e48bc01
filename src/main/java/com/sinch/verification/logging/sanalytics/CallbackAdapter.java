package com.sinch.verification.logging.sanalytics;

import com.sinch.common.HttpResponse;
import com.sinch.common.VerificationListener2;
import com.sinch.sanalytics.client.HttpRequestCallback;

final class CallbackAdapter implements VerificationListener2 {
    private HttpRequestCallback callback;

    CallbackAdapter(HttpRequestCallback callback) {
        super();
        this.callback = callback;
    }

    @Override  // com.sinch.common.VerificationListener2
    public void onResponse(HttpResponse response) {
        this.callback.complete(response.statusCode, response.headers, response.body);
    }

    @Override  // com.sinch.common.VerificationListener2
    public void onError(Exception exception) {
        this.callback.completeExceptionally(exception);
    }
}
