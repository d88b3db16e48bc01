package com.b.a;

import android.util.Log;

/**
 * Stand-in for the crash-reporting kit (Crashlytics, written here under its short name). It
 * starts when it is made and handed to the kit starter; reports go to logcat. Logging a message
 * before the kit is started throws, as the callers expect.
 */
public class a_2 {

    private static final String TAG = "crash-reporting";

    private static a_2 instance;

    public a_2() {
        instance = this;
    }

    /**
     * Logs a caught exception.
     */
    public static void a(Throwable throwable) {
        Log.w(TAG, "caught exception", throwable);
    }

    /**
     * Logs a message; throws IllegalStateException until the kit is started.
     */
    public static void a(String message) {
        if (instance == null) {
            throw new IllegalStateException("crash reporting not started");
        }
        Log.i(TAG, message);
    }

    /**
     * Sets the user the next reports belong to.
     */
    public static void b(String userIdentifier) {
        Log.i(TAG, "user: " + userIdentifier);
    }
}
