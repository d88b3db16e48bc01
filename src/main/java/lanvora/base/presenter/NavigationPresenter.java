package lanvora.base.presenter;

import lanvora.base.view.RewardsListener;

public class NavigationPresenter {
    private RewardsListener view;

    public NavigationPresenter(RewardsListener view) {
        this.view = view;
    }

    /**
     * Each state is checked in its own if, and every branch reads flags fresh from the view, so
     * states 0 to 3 map to flag indices 0, 2, 5 and 8.
     */
    public void updateNavigation() {
        if (view.getState() == 0) {
            // State 0 never checks connectivity; the later steps do, and fall back to showError
            // when offline.
            if (view.getRewardFlags()[0]) {
                view.showOfferwall();
            } else {
                view.showOfferwallLocked();
            }
        }
        if (view.getState() == 1) {
            if (view.getRewardFlags()[2]) {
                if (view.isConnected()) {
                    view.showRewardStepOne();
                } else {
                    view.showError();
                }
            } else {
                view.showOfferwallLocked();
            }
        }
        if (view.getState() == 2) {
            if (view.getRewardFlags()[5]) {
                if (view.isConnected()) {
                    view.showRewardStepTwo();
                } else {
                    view.showError();
                }
            } else {
                view.showOfferwallLocked();
            }
        }
        if (view.getState() == 3) {
            if (view.getRewardFlags()[8]) {
                if (view.isConnected()) {
                    view.showRewardStepThree();
                } else {
                    view.showError();
                }
            } else {
                view.showOfferwallLocked();
            }
        }
    }
}
