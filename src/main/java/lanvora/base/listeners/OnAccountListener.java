package lanvora.base.listeners;

/**
 * In-app banner callbacks: the banner's link was chosen, or the banner was closed.
 */
public interface OnAccountListener {
    void onLinkSelected(String link);
    void onContinue();
}
