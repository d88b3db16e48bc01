// Stand-in for the Sinch SDK's com.sinch.common.HttpResponse (not served): status, headers and body.
package com.sinch.common;

import java.util.Map;

public final class HttpResponse {
    public final int statusCode;
    public final Map headers;
    public final byte[] body;

    public HttpResponse(int statusCode, Map headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }
}
