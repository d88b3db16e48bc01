package lanvora.base.view;

/**
 * The Earn list as NavigationPresenter sees it: the chosen row, the profile flags, and where each
 * row leads.
 */
public interface EarnView {
    /**
     * Selection and flags are the input; the open and error methods are where each row leads.
     */
    int getSelection();
    boolean[] getSwitchFlags();
    boolean isOnline();
    void showOfflineError();
    void showOptionNotAvailable();
    void openInvite();
    void openWatchAndEarn();
    void openTryAndEarn();
    void ensurePollfishAvailable();
}
