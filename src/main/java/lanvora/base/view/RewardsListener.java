package lanvora.base.view;

/**
 * The Earn list as NavigationPresenter sees it: the chosen row, the profile flags, and where each
 * row leads.
 */
public interface RewardsListener {
    int getSelection();
    boolean[] getSwitchFlags();
    boolean isOnline();
    void showOfflineError();
    void showHelp();
    void openInvite();
    void openDoAndEarnPartner();
    void openEarnPartner();
    void ensurePollfishAvailable();
}
