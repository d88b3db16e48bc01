/*
 * Sends verification log records to a sanalytics Logger chosen by app key. A null or empty key
 * uses the factory's fallback logger; otherwise it uses the client cached under the key, which is
 * created and cached on first use. write maps Android log priorities onto sanalytics severities.
 * close marks the logger finalized, flushes the client and drops the logger; after that, write
 * only echoes messages to logcat.
 */
package com.sinch.verification.logging.sanalytics;

import android.content.Context;
import android.util.Log;

import com.sinch.sanalytics.client.Client;
import com.sinch.sanalytics.client.LogSeverity;
import com.sinch.sanalytics.client.Logger;
import com.sinch.verification.logging.BaseLogger;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SanalyticsLogger extends BaseLogger {
    private String appKey;
    private Logger logger;
    private final AtomicBoolean finalized;

    public SanalyticsLogger(Context context, String appKey) {
        super();
        this.appKey = appKey;
        SanalyticsClientFactory clientFactory = SanalyticsClientFactoryHolder.getInstance();
        if(appKey == null) {
            Log.w("sanalytics", "Application key is null, using fallback logger.");
            this.logger = clientFactory.fallbackLogger;
        }
        else if(appKey.isEmpty()) {
            Log.w("sanalytics", "Application key is empty, using fallback logger.");
            this.logger = clientFactory.fallbackLogger;
        }
        else {
            // Clients are shared, so every SanalyticsLogger with the same key writes through one
            // client.
            Client client = (Client)clientFactory.clientsByAppId.get(appKey);
            if(client == null) {
                client = clientFactory.createClient(context, appKey);
                clientFactory.clientsByAppId.put(appKey, client);
            }

            this.logger = client.logger();
        }

        this.finalized = new AtomicBoolean(false);
    }

    @Override  // com.sinch.verification.logging.BaseLogger
    public void write(int priority, String message, Map fields) {
        // After close, the message is echoed to logcat as a warning and its fields are dropped.
        if(this.finalized.get()) {
            Log.w("sanalytics", "sanalytics logger has been finalized");
            Log.w("sanalytics", message);
            return;
        }

        Logger currentLogger = this.logger;
        LogSeverity severity;
        // VERBOSE and DEBUG map to DEBUG, INFO to INFO, WARN to WARNING, and ERROR and ASSERT to
        // ERROR. For example, priority 7 (ASSERT) gives ERROR. Any value outside 2 to 7 throws.
        switch(priority) {
            case Log.VERBOSE:
            case Log.DEBUG: {
                severity = LogSeverity.DEBUG;
                break;
            }
            case Log.INFO: {
                severity = LogSeverity.INFO;
                break;
            }
            case Log.WARN: {
                severity = LogSeverity.WARNING;
                break;
            }
            case Log.ERROR:
            case Log.ASSERT: {
                severity = LogSeverity.ERROR;
                break;
            }
            default: {
                throw new IllegalArgumentException("Severity " + String.valueOf(priority) + " not handled.");
            }
        }

        currentLogger.log(severity, message, fields);
    }

    @Override  // com.sinch.verification.logging.BaseLogger
    public void flush() {
        String key = this.appKey;
        SanalyticsClientFactory clientFactory = SanalyticsClientFactoryHolder.getInstance();
        // When the key has no cached client, as with an empty key on the fallback logger, nothing
        // is flushed.
        Client client = (Client)clientFactory.clientsByAppId.get(key);
        if(client != null) {
            client.flush();
        }
    }

    @Override  // com.sinch.verification.logging.BaseLogger
    public void close() {
        // The flag is set before the logger is cleared, so writes after close take the logcat
        // branch instead of reaching a null logger.
        this.finalized.set(true);
        this.flush();
        this.logger = null;
    }
}
