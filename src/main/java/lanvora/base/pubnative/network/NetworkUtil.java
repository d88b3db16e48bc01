/*
 * Lazily builds one shared Retrofit instance and one PubNativeClient from it, both kept in static
 * fields, so every caller of getClient reuses the same base URL, OkHttp client and Gson converter.
 */
package lanvora.base.pubnative.network;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import lanvora.base.util.AppConfig;

public class NetworkUtil {
	private static PubNativeClient client = null;
    private static Retrofit retrofit = null;
    private static OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    public static Retrofit getRetrofit() {
        // The base URL from AppConfig is read only on this first build, so a later change to it
        // does not reach the cached instance.
        if(retrofit == null) {
            // The base URL (a setting) ends in a slash so relative paths like "native" resolve under v3.
            retrofit = new Retrofit.Builder().
                    baseUrl(AppConfig.pubnativeUrl).
                    client(httpClient.build()).
                    addConverterFactory(GsonConverterFactory.create()).
                    build();
        }
        return retrofit;
    }

	public static PubNativeClient getClient() {
		if(client == null) {
    	    client = getRetrofit().create(PubNativeClient.class);
    	}
    	return client;
    }
}
