// Stand-in for the Sinch SDK's com.sinch.common.RequestTask (not served): runs one request on the
// client and hands the response, or the failure, to the callback.
package com.sinch.common;

public final class RequestTask implements Runnable {
    private final HttpRequestClient client;
    private final HttpRequest request;
    private final Callback callback;
    private final RequestOptions options;

    public RequestTask(HttpRequestClient client, HttpRequest request, Callback callback, RequestOptions options) {
        this.client = client;
        this.request = request;
        this.callback = callback;
        this.options = options;
    }

    @Override
    public void run() {
        HttpResponse response;
        try {
            response = client.execute(request);
        } catch (Exception e) {
            options.logger.log("HttpClient", "Request " + request.id + " failed: " + e);
            callback.onError(e);
            return;
        }
        options.logger.log("HttpClient", "Request " + request.id + " answered " + response.statusCode);
        callback.onResponse(response);
    }
}
