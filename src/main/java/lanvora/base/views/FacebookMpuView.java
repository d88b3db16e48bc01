/*
 * Loads a Facebook Audience Network native ad and shows it as an MPU with an icon, title, body,
 * media view and call-to-action button. loadAd stores the meta and callback, picks the MPU
 * placement for the network in Prefs and starts an asynchronous load. The listener reports
 * failure, fills the views on success, and forwards impressions as slot 1 and clicks with the
 * placement id. Every event reads the callback and meta fields when it fires, so loadAd must set
 * them before any result can arrive.
 */
package lanvora.base.views;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import lanvora.base.AppResources;
import lanvora.base.listeners.OnItemActionListener;
import lanvora.base.util.AppConfig;
import lanvora.sdk.model.ContentMeta;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkUtils;

public class FacebookMpuView extends RelativeLayout {
    private NativeAd nativeAd;
    private String placementId;
    private ContentMeta meta;
    private OnItemActionListener callback;
    //views
    private ImageView icon;
    private TextView title;
    private TextView body;
    private MediaView mediaView;
    private Button ctaButton;

    public FacebookMpuView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, AppResources.LayoutRes.mpu_facebook, this);
        icon = (ImageView) findViewById(AppResources.IdRes.facebook_icon);
        title = (TextView) findViewById(AppResources.IdRes.facebook_title);
        body = (TextView) findViewById(AppResources.IdRes.facebook_body);
        mediaView = (MediaView) findViewById(AppResources.IdRes.facebook_media_view);
        ctaButton = (Button) findViewById(AppResources.IdRes.call_to_action);
    }

    /**
     * Kicks the Ads loading process
     *
     * @param meta     meta of the mpu
     * @param callback user interaction callback
     */
    public void loadAd(final ContentMeta meta, final OnItemActionListener callback) {
        this.callback = callback;
        this.meta = meta;
        // The MPU placement map is separate from the banner map and is keyed by the network saved
        // in Prefs when this is called.
        placementId = AppConfig.FACEBOOK_MPU_PLACEMENTS.get(Prefs.getInstance().getNetwork());
        nativeAd = new NativeAd(getContext(), placementId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Failure logs the error message, then reports the stored meta as failed to the
                // callback.
                SdkUtils.logMessage("Facebook MPU failed to load. Error: " + adError.getErrorMessage());
                FacebookMpuView.this.callback.onItemFailed(FacebookMpuView.this.meta);
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                SdkUtils.logMessage("facebook MPU ad loaded");
                ctaButton.setText(nativeAd.getAdCallToAction());
                title.setText(nativeAd.getAdTitle());
                body.setText(nativeAd.getAdBody());
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), icon);
                nativeAd.getAdCoverImage();
                // The MediaView receives the whole ad and renders its main media; the icon is
                // downloaded separately into the ImageView.
                mediaView.setNativeAd(nativeAd);

                /* Add the Ad Choices icon */
                AdChoicesView adOptionsView = new AdChoicesView(getContext(), nativeAd, true);
                // The AdChoices view goes straight onto this RelativeLayout rather than into a
                // dedicated frame, so its position follows the layout's default rules.
                addView(adOptionsView);
                // Registering only the call-to-action button means taps elsewhere on the MPU are
                // not counted as ad clicks.
                nativeAd.registerViewForInteraction(ctaButton);
                FacebookMpuView.this.callback.onItemLoaded(FacebookMpuView.this.meta);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                SdkUtils.logMessage("facebook impression fired MPU");
                // Slot 1 is used here; the banner view sends 2.
                FacebookMpuView.this.callback.onItemImpression(1, placementId);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // A click reports the stored meta and the placement id chosen in loadAd.
                FacebookMpuView.this.callback.onItemClicked(FacebookMpuView.this.meta, placementId);
            }
        });
        // The listener was attached above, before the load starts; every outcome comes back
        // through it asynchronously.
        nativeAd.loadAd();
    }

    public ContentMeta getMeta() {
        return meta;
    }
}
