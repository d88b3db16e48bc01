/*
 * Holds one native ad as Gson builds it: the click link, the raw asset maps and the beacon maps.
 * It also holds a title, image URL, call-to-action text and rating, which Network.getPubNativeAds
 * copies out of the assets after parsing.
 */
package lanvora.base.pubnative.models;

import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

public class PubNativeAd {
	@SerializedName("link") private String link;
	@SerializedName("assets") private List<LinkedTreeMap<String, Object>> assets;
	private List<LinkedTreeMap<String, Object>> beacons;
	/**
	 * These stay null, and rating stays 0, when no asset of the matching type arrives or that
	 * asset's data fails to parse; when two assets share a type, the later one wins.
	 */
	private String title;
	private String imageUrl;
	private String cta;
	private int rating;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public List<LinkedTreeMap<String, Object>> getAssets() {
		return assets;
	}

	public void setAssets(List<LinkedTreeMap<String, Object>> assets) {
		this.assets = assets;
	}

	public List<LinkedTreeMap<String, Object>> getBeacons() {
		return beacons;
	}

	public void setBeacons(List<LinkedTreeMap<String, Object>> beacons) {
		this.beacons = beacons;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCta() {
		return cta;
	}

	public void setCta(String cta) {
		this.cta = cta;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}
}
