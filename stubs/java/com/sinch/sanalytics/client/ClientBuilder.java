// Stand-in for the Sinch sanalytics client builder (not served).
package com.sinch.sanalytics.client;

import java.io.File;
import java.net.URL;
import java.util.concurrent.TimeUnit;

public class ClientBuilder {
    private String appId;

    public ClientBuilder baseUrl(URL url) {
        return this;
    }

    public ClientBuilder flushInterval(long interval, TimeUnit unit) {
        return this;
    }

    public ClientBuilder deviceId(String deviceId) {
        return this;
    }

    public ClientBuilder databaseDirectory(File directory) {
        return this;
    }

    public ClientBuilder appId(String appId) {
        this.appId = appId;
        return this;
    }

    public ClientBuilder logSessionId(String sessionId) {
        return this;
    }

    public ClientBuilder appVersion(String version) {
        return this;
    }

    public Client build() {
        return new Client(appId, false);
    }
}
