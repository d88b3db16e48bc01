// Stand-in for the Sinch SDK's com.sinch.common.HttpRequest (not served): one HTTP request.
package com.sinch.common;

import java.net.URL;
import java.util.Map;

public final class HttpRequest {
    public final String id;
    public final URL url;
    public final String method;
    public final Map headers;
    public final byte[] body;

    public HttpRequest(String id, URL url, String method, Map headers, byte[] body) {
        this.id = id;
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
    }

    @Override
    public String toString() {
        return "HttpRequest{id=" + id + ", " + method + " " + url + "}";
    }
}
