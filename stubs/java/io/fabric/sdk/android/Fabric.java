package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric, the kit starter. The crash-reporting and analytics kits
 * (com.crashlytics.android.Crashlytics, com.crashlytics.android.answers.Answers) start when they
 * are made, so this only takes them.
 */
public class Fabric {

    /**
     * Empty body, returning nothing; Fabric's with sets up the kits and returns Fabric.
     */
    public static void with(Context context, Object... kits) {
    }
}
