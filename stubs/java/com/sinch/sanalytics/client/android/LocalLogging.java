// Stand-in for the Sinch sanalytics local log level (not served): the lowest severity that clients
// write out.
package com.sinch.sanalytics.client.android;

import com.sinch.sanalytics.client.LogSeverity;

public final class LocalLogging {
    public static volatile LogSeverity minimumSeverity = LogSeverity.INFO;

    public static void setMinimumSeverity(LogSeverity severity) {
        minimumSeverity = severity;
    }
}
