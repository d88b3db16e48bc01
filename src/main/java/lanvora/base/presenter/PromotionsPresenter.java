/*
 * Handles promotion screen clicks. Inviting friends opens the invite screen with no connectivity
 * check, while applying a code needs a connection and otherwise shows the error.
 */
package lanvora.base.presenter;

import lanvora.base.AppResources;
import lanvora.base.view.PromotionsView;

public class PromotionsPresenter {
    private PromotionsView view;

    public PromotionsPresenter(PromotionsView view) {
        this.view = view;
    }

    public void onPromotionsClick() {
        if (view.getClickedViewId() == AppResources.IdRes.promotions_invite_friends) {
            view.openInvite();
        }
        if (view.getClickedViewId() == AppResources.IdRes.promotions_apply) {
            if (view.isConnected()) {
                view.applyCode();
            } else {
                view.showError();
            }
        }
    }
}
