package com.crashlytics.android.answers;

/**
 * Stand-in for the analytics kit's sign-up event.
 */
public class SignUpEvent {

    private boolean success;

    /**
     * Whether the sign-up succeeded.
     */
    public SignUpEvent putSuccess(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "sign up, success: " + success;
    }
}
