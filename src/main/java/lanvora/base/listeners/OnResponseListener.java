package lanvora.base.listeners;

import lanvora.sdk.protobuf.HP;

/**
 * Host of the phone verification: the server's answer, a failed verification for a number, or a
 * verified number.
 */
public interface OnResponseListener {
    void onResponse(HP.Response response);
    /**
     * The number is passed so the host can show it or try it again.
     */
    void onPhoneVerificationFailed(Exception exception, String phone);
    void onPhoneVerified();
}
