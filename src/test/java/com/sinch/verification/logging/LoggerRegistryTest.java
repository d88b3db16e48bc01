/*
 * Tests LoggerRegistry's adapter, LogBroadcaster and the sanalytics remote logger against the
 * logcat entries that Robolectric captures. The adapter writes to logcat until the app sets a
 * logger. After that, messages go to that logger with their priority and tag. The @After reset to
 * null keeps a logger set by one test from reaching the next.
 */
package com.sinch.verification.logging;

import android.util.Log;

import com.sinch.common.Callback;
import com.sinch.verification.http.HttpServiceFactory;
import com.sinch.verification.logging.sanalytics.SanalyticsLogger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoggerRegistryTest {

    /**
     * Formats the newest entry for a tag as its priority number and message, matching how the
     * assertions spell the expected lines; it throws if the tag has no entries.
     */
    private static String last(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).type + " " + logs.get(logs.size() - 1).msg;
    }

    @After
    public void noAppLogger() {
        LoggerRegistry.setLogger(null);
    }

    @Test
    public void theSdksLoggerWritesToLogcatOrToTheLoggerTheAppSets() {
        LoggerRegistry.getLoggerAdapter().log(Log.INFO, "Verification", "sent", Collections.singletonMap("id", "7"));
        // The map argument is appended to the message in braces as key: value.
        assertEquals(Log.INFO + " sent {id: 7}", last("Verification"));

        final List<String> lines = new ArrayList<>();
        LoggerRegistry.setLogger((priority, tag, message) -> lines.add(priority + " " + tag + " " + message));
        Callback logger = LoggerRegistry.getLoggerAdapter();
        logger.debug("Verification", "started");
        logger.error("Verification", "failed");
        // debug and error on the Callback reach the app's logger with the Log.DEBUG and Log.ERROR
        // priorities.
        assertEquals(Arrays.asList(Log.DEBUG + " Verification started", Log.ERROR + " Verification failed"), lines);
    }

    @Test
    public void broadcasterKeepsOnlyPersistentLoggersAndRemoteLoggerFallsBackToLogcat() {
        final List<String> lines = new ArrayList<>();
        LoggerRegistry.setLogger((priority, tag, message) -> lines.add(tag + " " + message));
        LogBroadcaster broadcaster = new LogBroadcaster();
        // Both entries wrap the same adapter, one flagged true and one false. Before close, each
        // writes "one"; after close, only the true entry writes "two", which gives three lines.
        broadcaster.loggers.add(new LoggerEntry(LoggerRegistry.getLoggerAdapter(), true));
        broadcaster.loggers.add(new LoggerEntry(LoggerRegistry.getLoggerAdapter(), false));
        broadcaster.warn("A", "one");
        broadcaster.close();
        broadcaster.warn("A", "two");
        assertEquals(Arrays.asList("A one", "A one", "A two"), lines);

        // Without an application key the remote logger writes to logcat; debug messages are dropped.
        HttpServiceFactory.initialize(RuntimeEnvironment.getApplication());
        SanalyticsLogger remote = new SanalyticsLogger(RuntimeEnvironment.getApplication(), "");
        remote.warn("Verification", "slow");
        remote.debug("Verification", "detail");
        // The warn line is logged under the fallback tag with the tag folded into the message, and
        // the debug call after it adds no entry.
        assertEquals(Log.WARN + " slow{tag=Verification}", last("sanalytics-fallback"));
        remote.close();
        remote.error("Verification", "late");
        // After close, the error call is logged under the sanalytics tag at WARN priority, with
        // only its message.
        assertEquals(Log.WARN + " late", last("sanalytics"));
    }
}
