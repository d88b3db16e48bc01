// Stand-in for the Sinch SDK's com.sinch.common.RequestLogger (not served): logs request events
// through a logger of the carried logging tree.
package com.sinch.common;

public final class RequestLogger {
    private final Callback logger;

    public RequestLogger(Callback logger) {
        this.logger = logger;
    }

    public void log(String tag, String message) {
        logger.debug(tag, message);
    }
}
