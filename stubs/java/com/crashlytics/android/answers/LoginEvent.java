package com.crashlytics.android.answers;

/**
 * Stand-in for the analytics kit's login event.
 */
public class LoginEvent {

    private boolean success;

    /**
     * Whether the login succeeded.
     */
    public LoginEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "login, success: " + success;
    }
}
