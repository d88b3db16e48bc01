/*
 * Fans each logging call out to every registered logger, in list order. Entries in the public
 * loggers list are LoggerEntry objects, each holding a logger and a persistent flag. close closes
 * every logger but keeps only the persistent entries, so the broadcaster can keep serving those
 * after a close.
 */
package com.sinch.verification.logging;

import com.sinch.common.Callback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

@SuppressWarnings("unused")
public final class LogBroadcaster implements Callback {
    /**
     * Every element must be a LoggerEntry; anything else causes a ClassCastException on the next
     * logging call.
     */
    public final ArrayList loggers = new ArrayList<>();

    @Override  // com.sinch.common.Callback
    public void log(int priority, String tag, String message, Map fields) {
        // With an empty list this does nothing. An exception from one logger stops delivery to the
        // loggers after it.
        for(Object entry: this.loggers) {
            ((LoggerEntry)entry).logger.log(priority, tag, message, fields);
        }
    }

    @Override  // com.sinch.common.Callback
    public void verbose(String tag, String message) {
        for(Object entry: this.loggers) {
            ((LoggerEntry)entry).logger.verbose(tag, message);
        }
    }

    @Override  // com.sinch.common.Callback
    public void debug(String tag, String message) {
        for(Object entry: this.loggers) {
            ((LoggerEntry)entry).logger.debug(tag, message);
        }
    }

    @Override  // com.sinch.common.Callback
    public void warn(String tag, String message) {
        for(Object entry: this.loggers) {
            ((LoggerEntry)entry).logger.warn(tag, message);
        }
    }

    @Override  // com.sinch.common.Callback
    public void error(String tag, String message) {
        for(Object entry: this.loggers) {
            ((LoggerEntry)entry).logger.error(tag, message);
        }
    }

    @Override  // com.sinch.common.Callback
    public void info(String tag, String message) {
        for(Object entry: this.loggers) {
            ((LoggerEntry)entry).logger.info(tag, message);
        }
    }

    @Override  // com.sinch.common.Callback
    public void flush() {
        for(Object entry: this.loggers) {
            ((LoggerEntry)entry).logger.flush();
        }
    }

    @Override  // com.sinch.common.Callback
    public void close() {
        // An explicit iterator is used because removing from the list inside a for-each loop would
        // throw ConcurrentModificationException.
        Iterator iterator = this.loggers.iterator();
        while(iterator.hasNext()) {
            Object entry = iterator.next();
            ((LoggerEntry)entry).logger.close();
            // Only persistent loggers stay registered after closing.
            if(!((LoggerEntry)entry).persistent) {
                iterator.remove();
            }
        }
    }
}
