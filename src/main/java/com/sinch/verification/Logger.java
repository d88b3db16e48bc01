package com.sinch.verification;

/** Logger an application can set through LoggerRegistry; priorities follow android.util.Log. */
public interface Logger {
    /**
     * priority takes the android.util.Log values, from VERBOSE (2) to ASSERT (7).
     */
    void println(int priority, String tag, String message);
}
