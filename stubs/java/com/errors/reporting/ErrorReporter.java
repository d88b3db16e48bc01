// Stand-in for the crash/error reporting client (com.errors.reporting.ErrorReporter), which is not
// served: only the member the app calls. It logs the exception instead of sending it.
package com.errors.reporting;

import android.util.Log;

public class ErrorReporter {

    public static void logException(Exception e) {
        Log.e("ErrorReporter", "reported exception", e);
    }
}
