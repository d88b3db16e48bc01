/*
 * Fetches native ads over Retrofit and turns each ad's asset list into plain fields before handing
 * the ads to a PubNativeCallback. getPubNativeAds picks one of two client calls depending on
 * whether a gid is given and enqueues it. On a 200 reply it walks every asset, converting the
 * asset's map to a JSONObject with convertKeyValueToJSON so it can read the nested data value. Any
 * other code, or a transport failure, ends in onAdsFailed. fireImpression separately sends a
 * tracking GET and only logs the outcome.
 */
package lanvora.base.pubnative.network;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lanvora.base.pubnative.models.ImpressionResponse;
import lanvora.base.pubnative.models.PubNativeAd;
import lanvora.base.pubnative.models.PubNativeResponse;
import lanvora.sdk.util.SdkUtils;

public class Network {
	/**
	 * The callback is invoked asynchronously once the enqueued call finishes, so this method
	 * returns before either callback method runs.
	 */
	public static void getPubNativeAds(String appToken, String os, String osVersion,
									   String deviceModel, int doNotTrack, String layout,
									   String zoneId, String gid, final PubNativeCallback callback) {
		// A null gid selects the client method without the gid parameter; both branches then
		// handle the reply the same way.
		if (gid == null) {
			SdkUtils.logMessage("getting pubnative ads without gid");
			// The literal 5 is sent as the adcount query value.
			NetworkUtil.getClient().getPubNativeAds(appToken, os, osVersion, deviceModel,
					doNotTrack, layout, zoneId, 5).enqueue(new Callback<PubNativeResponse>() {
				@Override
				public void onResponse(Call<PubNativeResponse> call, Response<PubNativeResponse> response) {
					// Only exactly 200 counts as success; any other code, other 2xx codes
					// included, goes to onAdsFailed.
					if (response.code() == 200) {
						List<PubNativeAd> ads = response.body().getAds();

						// Assets are matched by their type value, and unknown types are ignored.
						for (PubNativeAd ad : ads) {
							for (LinkedTreeMap<String, Object> asset : ad.getAssets()) {
								if (asset.get("type").equals("icon")) {
									try {
										// Each lookup has its own try, so a missing data or url
										// key leaves only that one field unset, and the remaining
										// assets are still read.
										ad.setImageUrl(convertKeyValueToJSON(asset).getJSONObject("data").getString("url"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								if (asset.get("type").equals("title")) {
									try {
										ad.setTitle(convertKeyValueToJSON(asset).getJSONObject("data").getString("text"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								if (asset.get("type").equals("cta")) {
									try {
										ad.setCta(convertKeyValueToJSON(asset).getJSONObject("data").getString("text"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								if (asset.get("type").equals("rating")) {
									try {
										// Gson reads JSON numbers as Double and getInt truncates,
										// so a rating of 4.7 becomes 4.
										ad.setRating(convertKeyValueToJSON(asset).getJSONObject("data").getInt("number"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}
						// The same list is passed on, now carrying the filled fields.
						callback.onAdsReceived(ads);
					} else {
						callback.onAdsFailed();
					}
				}

				@Override
				public void onFailure(Call<PubNativeResponse> call, Throwable t) {
					// Transport errors, and bodies Gson cannot parse, arrive here rather than in
					// onResponse.
					callback.onAdsFailed();
				}
			});
		} else {
			// Same request with gid added as a query parameter; the reply handling below mirrors
			// the branch above.
			NetworkUtil.getClient().getPubNativeAds(appToken, os, osVersion, deviceModel,
					doNotTrack, layout, zoneId, 5, gid).enqueue(new Callback<PubNativeResponse>() {
				@Override
				public void onResponse(Call<PubNativeResponse> call, Response<PubNativeResponse> response) {
					if (response.code() == 200) {
						List<PubNativeAd> ads = response.body().getAds();

						for (PubNativeAd ad : ads) {
							for (LinkedTreeMap<String, Object> asset : ad.getAssets()) {
								if (asset.get("type").equals("icon")) {
									try {
										ad.setImageUrl(convertKeyValueToJSON(asset).getJSONObject("data").getString("url"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								if (asset.get("type").equals("title")) {
									try {
										ad.setTitle(convertKeyValueToJSON(asset).getJSONObject("data").getString("text"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								if (asset.get("type").equals("cta")) {
									try {
										ad.setCta(convertKeyValueToJSON(asset).getJSONObject("data").getString("text"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
								if (asset.get("type").equals("rating")) {
									try {
										ad.setRating(convertKeyValueToJSON(asset).getJSONObject("data").getInt("number"));
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}
						}
						callback.onAdsReceived(ads);
					} else {
						callback.onAdsFailed();
					}
				}

				@Override
				public void onFailure(Call<PubNativeResponse> call, Throwable t) {
					callback.onAdsFailed();
				}
			});
		}
	}

    @SuppressWarnings("unchecked")
	public static JSONObject convertKeyValueToJSON(LinkedTreeMap<String, Object> map) {
        JSONObject root = new JSONObject();
        for(Map.Entry<String, Object> entry : map.entrySet().toArray(new Map.Entry[]{})){
            // A put that throws JSONException skips just that entry; the remaining entries are
            // still copied.
            try {
				if (entry.getValue() instanceof LinkedTreeMap){
					root.put(entry.getKey().toString(), convertKeyValueToJSON((LinkedTreeMap<String, Object>) entry.getValue()));
				} else {
					root.put(entry.getKey().toString(), entry.getValue());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        return root;
    }

    /**
     * Sends a GET to the full impression URL, which overrides the base URL, and logs the returned
     * status, or the HTTP code of a failed request.
     */
    public static void fireImpression(String url){
        NetworkUtil.getClient().fireImpression(url).enqueue(new Callback<ImpressionResponse>() {
            @Override
            public void onResponse(Call<ImpressionResponse> call, Response<ImpressionResponse> response) {
            	SdkUtils.logMessage(response.isSuccessful() ? response.body().getStatus() : "impression failed: " + response.code());
            }

            @Override
            public void onFailure(Call<ImpressionResponse> call, Throwable t) {
                // A failed impression is only printed here, and no caller is told.
                t.printStackTrace();
            }
        });
    }
}
