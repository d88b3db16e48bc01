// Stand-in for the Sinch phone-verification SDK's initiation result (not served).
package com.sinch.verification;

public final class InitiationResult {
    public final String number;

    public InitiationResult(String number) {
        this.number = number;
    }
}
