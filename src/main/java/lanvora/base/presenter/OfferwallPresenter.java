/*
 * Routes offerwall clicks: the support and question ids both open help, and the back id hands off
 * to the view's back handling.
 */
package lanvora.base.presenter;

import lanvora.base.AppResources;
import lanvora.base.view.OfferwallView;

public class OfferwallPresenter {
    private OfferwallView view;

    public OfferwallPresenter(OfferwallView view) {
        this.view = view;
    }

    public void onOfferwallClick() {
        // Two separate ids lead to the same help action.
        if (view.getClickedViewId() == AppResources.IdRes.fyber_support) {
            view.showHelp();
        }
        if (view.getClickedViewId() == AppResources.IdRes.fyber_offers_question) {
            view.showHelp();
        }
        if (view.getClickedViewId() == AppResources.IdRes.fyber_offers_back) {
            view.onBackPressed();
        }
    }
}
