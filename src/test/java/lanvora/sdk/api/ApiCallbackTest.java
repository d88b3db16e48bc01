/*
 * Feeds ApiCallback hand-built Retrofit responses and failures, and checks which ResponseCallback
 * method each one reaches, using the Calls recorder from ApiRequestsTest. Every outcome must
 * arrive under the request code 7 given to the constructor. Success statuses deliver the body
 * object itself, and 4xx statuses with a readable HP.Response body deliver that response.
 * Unreadable 4xx bodies, 5xx statuses, transport failures and a null response all end in onError.
 */
package lanvora.sdk.api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import lanvora.sdk.protobuf.HP;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    /**
     * Wraps raw bytes as a protobuf-typed body, the form in which error bodies reach ApiCallback
     * for parsing.
     */
    private static ResponseBody body(byte[] bytes) {
        return ResponseBody.create(MediaType.parse("application/x-protobuf"), bytes);
    }

    @Test
    public void statusPicksTheCallbackAndEveryOutcomeCarriesTheRequestCode() throws Exception {
        ApiRequestsTest.Calls calls = new ApiRequestsTest.Calls();
        ApiCallback callback = new ApiCallback(calls, 7);
        byte[] refusal = HP.Response.newBuilder().setTitle("Invalid code").setDescription("No such code.").build().toByteArray();

        HP.MeResponse me = HP.MeResponse.newBuilder().setKobo(5).build();
        // Response.success without a raw response reports status 200. The second call builds a raw
        // 201 response, so a success status other than 200 is checked too.
        callback.onResponse(null, Response.success(me));
        assertSame(me, calls.take(7, "onSuccess"));
        callback.onResponse(null, Response.success(me, new okhttp3.Response.Builder().code(201).message("Created")
                .protocol(okhttp3.Protocol.HTTP_1_1).request(new okhttp3.Request.Builder().url("http://127.0.0.1/").build()).build()));
        assertSame(me, calls.take(7, "onSuccess"));

        // Statuses 400 and 499 mark both ends of the tested 4xx range. Each delivers the parsed
        // refusal, checked once by its title and once by its description.
        callback.onResponse(null, Response.error(400, body(refusal)));
        assertEquals("Invalid code", ((HP.Response) calls.take(7, "onErrorResponse")).getTitle());
        callback.onResponse(null, Response.error(499, body(refusal)));
        assertEquals("No such code.", ((HP.Response) calls.take(7, "onErrorResponse")).getDescription());
        // An error body that is no HP.Response is an error.
        callback.onResponse(null, Response.error(404, body(new byte[]{(byte) 0xff})));
        calls.take(7, "onError");

        // A 5xx status goes to onError even though its body is a readable refusal, and an empty
        // 503 body goes there as well.
        callback.onResponse(null, Response.error(500, body(refusal)));
        calls.take(7, "onError");
        callback.onResponse(null, Response.error(503, body(new byte[0])));
        calls.take(7, "onError");
        callback.onFailure(null, new IOException("refused"));
        calls.take(7, "onError");
        // A null Response is also reported through onError rather than raising an exception.
        callback.onResponse(null, null);
        calls.take(7, "onError");
    }
}
