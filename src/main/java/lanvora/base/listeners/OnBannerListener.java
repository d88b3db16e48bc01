package lanvora.base.listeners;

/**
 * In-app banner callbacks: the banner's link was chosen, or the banner was closed.
 */
public interface OnBannerListener {
    /**
     * Choosing a link and closing are reported as separate calls.
     */
    void onLinkSelected(String link);
    void onBannerClosed();
}
