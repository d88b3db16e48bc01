/*
 * Adapts a public Logger to the internal Callback logging interface. Debug, info, warn and error
 * calls go to Logger.println with the matching android.util.Log priority. verbose, flush and close
 * do nothing.
 */
package com.sinch.verification.logging;

import android.util.Log;

import com.sinch.common.Callback;
import com.sinch.verification.Logger;

import java.util.Map;

@SuppressWarnings("unused")
final class LoggerAdapter implements Callback {
    private final Logger logger;
    private static boolean assertionsDisabled;

    static {
        assertionsDisabled = !LoggerAdapter.class.desiredAssertionStatus();
    }

    public LoggerAdapter(Logger logger) {
        super();
        // With assertions enabled, a null logger fails here at construction rather than on the
        // first log call.
        if(assertionsDisabled || logger != null) {
            this.logger = logger;
            return;
        }
        throw new AssertionError();
    }

    @Override  // com.sinch.common.Callback
    public void log(int priority, String tag, String message, Map fields) {
        // The priority is passed through unchanged and the fields map is dropped.
        this.logger.println(priority, tag, message);
    }

    @Override  // com.sinch.common.Callback
    public void verbose(String tag, String message) {
    }

    @Override  // com.sinch.common.Callback
    public void debug(String tag, String message) {
        this.logger.println(Log.DEBUG, tag, message);
    }

    @Override  // com.sinch.common.Callback
    public void warn(String tag, String message) {
        this.logger.println(Log.WARN, tag, message);
    }

    @Override  // com.sinch.common.Callback
    public void error(String tag, String message) {
        this.logger.println(Log.ERROR, tag, message);
    }

    @Override  // com.sinch.common.Callback
    public void info(String tag, String message) {
        this.logger.println(Log.INFO, tag, message);
    }

    @Override  // com.sinch.common.Callback
    public void flush() {
    }

    @Override  // com.sinch.common.Callback
    public void close() {
    }
}
