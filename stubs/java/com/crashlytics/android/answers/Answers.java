package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for the analytics kit (Answers). It starts when it is made and handed to the kit
 * starter; events go to logcat.
 */
public class Answers {

    private static final String TAG = "analytics";

    private static Answers instance;

    public Answers() {
        instance = this;
    }

    /**
     * The started kit; throws IllegalStateException until it is started.
     */
    public static Answers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("analytics not started");
        }
        return instance;
    }

    public void logSignUp(SignUpEvent event) {
        Log.i(TAG, event.toString());
    }

    public void logLogin(LoginEvent event) {
        Log.i(TAG, event.toString());
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, event.toString());
    }

    public void logRating(RatingEvent event) {
        Log.i(TAG, event.toString());
    }
}
