package com.b.a.a;

import android.util.Log;

/**
 * Stand-in for the analytics kit (Answers, written here under its short name). It starts when it
 * is made and handed to the kit starter; events go to logcat.
 */
public class a_2 {

    private static final String TAG = "analytics";

    private static a_2 instance;

    public a_2() {
        instance = this;
    }

    /**
     * The started kit; throws IllegalStateException until it is started.
     */
    public static a_2 c() {
        if (instance == null) {
            throw new IllegalStateException("analytics not started");
        }
        return instance;
    }

    public void a(ad event) {
        Log.i(TAG, event.toString());
    }

    public void a(p event) {
        Log.i(TAG, event.toString());
    }

    public void a(k event) {
        Log.i(TAG, event.toString());
    }

    public void a(s event) {
        Log.i(TAG, event.toString());
    }
}
