package com.fentario.OBSDK;

/** Thrown when the SDK is used without, or with a failed, registration. */
public class OutbrainException extends Exception {
    /**
     * The message says which case: a missing key or no registration.
     */
    public OutbrainException(String message) {
        super(message);
    }
}
