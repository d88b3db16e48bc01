/*
 * Requests recommended apps from the ad network as soon as the screen is created, with a loading
 * view that both callbacks hide. On success each ad becomes a row in a vertical list, with its
 * icon loaded through Glide, its title and call-to-action text, and a tap that opens its link with
 * ACTION_VIEW. Impression beacons are fired while each row is built, not when it scrolls into
 * view. On failure the list stays empty and a no-offers dialog appears.
 */
package lanvora.base.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.internal.LinkedTreeMap;

import org.json.JSONException;

import java.util.List;

import lanvora.base.R;
import lanvora.base.pubnative.models.PubNativeAd;
import lanvora.base.pubnative.network.Network;
import lanvora.base.pubnative.network.PubNativeCallback;
import lanvora.base.util.AppConfig;
import lanvora.base.util.DialogHelper;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkUtils;

/**
 * Lists the recommended apps from the ad network; each shown app fires its impression beacons and
 * a tap opens the app's link.
 */
public class TopAppsActivity extends BaseCallbackActivity implements PubNativeCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_top_apps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAdsReceived and onAdsFailed each call hideLoading, so either outcome clears this.
        showLoading();
        // Without an advertising id the request goes without the gid parameter.
        Network.getPubNativeAds(AppConfig.pubnativeAppToken, "android", Build.VERSION.RELEASE, Build.MODEL,
                0, "m", AppConfig.pubnativeZoneId, Prefs.getInstance().getAdsId(), this);
    }

    @Override
    public void onAdsReceived(List<PubNativeAd> ads) {
        hideLoading();
        LinearLayout list = (LinearLayout) findViewById(R.id.top_apps_list);
        // An empty list leaves the screen blank; no dialog is shown in that case.
        for (final PubNativeAd ad : ads) {
            // The list is passed only for its layout parameters (attach is false); the row is
            // added explicitly once it is filled.
            View row = LayoutInflater.from(this).inflate(R.layout.item_top_app, list, false);
            Glide.with(this).load(ad.getImageUrl()).into((ImageView) row.findViewById(R.id.top_app_icon));
            ((TextView) row.findViewById(R.id.top_app_title)).setText(ad.getTitle());
            ((TextView) row.findViewById(R.id.top_app_cta)).setText(ad.getCta());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getLink())));
                }
            });
            list.addView(row);

            // Ads without beacons only get their row.
            if (ad.getBeacons() != null) {
                for (LinkedTreeMap<String, Object> beacon : ad.getBeacons()) {
                    // Only beacons typed "impression" fire; others are skipped, and a missing type
                    // fails the equals check instead of throwing.
                    if ("impression".equals(beacon.get("type"))) {
                        try {
                            // The url sits under data.url in the beacon. If either key is missing,
                            // the JSONException is logged and the loop goes on with the next
                            // beacon.
                            Network.fireImpression(Network.convertKeyValueToJSON(beacon).getJSONObject("data").getString("url"));
                        } catch (JSONException e) {
                            SdkUtils.logMessage("impression beacon without url");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onAdsFailed() {
        hideLoading();
        DialogHelper.showNoOffersDialog(this);
    }
}
