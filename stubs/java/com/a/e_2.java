// Stand-in for the unnamed ad SDK that LanvoraApplication starts (com.a.e_2, not served): only the
// members the app calls, under the names it uses: a() gives the single instance, a(context, key)
// starts it with the app's key.
package com.a;

import android.content.Context;
import android.util.Log;

public class e_2 {
    private static final e_2 instance = new e_2();

    private String key;

    public static e_2 a() {
        return instance;
    }

    public void a(Context context, String key) {
        this.key = key;
        Log.i("AdSdk", "started with key " + key);
    }
}
