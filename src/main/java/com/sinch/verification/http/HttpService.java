/*
 * Schedules requests on an HttpRequestClient by wrapping each one, with its callback and options,
 * in a RequestTask and putting it on that client's request queue.
 */
package com.sinch.verification.http;

import com.sinch.common.Callback;
import com.sinch.common.HttpRequest;
import com.sinch.common.HttpRequestClient;
import com.sinch.common.RequestOptions;
import com.sinch.common.RequestTask;

@SuppressWarnings("unused")
public final class HttpService {
    private HttpRequestClient httpClient;

    public HttpService(HttpRequestClient httpClient) {
        super();
        this.httpClient = httpClient;
    }

    public void enqueueRequest(HttpRequest request, Callback callback, RequestOptions options) {
        HttpRequestClient client = this.httpClient;
        // options and its logger are used before the request is queued, so a null options fails
        // here and nothing is enqueued.
        options.logger.log("HttpClient", "Scheduling request: " + request);
        client.requestQueue.enqueue(new RequestTask(client, request, callback, options));
    }
}
