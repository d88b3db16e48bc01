package lanvora.sdk.services;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;

import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkUtils;

/**
 * Queries the advertising id off the main thread and stores it with the tracking choice. Without
 * Play services nothing is stored, and the ads id stays null.
 */
public class AdsIDService extends IntentService {

    public AdsIDService() {
        // The name is given to the worker thread.
        super("AdsIDService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(this);
            // A failed query throws before this line, leaving both the stored id and the tracking
            // flag unchanged.
            Prefs.getInstance().setAdsId(info.getId());
            // Tracking is on unless the user limited ad tracking.
            Prefs.getInstance().setTrackingEnabled(!info.isLimitAdTrackingEnabled());
        } catch (IOException e) {
            SdkUtils.logMessage("Advertising id not available");
        }
    }
}
