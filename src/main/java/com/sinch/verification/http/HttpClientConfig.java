package com.sinch.verification.http;

/** Timeouts of the connections the SDK opens. */
public final class HttpClientConfig {
    public final int connectTimeoutMillis;
    public final int readTimeoutMillis;

    public HttpClientConfig() {
        super();
        // 15 000 ms to connect and 30 000 ms for each read.
        this.connectTimeoutMillis = 15 * 1000;
        this.readTimeoutMillis = 30 * 1000;
    }
}
