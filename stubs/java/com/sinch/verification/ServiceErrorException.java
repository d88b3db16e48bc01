// Stand-in for the Sinch phone-verification SDK's ServiceErrorException (not served).
package com.sinch.verification;

public class ServiceErrorException extends Exception {
    public ServiceErrorException(String message) {
        super(message);
    }
}
