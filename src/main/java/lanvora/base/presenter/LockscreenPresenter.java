/*
 * Controls the lockscreen through a LockscreenView, reading settings from the Prefs and
 * SdkPreferences singletons. start must run first: it sets lockscreenDisabled when earning is
 * limited to Wi-Fi and the current network is not Wi-Fi. While that flag is set, refreshLockscreen
 * and the content helpers do nothing. refreshLockscreen compares the stored previous power with
 * the current power to choose between a reward dialog and loading offers, and the refresh button
 * in onViewClick reruns it. Two view items, first and second, feed the partner and video offer
 * panels.
 */
package lanvora.base.presenter;

import lanvora.base.AppResources;
import lanvora.base.view.LockscreenView;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.content.ContentQueries;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkApplication;
import lanvora.sdk.util.SdkPreferences;
import lanvora.sdk.util.SdkUtils;

public class LockscreenPresenter {
    private LockscreenView view;
    /**
     * Only start sets this. While it is true, refreshLockscreen returns without touching the view.
     * It defaults to false, so refreshing before start behaves as enabled.
     */
    private boolean lockscreenDisabled;

    public LockscreenPresenter(LockscreenView view) {
        this.view = view;
    }

    public void start() {
        SdkUtils.logMessage("Setting up lockscreen Presenter. Current network is " + SdkUtils.getNetworkType(SdkApplication.getInstance()));
        // Earning restricted to Wi-Fi while on another network: keep the lockscreen disabled
        if (Prefs.getInstance().isEarningOptionWifi() && !SdkUtils.getNetworkType(SdkApplication.getInstance()).equals("WIFI")) {
            lockscreenDisabled = true;
            SdkUtils.logMessage("lockscreen should be disabled");
            view.hideLockscreen();
            view.hideOffers();
            view.hideVideoOffers();
            view.showDisabledMessage();
        } else {
            lockscreenDisabled = false;
        }
        // This runs after the Wi-Fi check, so flag 21 off hides the lockscreen on any network. It
        // does not change lockscreenDisabled.
        if (!view.getFlags()[21]) {
            view.hideLockscreen();
        }
    }

    public void onPowerLevelChanged(int powerLevel) {
        // Above 94 is full, below 6 is low, and 6 to 94 inclusive is normal. For example, 95 shows
        // full, 94 shows normal and 5 shows low.
        if (powerLevel > 94) {
            view.showFullPower();
        } else if (powerLevel < 6) {
            view.showLowPower();
        } else {
            view.showNormalPower();
        }
    }

    public void refreshLockscreen() {
        if (!lockscreenDisabled) {
            if (view.getFlags()[21]) {
                // A drop since the last refresh, for example stored 80 and current 60, stores 60,
                // sets the bar to 100, updates the balance and shows the reward dialog. It then
                // returns without loading any offers.
                if (Prefs.getInstance().getExPower() > Prefs.getInstance().getPower()) {
                    Prefs.getInstance().setExPower(Prefs.getInstance().getPower());
                    view.setPowerLevel(100);
                    view.updateBalance();
                    view.showRewardDialog();
                    return;
                }
                // With no drop, the current power still becomes the baseline for the next
                // comparison.
                Prefs.getInstance().setExPower(Prefs.getInstance().getPower());
            }
            // Offers load only while lockscreen news is on. Otherwise the offers and the video
            // panel are hidden and the logged-out state is shown.
            if (SdkPreferences.getInstance().isLockScreenNews()) {
                view.showPartnerOffers();
                view.showVideoOffers();
                if (view.isConnected()) {
                    view.showConnectedState();
                    loadConnectedContent();
                } else {
                    loadDisconnectedContent();
                }
            } else {
                view.hideOffers();
                view.showLoggedOutState();
                view.hideVideoPanel();
            }
        }
    }

    public void onViewClick() {
        if (view.getClickedViewId() == AppResources.IdRes.container_power_bar) {
            view.showPowerBarDetails();
        }
        if (view.getClickedViewId() == AppResources.IdRes.refresh) {
            // Refresh is allowed only while lockscreen news is on, and refreshLockscreen still
            // returns early if start disabled the lockscreen.
            if (SdkPreferences.getInstance().isLockScreenNews()) {
                view.showRefreshing();
                refreshLockscreen();
            } else {
                view.showRefreshError();
            }
        }
    }

    private void loadConnectedContent() {
        view.showConnectedLayout();
        view.clearNotifications();
        // Adverts are fetched when either item is missing. The binding calls below run right after
        // and read the items from the view again.
        if (view.getFirstItem() == null || view.getSecondItem() == null) {
            ApiRequests.fetchAdverts();
        }
        bindPartnerOffers();
        bindVideoOffers();
    }

    private void loadDisconnectedContent() {
        view.resetStatus();
        // Offline, only the second item decides between the no-offers and offers states.
        if (view.getSecondItem() == null) {
            view.showNoOffers();
        } else {
            view.showOffers();
        }
        view.hideSpinner();
    }

    /**
     * Binds the first item by content type. Types 1 and 2 hide the first bar, show the first timer
     * and need a partner offer, falling back to the placeholder. Types 3 to 5 hide the second bar
     * and show their offer unconditionally.
     */
    private void bindPartnerOffers() {
        if (view.getFirstItem() == null) {
            view.showPlaceholder();
        } else {
            // The item is enabled before its type is checked, so a type outside 1 to 5 is enabled
            // but shows nothing.
            ContentQueries.enableItem(view.getFirstItem());
            if (view.getFirstItem().getContentType() == 2) {
                view.hidePartnerBarOne();
                view.showTimerOne();
                if (view.getPartnerOffer() != null) {
                    view.showPartnerOfferOne();
                } else {
                    view.showPlaceholder();
                }
            }
            if (view.getFirstItem().getContentType() == 1) {
                view.hidePartnerBarOne();
                view.showTimerOne();
                if (view.getPartnerOffer() != null) {
                    view.showPartnerOfferTwo();
                } else {
                    view.showPlaceholder();
                }
            }
            if (view.getFirstItem().getContentType() == 3) {
                view.hidePartnerBarTwo();
                view.showTimerTwo();
                view.showPartnerOfferThree();
            }
            if (view.getFirstItem().getContentType() == 4) {
                view.hidePartnerBarTwo();
                view.showTimerTwo();
                view.showPartnerOfferFour();
            }
            if (view.getFirstItem().getContentType() == 5) {
                view.hidePartnerBarTwo();
                view.showTimerTwo();
                view.showPartnerOfferFive();
            }
        }
    }

    /**
     * Mirrors bindPartnerOffers for the second item, with three differences: it shows the bars
     * instead of hiding them, checks the video offer, and shows the no-offers state instead of the
     * placeholder when the item is null.
     */
    private void bindVideoOffers() {
        if (view.getSecondItem() == null) {
            view.showNoOffers();
        } else {
            ContentQueries.enableItem(view.getSecondItem());
            if (view.getSecondItem().getContentType() == 2) {
                view.showPartnerBarOne();
                view.showTimerOne();
                if (view.getVideoOffer() != null) {
                    view.showVideoOfferOne();
                } else {
                    view.showPlaceholder();
                }
            }
            if (view.getSecondItem().getContentType() == 1) {
                view.showPartnerBarOne();
                view.showTimerOne();
                if (view.getVideoOffer() != null) {
                    view.showVideoOfferTwo();
                } else {
                    view.showPlaceholder();
                }
            }
            if (view.getSecondItem().getContentType() == 3) {
                view.showPartnerBarTwo();
                view.showTimerTwo();
                view.showVideoOfferThree();
            }
            if (view.getSecondItem().getContentType() == 4) {
                view.showPartnerBarTwo();
                view.showTimerTwo();
                view.showVideoOfferFour();
            }
            if (view.getSecondItem().getContentType() == 5) {
                view.showPartnerBarTwo();
                view.showTimerTwo();
                view.showVideoOfferFive();
            }
        }
    }
}
