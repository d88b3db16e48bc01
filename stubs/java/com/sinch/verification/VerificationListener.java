// Stand-in for the Sinch phone-verification SDK's listener (not served).
package com.sinch.verification;

public interface VerificationListener {
    void onInitiated(InitiationResult result);

    void onInitiationFailed(Exception e);

    void onVerified();

    void onVerificationFailed(Exception e);
}
