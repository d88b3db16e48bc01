package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for the crash-reporting kit (Crashlytics). It starts when it is made and handed to the
 * kit starter; reports go to logcat. Logging a message before the kit is started throws, as the
 * callers expect.
 */
public class Crashlytics {

    private static final String TAG = "crash-reporting";

    private static Crashlytics instance;

    public Crashlytics() {
        instance = this;
    }

    /**
     * Logs a caught exception.
     */
    public static void logException(Throwable throwable) {
        Log.w(TAG, "caught exception", throwable);
    }

    /**
     * Logs a message; throws IllegalStateException until the kit is started.
     */
    public static void log(String message) {
        if (instance == null) {
            throw new IllegalStateException("crash reporting not started");
        }
        Log.i(TAG, message);
    }

    /**
     * Sets the user the next reports belong to.
     */
    public static void setUserIdentifier(String userIdentifier) {
        Log.i(TAG, "user: " + userIdentifier);
    }
}
