package com.sinch.verification.logging;

import com.sinch.common.VerificationListener2;

/** One logger of a LogBroadcaster; a persistent one stays registered when the broadcaster closes. */
public final class LoggerEntry {
    public final VerificationListener2 logger;
    public final boolean persistent;

    public LoggerEntry(VerificationListener2 logger, boolean persistent) {
        this.logger = logger;
        this.persistent = persistent;
    }
}
