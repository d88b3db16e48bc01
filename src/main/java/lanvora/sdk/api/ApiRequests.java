package lanvora.sdk.api;

import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import lanvora.sdk.content.ContentQueries;
import lanvora.sdk.model.ContentItem;
import lanvora.sdk.model.ContentMeta;
import lanvora.sdk.model.Notification;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.receivers.AlarmReceiver;
import lanvora.sdk.services.LogService;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.ResponseCallback;
import lanvora.sdk.util.SdkApplication;
import lanvora.sdk.util.SdkPreferences;
import lanvora.sdk.util.SdkUtils;

/**
 * Each instance method sends one call and reports the result to the session, tagged with a fixed
 * request code. The static methods handle their own responses and never report to a session.
 * Request code 3 is shared by getStatement and getStatementBefore, so a receiver cannot tell those
 * two apart by code.
 */
public class ApiRequests {

    private ResponseCallback session;

    /**
     * Constructor
     *
     * @param session callback receiving the responses; each request passes its own request code
     */
    public ApiRequests(ResponseCallback session) {
        // Every ApiCallback this instance creates gets this session, so all replies of one helper
        // go to the same receiver.
        this.session = session;
    }

    /**
     * Get a request helper for the given callback
     *
     * @param session response callback
     *
     * @return {@link lanvora.sdk.api.ApiRequests}
     */
    public static ApiRequests forSession(ResponseCallback session) {
        return new ApiRequests(session);
    }

    /**
     * Drops the built api clients, so the next request builds them again from the current settings.
     */
    public static void resetInstance() {
        ApiClient.resetClients();
    }

    /**
     * Sends the session's country and interests to the API (getContentShields, code 19).
     */
    public void updateSession() {
        getContentShields(SdkPreferences.getInstance().getCountry(), Prefs.getInstance().getInterests());
    }

    /**
     * Perform signUp request to the API
     */
    public void signUp(String email, String password, String deviceId, String birthday, HP.Gender gender, List<HP.Interest> interests) {
        // Sign-up goes through the anonymous client, which sends no X-Auth header.
        ApiClient.getAnonApi().signUp(ApiClient.buildSignUpRequest(email, password, deviceId, birthday, gender, interests)).enqueue(
                new ApiCallback(session, 1));
    }

    /**
     * Perform signIn request to the API
     */
    public void signIn(String email, String password, String deviceId) {
        // Sign-in also uses the anonymous client and reports with code 2.
        ApiClient.getAnonApi().signIn(ApiClient.buildBasicSignUpRequest(email, password, deviceId)).enqueue(
                new ApiCallback(session, 2));
    }

    /**
     * Perform getMe request to the API
     */
    public void fetchMe() {
        // Uses the auth client, so the X-Auth value stored in Prefs is sent with the request.
        ApiClient.getAuthApi().getMe().enqueue(
                new ApiCallback(session, 16));
    }

    /**
     * Perform updateInterests request to the API
     */
    public void updateInterests(List<HP.Interest> interests) {
        // Interests are stored locally before the request is sent. The local copy therefore
        // changes even when the server call later fails.
        SdkApplication.getInstance().setInterests(interests);
        ApiClient.getAuthApi().updateInterests(ApiClient.buildInterestRequest(interests)).enqueue(
                new ApiCallback(session, 5));
    }

    /**
     * Perform createCode request to the API
     */
    public void createCode(String code) {
        ApiClient.getAuthApi().createCode(ApiClient.buildCreateCodeRequest(code)).enqueue(
                new ApiCallback(session, 6));
    }

    /**
     * Perform claimCode request to the API
     */
    public void claimCode(String code) {
        ApiClient.getAuthApi().claimCode(ApiClient.buildClaimCodeRequest(code)).enqueue(
                new ApiCallback(session, 7));
    }

    /**
     * Perform updateEmail request to the API
     */
    public void updateEmail(String email) {
        ApiClient.getAuthApi().updateEmail(ApiClient.buildUpdateEmailRequest(email)).enqueue(
                new ApiCallback(session, 8));
    }

    /**
     * Perform updatePassword request to the API
     */
    public void updatePassword(String password) {
        ApiClient.getAuthApi().updatePassword(ApiClient.buildUpdatePasswordRequest(password)).enqueue(
                new ApiCallback(session, 9));
    }

    /**
     * Perform resetPassword request to the API
     */
    public void forgotPassword(String email) {
        ApiClient.getAuthApi().forgotPassword(ApiClient.buildForgotPasswordRequest(email)).enqueue(
                new ApiCallback(session, 10));
    }

    /**
     * Perform topUp request to the API
     */
    public void topUp(int optionId) {
        // The option id goes into the URL path, not into a body.
        ApiClient.getAuthApi().topUp(optionId).enqueue(new ApiCallback(session, 11));
    }

    /**
     * Perform sign out request to the API
     */
    public void signOut() {
        // Sign-out is sent to the log endpoint as one SIGN_OUT log, using the current app version
        // code. It reports with code 12.
        ApiClient.getAuthApi().sendLogs(ApiClient.buildSingleLogRequest(ApiClient.buildSignOutLog(), SdkPreferences.getInstance().getAppVersionCode())).enqueue(
                new ApiCallback(session, 12));
    }

    /**
     * Perform checkPhoneNumber request to the API
     */
    public void checkPhoneNumber(String phoneNumber) {
        ApiClient.getAuthApi().checkPhoneNumber(ApiClient.buildCheckPhoneNumberRequest(phoneNumber)).enqueue(
                new ApiCallback(session, 13));
    }

    /**
     * Perform postEvr request to the API
     */
    public void postEvr() {
        ApiClient.getAuthApi().postEvr().enqueue(
                new ApiCallback(session, 14));
    }

    /**
     * Perform getStatement request to the API
     */
    public void getStatement() {
        ApiClient.getAuthApi().getStatement().enqueue(
                new ApiCallback(session, 3));
    }
    
    /**
     * Perform getCashoutOptions request to the API
     */
    public void getCashoutOptions() {
        ApiClient.getAuthApi().getCashoutOptions().enqueue(
                new ApiCallback(session, 18));
    }

    /**
     * Perform rateUser request to the API
     */
    public void rateUser(int rating) {
        ApiClient.getAuthApi().rateUser(ApiClient.buildUserRatingRequest(rating)).enqueue(
                new ApiCallback(session, 15));
    }

    /**
     * Perform getAppUpdateInfo request to the API
     */
    public void getAppUpdateInfo(String version) {
        // Uses the auth client even though the path carries only the version.
        ApiClient.getAuthApi().getAppUpdateInfo(version).enqueue(
                new ApiCallback(session, 17));
    }

    /**
     * Perform getStatementBefore request to the API
     */
    public void getStatementBefore(String before) {
        // Reports with the same code 3 as getStatement.
        ApiClient.getAuthApi().getStatementBefore(before).enqueue(
                new ApiCallback(session, 3));
    }

    /**
     * Perform getContentShields request to the API
     */
    public void getContentShields(String country, List<HP.Interest> interests) {
        ApiClient.getAuthApi().getContentShields(ApiClient.buildContentShieldRequest(country, interests)).enqueue(
                new ApiCallback(session, 19));
    }

    /**
     * Perform getPartnersStatus request to the API
     */
    public void getPartnersStatus(String partner) {
        ApiClient.getAuthApi().getPartnersStatus(partner).enqueue(
                new ApiCallback(session, 20));
    }

    /**
     * Perform content request to the API
     */
    public static void fetchAdverts() {
        // Network type is checked first, so no call is queued while offline.
        String networkType = SdkUtils.getNetworkType(SdkApplication.getInstance());
        if (networkType == "none") {
            SdkUtils.logMessage("Warning: no network, skipping getAdverts()");
        } else if (networkType == "WIFI" || !Prefs.getInstance().isEarningOptionWifi()) {
            Map<String,String> optionsMap = new HashMap<>();
            // The earning-adverts option decides the content mode: "standard" when it is on,
            // "no-ads" when it is off.
            if (Prefs.getInstance().isEarningOptionAdverts()) {
                optionsMap.put("content-mode", "standard");
            } else {
                optionsMap.put("content-mode", "no-ads");
            }
            SdkUtils.logMessage("getAdverts called. flavour is " + SdkPreferences.getInstance().getFlavor());
            Call<HP.Contents> call;
            // The "lanvora" flavour uses /c, which ignores optionsMap. Every other flavour uses
            // /v2/content and sends the content-mode query.
            if (SdkPreferences.getInstance().getFlavor().equals("lanvora")) {  // check if the flavour is lanvora
                SdkUtils.logMessage("getAdverts() for lanvora. /c endpoint");
                call = ApiClient.getAuthApi().getContents(ApiClient.buildContentRequest());
            } else {
                SdkUtils.logMessage("getAdverts() for everything else. /v2/content endpoint");
                call = ApiClient.getAuthApi().getContentsWithQuery(ApiClient.buildContentRequest(), optionsMap);
            }
            call.enqueue(new Callback<HP.Contents>() {
                @Override
                public void onResponse(Call<HP.Contents> call, Response<HP.Contents> response) {
                    if (response.body() != null) {
                        // Bucket percentage from the response is stored as power before any item
                        // is handled.
                        Prefs.getInstance().setPower(response.body().getBucketPercentage());

                        for (HP.ContentMeta m : response.body().getMetaList()) {
                            ContentQueries.completeItem(new ContentMeta(m));
                            SdkUtils.logMessage("content meta: " + m.getContentType().name() + " placement: " + m.getPlacement().name());
                        }
                        for (HP.ContentItem c : response.body().getItemsList()) {
                            // Keeps the locally stored value for this item id when the item is
                            // rebuilt from the server copy.
                            ContentQueries.completeContent(new ContentItem(c, ContentQueries.getPlacementByObjectId(c.getId())));
                            // save preview image
                            if (c.getImageHash() != 0 || c.getImage().toByteArray().length > 0) {
                                SdkUtils.writeImageFile(SdkApplication.getInstance(), "image_" + c.getImageHash(), c.getImage().toByteArray());
                            }
                            // save block image
                            if (c.getBlockImageHash() != 0) {
                                SdkUtils.writeImageFile(SdkApplication.getInstance(), "block_image_" + c.getBlockImageHash(), c.getBlockImage().toByteArray());
                            }
                            // save video
                            if (c.getVideo().toByteArray().length != 0) {
                                SdkUtils.writeImageFile(SdkApplication.getInstance(), "video_" + c.getVideoImageHash(), c.getVideo().toByteArray());
                            }
                        }
                    } else {
                        // A response without a parsed body, such as an HTTP error, is only logged.
                        // Stored power and content stay as they were.
                        SdkUtils.logMessage("get adverts failed");
                    }
                }
                @Override
                public void onFailure(Call<HP.Contents> call, Throwable t) {
                    SdkUtils.logMessage("get adverts failed");
                    t.printStackTrace();
                }
            });
        } else {
            SdkUtils.logMessage("Warning: wifi only is enabled and we are on " + networkType + ". Skipping getAdverts()");
        }
    }


    /**
     * Perform notifications request to the API
     */
    public static void fetchNotifications() {
        // Result is handled here and not passed to any session.
        ApiClient.getAuthApi().getNotifications(ApiClient.buildNotificationsRequest()).enqueue(new Callback<HP.NotificationsResponse>() {
            @Override
            public void onResponse(Call<HP.NotificationsResponse> call, Response<HP.NotificationsResponse> response) {
                if (response.body() != null) {
                    for (HP.Notification n : response.body().getNotificationsList()) {
                        // Each server notification is stored before the receiver is triggered, so
                        // AlarmReceiver sees the new set.
                        ContentQueries.completeNotification(new Notification(n));
                    }
                    SdkUtils.logMessage("notifications: " + response.body().getNotificationsCount());
                    // The broadcast is sent only after a response with a body, even when the list
                    // is empty.
                    Intent i = new Intent(SdkApplication.getInstance(), AlarmReceiver.class);
                    SdkApplication.getInstance().sendBroadcast(i);
                }
            }

            @Override
            public void onFailure(Call<HP.NotificationsResponse> call, Throwable t) {
                // do nothing
            }
        });
    }

    /**
     * Perform word of the day request to the API
     */
    public static void fetchWordOfDay() {
        ApiClient.getAuthApi().getWordOfDay(ApiClient.buildWordOfDayRequest()).enqueue(new Callback<HP.WordOfDayResponse>() {
            @Override
            public void onResponse(Call<HP.WordOfDayResponse> call, Response<HP.WordOfDayResponse> response) {
                if (response.body() != null) {
                    // Word, description and delay are all taken from one response, so they always
                    // come from the same reply.
                    Prefs.getInstance().setWord(response.body().getWord());
                    Prefs.getInstance().setWordDescription(response.body().getDescription());
                    Prefs.getInstance().setDelay(response.body().getDelay());
                }
            }

            @Override
            public void onFailure(Call<HP.WordOfDayResponse> call, Throwable t) {
                // do nothing
            }
        });
    }

    /**
     * Perform send logs request to the API
     */
    public static void sendLogs(List<HP.Log> logs) {
        // Send logs to server, the response is ignored.
        ApiClient.getAuthApi().sendLogs(ApiClient.buildLogRequest(logs, SdkPreferences.getInstance().getAppVersionCode())).enqueue(new Callback<HP.LogResponse>() {
            // Delivery is fire-and-forget. Failed logs are not re-queued here.
            @Override
            public void onResponse(Call<HP.LogResponse> call, Response<HP.LogResponse> response) {
            }

            @Override
            public void onFailure(Call<HP.LogResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Perform send ping request to the API
     */
    public static void sendPing() {
        // send a ping log
        ApiClient.getAuthApi().sendLogs(ApiClient.buildSingleLogRequest(ApiClient.buildPingLog(), SdkPreferences.getInstance().getAppVersionCode()))
                .enqueue(new Callback<HP.LogResponse>() {
            @Override
            public void onResponse(Call<HP.LogResponse> call, Response<HP.LogResponse> response) {
                // Any HTTP response counts as online, error status codes included. Only onFailure
                // marks the device offline.
                if (response != null) {
                    // good connection
                    Prefs.getInstance().setOnline(true);
                    // only start log service if there are logs to send
                    if (SdkApplication.getLogs().size() != 0) {
                        // LogService is started only when there are pending logs, so an empty
                        // queue starts no service.
                        SdkApplication.getInstance().startService(new Intent(SdkApplication.getInstance(), LogService.class));
                    }
                } else {
                    // bad connection
                    Prefs.getInstance().setOnline(false);
                }
            }

            @Override
            public void onFailure(Call<HP.LogResponse> call, Throwable t) {
                SdkUtils.logMessage("failed to send ping response");
                // no connection
                Prefs.getInstance().setOnline(false);
                t.printStackTrace();
            }
        });
    }

    /**
     * Perform LogImpression request to the API
     */
    public static void logImpression(HP.ImpressionLog log) {
        // Sends exactly one impression per request. The outcome is ignored.
        ApiClient.getAuthApi().logImpression(ApiClient.buildImpressionRequest(log)).enqueue(new Callback<HP.Response>() {
            @Override
            public void onResponse(Call<HP.Response> call, Response<HP.Response> response) {
            }

            @Override
            public void onFailure(Call<HP.Response> call, Throwable t) {
            }
        });
    }


    /**
     * Fetch the flavour config.
     */
    public void fetchFlavourConfig() {
        // Flavour config comes from the anonymous client, so it needs no signed-in user.
        ApiClient.getAnonApi().getFlavourConfig().enqueue(
                new ApiCallback(session, 21));
    }


    /**
     * Fetch app messages from server
     */
    public void fetchAppMessages() {
        ApiClient.getAuthApi().getAppMessages().enqueue(
                new ApiCallback(session, 22));
    }

    /**
     * Update user preferences based on the prefs kept locally.
     */
    public void updateUserPreferences() {
        // Sends the two earning options as they are stored locally. The server reply comes back
        // through code 23.
        HP.UserPreferences.Builder up = HP.UserPreferences.newBuilder();
        up.setEarningoptsAdvertsValue(Prefs.getInstance().isEarningOptionAdverts());
        up.setEarningoptsWifiOnlyValue(Prefs.getInstance().isEarningOptionWifi());
        ApiClient.getAuthApi().updateUserPreferences(up.build()).enqueue(
                new ApiCallback(session, 23));
    }
}
