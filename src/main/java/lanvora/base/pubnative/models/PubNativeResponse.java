/*
 * Top-level body of the native ads reply, holding a status string and the ad list that Network
 * reads through getAds after a 200 response.
 */
package lanvora.base.pubnative.models;

import java.util.List;

public class PubNativeResponse {
	private String status;
	private List<PubNativeAd> ads;

	public PubNativeResponse() {

	}

	public PubNativeResponse(String status, List<PubNativeAd> ads) {
		this.status = status;
		this.ads = ads;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<PubNativeAd> getAds() {
		return ads;
	}

	public void setAds(List<PubNativeAd> ads) {
		this.ads = ads;
	}
}
