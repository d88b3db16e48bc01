package lanvora.base.fyber.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import lanvora.base.fyber.model.OfferResponse;

/**
 * Retrofit interface for the offer wall's offers.
 */
public interface OfferClient {
	/**
	 * The path is relative to the base URL, which Retrofit requires to end with "/".
	 */
	@GET("offers.json")
	Call<OfferResponse> getOffers(@Query("appid") String appId, @Query("uid") String userId);
}
