/*
 * Keeps the side menu header current and routes menu actions by the view's pending action id. The
 * screen and the side menu each have verify ids, and both open the same dialog. The promotions,
 * recommended, help and settings entries each check their own flag, and open the info screen
 * instead of their destination when that flag is off.
 */
package lanvora.base.presenter;

import lanvora.base.AppResources;
import lanvora.base.view.SideMenuView;

public class SideMenuPresenter {
    private SideMenuView view;

    public SideMenuPresenter(SideMenuView view) {
        this.view = view;
    }

    /**
     * Fills the menu header: name, operator, phone and email, then the email and phone verify
     * states.
     */
    public void updateMenu() {
        view.updateNameView();
        view.updateOperatorView();
        view.updatePhoneView();
        view.updateEmailView();
        // The verified states are read from the view and written back to it, so they follow
        // whatever isEmailVerified and isPhoneVerified report at call time.
        view.setEmailVerifiedState(view.isEmailVerified());
        view.setPhoneVerifiedState(view.isPhoneVerified());
    }

    public void onMenuClick() {
        if (view.getPendingAction() == AppResources.IdRes.verify_email || view.getPendingAction() == AppResources.IdRes.side_menu_verify_email) {
            view.showVerifyEmailDialog();
        }
        if (view.getPendingAction() == AppResources.IdRes.verify_phone || view.getPendingAction() == AppResources.IdRes.side_menu_verify_phone) {
            view.showVerifyPhoneDialog();
        }
        if (view.getPendingAction() == AppResources.IdRes.side_menu_edit_phone) {
            view.showChangePhoneDialog();
        }
        if (view.getPendingAction() == AppResources.IdRes.menu_promotions) {
            // Flags 11, 9, 12 and 16 gate promotions, recommended, help and settings, in that
            // order.
            if (!view.getFlags()[11]) {
                view.openInfo();
            } else {
                view.openPromotions();
            }
        }
        if (view.getPendingAction() == AppResources.IdRes.menu_recommended) {
            if (!view.getFlags()[9]) {
                view.openInfo();
            } else {
                view.openRecommended();
            }
        }
        if (view.getPendingAction() == AppResources.IdRes.menu_help) {
            if (!view.getFlags()[12]) {
                view.openInfo();
            } else {
                view.openHelp();
            }
        }
        if (view.getPendingAction() == AppResources.IdRes.menu_settings) {
            if (!view.getFlags()[16]) {
                view.openInfo();
            } else {
                view.openSettings();
            }
        }
    }
}
