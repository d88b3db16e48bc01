/*
 * Declares the Retrofit endpoints for native ads and impression tracking; Retrofit generates the
 * implementation from these annotations, and QueryKeys supplies the query parameter names.
 */
package lanvora.base.pubnative.network;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import lanvora.base.pubnative.models.ImpressionResponse;
import lanvora.base.pubnative.models.PubNativeResponse;

public interface PubNativeClient {
    /**
     * The relative path native resolves against the base URL. Each argument becomes a query
     * parameter named by QueryKeys, and Retrofit leaves out any parameter whose String value is
     * null.
     */
    @GET("native")
    public Call<PubNativeResponse> getPubNativeAds(@Query(QueryKeys.apptoken) String appToken,
                                                   @Query(QueryKeys.os) String os,
                                                   @Query(QueryKeys.osver) String osVersion,
                                                   @Query(QueryKeys.devicemodel) String deviceModel,
                                                   @Query(QueryKeys.dnt) int doNotTrack,
                                                   @Query(QueryKeys.al) String layout,
                                                   @Query(QueryKeys.zoneid) String zoneId,
                                                   @Query(QueryKeys.adcount) int adCount);

    /**
     * Same endpoint with gid as an extra parameter; Network calls this variant only when gid is
     * non-null.
     */
    @GET("native")
    public Call<PubNativeResponse> getPubNativeAds(@Query(QueryKeys.apptoken) String appToken,
                                                   @Query(QueryKeys.os) String os,
                                                   @Query(QueryKeys.osver) String osVersion,
                                                   @Query(QueryKeys.devicemodel) String deviceModel,
                                                   @Query(QueryKeys.dnt) int doNotTrack,
                                                   @Query(QueryKeys.al) String layout,
                                                   @Query(QueryKeys.zoneid) String zoneId,
                                                   @Query(QueryKeys.adcount) int adCount,
                                                   @Query(QueryKeys.gid) String gid);

    @GET
    public Call<ImpressionResponse> fireImpression(@Url String url);

    /**
     * Compile-time String constants, as annotation arguments must be; changing one changes the
     * query name sent to the server.
     */
    interface QueryKeys {
        String apptoken = "apptoken";
        String os = "os";
        String osver = "osver";
        String devicemodel = "devicemodel";
        String dnt = "dnt";
        String al = "al";
        String zoneid = "zoneid";
        String adcount = "adcount";
        String gid = "gid";
    }
}
