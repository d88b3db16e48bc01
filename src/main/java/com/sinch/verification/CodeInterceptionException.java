package com.sinch.verification;

/** Thrown to the listener when the verification code cannot be intercepted. */
public class CodeInterceptionException extends Exception {
    /**
     * Carries a message only, with no wrapped cause.
     */
    public CodeInterceptionException(String message) {
        super(message);
    }
}
