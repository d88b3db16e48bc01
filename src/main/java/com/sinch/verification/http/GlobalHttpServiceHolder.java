/*
 * Stores one context and one factory callback, and later builds an HttpService from them.
 * initialize must run before createHttpService, which throws IllegalStateException until a first
 * initialize call has stored both values. Later initialize calls change nothing. Both methods hold
 * the class lock, so the stored pair and the flag are seen together.
 */
package com.sinch.verification.http;

import com.sinch.common.Callback;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GlobalHttpServiceHolder {
    private static Object context;
    private static Callback factory;
    private static AtomicBoolean initialized;
    private static boolean assertionsDisabled;

    static {
        // True when assertions are off for this class, so the null-context check in initialize
        // only fires when assertions are enabled.
        assertionsDisabled = !GlobalHttpServiceHolder.class.desiredAssertionStatus();
        GlobalHttpServiceHolder.initialized = new AtomicBoolean(false);
    }

    private GlobalHttpServiceHolder() {
        super();
    }

    public static synchronized void initialize(Object context, Callback factory) {
        // With assertions enabled, a null context raises AssertionError. With them off, a null
        // context is stored like any other.
        if(assertionsDisabled || context != null) {
            // The compare-and-set lets only the first caller store context and factory; both methods
            // hold the class lock, so no caller sees the flag before they are stored.
            if(GlobalHttpServiceHolder.initialized.compareAndSet(false, true)) {
                GlobalHttpServiceHolder.context = context;
                GlobalHttpServiceHolder.factory = factory;
            }
            return;
        }
        throw new AssertionError();
    }

    static boolean isInitialized() {
        return GlobalHttpServiceHolder.initialized.get();
    }

    static synchronized HttpService createHttpService() {
        if(GlobalHttpServiceHolder.initialized.get()) {
            // Each call asks the factory for a new service built from the stored context; nothing
            // is cached here.
            return GlobalHttpServiceHolder.factory.create(GlobalHttpServiceHolder.context);
        }
        throw new IllegalStateException("Global http service has not been initialized.");
    }
}
