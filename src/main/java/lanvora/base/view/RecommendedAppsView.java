package lanvora.base.view;

/**
 * hasRecommendedApps is only consulted after the connectivity check passes.
 */
public interface RecommendedAppsView extends BaseView {
    void openRecommendedApps();
    boolean hasRecommendedApps();
    void showNoRecommendedApps();
}
