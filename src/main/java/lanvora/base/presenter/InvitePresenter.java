/*
 * Routes clicks on the invite screen by the clicked view id: it shows the details or the code, or
 * copies, saves or shares the code.
 */
package lanvora.base.presenter;

import lanvora.base.AppResources;
import lanvora.base.view.InviteView;

public class InvitePresenter {
    private InviteView view;

    public InvitePresenter(InviteView view) {
        this.view = view;
    }

    public void onInviteClick() {
        if (view.getClickedViewId() == AppResources.IdRes.invite_friends_details) {
            view.showInviteDetails();
        }
        if (view.getClickedViewId() == AppResources.IdRes.invite_code) {
            view.showInviteCode();
        }
        if (view.getClickedViewId() == AppResources.IdRes.invite_code_copy) {
            view.copyInviteCode();
        }
        if (view.getClickedViewId() == AppResources.IdRes.invite_code_save) {
            // Saving checks in order: an empty code, then any space, then connectivity. For
            // example, "AB 12" stops at the space error and is never saved, while "AB12" offline
            // reaches showError.
            if (view.getInviteCode().isEmpty()) {
                view.showEmptyCodeError();
            } else if (view.getInviteCode().contains(" ")) {
                view.showSpaceCodeError();
            } else if (view.isConnected()) {
                view.saveInviteCode();
            } else {
                view.showError();
            }
        }
        if (view.getClickedViewId() == AppResources.IdRes.invite_button) {
            view.shareInvite();
        }
    }
}
