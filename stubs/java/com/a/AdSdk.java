// Stand-in for the unnamed ad SDK that LanvoraApplication starts (package com.a, not served): only
// the members the app calls: getInstance() gives the single instance, start(context, key) starts
// it with the app's key.
package com.a;

import android.content.Context;
import android.util.Log;

public class AdSdk {
    private static final AdSdk instance = new AdSdk();

    private String key;

    public static AdSdk getInstance() {
        return instance;
    }

    public void start(Context context, String key) {
        this.key = key;
        Log.i("AdSdk", "started with key " + key);
    }
}
