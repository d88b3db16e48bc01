/*
 * Sanalytics Logger that writes to logcat under the tag "sanalytics-fallback". Its log overloads
 * each build one string and pass it to logToLogcat. DEBUG messages are dropped. INFO, WARNING and
 * ERROR go to Log.i, Log.w and Log.e. Any other severity throws IllegalArgumentException.
 */
package com.sinch.verification.logging.sanalytics;

import android.util.Log;

import com.sinch.sanalytics.client.LogSeverity;
import com.sinch.sanalytics.client.Logger;

import java.util.Map;

class FallbackLogger implements Logger {
    private static boolean assertionsDisabled;

    static {
        assertionsDisabled = !FallbackLogger.class.desiredAssertionStatus();
    }

    FallbackLogger() {
        super();
    }

    private static void logToLogcat(LogSeverity severity, String message) {
        // With assertions enabled, a null message raises AssertionError. The overloads taking
        // fields always pass a non-null string.
        if(assertionsDisabled || message != null) {
            // A null severity throws NullPointerException at the switch.
            switch(severity) {
                case DEBUG: {
                    return;
                }
                case INFO: {
                    Log.i("sanalytics-fallback", message);
                    return;
                }
                case WARNING: {
                    Log.w("sanalytics-fallback", message);
                    return;
                }
                case ERROR: {
                    Log.e("sanalytics-fallback", message);
                    return;
                }
                default: {
                    throw new IllegalArgumentException("Severity " + severity + " not handled.");
                }
            }
        }
        throw new AssertionError();
    }

    @Override  // com.sinch.sanalytics.client.Logger
    public void log(LogSeverity severity, String message) {
        FallbackLogger.logToLogcat(severity, message);
    }

    @Override  // com.sinch.sanalytics.client.Logger
    public void log(LogSeverity severity, String message, Map fields) {
        StringBuilder builder = new StringBuilder();
        if(message != null) {
            builder.append(message);
        }

        if(fields != null) {
            // Fields are appended with Map.toString and no separator, so "sent" with {id=7} logs
            // "sent{id=7}".
            builder.append(fields);
        }

        FallbackLogger.logToLogcat(severity, builder.toString());
    }

    @Override  // com.sinch.sanalytics.client.Logger
    public void log(LogSeverity severity, Map fields) {
        // String.valueOf turns a null map into the text "null" instead of failing.
        FallbackLogger.logToLogcat(severity, String.valueOf(fields));
    }
}
