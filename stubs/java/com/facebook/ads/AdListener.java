// Stand-in for Facebook Audience Network (com.facebook.ads), which is not served: the ad events
// under the names the app overrides: a = loaded, b = clicked, c = impression logged.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void a(Ad ad);

    void b(Ad ad);

    void c(Ad ad);
}
