package lanvora.base.listeners;

/**
 * A sign-up step: showError shows the error with the given string id, clearError clears it.
 */
public interface SignUpStep {
    void clearError();
    /**
     * errorMessageId is a string resource id. In SignUpFragment a second call replaces the text
     * shown.
     */
    void showError(int errorMessageId);
}
