// Stand-in for the Sinch sanalytics logger interface (not served).
package com.sinch.sanalytics.client;

import java.util.Map;

public interface Logger {
    void log(LogSeverity severity, String message);

    void log(LogSeverity severity, String message, Map fields);

    void log(LogSeverity severity, Map fields);
}
