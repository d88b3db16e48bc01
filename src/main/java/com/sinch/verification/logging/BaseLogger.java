package com.sinch.verification.logging;

import android.util.Log;

import com.sinch.common.Callback;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the SDK's loggers: every level goes to {@link #write} with its android.util.Log priority,
 * and the tag is put in the fields under "tag".
 */
public abstract class BaseLogger implements Callback {

    public BaseLogger() {
        super();
    }

    /**
     * fields is never null here and always holds "tag".
     */
    public abstract void write(int priority, String message, Map fields);

    @Override  // com.sinch.common.Callback
    public void log(int priority, String tag, String message, Map fields) {
        // The map is copied, so the caller's map is never changed, and a null map becomes an empty
        // one. A "tag" already in fields is overwritten by the tag argument.
        Map allFields = fields == null ? new HashMap() : new HashMap(fields);
        allFields.put("tag", tag);
        this.write(priority, message, allFields);
    }

    @Override  // com.sinch.common.Callback
    public void verbose(String tag, String message) {
        this.log(Log.VERBOSE, tag, message, null);
    }

    @Override  // com.sinch.common.Callback
    public void debug(String tag, String message) {
        this.log(Log.DEBUG, tag, message, null);
    }

    @Override  // com.sinch.common.Callback
    public void info(String tag, String message) {
        this.log(Log.INFO, tag, message, null);
    }

    @Override  // com.sinch.common.Callback
    public void warn(String tag, String message) {
        this.log(Log.WARN, tag, message, null);
    }

    @Override  // com.sinch.common.Callback
    public void error(String tag, String message) {
        this.log(Log.ERROR, tag, message, null);
    }

    /**
     * Does nothing here. close calls it, so an override of flush also runs on close.
     */
    @Override  // com.sinch.common.Callback
    public void flush() {
    }

    @Override  // com.sinch.common.Callback
    public void close() {
        this.flush();
    }
}
