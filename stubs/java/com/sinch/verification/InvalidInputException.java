// Stand-in for the Sinch phone-verification SDK's InvalidInputException (not served).
package com.sinch.verification;

public class InvalidInputException extends Exception {
    public InvalidInputException(String message) {
        super(message);
    }
}
