// Stand-in for the Sinch sanalytics SystemPreferences provider registry (not served).
package com.sinch.sanalytics.client.spi;

public final class SystemPreferences {
    public static volatile Provider provider;

    private SystemPreferences() {
    }

    public static void registerProvider(Provider provider) {
        SystemPreferences.provider = provider;
    }
}
