// Stand-in for the Sinch sanalytics Android client builder (not served).
package com.sinch.sanalytics.client.android;

import android.content.Context;

import com.sinch.sanalytics.client.Client;
import com.sinch.sanalytics.client.ClientBuilder;

public final class AndroidClientBuilder {
    private AndroidClientBuilder() {
    }

    public static Client buildNoOpClient() {
        return new Client(null, true);
    }

    public static ClientBuilder builder(Context context) {
        return new ClientBuilder();
    }
}
