package lanvora.base.view;

/**
 * isOfferAvailable is only consulted after the connectivity check passes.
 */
public interface RecommendedAppsView extends BaseView {
    void openTopApps();
    boolean isOfferAvailable();
    void showGooglePlayDialog();
}
