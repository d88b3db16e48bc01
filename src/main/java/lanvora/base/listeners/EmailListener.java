package lanvora.base.listeners;

/**
 * Receives the email picked from the account list, or null when the user will type one.
 */
public interface EmailListener {
    /**
     * Implementations must accept null, which means no account was picked.
     */
    void onEmailChanged(String email);
}
