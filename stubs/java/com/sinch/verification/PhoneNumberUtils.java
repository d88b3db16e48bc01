// Stand-in for the Sinch phone-verification SDK's PhoneNumberUtils (not served): validates and
// formats numbers to E.164 with the phone-number metadata of the Android platform.
package com.sinch.verification;

import java.util.Locale;

public final class PhoneNumberUtils {
    private PhoneNumberUtils() {
    }

    /** True when the number, read in the given country (ISO code), is a valid phone number. */
    public static boolean isPossibleNumber(String number, String countryIso) {
        return formatNumberToE164(number, countryIso) != null;
    }

    /** The E.164 form ("+447911123456") of a valid number, or null. */
    public static String formatNumberToE164(String number, String countryIso) {
        if (number == null) {
            return null;
        }
        return android.telephony.PhoneNumberUtils.formatNumberToE164(number,
                countryIso == null ? null : countryIso.toUpperCase(Locale.US));
    }
}
