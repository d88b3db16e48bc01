/*
 * Holds the SDK's help, support-request, privacy and terms web addresses plus one global flag, all
 * kept as non-final public static fields that any code can read or reassign at run time.
 */
package lanvora.sdk.util;

public class SdkConstants {

    public static final class Links {
        public static String helpUrl = "https://support.example/hc/en-us";
        public static String newRequestUrl = "https://support.example/hc/en-us/requests/new";
        public static String privacyPolicyUrl = "http://app.example/privacy-policy.html";
        public static String termsUrl = "http://app.example/terms-conditions.html";
        public static String outbrainPrivacyUrl = "http://www.fentario.com/uk/legal/privacy";
    }

    public static final class Flags {
        public static boolean enabled = false;
    }
}
