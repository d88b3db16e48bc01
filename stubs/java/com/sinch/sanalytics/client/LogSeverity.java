// Stand-in for the Sinch sanalytics log severities (not served).
package com.sinch.sanalytics.client;

public enum LogSeverity {
    DEBUG, INFO, WARNING, ERROR
}
