// Stand-in for the Sinch sanalytics system preferences provider (not served): gives the
// sanalytics preferences of the given Context.
package com.sinch.sanalytics.client.android;

import android.content.Context;

import com.sinch.sanalytics.client.spi.Provider;

public final class DefaultSystemPreferencesProvider implements Provider {
    @Override
    public Object newInstance(Object context) {
        return ((Context) context).getSharedPreferences("sanalytics", Context.MODE_PRIVATE);
    }
}
