package com.fentario.OBSDK.HttpClient;

import okhttp3.OkHttpClient;

/** The one HTTP client the SDK's requests share. */
public class OBHttpClient extends OkHttpClient {
    private static OBHttpClient instance;

    /**
     * Synchronized, so concurrent first calls still create only one client.
     */
    public static synchronized OBHttpClient getClient() {
        if (instance == null) {
            instance = new OBHttpClient();
        }
        return instance;
    }
}
