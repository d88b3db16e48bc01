package lanvora.base.view;

/**
 * The side menu as SideMenuPresenter sees it: the clicked id, the profile flags, the header views
 * and the screens each item opens.
 */
public interface SideMenuView {
    /**
     * The id of the clicked item; SideMenuPresenter picks the screen or dialog to open from it.
     */
    int getPendingAction();
    boolean[] getFlags();
    boolean isEmailVerified();
    boolean isPhoneVerified();
    void updateNameView();
    void updateEmailView();
    void updateOperatorView();
    void updatePhoneView();
    /**
     * Sets only how the header looks; the isEmailVerified and isPhoneVerified getters report the
     * state.
     */
    void setEmailVerifiedState(boolean verified);
    void setPhoneVerifiedState(boolean verified);
    void showVerifyEmailDialog();
    void showVerifyPhoneDialog();
    void showChangePhoneDialog();
    void openInfo();
    void openPromotions();
    void openRecommended();
    void openHelp();
    void openSettings();
}
