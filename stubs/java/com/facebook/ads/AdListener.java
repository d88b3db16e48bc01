// Stand-in for Facebook Audience Network (com.facebook.ads), which is not served: the ad events
// the app overrides.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
