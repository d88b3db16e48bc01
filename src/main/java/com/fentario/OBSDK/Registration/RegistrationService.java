/*
 * Keeps the partner key in a static field once register accepts it. Later SDK calls read it
 * through getPartnerKey, which throws until a registration has succeeded.
 */
package com.fentario.OBSDK.Registration;

import android.content.Context;

import com.fentario.OBSDK.OutbrainException;

/** Holds the partner key the app registered with, and the SDK's version. */
public class RegistrationService {
    private static final String OUTBRAIN_VERSION = "1.0";
    private static String partnerKey;

    public static void register(Context context, String key) throws OutbrainException {
        // A null or empty key is refused and leaves any key set earlier in place; a second valid
        // call replaces the key.
        if (key == null || key.isEmpty()) {
            throw new OutbrainException("A partner key is required to register");
        }
        partnerKey = key;
    }

    /** Throws OutbrainException before registration. */
    public static String getPartnerKey() throws OutbrainException {
        if (partnerKey == null) {
            throw new OutbrainException("Outbrain is not registered");
        }
        return partnerKey;
    }

    public static String getOutbrainVersion() {
        return OUTBRAIN_VERSION;
    }
}
