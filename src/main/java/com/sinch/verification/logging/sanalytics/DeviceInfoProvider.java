package com.sinch.verification.logging.sanalytics;

import android.os.Build;

import com.sinch.sanalytics.client.spi.Provider;

import java.util.HashMap;
import java.util.Map;

/** Gives the remote log clients the device's make, model and OS version. */
final class DeviceInfoProvider implements Provider {

    DeviceInfoProvider() {
        super();
    }

    @Override  // com.sinch.sanalytics.client.spi.Provider
    public Object newInstance(Object argument) {
        Map<String, String> info = new HashMap<>();
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("osVersion", Build.VERSION.RELEASE);
        return info;
    }
}
