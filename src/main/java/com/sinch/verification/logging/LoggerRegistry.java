/*
 * Keeps an optional Logger set by the app. getLoggerAdapter wraps it in a LoggerAdapter, or
 * returns a new LogcatLogger when none is set. Each call creates a new object.
 */
package com.sinch.verification.logging;

import com.sinch.common.Callback;
import com.sinch.verification.Logger;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class LoggerRegistry {
    private static Logger logger;
    private static final Lock lock;

    static {
        lock = new ReentrantLock();
    }

    public static Callback getLoggerAdapter() {
        LoggerRegistry.lock.lock();
        Logger current = LoggerRegistry.logger;
        // Only the read is locked; the adapter is built from the local copy after release.
        LoggerRegistry.lock.unlock();
        if(current != null) {
            return new LoggerAdapter(current);
        }

        return new LogcatLogger();
    }

    public static void setLogger(Logger logger) {
        LoggerRegistry.lock.lock();
        LoggerRegistry.logger = logger;
        LoggerRegistry.lock.unlock();
    }
}
