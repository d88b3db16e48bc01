/*
 * Maps the earn screen's selection index, 0 to 3, to a destination gated by the switch flag at
 * index 0, 2, 5 or 8. A flag that is off shows the not-available message. A selection outside 0 to
 * 3 does nothing.
 */
package lanvora.base.presenter;

import lanvora.base.view.EarnView;

public class NavigationPresenter {
    private EarnView view;

    public NavigationPresenter(EarnView view) {
        this.view = view;
    }

    public void updateNavigation() {
        if (view.getSelection() == 0) {
            // State 0 never checks connectivity; the later steps do, and fall back to
            // showOfflineError when offline.
            if (view.getSwitchFlags()[0]) {
                view.openInvite();
            } else {
                view.showOptionNotAvailable();
            }
        }
        // Selections 1 to 3 also need isOnline. For example, selection 2 with flag 5 on but
        // offline shows showOfflineError.
        if (view.getSelection() == 1) {
            if (view.getSwitchFlags()[2]) {
                if (view.isOnline()) {
                    view.openWatchAndEarn();
                } else {
                    view.showOfflineError();
                }
            } else {
                view.showOptionNotAvailable();
            }
        }
        if (view.getSelection() == 2) {
            if (view.getSwitchFlags()[5]) {
                if (view.isOnline()) {
                    view.openTryAndEarn();
                } else {
                    view.showOfflineError();
                }
            } else {
                view.showOptionNotAvailable();
            }
        }
        if (view.getSelection() == 3) {
            if (view.getSwitchFlags()[8]) {
                if (view.isOnline()) {
                    view.ensurePollfishAvailable();
                } else {
                    view.showOfflineError();
                }
            } else {
                view.showOptionNotAvailable();
            }
        }
    }
}
