/*
 * Writes log records to Android logcat. The "tag" field becomes the logcat tag, or "internal" when
 * it is absent, and every other field is appended to the message text.
 */
package com.sinch.verification.logging;

import android.util.Log;

import java.util.Map;

public class LogcatLogger extends BaseLogger {
    private static boolean assertionsDisabled;

    static {
        assertionsDisabled = !LogcatLogger.class.desiredAssertionStatus();
    }

    public LogcatLogger() {
        super();
    }

    // Appends all fields except "tag" as " {key: value key: value}".
    private static String formatMessage(String message, Map fields) {
        StringBuilder builder = new StringBuilder();
        builder.append(message);
        // hasFields decides whether the next field opens the brace or is separated by a space. For
        // example, "sent" with fields tag=net, id=7, code=200 gives "sent {id: 7 code: 200}", in
        // the map's iteration order.
        boolean hasFields = false;
        for(Object entry: fields.entrySet()) {
            if(!((String)((Map.Entry)entry).getKey()).equals("tag")) {
                if(hasFields) {
                    builder.append(" ");
                }
                else {
                    builder.append(" {");
                }

                builder.append(((String)((Map.Entry)entry).getKey()));
                builder.append(": ");
                // Values are cast to String, so a non-String value throws ClassCastException.
                builder.append(((String)((Map.Entry)entry).getValue()));
                hasFields = true;
            }
        }

        if(hasFields) {
            builder.append('}');
        }

        return builder.toString();
    }

    @Override  // com.sinch.verification.logging.BaseLogger
    public void write(int priority, String message, Map fields) {
        // With assertions enabled, priority must lie between Log.VERBOSE and Log.ASSERT (2 to 7).
        if(assertionsDisabled || priority >= Log.VERBOSE && priority <= Log.ASSERT) {
            String formatted = LogcatLogger.formatMessage(message, fields);
            // fields must be non-null; formatMessage has already iterated it.
            String tag = (String)fields.get("tag");
            if(tag == null) {
                tag = "internal";
            }

            Log.println(priority, tag, formatted);
            return;
        }
        throw new AssertionError();
    }

    @Override  // com.sinch.verification.logging.BaseLogger
    public void flush() {
    }
}
