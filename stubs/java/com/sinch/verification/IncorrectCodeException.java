// Stand-in for the Sinch phone-verification SDK's IncorrectCodeException (not served).
package com.sinch.verification;

public class IncorrectCodeException extends Exception {
    public IncorrectCodeException(String message) {
        super(message);
    }
}
