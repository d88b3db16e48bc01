/*
 * Holds one process-wide HttpService. It is built when this class first loads, so the holder must
 * already be initialized or class loading fails.
 */
package com.sinch.verification.http;

@SuppressWarnings("unused")
public final class GlobalHttpService {
    private static final HttpService service;

    static {
        service = GlobalHttpServiceHolder.createHttpService();
    }

    public static HttpService getService() {
        return GlobalHttpService.service;
    }
}
