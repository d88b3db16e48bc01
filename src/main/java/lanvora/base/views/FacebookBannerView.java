/*
 * Loads a Facebook Audience Network native ad, shows it as a banner and reports each stage to an
 * OnItemActionListener. loadAd stores the meta and callback, picks the placement id for the
 * network saved in Prefs, and starts an asynchronous NativeAd load. On failure the listener
 * reports it; on success it fills the title, body, call-to-action text and icon, adds the
 * AdChoices view and registers the button. Clicks and impressions go to the same callback with the
 * placement id. Each loadAd call builds a new NativeAd.
 */
package lanvora.base.views;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import lanvora.base.AppResources;
import lanvora.base.listeners.OnItemActionListener;
import lanvora.base.util.AppConfig;
import lanvora.sdk.model.ContentMeta;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkUtils;

/**
 * View for rendering a Facebook native banner
 * Loads with the placementId configured for the current network
 * use {@link FacebookBannerView#loadAd(ContentMeta, OnItemActionListener)} to load in the Ads data
 */
public class FacebookBannerView extends RelativeLayout {
    private NativeAd nativeAd;
    private String placementId;
    private ContentMeta meta;
    private OnItemActionListener callback;
    //views
    private TextView title;
    private TextView description;
    private ImageView icon;
    private FrameLayout adChoiceFrame;
    private Button ctaButton;

    public FacebookBannerView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), AppResources.LayoutRes.banner_facebook, this);
        title = (TextView) findViewById(AppResources.IdRes.facebook_title);
        description = (TextView) findViewById(AppResources.IdRes.facebook_description);
        ctaButton = (Button) findViewById(AppResources.IdRes.facebook_cta);
        icon = (ImageView) findViewById(AppResources.IdRes.facebook_icon);
        adChoiceFrame = (FrameLayout) findViewById(AppResources.IdRes.facebook_ad_choice);
    }

    /**
     * Kicks the Ads loading process
     *
     * @param meta     meta of the banner
     * @param callback user interaction callback
     */
    public void loadAd(final ContentMeta meta, final OnItemActionListener callback) {
        this.callback = callback;
        this.meta = meta;
        // The placement is taken from the banner map using the network in Prefs at the moment of
        // the call. Changing the network later only affects later loadAd calls.
        placementId = AppConfig.FACEBOOK_BANNER_PLACEMENTS.get(Prefs.getInstance().getNetwork());
        nativeAd = new NativeAd(getContext(), placementId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                SdkUtils.logMessage("Facebook Banner failed to load. Placement[" + ad.getPlacementId() + "], Error(" + adError.getErrorCode() + "): " + adError.getErrorMessage());
                // The callback and meta are read from the fields when the event fires. A later
                // loadAd on the same view therefore redirects events from an earlier ad as well.
                FacebookBannerView.this.callback.onItemFailed(FacebookBannerView.this.meta);
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                // The views are filled before onItemLoaded is reported, so the callback sees a
                // banner that already has content.
                ctaButton.setText(nativeAd.getAdCallToAction());
                title.setText(nativeAd.getAdTitle());
                description.setText(nativeAd.getAdBody());
                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), icon);
                /* Add the Ad Choices icon */
                AdChoicesView adOptionsView = new AdChoicesView(getContext(), nativeAd, true);
                adChoiceFrame.addView(adOptionsView);
                // Only the call-to-action button is registered for interaction, so only taps on it
                // count as ad clicks and reach onAdClicked.
                nativeAd.registerViewForInteraction(ctaButton);
                FacebookBannerView.this.callback.onItemLoaded(FacebookBannerView.this.meta);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Clicks pass the meta and the placement id; impressions below pass only a slot
                // number and the placement id.
                FacebookBannerView.this.callback.onItemClicked(FacebookBannerView.this.meta, placementId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Slot 2 is used here; the MPU view sends 1.
                FacebookBannerView.this.callback.onItemImpression(2, placementId);
            }
        });
        // The load runs asynchronously and its results arrive through the listener, which is why
        // the listener is attached before this call.
        nativeAd.loadAd();
    }

    public ContentMeta getMeta() {
        return meta;
    }

    public String getPlacementID() {
        return placementId;
    }
}
