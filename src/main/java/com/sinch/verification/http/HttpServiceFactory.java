/*
 * Supplies the factory that GlobalHttpServiceHolder uses to turn an Android Context into an
 * HttpService. It wires a logger, a client config, a connection factory and a request client into
 * one service.
 */
package com.sinch.verification.http;

import android.content.Context;

import com.sinch.common.Callback;
import com.sinch.common.HttpRequestClient;
import com.sinch.verification.logging.LoggerRegistry;

@SuppressWarnings("unused")
public final class HttpServiceFactory implements Callback {
    private static boolean assertionsDisabled;

    static {
        assertionsDisabled = !HttpServiceFactory.class.desiredAssertionStatus();
    }

    private HttpServiceFactory() {
        super();
    }

    public static void initialize(Context context) {
        // Skips making a factory once the holder is set. If two callers pass this check together,
        // the holder still keeps only the first pair.
        if(!GlobalHttpServiceHolder.isInitialized()) {
            GlobalHttpServiceHolder.initialize(context, new HttpServiceFactory());
        }
    }

    @Override  // com.sinch.common.Callback
    public HttpService create(Object argument) {
        // With assertions enabled, the argument must be a non-null Context; otherwise an
        // AssertionError is thrown.
        if(assertionsDisabled || argument != null) {
            if(assertionsDisabled || argument instanceof Context) {
                Context context = (Context)argument;
                // The logger is picked when the service is built, so a logger set in
                // LoggerRegistry after that point does not reach this service.
                Callback logger = LoggerRegistry.getLoggerAdapter();
                HttpClientConfig config = new HttpClientConfig();
                HttpConnectionFactory connectionFactory = new HttpConnectionFactory(context, logger, config);
                HttpRequestClient client = new HttpRequestClient(connectionFactory);
                return new HttpService(client);
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }
}
