/*
 * Gson maps each JSON key named in @SerializedName onto these private fields, and the getters only
 * read them back. Missing keys leave fields at their Java defaults: null for strings, lists and
 * nested objects, 0 for payout.
 */
package lanvora.base.fyber.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One offer of the offer wall, as parsed from the offers response.
 */
public class Offer {
	@SerializedName("title") private String title;
	@SerializedName("teaser") private String teaser;
	@SerializedName("link") private String link;
	@SerializedName("payout") private int payout;
	@SerializedName("offer_types") private List<OfferType> offerTypes;
	@SerializedName("thumbnail") private Thumbnail thumbnail;

	public String getTitle() {
		return title;
	}

	public String getTeaser() {
		return teaser;
	}

	public String getLink() {
		return link;
	}

	public int getPayout() {
		return payout;
	}

	public List<OfferType> getOfferTypes() {
		return offerTypes;
	}

	public Thumbnail getThumbnail() {
		return thumbnail;
	}

	/**
	 * Nested JSON objects: each offer type carries a readable label, and the thumbnail carries its
	 * image URL.
	 */
	public static class OfferType {
		@SerializedName("readable") private String readable;

		public String getReadable() {
			return readable;
		}
	}

	public static class Thumbnail {
		@SerializedName("url") private String url;

		public String getUrl() {
			return url;
		}
	}
}
