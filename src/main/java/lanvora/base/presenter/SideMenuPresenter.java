package lanvora.base.presenter;

import lanvora.base.AppResources;
import lanvora.base.view.SideMenuView;

public class SideMenuPresenter {
    private SideMenuView view;

    public SideMenuPresenter(SideMenuView view) {
        this.view = view;
    }

    /**
     * The version banner is shown and then immediately hidden, so it ends hidden.
     */
    public void updateMenu() {
        if (view.isLoggedIn()) {
            view.showLoggedInMenu();
        }
        view.setUserName(view.getUserName());
        view.showMenuItems();
        view.setEmail(view.getEmail());
        view.showVersionBanner();
        view.hideVersionBanner();
    }

    public void onMenuClick() {
        // Each action has two ids, and either one triggers it.
        if (view.getState() == AppResources.IdRes.verify_email || view.getState() == AppResources.IdRes.side_menu_verify_email) {
            view.verifyEmail();
        }
        if (view.getState() == AppResources.IdRes.verify_phone || view.getState() == AppResources.IdRes.side_menu_verify_phone) {
            view.verifyPhone();
        }
        if (view.getState() == AppResources.IdRes.side_menu_edit_phone) {
            view.editPhone();
        }
        // Menu entries open only when their flag (11, 9, 12 or 16) is set; otherwise they show as
        // locked.
        if (view.getState() == AppResources.IdRes.menu_promotions) {
            if (!view.getMenuFlags()[11]) {
                view.showLockedMenuItem();
            } else {
                view.openPromotions();
            }
        }
        if (view.getState() == AppResources.IdRes.menu_recommended) {
            if (!view.getMenuFlags()[9]) {
                view.showLockedMenuItem();
            } else {
                view.openRecommended();
            }
        }
        if (view.getState() == AppResources.IdRes.menu_help) {
            if (!view.getMenuFlags()[12]) {
                view.showLockedMenuItem();
            } else {
                view.openHelp();
            }
        }
        if (view.getState() == AppResources.IdRes.menu_settings) {
            if (!view.getMenuFlags()[16]) {
                view.showLockedMenuItem();
            } else {
                view.openSettings();
            }
        }
    }
}
