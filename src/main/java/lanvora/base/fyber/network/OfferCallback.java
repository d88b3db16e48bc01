package lanvora.base.fyber.network;

import java.util.List;

import lanvora.base.fyber.model.Offer;

/**
 * Result of an offers request; exactly one of these methods is called per request.
 */
public interface OfferCallback {
	/**
	 * offers is never null here, but it may be empty.
	 */
	void onOffersReceived(List<Offer> offers);

	void onOffersFailed();
}
