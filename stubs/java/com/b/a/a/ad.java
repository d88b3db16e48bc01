package com.b.a.a;

/**
 * Stand-in for the analytics kit's sign-up event.
 */
public class ad {

    private boolean success;

    /**
     * Whether the sign-up succeeded.
     */
    public ad a(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "sign up, success: " + success;
    }
}
