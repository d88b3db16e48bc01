/*
 * Builds sanalytics clients for app ids; callers cache them in clientsByAppId. The constructor
 * registers the system preferences, device info and HTTP providers, and the HTTP provider is
 * backed by GlobalHttpService, so GlobalHttpServiceHolder must be initialized before a factory is
 * made. createClient loads the native library from assets when needed and returns a no-op client
 * if it is still not loaded. Otherwise it builds a client from the shared session's device id,
 * database directory and session id.
 */
package com.sinch.verification.logging.sanalytics;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.sinch.sanalytics.client.Client;
import com.sinch.sanalytics.client.ClientBuilder;
import com.sinch.sanalytics.client.LogSeverity;
import com.sinch.sanalytics.client.Logger;
import com.sinch.sanalytics.client.NativeLibraryException;
import com.sinch.sanalytics.client.android.AndroidClientBuilder;
import com.sinch.sanalytics.client.android.DefaultGlobalNativeLibLoader;
import com.sinch.sanalytics.client.android.DefaultSystemPreferencesProvider;
import com.sinch.sanalytics.client.android.LocalLogging;
import com.sinch.sanalytics.client.spi.DeviceInfo;
import com.sinch.sanalytics.client.spi.HttpClient;
import com.sinch.sanalytics.client.spi.SystemPreferences;
import com.sinch.verification.http.GlobalHttpService;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"unused", "deprecation"})
public final class SanalyticsClientFactory {
    private SessionInfo sessionInfo;
    public boolean debugLogging;
    // Filled by callers such as SanalyticsLogger; this class only reads it indirectly and never
    // puts into it.
    public final ConcurrentMap clientsByAppId;
    public final Logger fallbackLogger;

    SanalyticsClientFactory() {
        super();
        this.debugLogging = false;
        this.clientsByAppId = new ConcurrentHashMap();
        SystemPreferences.registerProvider(new DefaultSystemPreferencesProvider());
        DeviceInfo.registerProvider(new DeviceInfoProvider());
        // getService triggers GlobalHttpService's class initialization, which fails if the holder
        // has not been initialized.
        HttpClient.registerProvider(new SanalyticsProvider(GlobalHttpService.getService()));
        this.fallbackLogger = new FallbackLogger();
    }

    public Client createClient(Context context, String appId) {
        Client client;
        try {
            // The library is loaded at most once per process; load errors are only logged so that
            // the check below can choose the no-op client.
            if(!DefaultGlobalNativeLibLoader.isNativeLibraryIsLoaded()) {
                Log.i("sanalytics", "Loading sanalytics library from assets/");
                DefaultGlobalNativeLibLoader.loadNativeLibrary(context.getAssets().open("embedded_libs/armeabi/libsanalytics.so.bin", AssetManager.ACCESS_STREAMING));
            }
        }
        catch(IOException | NativeLibraryException ignored) {
            Log.i("sanalytics", "Failed to load sanalytics native library");
        }

        // Rechecked after the load attempt, so a failed load and a load that leaves the flag unset
        // both lead to the no-op client.
        if(!DefaultGlobalNativeLibLoader.isNativeLibraryIsLoaded()) {
            Log.i("sanalytics", "Falling back to using a no-op sanalytics client");
            client = AndroidClientBuilder.buildNoOpClient();
            return client;
        }

        ClientBuilder clientBuilder = AndroidClientBuilder.builder(context);
        // Created on the first real client and then reused, so every later app id shares the same
        // device id, database directory and session id.
        if(this.sessionInfo == null) {
            this.sessionInfo = new SessionInfo(context);
        }

        try {
            // Only lowers the minimum severity to DEBUG; clearing debugLogging later does not
            // restore the previous level.
            if(this.debugLogging) {
                LocalLogging.setMinimumSeverity(LogSeverity.DEBUG);
            }

            // The client flushes every 30 seconds and tags its records with the session's ids and
            // the given appId.
            clientBuilder = clientBuilder.baseUrl(new URL("https://clientlogs.example")).flushInterval(30L, TimeUnit.SECONDS).deviceId(this.sessionInfo.deviceId).databaseDirectory(this.sessionInfo.databaseDirectory).appId(appId).logSessionId(this.sessionInfo.sessionId).appVersion("1.4.0");
            client = clientBuilder.build();
        }
        catch(MalformedURLException malformedURLException) {
            Log.e("sanalytics", "Failed to initialize sanalytics client:", malformedURLException);
            // The checked MalformedURLException is rethrown unchecked, so callers of createClient
            // see a RuntimeException.
            throw new RuntimeException(malformedURLException);
        }

        return client;
    }
}
