package lanvora.base.fyber.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top level of the offers response: a code string plus the list of offers.
 */
public class OfferResponse {
	@SerializedName("code") private String code;
	/**
	 * This is null when "offers" is absent; OfferNetwork treats that as a failure.
	 */
	@SerializedName("offers") private List<Offer> offers;

	public String getCode() {
		return code;
	}

	public List<Offer> getOffers() {
		return offers;
	}
}
