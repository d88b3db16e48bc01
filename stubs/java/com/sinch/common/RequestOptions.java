// Stand-in for the Sinch SDK's com.sinch.common.RequestOptions (not served): per-request kind, tag
// and the logger that reports the request.
package com.sinch.common;

public final class RequestOptions {
    public final int kind;
    public final Object tag;
    public final RequestLogger logger;

    public RequestOptions(int kind, Object tag, RequestLogger logger) {
        this.kind = kind;
        this.tag = tag;
        this.logger = logger;
    }
}
