/*
 * Receives the outcome of Network.getPubNativeAds: either the list of ads with their fields filled
 * in, or a single failure signal.
 */
package lanvora.base.pubnative.network;

import java.util.List;

import lanvora.base.pubnative.models.PubNativeAd;

public interface PubNativeCallback {
	void onAdsReceived(List<PubNativeAd> ads);

	void onAdsFailed();
}
