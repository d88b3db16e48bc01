/*
 * Refreshes the settings toggles from a flag array and routes settings clicks. Interests and
 * logout act at once, while terms and privacy need a connection and otherwise show the error.
 */
package lanvora.base.presenter;

import lanvora.base.AppResources;
import lanvora.base.view.SettingsView;

public class SettingsPresenter {
    private SettingsView view;

    public SettingsPresenter(SettingsView view) {
        this.view = view;
    }

    /**
     * Each setting updates only while its toggle flag, at 17, 18 or 22, is on.
     */
    public void updateToggles() {
        // The reads at these indexes need a toggle array of at least 23 entries.
        if (view.getToggles()[17]) {
            view.updateSoundToggle();
        }
        if (view.getToggles()[18]) {
            view.updateNewsToggle();
        }
        if (view.getToggles()[22]) {
            view.updateAdsToggle();
        }
    }

    public void onSettingsClick() {
        if (view.getClickedViewId() == AppResources.IdRes.setting_interests) {
            view.openInterests();
        }
        // Logout runs without any connectivity check.
        if (view.getClickedViewId() == AppResources.IdRes.setting_logout) {
            view.logout();
        }
        if (view.getClickedViewId() == AppResources.IdRes.terms) {
            if (view.isConnected()) {
                view.openTerms();
            } else {
                view.showError();
            }
        }
        if (view.getClickedViewId() == AppResources.IdRes.privacy) {
            if (view.isConnected()) {
                view.openPrivacy();
            } else {
                view.showError();
            }
        }
    }
}
