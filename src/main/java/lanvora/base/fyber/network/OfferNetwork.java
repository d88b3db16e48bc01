/*
 * Wraps the Retrofit OfferClient in a lazily built static instance and turns each offers request
 * into exactly one OfferCallback call. The request runs asynchronously through enqueue, and both
 * of its outcomes are reduced to received or failed.
 */
package lanvora.base.fyber.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import lanvora.base.fyber.model.OfferResponse;
import lanvora.base.util.AppConfig;

/**
 * Fetches the offer wall's offers for a user from the offers server (AppConfig.fyberOffersUrl).
 */
public class OfferNetwork {
	private static OfferClient client = null;

	public static OfferClient getClient() {
		// Built once on first use with the Gson converter and the offers base address, then reused
		// for every request.
		if (client == null) {
			client = new Retrofit.Builder()
					.baseUrl(AppConfig.fyberOffersUrl)
					.addConverterFactory(GsonConverterFactory.create())
					.build()
					.create(OfferClient.class);
		}
		return client;
	}

	public static void getOffers(String appId, String userId, final OfferCallback callback) {
		getClient().getOffers(appId, userId).enqueue(new Callback<OfferResponse>() {
			@Override
			public void onResponse(Call<OfferResponse> call, Response<OfferResponse> response) {
				// Success needs HTTP 200 and a non-null offers list; e.g. a 200 response without
				// an offers key, or any 404, reports onOffersFailed, while an empty list still
				// counts as received.
				if (response.code() == 200 && response.body().getOffers() != null) {
					callback.onOffersReceived(response.body().getOffers());
				} else {
					callback.onOffersFailed();
				}
			}

			@Override
			public void onFailure(Call<OfferResponse> call, Throwable t) {
				callback.onOffersFailed();
			}
		});
	}
}
