/*
 * Tests SmsInterceptor, which listens for incoming SMS broadcasts and can search the SMS history
 * for a code matching the configured pattern, reporting through a Callback. Each listener call is
 * appended to events as text, so each test compares the exact sequence. The cases cover a code
 * from a live broadcast and a code from the history. They also cover a missing permission and a
 * pattern that never matches, which ends after thirty seconds of main-looper time.
 */
package com.sinch.verification.sms;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.sinch.common.Callback;
import com.sinch.verification.logging.LogcatLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsInterceptorTest {

    // GSM deliveries from +15551234567: "Your code is 1234" and "Your code is 5678".
    private static final String CODE_1234 = "00040B915155214365F700006221129000000011D9775D0E1ABFC965507A0E8AC96634";
    private static final String CODE_5678 = "00040B915155214365F700006221129000000011D9775D0E1ABFC965507A0EAAD96E38";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each entry is a code with its source, "finished" with the found flag, or an error message,
     * in the order the calls were made.
     */
    private final List<String> events = new ArrayList<>();
    private final Callback listener = new Callback() {
        @Override
        public void onCodeReceived(String code, String source) {
            events.add(code + " " + source);
        }

        @Override
        public void onFinished(boolean codeFound, boolean cancelled, Exception error) {
            events.add("finished " + codeFound);
        }

        @Override
        public void onError(Exception exception) {
            events.add(exception.getMessage());
        }
    };

    /**
     * Builds an interceptor with a logcat logger, the given pattern and the current time, and
     * starts it at once. When READ_SMS is granted, the history search happens during this start,
     * as the second case of the first test shows.
     */
    private SmsInterceptor start(String pattern) {
        SmsInterceptor interceptor = new SmsInterceptor(app, new LogcatLogger(), listener,
                new SmsConfig(Pattern.compile(pattern)), System.currentTimeMillis());
        interceptor.start();
        return interceptor;
    }

    private void receive(String pdu) {
        // Converts the hex string into bytes, two characters per byte, so the string must have an
        // even length.
        byte[] bytes = new byte[pdu.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(pdu.substring(2 * i, 2 * i + 2), 16);
        }
        // The bytes go into the pdus extra as a one-element array, the shape a single-part
        // SMS_RECEIVED broadcast carries.
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{bytes});
        // Sent as the system sends it, holding the permission the receiver asks of its sender.
        shadowOf(app).grantPermissions(Manifest.permission.BROADCAST_SMS);
        app.sendBroadcast(sms);
        // Idling the main looper runs the receiver before receive returns, so assertions can
        // follow right away.
        shadowOf(app.getMainLooper()).idle();
    }

    @Test
    public void aMessageWithTheCodeIsReportedOnce() {
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
        start("code is (\\d{4})");
        receive(CODE_1234);
        receive(CODE_5678);
        // The second message also matches, yet only one code and one finished entry appear, so the
        // interceptor stops after its first match.
        assertEquals(Arrays.asList("1234 intercept", "finished true"), events);

        // Two codes already in the history: only the first is reported.
        events.clear();
        shadowOf(app).grantPermissions(Manifest.permission.READ_SMS);
        RoboCursor history = new RoboCursor();
        history.setColumnNames(Arrays.asList("date", "body"));
        history.setResults(new Object[][]{{1L, "Your code is 1234"}, {2L, "Your code is 5678"}});
        shadowOf(app.getContentResolver()).setCursor(Uri.parse("content://sms/"), history);
        start("code is (\\d{4})");
        assertEquals(Arrays.asList("1234 log", "finished true"), events);
    }

    @Test
    public void withoutPermissionItFailsAndWithoutACodeItGivesUpAfterThirtySeconds() {
        start("code is (\\d{4})");
        // Without RECEIVE_SMS, start reports only the error message, and no finished entry follows
        // it.
        assertEquals(Arrays.asList("Cannot intercept verification code due to missing permissions."), events);

        events.clear();
        shadowOf(app).grantPermissions(Manifest.permission.RECEIVE_SMS);
        // The delivered text does not match this pattern, so the broadcast is ignored and no event
        // is recorded.
        start("PIN (\\d{4})");
        receive(CODE_1234);
        // Idling 29 seconds gives no events, and one more second gives "finished false", so the
        // timeout is thirty seconds counted on the main looper.
        shadowOf(app.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertEquals(new ArrayList<String>(), events);
        shadowOf(app.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("finished false"), events);
    }
}
