/*
 * Declares the contract between LockscreenPresenter and the lock screen: a few getters hand the
 * presenter profile flags, the two content items and the two offers, and every other method is a
 * void command that switches states, panels, the power display and offer slots.
 */
package lanvora.base.view;

import lanvora.sdk.model.ContentItem;
import lanvora.sdk.model.ContentMeta;

/**
 * The lock screen as LockscreenPresenter sees it. The two items and the two offers are null when
 * there is none to show.
 */
public interface LockscreenView extends BaseView {
    boolean[] getFlags();
    ContentMeta getFirstItem();
    ContentMeta getSecondItem();
    ContentItem getPartnerOffer();
    ContentItem getVideoOffer();

    void hideLockscreen();
    void hideOffers();
    void hideVideoOffers();
    void showDisabledMessage();
    /**
     * Power display: three named states, plus setPowerLevel for the numeric level.
     */
    void showFullPower();
    void showLowPower();
    void showNormalPower();
    void setPowerLevel(int powerLevel);
    void updateBalance();
    void showRewardDialog();
    void showPartnerOffers();
    void showVideoOffers();
    void showConnectedState();
    void showLoggedOutState();
    void hideVideoPanel();
    void showPowerBarDetails();
    void showRefreshing();
    void showRefreshError();
    void showConnectedLayout();
    void clearNotifications();
    void resetStatus();
    void showNoOffers();
    void showOffers();
    void hideSpinner();
    void showPlaceholder();

    /**
     * Slot-specific commands: one method per partner bar, timer and offer position, with five
     * partner and five video offer slots in all.
     */
    void showPartnerBarOne();
    void hidePartnerBarOne();
    void showPartnerBarTwo();
    void hidePartnerBarTwo();
    void showTimerOne();
    void showTimerTwo();
    void showPartnerOfferOne();
    void showPartnerOfferTwo();
    void showPartnerOfferThree();
    void showPartnerOfferFour();
    void showPartnerOfferFive();
    void showVideoOfferOne();
    void showVideoOfferTwo();
    void showVideoOfferThree();
    void showVideoOfferFour();
    void showVideoOfferFive();
}
