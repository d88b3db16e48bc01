/*
 * Calls each ApiRequests method against StandInServer and checks both the callback result and the
 * account data the server kept. Calls records what reaches ResponseCallback for each request code,
 * and take() waits for one. signIn() creates an account, signs it in and stores the returned token
 * in Prefs; that token decides which account later calls act for. Each test uses its own email
 * addresses, and the static-call test changes the base URL and restores it in a finally block.
 */
package lanvora.sdk.api;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import lanvora.sdk.protobuf.HP;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.ResponseCallback;
import lanvora.sdk.util.SdkPreferences;
import standin.server.StandInServer;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    /** What reached the ResponseCallback for each request code: the method's name and its value. */
    public static class Calls implements ResponseCallback {
        /**
         * Keyed by request code and holding only the latest call. A second result under the same
         * code replaces the first if it arrives before take(), so a test takes each result before
         * making the next call that reports under that code.
         */
        private final Map<Integer, Object[]> calls = new HashMap<>();

        public synchronized void onSuccess(int id, Object data) { calls.put(id, new Object[]{"onSuccess", data}); }

        public synchronized void onErrorResponse(int id, HP.Response response) { calls.put(id, new Object[]{"onErrorResponse", response}); }

        public synchronized void onError(int id) { calls.put(id, new Object[]{"onError", null}); }

        /**
         * Waits until a result for id is recorded, then removes it so the next take for that code
         * waits for a new one. A different method name fails with the request code in the message.
         */
        public Object take(int id, String method) throws Exception {
            AppRun.await(() -> calls.containsKey(id));
            Object[] call = calls.remove(id);
            assertEquals("request " + id, method, call[0]);
            return call[1];
        }
    }

    /**
     * forSession gets the Calls recorder as its callback, so every request made through api
     * reports here.
     */
    private final Calls calls = new Calls();
    private final ApiRequests api = ApiRequests.forSession(calls);

    private StandInServer.UserData signIn(String email, int points) throws Exception {
        return signIn(api, calls, email, points);
    }

    /** A new account on the stand-in, signed in through ApiRequests, its token stored as the app stores it. */
    public static StandInServer.UserData signIn(ApiRequests api, Calls calls, String email, int points) throws Exception {
        // The password is derived from the email, so each helper call gets its own credentials
        // without a lookup table.
        StandInServer.UserData user = AppRun.server().addUser(email, "pw-" + email, points);
        api.signIn(email, "pw-" + email, "device-1");
        // A successful sign-in reports an HP.SignUpResponse under code 2. Its auth token is stored
        // in Prefs, where later requests read it.
        Prefs.getInstance().setAuthToken(((HP.SignUpResponse) calls.take(2, "onSuccess")).getAuthToken());
        return user;
    }

    @Test
    public void theAuthTokenOfEachSignInPicksItsOwnAccountUntilSignOut() throws Exception {
        signIn("t1-ann@example.com", 120);
        api.fetchMe();
        // An account made with 120 points reads back as 12000 kobo, so balances are compared at
        // 100 kobo per point; 340 points gives the 34000 below.
        assertEquals(12000, ((HP.MeResponse) calls.take(16, "onSuccess")).getKobo());
        // The second sign-in overwrites the stored token, so the next fetchMe reads the second
        // account's balance.
        signIn("t1-ben@example.com", 340);
        api.fetchMe();
        assertEquals(34000, ((HP.MeResponse) calls.take(16, "onSuccess")).getKobo());

        // A wrong password and a sign-up with an email already in use are both refused with
        // HP.Response bodies. The sign-up refusal names the taken email.
        api.signIn("t1-ann@example.com", "wrong", "device-1");
        assertEquals("Log in failed", ((HP.Response) calls.take(2, "onErrorResponse")).getTitle());
        api.signUp("t1-ben@example.com", "other", "device-2", "1990-05", HP.Gender.MALE, Arrays.asList(HP.Interest.TECH));
        assertTrue(((HP.Response) calls.take(1, "onErrorResponse")).getDescription().contains("t1-ben@example.com"));

        api.signOut();
        calls.take(12, "onSuccess");
        // After signOut the stored token no longer opens an account, so fetchMe is refused.
        api.fetchMe();
        assertEquals("Signed out", ((HP.Response) calls.take(16, "onErrorResponse")).getTitle());
    }

    @Test
    public void profileCallsChangeTheSignedInAccountAsSent() throws Exception {
        StandInServer.UserData user = signIn("t1-cara@example.com", 10);
        api.updateEmail("t1-cara2@example.com");
        assertEquals("t1-cara2@example.com", ((HP.UpdateEmailResponse) calls.take(8, "onSuccess")).getEmail());
        api.postEvr();
        assertTrue(((HP.Response) calls.take(14, "onSuccess")).getDescription().contains("t1-cara2@example.com"));
        api.updateInterests(Arrays.asList(HP.Interest.FOOD, HP.Interest.TRAVEL));
        calls.take(5, "onSuccess");
        api.rateUser(4);
        calls.take(15, "onSuccess");
        Prefs.getInstance().setEarningOptionWifi(true);
        api.updateUserPreferences();
        // updateUserPreferences sends the wifi-only preference set in Prefs, and the echoed
        // HP.UserPreferences shows it was set.
        assertTrue(((HP.UserPreferences) calls.take(23, "onSuccess")).getEarningoptsWifiOnlyValue());
        api.checkPhoneNumber("12");
        // A two-digit number is refused, and the check leaves the account's phone unset, as
        // asserted below.
        assertEquals("Invalid number", ((HP.Response) calls.take(13, "onErrorResponse")).getTitle());
        api.updatePassword("new-pw");
        calls.take(9, "onSuccess");

        // These read the server's own copy of the account, showing that each call changed it as
        // sent rather than only answering with success.
        assertEquals("t1-cara2@example.com", user.email);
        assertEquals(Arrays.asList("FOOD", "TRAVEL"), user.interests);
        assertEquals(4, user.rating);
        assertTrue(user.preferences.getEarningoptsWifiOnlyValue());
        assertEquals(null, user.phone);
        assertEquals("new-pw", user.password);
    }

    @Test
    public void pointsCallsAreRefusedWithTheServersReasonAndLeaveTheBalance() throws Exception {
        StandInServer.UserData user = signIn("t1-dan@example.com", 20);
        api.claimCode("NOSUCHCODE");
        assertEquals("Invalid code", ((HP.Response) calls.take(7, "onErrorResponse")).getTitle());
        api.getCashoutOptions();
        // The first cash-out option is used as it is. The account has 20 points, which the refusal
        // shows is too few for it.
        HP.CashoutOption option = ((HP.CashoutOptionsResponse) calls.take(18, "onSuccess")).getOptions(0);
        api.topUp(option.getId());
        assertEquals("Not enough points", ((HP.Response) calls.take(11, "onErrorResponse")).getTitle());
        // 20 points is 2000 kobo, and the refused top-up left the balance unchanged.
        assertEquals(2000, user.kobo);
        api.getStatement();
        // getStatement returns exactly one item for a newly made account: the one addUser creates
        // along with it.
        assertEquals(1, ((HP.StatementResponseV2) calls.take(3, "onSuccess")).getItemsCount());
    }

    @Test
    public void configAndPartnerCallsAnswerFromTheServersDataAndTheUser() throws Exception {
        StandInServer.UserData user = signIn("t1-eve@example.com", 0);
        // Putting pollfish in notEligible refuses only that partner; fyber-video still succeeds.
        user.notEligible.add("pollfish");
        api.fetchFlavourConfig();
        assertTrue(((HP.FlavourConfigResponse) calls.take(21, "onSuccess")).getCountriesCount() > 0);
        api.fetchAppMessages();
        assertTrue(((HP.AppMessagesResponse) calls.take(22, "onSuccess")).hasMessages());
        api.getAppUpdateInfo("1.0");
        calls.take(17, "onSuccess");
        api.updateSession();
        calls.take(19, "onSuccess");
        api.getPartnersStatus("fyber-video");
        calls.take(20, "onSuccess");
        // Both partner checks report under code 20, so the first result is taken before the second
        // call could replace it.
        api.getPartnersStatus("pollfish");
        assertEquals("Not eligible", ((HP.Response) calls.take(20, "onErrorResponse")).getTitle());
        api.forgotPassword("t1-nobody@example.com");
        assertEquals("Unknown email", ((HP.Response) calls.take(10, "onErrorResponse")).getTitle());
    }

    @Test
    public void staticCallsStoreTheServersAnswersAndSendLogsAndAFailedCallIsAnError() throws Exception {
        StandInServer.UserData user = signIn("t1-fay@example.com", 0);
        ApiRequests.fetchWordOfDay();
        AppRun.await(() -> !Prefs.getInstance().getWord().isEmpty());
        ApiRequests.sendLogs(Arrays.asList(HP.Log.newBuilder().setData("t1-log").build()));
        // The log and the impression are checked on the server side, by searching what it stored
        // for their marker strings.
        AppRun.await(() -> AppRun.server().logs(user.email).toString().contains("t1-log"));
        ApiRequests.logImpression(HP.ImpressionLog.newBuilder().setVerificationToken("t1-impression").build());
        AppRun.await(() -> AppRun.server().impressions().toString().contains("t1-impression"));

        // No server at the base URL: the call fails, the callback gets onError and a ping marks the app offline.
        String baseUrl = SdkPreferences.getInstance().getBaseUrl();
        SdkPreferences.getInstance().setBaseUrl("http://127.0.0.1:1/");
        // resetInstance follows each base URL change so the next call uses the URL just set. The
        // finally block restores the previous URL the same way, so later tests reach the server
        // again.
        ApiRequests.resetInstance();
        try {
            api.fetchMe();
            calls.take(16, "onError");
            ApiRequests.sendPing();
            AppRun.await(() -> !Prefs.getInstance().isOnline());
        } finally {
            SdkPreferences.getInstance().setBaseUrl(baseUrl);
            ApiRequests.resetInstance();
        }
    }
}
