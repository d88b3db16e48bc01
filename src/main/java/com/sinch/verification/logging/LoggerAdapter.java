package com.sinch.verification.logging;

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
        // With assertions off, a null logger is stored and fails on first use.
        if(assertionsDisabled || logger != null) {
            this.logger = logger;
            return;
        }
        throw new AssertionError();
    }

    @Override  // com.sinch.common.Callback
    public void log(int priority, String tag, String message, Map fields) {
        this.logger.println(priority, tag, message);
    }

    @Override  // com.sinch.common.Callback
    public void verbose(String tag, String message) {
    }

    @Override  // com.sinch.common.Callback
    public void debug(String tag, String message) {
        // 3, 4, 5 and 6 follow android.util.Log's DEBUG, INFO, WARN and ERROR.
        this.logger.println(3, tag, message);
    }

    @Override  // com.sinch.common.Callback
    public void warn(String tag, String message) {
        this.logger.println(5, tag, message);
    }

    @Override  // com.sinch.common.Callback
    public void error(String tag, String message) {
        this.logger.println(6, tag, message);
    }

    @Override  // com.sinch.common.Callback
    public void info(String tag, String message) {
        this.logger.println(4, tag, message);
    }

    @Override  // com.sinch.common.Callback
    public void flush() {
    }

    @Override  // com.sinch.common.Callback
    public void close() {
    }
}
