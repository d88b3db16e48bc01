// Stand-in for the Sinch sanalytics DeviceInfo provider registry (not served).
package com.sinch.sanalytics.client.spi;

public final class DeviceInfo {
    public static volatile Provider provider;

    private DeviceInfo() {
    }

    public static void registerProvider(Provider provider) {
        DeviceInfo.provider = provider;
    }
}
