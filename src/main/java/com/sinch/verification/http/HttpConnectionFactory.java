/*
 * Creates HttpURLConnections for the SDK. Each URL is logged at debug level through the Callback,
 * opened, and given the connect and read timeouts of the HttpClientConfig; its default constructor
 * sets 15000 and 30000 ms.
 */
package com.sinch.verification.http;

import android.content.Context;

import com.sinch.common.Callback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Opens the HTTP connections of the SDK's request client, with the configured timeouts. */
public final class HttpConnectionFactory {
    private final Callback logger;
    private final HttpClientConfig config;

    public HttpConnectionFactory(Context context, Callback logger, HttpClientConfig config) {
        super();
        this.logger = logger;
        this.config = config;
    }

    public HttpURLConnection createConnection(URL url) throws IOException {
        this.logger.debug("HttpConnectionFactory", "Opening connection to " + url);
        // openConnection does not connect yet, so the timeouts set below still take effect. A URL
        // whose connection is not an HttpURLConnection fails this cast with ClassCastException.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(this.config.connectTimeoutMillis);
        connection.setReadTimeout(this.config.readTimeoutMillis);
        return connection;
    }
}
