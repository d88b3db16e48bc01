// Stand-in for the Sinch sanalytics remote-log client (not served): a plain client whose logger
// writes to logcat, or drops everything when built as the no-op client.
package com.sinch.sanalytics.client;

import android.util.Log;

import com.sinch.sanalytics.client.android.LocalLogging;

import java.util.Map;

public class Client {
    private final String appId;
    private final boolean noOp;

    public Client(String appId, boolean noOp) {
        this.appId = appId;
        this.noOp = noOp;
    }

    public Logger logger() {
        return new Logger() {
            @Override
            public void log(LogSeverity severity, String message) {
                log(severity, message, null);
            }

            @Override
            public void log(LogSeverity severity, String message, Map fields) {
                if (!noOp && severity.ordinal() >= LocalLogging.minimumSeverity.ordinal()) {
                    Log.i("sanalytics", appId + " " + severity + ": " + message + (fields != null ? " " + fields : ""));
                }
            }

            @Override
            public void log(LogSeverity severity, Map fields) {
                log(severity, null, fields);
            }
        };
    }

    public void flush() {
    }
}
