package lanvora.base.view;

/**
 * The partner screen as PartnerPresenter sees it: the do-and-earn type and partner extras, the
 * profile flags, the two partner buttons and the offers each opens.
 */
public interface PartnerView extends BaseView {
    int getDoAndEarnType();
    int getPartnerId();
    boolean[] getPartnerFlags();
    boolean isActionEnabled();
    /**
     * Each network has an init method apart from the call that uses it: openFyberOffers,
     * playVungleAd or connectTapjoy.
     */
    void initFyber();
    void initVungle();
    void initTapjoy();
    void hidePartnerOne();
    void hidePartnerTwo();
    void requestRewardedVideo();
    void playVungleAd();
    void openFyberOffers();
    void connectTapjoy();
    void showGooglePlayDialog();
}
