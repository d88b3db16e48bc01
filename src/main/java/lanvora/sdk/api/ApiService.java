/*
 * Declares the protobuf HTTP endpoints of the Lanvora API for Retrofit. ApiClient builds one
 * implementation on the anonymous client and one on the authenticated client, which adds X-Auth.
 * ApiRequests picks the client and enqueues each returned Call. Every body and reply is an HP
 * message, converted by the protobuf converter. Paths begin with "/", so they resolve from the
 * host root of the base URL.
 */
package lanvora.sdk.api;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import lanvora.sdk.protobuf.HP;

/**
 * API Interface (in protos)
 */
public interface ApiService {
    /**
     * Posts with no body at all.
     */
    @POST("/evr")
    Call<HP.Response> postEvr();

    /**
     * The option id fills the path; topUp(3) posts to /v2/topup/3.
     */
    @POST("/v2/topup/{optionID}")
    Call<HP.Response> topUp(@Path("optionID") int optionId);

    @GET("/update-information/{version}")
    Call<HP.AppUpdateInfo> getAppUpdateInfo(@Path("version") String version);

    @POST("/cpn")
    Call<HP.Response> checkPhoneNumber(@Body HP.CheckPhoneNumberRequest request);

    @POST("/clc")
    Call<HP.Response> claimCode(@Body HP.ClaimCodeRequest request);

    @POST("/c")
    Call<HP.Contents> getContents(@Body HP.ContentRequest request);

    /**
     * Each map entry becomes a query parameter; fetchAdverts sends /v2/content?content-mode=no-ads
     * when adverts are off.
     */
    @POST("/v2/content")
    Call<HP.Contents> getContentsWithQuery(@Body HP.ContentRequest request, @QueryMap Map<String, String> queries);
    
    @POST("/content/shields")
    Call<HP.ContentShieldResponse> getContentShields(@Body HP.ContentShieldRequest request);

    @POST("/crc")
    Call<HP.Response> createCode(@Body HP.CreateCodeRequest request);

    @POST("/fp")
    Call<HP.Response> forgotPassword(@Body HP.ForgotPasswordRequest request);

    @POST("/v2/log/impression")
    Call<HP.Response> logImpression(@Body HP.ImpressionRequest request);

    @POST("/i")
    Call<HP.Response> updateInterests(@Body HP.InterestRequest request);

    /**
     * Carries batched logs, the ping and the sign-out log; only the ping's outcome sets the online
     * flag.
     */
    @POST("/l")
    Call<HP.LogResponse> sendLogs(@Body HP.LogRequest request);

    @POST("/n")
    Call<HP.NotificationsResponse> getNotifications(@Body HP.NotificationsRequest request);

    @POST("/s")
    Call<HP.SignUpResponse> signUp(@Body HP.SignUpRequest request);

    @POST("/e")
    Call<HP.UpdateEmailResponse> updateEmail(@Body HP.UpdateEmailRequest request);

    @POST("/up")
    Call<HP.Response> updatePassword(@Body HP.UpdatePasswordRequest request);

    /**
     * The same message type is sent and returned.
     */
    @POST("/user-preferences")
    Call<HP.UserPreferences> updateUserPreferences(@Body HP.UserPreferences request);

    @POST("/ur")
    Call<HP.Response> rateUser(@Body HP.UserRatingRequest request);

    @POST("/w")
    Call<HP.WordOfDayResponse> getWordOfDay(@Body HP.WordOfDayRequest request);

    @GET("/v4/st")
    Call<HP.StatementResponseV2> getStatement();

    /**
     * Same path as getStatement, with ?before= added.
     */
    @GET("/v4/st")
    Call<HP.StatementResponseV2> getStatementBefore(@Query("before") String before);

    /**
     * Reuses SignUpRequest, filled with only email, password, device id and phone brand and model.
     */
    @POST("/si")
    Call<HP.SignUpResponse> signIn(@Body HP.SignUpRequest signUpRequest);

    @GET("/me")
    Call<HP.MeResponse> getMe();

    @GET("/partners/status")
    Call<HP.Response> getPartnersStatus(@Query("partner") String partner);

    @GET("/cashout-options")
    Call<HP.CashoutOptionsResponse> getCashoutOptions();

    /**
     * Sent through the anonymous client, so it carries no X-Auth header.
     */
    @GET("/flavour-config")
    Call<HP.FlavourConfigResponse> getFlavourConfig();

    @GET("/app_messages")
    Call<HP.AppMessagesResponse> getAppMessages();
}
