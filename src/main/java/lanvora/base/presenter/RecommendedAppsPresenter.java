/*
 * Opens the recommended top apps on a click only when the view is connected and an offer is
 * available. Offline shows the error, and no available offer shows the Google Play dialog instead.
 */
package lanvora.base.presenter;

import lanvora.base.AppResources;
import lanvora.base.view.RecommendedAppsView;

public class RecommendedAppsPresenter {
    private RecommendedAppsView view;

    public RecommendedAppsPresenter(RecommendedAppsView view) {
        this.view = view;
    }

    public void onRecommendedClick() {
        if (view.getClickedViewId() == AppResources.IdRes.recommended_apps) {
            if (view.isConnected()) {
                if (view.isOfferAvailable()) {
                    view.openTopApps();
                } else {
                    view.showGooglePlayDialog();
                }
            } else {
                view.showError();
            }
        }
    }
}
