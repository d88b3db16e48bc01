package com.google.android.gms.common;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Play services' availability check. Play services are available unless the
 * system property "standin.playservices" is "missing"; there is nothing to install, so making them
 * available does nothing.
 */
public class GoogleApiAvailability {

    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return "missing".equals(System.getProperty("standin.playservices"))
                ? ConnectionResult.SERVICE_MISSING : ConnectionResult.SUCCESS;
    }

    public void makeGooglePlayServicesAvailable(Activity activity) {
    }
}
