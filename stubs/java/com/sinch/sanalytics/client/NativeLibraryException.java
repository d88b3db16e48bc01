// Stand-in for the Sinch sanalytics native-library failure (not served).
package com.sinch.sanalytics.client;

public class NativeLibraryException extends Exception {
    public NativeLibraryException(String message) {
        super(message);
    }
}
