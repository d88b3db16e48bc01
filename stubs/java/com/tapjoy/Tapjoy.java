package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

/**
 * Stand-in for the Tapjoy SDK (not served). Connecting succeeds unless the system property
 * "standin.tapjoy.offers" is "none", in which case it fails.
 */
public class Tapjoy {

    private static boolean connected;
    private static String userId;

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }

    /**
     * Calls back before returning; Tapjoy calls back later.
     */
    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        connected = !"none".equals(System.getProperty("standin.tapjoy.offers"));
        if (connected) {
            listener.onConnectSuccess();
        } else {
            listener.onConnectFailure();
        }
        return connected;
    }

    public static void setUserID(String id) {
        userId = id;
    }

    static String getUserID() {
        return userId;
    }

    public static boolean isConnected() {
        return connected;
    }
}
