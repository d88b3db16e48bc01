package com.sinch.verification.logging;

import com.sinch.common.Callback;

/** One logger of a LogBroadcaster; a persistent one stays registered when the broadcaster closes. */
public final class LoggerEntry {
    public final Callback logger;
    /**
     * When false, the entry is dropped once its broadcaster closes.
     */
    public final boolean persistent;

    public LoggerEntry(Callback logger, boolean persistent) {
        this.logger = logger;
        this.persistent = persistent;
    }
}
