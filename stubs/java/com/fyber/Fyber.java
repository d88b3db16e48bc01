package com.fyber;

import android.app.Activity;

/**
 * Stand-in for the Fyber SDK's start-up (not served): it takes the app id, token and user id and
 * hands back settings that take the app's texts for the SDK's own dialogs.
 */
public class Fyber {

    public static Fyber with(String appId, Activity activity) {
        // Every start-up argument here, and each custom text, is dropped.
        return new Fyber();
    }

    public Fyber withSecurityToken(String securityToken) {
        return this;
    }

    public Fyber withUserId(String userId) {
        return this;
    }

    public Settings start() {
        return new Settings();
    }

    public static class Settings {

        public enum UIStringIdentifier {
            ERROR_DIALOG_TITLE,
            ERROR_LOADING_OFFERWALL_NO_INTERNET_CONNECTION,
            ERROR_LOADING_OFFERWALL,
            GENERIC_ERROR,
            DISMISS_ERROR_DIALOG,
            LOADING_OFFERWALL
        }

        public Settings setCustomUIString(UIStringIdentifier identifier, String text) {
            return this;
        }
    }
}
