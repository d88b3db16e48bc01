package com.b.a.a;

/**
 * Stand-in for the analytics kit's login event.
 */
public class p {

    private boolean success;

    /**
     * Whether the login succeeded.
     */
    public p a(boolean success) {
        this.success = success;
        return this;
    }

    @Override
    public String toString() {
        return "login, success: " + success;
    }
}
