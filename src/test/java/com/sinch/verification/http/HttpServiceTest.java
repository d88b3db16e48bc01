package com.sinch.verification.http;

import com.sinch.sanalytics.client.HttpClient;
import com.sinch.sanalytics.client.HttpRequestCallback;
import com.sinch.verification.logging.sanalytics.SanalyticsClientFactoryHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import lanvora.base.util.AppConfig;
import lanvora.sdk.protobuf.HP;
import us.lanvora.trueplus.AppRun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

    @Rule
    public final TestRule answered = AppRun.answered();

    private final BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
    /**
     * Each completion adds one queue element: an Object array of status and body on success, or
     * the exception itself on failure. Tests tell the two apart with instanceof or a cast.
     */
    private final HttpRequestCallback callback = new HttpRequestCallback() {
        @Override
        public void complete(int status, Map headers, byte[] body) {
            answers.add(new Object[]{status, body});
        }

        @Override
        public void completeExceptionally(Exception exception) {
            answers.add(exception);
        }
    };

    /** The remote-log transport, as the log client gets it from its provider. */
    private static HttpClient transport() {
        HttpServiceFactory.initialize(RuntimeEnvironment.getApplication());
        SanalyticsClientFactoryHolder.getInstance();
        // The provider is asked for a new instance with a null argument, and the result is cast to
        // the sanalytics HttpClient whose sendHttpRequest the tests call.
        return (HttpClient) com.sinch.sanalytics.client.spi.HttpClient.provider.newInstance(null);
    }

    @Test
    public void aRequestGoesThroughTheServiceQueueAndItsAnswerReachesTheCaller() throws Exception {
        AppRun.server();
        transport().sendHttpRequest("GET", AppConfig.baseUrl + "flavour-config",
                Collections.singletonMap("X-Request-ID", "t6-request"), null, callback);
        // poll waits up to ten seconds; if nothing arrives, the null answer makes the indexing
        // below throw and the test fails.
        Object[] answer = (Object[]) answers.poll(10, TimeUnit.SECONDS);
        assertEquals(200, answer[0]);
        assertTrue(HP.FlavourConfigResponse.parseFrom((byte[]) answer[1]).getCountriesCount() > 0);
        // The first entry under the HttpClient tag shows that the request went through scheduling,
        // with the id taken from the X-Request-ID header.
        assertTrue(ShadowLog.getLogsForTag("HttpClient").get(0).msg.startsWith("Scheduling request: HttpRequest{id=t6-request, GET"));
    }

    @Test
    public void aBadAddressOrAClosedPortFailsTheCaller() throws Exception {
        transport().sendHttpRequest("GET", "no address", Collections.emptyMap(), null, callback);
        // poll without a timeout expects the MalformedURLException to be queued already when
        // sendHttpRequest returns.
        assertTrue(answers.poll() instanceof MalformedURLException);

        int closed;
        // Binding port 0 takes a free loopback port, and closing the socket at the end of the try
        // leaves that port unbound. The POST is therefore refused, and an IOException reaches the
        // callback within ten seconds.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        transport().sendHttpRequest("POST", "http://127.0.0.1:" + closed + "/configuration", Collections.emptyMap(),
                new byte[]{1}, callback);
        assertTrue(answers.poll(10, TimeUnit.SECONDS) instanceof java.io.IOException);
    }
}
