/*
 * Lazily creates one SanalyticsClientFactory and hands the same instance to every caller.
 */
package com.sinch.verification.logging.sanalytics;

/** Holds the process-wide SanalyticsClientFactory, created on first use. */
public final class SanalyticsClientFactoryHolder {
    private static SanalyticsClientFactory instance;

    private SanalyticsClientFactoryHolder() {
        super();
    }

    /**
     * Synchronized, so two first callers cannot each create a factory; the private constructor
     * keeps the holder itself from being instantiated.
     */
    public static synchronized SanalyticsClientFactory getInstance() {
        if(instance == null) {
            instance = new SanalyticsClientFactory();
        }
        return instance;
    }
}
