// Stand-in for the Tune attribution SDK (com.tune.Tune), which is not served: only the members
// the app calls. It keeps the ids it is given and logs each measured event instead of sending it.
package com.tune;

import android.content.Context;
import android.util.Log;

public class Tune {
    private static Tune instance = new Tune();

    private String advertiserId;
    private String conversionKey;
    private String androidId;

    public static Tune init(Context context, String advertiserId, String conversionKey) {
        instance.advertiserId = advertiserId;
        instance.conversionKey = conversionKey;
        return instance;
    }

    public static Tune getInstance() {
        return instance;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void measureEvent(String eventName) {
        Log.i("Tune", "event " + eventName + " advertiser " + advertiserId + " device " + androidId);
    }
}
