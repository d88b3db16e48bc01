/*
 * Checks that a log queued in the app reaches the server once a ping finds it online, and that the
 * queue is then empty. It also checks that a second ping, with nothing queued, starts no service.
 */
package lanvora.sdk.services;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.util.SdkApplication;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    /**
     * Matches on the data text only, across every log the server holds for the account, so any
     * action with the same text counts.
     */
    private static boolean received(String data) throws Exception {
        for (HP.Log log : AppRun.server().logs("t6-logs@example.com")) {
            if (log.getData().equals(data)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void pendingLogsReachTheServerWhenThePingFindsItOnline() throws Exception {
        AppRun.server().addUser("t6-logs@example.com", "secret1", 0);
        AppRun.logIn("t6-logs@example.com", "secret1");
        // Services started by the log-in are run first, so the later runs only see what the ping
        // starts.
        AppRun.runStartedServices();
        SdkApplication.addLog(HP.Log.newBuilder().setAction(HP.Action.PING).setData("t6 pending").build());
        ApiRequests.sendPing();
        // Each pass runs any service the ping started, then asks the server; await gives up after
        // ten seconds.
        AppRun.await(() -> {
            AppRun.runStartedServices();
            return received("t6 pending");
        });
        assertTrue(SdkApplication.getLogs().isEmpty());

        // With nothing pending, the ping starts no log service.
        ApiRequests.sendPing();
        // The condition already holds, so this only idles the looper once before the check below.
        AppRun.await(() -> received("t6 pending"));
        AppRun.idle();
        // Every service started earlier was taken inside the await loop, so any service returned
        // here was started by the second ping.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }
}
