// Stand-in for the Sinch phone-verification service and SDK entry point (not served). A flash-call
// verification of a well-formed number (valid, in E.164 form once formatted) is initiated and then
// verified; any other number fails its initiation with InvalidInputException. Callbacks arrive on
// the main thread, as the service's do.
package com.sinch.verification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sinch.verification.http.HttpServiceFactory;

public final class SinchVerification {
    private SinchVerification() {
    }

    public static ConfigBuilder config() {
        return new ConfigBuilder();
    }

    public static Verification createFlashCallVerification(Config config, String number, String custom,
                                                           VerificationListener listener) {
        // The custom argument is dropped here. The Sinch SDK passes it on to its verification
        // service.
        return new Verification(config, number, listener);
    }

    public static final class Config {
        final String applicationKey;
        final String environmentHost;
        final Context context;

        Config(String applicationKey, String environmentHost, Context context) {
            this.applicationKey = applicationKey;
            this.environmentHost = environmentHost;
            this.context = context;
        }
    }

    public static final class ConfigBuilder {
        private String applicationKey;
        private String environmentHost;
        private Context context;

        public ConfigBuilder applicationKey(String applicationKey) {
            this.applicationKey = applicationKey;
            return this;
        }

        public ConfigBuilder environmentHost(String environmentHost) {
            this.environmentHost = environmentHost;
            return this;
        }

        public ConfigBuilder context(Context context) {
            this.context = context;
            return this;
        }

        /** Throws IllegalArgumentException without an application key or a context. */
        public Config build() {
            if (applicationKey == null || applicationKey.isEmpty() || context == null) {
                throw new IllegalArgumentException("Application key and context are required");
            }
            HttpServiceFactory.initialize(context.getApplicationContext());
            return new Config(applicationKey, environmentHost, context);
        }
    }

    public static final class Verification {
        private final Config config;
        private final String number;
        private final VerificationListener listener;

        Verification(Config config, String number, VerificationListener listener) {
            this.config = config;
            this.number = number;
            this.listener = listener;
        }

        public void initiate() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    String e164 = PhoneNumberUtils.formatNumberToE164(number, null);
                    if (e164 == null || !e164.equals(number)) {
                        listener.onInitiationFailed(new InvalidInputException("Invalid phone number: " + number));
                        return;
                    }
                    // Here onVerified follows onInitiated at once, with no incoming flash call.
                    // The config's application key and host are never read.
                    listener.onInitiated(new InitiationResult(e164));
                    listener.onVerified();
                }
            });
        }
    }
}
