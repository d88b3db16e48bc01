package lanvora.sdk.api;

import android.Manifest;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.protobuf.ProtoConverterFactory;

import com.google.protobuf.ExtensionRegistryLite;


import lanvora.sdk.model.ContentMeta;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkApplication;
import lanvora.sdk.util.SdkConstants;
import lanvora.sdk.util.SdkPreferences;
import lanvora.sdk.util.SdkUtils;

/**
 * Client for the API
 */
public class ApiClient {

    /**
     * The builders are static and kept after use. Each Retrofit is built from its builder only
     * once.
     */
    private static OkHttpClient.Builder authClientBuilder = new OkHttpClient.Builder();
    private static OkHttpClient.Builder anonClientBuilder = new OkHttpClient.Builder();

    private static Retrofit anonRetrofit;
    private static Retrofit authRetrofit;

    private static ApiService anonApi;
    private static ApiService authApi;

    /**
     * Forgets the built clients; the next call builds them again, reading the base URL anew.
     */
    static void resetClients() {
        authClientBuilder = new OkHttpClient.Builder();
        anonClientBuilder = new OkHttpClient.Builder();
        anonRetrofit = null;
        authRetrofit = null;
        anonApi = null;
        authApi = null;
    }

    /**
     * Build Retrofit instance for anon api
     *
     * @return {@link retrofit2.Retrofit}
     */
    public static synchronized Retrofit getAnonRetrofit() {
        // Built on first use and reused after that. The base URL read at that moment stays fixed
        // until resetClients.
        if (anonRetrofit == null) {
            // 30-second timeout. Every call made through this client uses it.
            anonClientBuilder.connectTimeout(30L, TimeUnit.SECONDS);

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            anonClientBuilder.addInterceptor(logging);

            // This runs on every request, so all header values are read again each time and follow
            // later changes in Prefs.
            anonClientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request original = chain.request();
                    Request.Builder requestBuilder = original.newBuilder();

                    requestBuilder.header("X-AV", String.valueOf(SdkPreferences.getInstance().getAppVersionCode()));
                    requestBuilder.header("X-AVN", String.valueOf(SdkPreferences.getInstance().getAppVersionName()));
                    requestBuilder.header("X-D", Prefs.getInstance().getDeviceId());
                    requestBuilder.header("X-SW", String.valueOf(Prefs.getInstance().getScreenWidth()));
                    requestBuilder.header("X-SH", String.valueOf(Prefs.getInstance().getScreenHeight()));
                    requestBuilder.header("X-OSV", String.valueOf(android.os.Build.VERSION.SDK_INT));
                    requestBuilder.header("X-K", SdkUtils.getSigningKeyHash(SdkApplication.getInstance()));
                    requestBuilder.header("X-B", android.os.Build.MANUFACTURER);
                    requestBuilder.header("X-M", android.os.Build.MODEL);
                    requestBuilder.header("X-PS", String.valueOf(Prefs.getInstance().hasPlayServices()));
                    requestBuilder.header("X-BT", String.valueOf(SdkConstants.Flags.enabled));
                    requestBuilder.header("X-Lanvora-Country", SdkPreferences.getInstance().getCountry());
                    requestBuilder.header("X-Lanvora-Flavour", SdkPreferences.getInstance().getFlavor());

                    // Phone identifiers are added only when READ_PHONE_STATE is granted. Without
                    // it these two headers are left out.
                    if (SdkUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                        requestBuilder.header("X-IMSI", SdkUtils.getSubscriberId(SdkApplication.getInstance()));
                        requestBuilder.header("X-SI", SdkUtils.getSimSerialNumber(SdkApplication.getInstance()));
                    }

                    // Carries the original method and body over to the rebuilt request, so only
                    // the headers differ.
                    requestBuilder.method(original.method(), original.body());

                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            });

            // Proto converter: every body and reply must be a protobuf message from HP. The parsers
            // take an extension registry, so the empty one is given.
            anonRetrofit = new Retrofit.Builder()
                    .baseUrl(SdkPreferences.getInstance().getBaseUrl())
                    .client(anonClientBuilder.build())
                    .addConverterFactory(ProtoConverterFactory.createWithRegistry(ExtensionRegistryLite.getEmptyRegistry()))
                    .build();
        }
        return anonRetrofit;
    }

    /**
     * Build Retrofit instance for auth api
     *
     * @return {@link retrofit2.Retrofit}
     */
    public static synchronized Retrofit getAuthRetrofit() {
        // Same setup as the anonymous client, plus the X-Auth header. The two clients share no
        // builder.
        if (authRetrofit == null) {
            authClientBuilder.connectTimeout(30L, TimeUnit.SECONDS);

            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            authClientBuilder.addInterceptor(logging);

            authClientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request original = chain.request();
                    Request.Builder requestBuilder = original.newBuilder();

                    // The user's auth value is read on each request, so a new sign-in takes effect
                    // with no rebuild.
                    requestBuilder.header("X-Auth", Prefs.getInstance().getAuthToken());
                    requestBuilder.header("X-AV", String.valueOf(SdkPreferences.getInstance().getAppVersionCode()));
                    requestBuilder.header("X-AVN", String.valueOf(SdkPreferences.getInstance().getAppVersionName()));
                    requestBuilder.header("X-D", Prefs.getInstance().getDeviceId());
                    requestBuilder.header("X-SW", String.valueOf(Prefs.getInstance().getScreenWidth()));
                    requestBuilder.header("X-SH", String.valueOf(Prefs.getInstance().getScreenHeight()));
                    requestBuilder.header("X-OSV", String.valueOf(android.os.Build.VERSION.SDK_INT));
                    requestBuilder.header("X-K", SdkUtils.getSigningKeyHash(SdkApplication.getInstance()));
                    requestBuilder.header("X-B", android.os.Build.MANUFACTURER);
                    requestBuilder.header("X-M", android.os.Build.MODEL);
                    requestBuilder.header("X-PS", String.valueOf(Prefs.getInstance().hasPlayServices()));
                    requestBuilder.header("X-BT", String.valueOf(SdkConstants.Flags.enabled));
                    requestBuilder.header("X-Lanvora-Country", SdkPreferences.getInstance().getCountry());
                    requestBuilder.header("X-Lanvora-Flavour", SdkPreferences.getInstance().getFlavor());

                    if (SdkUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                        requestBuilder.header("X-IMSI", SdkUtils.getSubscriberId(SdkApplication.getInstance()));
                        requestBuilder.header("X-SI", SdkUtils.getSimSerialNumber(SdkApplication.getInstance()));
                    }

                    requestBuilder.method(original.method(), original.body());

                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            });

            // Same base URL as the anonymous client; only the headers tell the two apart.
            authRetrofit = new Retrofit.Builder()
                    .baseUrl(SdkPreferences.getInstance().getBaseUrl())
                    .client(authClientBuilder.build())
                    .addConverterFactory(ProtoConverterFactory.createWithRegistry(ExtensionRegistryLite.getEmptyRegistry()))
                    .build();
        }
        return authRetrofit;
    }

    /**
     * Build API instance for anon api
     *
     * @return {@link ApiService}
     */
    public static ApiService getAnonApi() {
        // Cached after the first call. Later calls return the same instance.
        if (anonApi == null) {
            anonApi = getAnonRetrofit().create(ApiService.class);
        } return anonApi;
    }

    /**
     * Build API instance for auth api
     *
     * @return {@link ApiService}
     */
    public static ApiService getAuthApi() {
        if (authApi == null) {
            authApi = getAuthRetrofit().create(ApiService.class);
        } return authApi;
    }

    /**
     * Create SignUpRequest for API call
     *
     * @return {@link lanvora.sdk.protobuf.HP.SignUpRequest}
     */
    public static HP.SignUpRequest buildSignUpRequest(String email, String password, String deviceId, String birthDate, HP.Gender gender, List<HP.Interest> interests) {
        // Brand and model come from the device, not from the caller. The interests list is copied
        // into the message.
        return HP.SignUpRequest.newBuilder().setEmail(email).setPassword(password).setDeviceId(deviceId)
                .setBirthDate(birthDate).setGender(gender).addAllInterests(interests)
                .setPhoneBrand(android.os.Build.BRAND)
                .setPhoneModel(android.os.Build.MODEL).build();
    }

    /**
     * Create BasicSignUpRequest for API call
     *
     * @return {@link lanvora.sdk.protobuf.HP.SignUpRequest}
     */
    public static HP.SignUpRequest buildBasicSignUpRequest(String email, String password, String deviceId) {
        // Leaves out birth date, gender and interests; the server gets their protobuf defaults.
        return HP.SignUpRequest.newBuilder().setEmail(email).setPassword(password).setDeviceId(deviceId)
                .setPhoneBrand(android.os.Build.BRAND)
                .setPhoneModel(android.os.Build.MODEL).build();
    }

    /**
     * Create LogRequest for API call including multiple logs
     *
     * @return {@link lanvora.sdk.protobuf.HP.LogRequest}
     */
    public static HP.LogRequest buildLogRequest(List<HP.Log> l, int version) {
        // The app version is sent with every batch, so the server can tell which build the logs
        // came from.
        return HP.LogRequest.newBuilder().addAllLogs(l).setVersion(version).build();
    }

    /**
     * Create LogRequest for API call including single log
     *
     * @return {@link lanvora.sdk.protobuf.HP.LogRequest}
     */
    public static HP.LogRequest buildSingleLogRequest(HP.Log l, int version) {
        return HP.LogRequest.newBuilder().addLogs(l).setVersion(version).build();
    }

    /**
     * Create a Log object representing a certain action
     *
     * @param action The triggering action
     * @return {@link lanvora.sdk.protobuf.HP.Log}
     */
    public static HP.Log buildLog(HP.Action action) {
        // Location is added only when a last location is known. Otherwise the log carries only the
        // action and the time.
        if (SdkApplication.getLastLocation() != null) {
            return HP.Log.newBuilder().setAction(action).setLatitude(SdkApplication.getLastLocation().getLatitude())
                    .setLongitude(SdkApplication.getLastLocation().getLongitude()).setTime(System.currentTimeMillis()).build();
        } else {
            return HP.Log.newBuilder().setAction(action).setTime(System.currentTimeMillis()).build();
        }
    }

    /**
     * Create a Log object representing a certain action with
     * additional information about the associated content
     *
     * @param action The triggering action
     * @param cm The associated content meta
     * @return {@link lanvora.sdk.protobuf.HP.Log}
     */
    public static HP.Log buildLogWithEntry(HP.Action action, ContentMeta cm) {
        // A null content meta gives a log with action and time only, with no object id and no
        // location.
        if (cm == null) {
            return HP.Log.newBuilder().setAction(action).setTime(System.currentTimeMillis()).build();
        } else if (cm.getSource() != null) {
            if (SdkApplication.getLastLocation() != null) {
                return HP.Log.newBuilder().setAction(action).setObjectId(cm.getObjectId()).setData(cm.getSource())
                        .setLatitude(SdkApplication.getLastLocation().getLatitude())
                        .setLongitude(SdkApplication.getLastLocation().getLongitude())
                        .setTime(System.currentTimeMillis()).build();
            } else {
                return  HP.Log.newBuilder().setAction(action).setObjectId(cm.getObjectId()).setData(cm.getSource())
                        .setTime(System.currentTimeMillis()).build();
            }
        } else {
            if (SdkApplication.getLastLocation() != null) {
                return HP.Log.newBuilder().setAction(action).setObjectId(cm.getObjectId())
                        .setLatitude(SdkApplication.getLastLocation().getLatitude())
                        .setLongitude(SdkApplication.getLastLocation().getLongitude())
                        .setTime(System.currentTimeMillis()).build();
            } else {
                return HP.Log.newBuilder().setAction(action).setObjectId(cm.getObjectId())
                        .setTime(System.currentTimeMillis()).build();
            }
        }
    }

    /**
     * Create a ping Log object
     *
     * @return {@link lanvora.sdk.protobuf.HP.Log}
     */
    public static HP.Log buildPingLog() {
        // Same as buildLog(HP.Action.PING).
        if (SdkApplication.getLastLocation() != null) {
            return HP.Log.newBuilder().setAction(HP.Action.PING).setLatitude(SdkApplication.getLastLocation().getLatitude())
                    .setLongitude(SdkApplication.getLastLocation().getLongitude()).setTime(System.currentTimeMillis()).build();
        } else {
            return HP.Log.newBuilder().setAction(HP.Action.PING).setTime(System.currentTimeMillis()).build();
        }
    }

    /**
     * Create a sign out Log object
     *
     * @return {@link lanvora.sdk.protobuf.HP.Log}
     */
    public static HP.Log buildSignOutLog() {
        // Same as buildLog(HP.Action.SIGN_OUT).
        if (SdkApplication.getLastLocation() != null) {
            return HP.Log.newBuilder().setAction(HP.Action.SIGN_OUT).setLatitude(SdkApplication.getLastLocation().getLatitude())
                    .setLongitude(SdkApplication.getLastLocation().getLongitude()).setTime(System.currentTimeMillis()).build();
        } else {
            return HP.Log.newBuilder().setAction(HP.Action.SIGN_OUT).setTime(System.currentTimeMillis()).build();
        }
    }

    /**
     * Create an adverts request
     *
     * @return {@link lanvora.sdk.protobuf.HP.ContentRequest}
     */
    public static HP.ContentRequest buildContentRequest() {
        // Always asks for 8 items.
        return HP.ContentRequest.newBuilder().setLength(8).build();
    }

    /**
     * Create an email update request
     *
     * @param e new email
     * @return {@link lanvora.sdk.protobuf.HP.UpdateEmailRequest}
     */
    public static HP.UpdateEmailRequest buildUpdateEmailRequest(String e) {
        return HP.UpdateEmailRequest.newBuilder().setNewEmail(e).build();
    }

    /**
     * Create a word of the day request
     *
     * @return {@link lanvora.sdk.protobuf.HP.WordOfDayRequest}
     */
    public static HP.WordOfDayRequest buildWordOfDayRequest() {
        return HP.WordOfDayRequest.newBuilder().build();
    }

    /**
     * Create an interest update request
     *
     * @param i list of interests
     * @return {@link lanvora.sdk.protobuf.HP.InterestRequest}
     */
    public static HP.InterestRequest buildInterestRequest(List<HP.Interest> i) {
        return HP.InterestRequest.newBuilder().addAllInterests(i).build();
    }

    /**
     * Create a code creation request
     *
     * @param c the code
     * @return {@link lanvora.sdk.protobuf.HP.CreateCodeRequest}
     */
    public static HP.CreateCodeRequest buildCreateCodeRequest(String c) {
        return HP.CreateCodeRequest.newBuilder().setCode(c).build();
    }

    /**
     * Create a code claim request
     *
     * @param c the code
     * @return {@link lanvora.sdk.protobuf.HP.ClaimCodeRequest}
     */
    public static HP.ClaimCodeRequest buildClaimCodeRequest(String c) {
        return HP.ClaimCodeRequest.newBuilder().setCode(c).build();
    }

    /**
     * Create a notifications request
     *
     * @return {@link lanvora.sdk.protobuf.HP.NotificationsRequest}
     */
    public static HP.NotificationsRequest buildNotificationsRequest() {
        return HP.NotificationsRequest.newBuilder().build();
    }

    /**
     * Create a password update request
     *
     * @param p new password
     * @return {@link lanvora.sdk.protobuf.HP.UpdatePasswordRequest}
     */
    public static HP.UpdatePasswordRequest buildUpdatePasswordRequest(String p) {
        return HP.UpdatePasswordRequest.newBuilder().setNewPassword(p).build();
    }

    /**
     * Create a forgot password request
     *
     * @param e user email
     * @return {@link lanvora.sdk.protobuf.HP.ForgotPasswordRequest}
     */
    public static HP.ForgotPasswordRequest buildForgotPasswordRequest(String e) {
        return HP.ForgotPasswordRequest.newBuilder().setEmail(e).build();
    }

    /**
     * Create a check phone number request
     *
     * @param n phone number
     * @return {@link lanvora.sdk.protobuf.HP.CheckPhoneNumberRequest}
     */
    public static HP.CheckPhoneNumberRequest buildCheckPhoneNumberRequest(String n) {
        return HP.CheckPhoneNumberRequest.newBuilder().setPhoneNumber(n).build();
    }

    /**
     * Create a user rating request
     *
     * @param r rating
     * @return {@link lanvora.sdk.protobuf.HP.UserRatingRequest}
     */
    public static HP.UserRatingRequest buildUserRatingRequest(int r) {
        return HP.UserRatingRequest.newBuilder().setRating(r).build();
    }

    /**
     * Create an impression log
     *
     * @param placement placement of the impression
     * @param contentType provider of the impression
     * @param action action type {@link lanvora.sdk.protobuf.HP.ImpressionAction}
     * @param verificationToken verification token for the impression
     * @return {@link lanvora.sdk.protobuf.HP.ImpressionLog}
     */
    public static HP.ImpressionLog buildImpressionLog(HP.ContentPlacement placement, HP.ContentType contentType, HP.ImpressionAction action, String verificationToken) {
        // The timestamp is taken when the log is built, not when it is sent.
        return HP.ImpressionLog.newBuilder().setTimestamp(System.currentTimeMillis()).setPlacement(placement)
                .setProvider(contentType).setAction(action).setVerificationToken(verificationToken).build();
    }

    /**
     * Create an impression log with a given placement id.
     *
     * @param placement placement of the impression
     * @param contentType provider of the impression
     * @param action action type {@link lanvora.sdk.protobuf.HP.ImpressionAction}
     * @param verificationToken verification token for the impression
     * @param placementId the placement id
     * @return {@link lanvora.sdk.protobuf.HP.ImpressionLog}
     */
    public static HP.ImpressionLog buildImpressionLogWithPlacementId(
            HP.ContentPlacement placement, HP.ContentType contentType, HP.ImpressionAction action,
            String verificationToken, String placementId) {
        // Same as buildImpressionLog, plus the placement id.
        return HP.ImpressionLog.newBuilder().setTimestamp(System.currentTimeMillis()).setPlacement(placement)
                .setProvider(contentType).setAction(action).setVerificationToken(verificationToken).setPlacementId(placementId).build();
    }

    /**
     * Create an impression request
     *
     * @param impressionLog an impression log
     * @return {@link lanvora.sdk.protobuf.HP.ImpressionRequest}
     */
    public static HP.ImpressionRequest buildImpressionRequest(HP.ImpressionLog impressionLog) {
        // Always one impression per request.
        return HP.ImpressionRequest.newBuilder().addImpressions(impressionLog).build();
    }

    /**
     * Create a ContentShieldRequest
     */
    public static HP.ContentShieldRequest buildContentShieldRequest(String country, List<HP.Interest> interests) {
        return HP.ContentShieldRequest.newBuilder().setCountry(country).addAllInterests(interests).build();
    }
}
