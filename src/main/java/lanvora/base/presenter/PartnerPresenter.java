/*
 * Picks and launches an earning partner for the watch-and-earn or try-and-earn screen through a
 * PartnerView. updateState sets up or hides the two partner slots from flags. selectPartner
 * records the clicked slot and type in selectedPartner, and onPartnerClick launches that partner,
 * so selectPartner must run before onPartnerClick. handleDeepLink launches straight from a numeric
 * partner id and leaves selectedPartner alone.
 */
package lanvora.base.presenter;

import lanvora.base.AppResources;
import lanvora.base.view.PartnerView;
import lanvora.base.util.RequestCodes;
import lanvora.sdk.util.SdkUtils;

public class PartnerPresenter {
    /**
     * The four ids are compared with equals, so only these exact strings reach a launch branch.
     */
    private static String fyberVideoId = "fyber-video";
    private static String fyberDownloadId = "fyber-download";
    private static String vungleVideoId = "vungle-video";
    private static String tapjoyDownloadId = "tapjoy-download";
    /**
     * Stays null until a click matches a slot and type. It keeps its last value when a later click
     * matches nothing, and onPartnerClick launches nothing while it is null.
     */
    private String selectedPartner;
    private PartnerView view;

    public PartnerPresenter(PartnerView view) {
        this.view = view;
    }

    /**
     * The watch-and-earn type reads flags 4 and 20 (Fyber video, Vungle); every other type reads
     * flags 7 and 19 (Fyber offers, Tapjoy). A partner is set up when its flag is on, else hidden.
     */
    public void updateState() {
        if (view.getDoAndEarnType() == RequestCodes.WATCH_AND_EARN) {
            if (view.getPartnerFlags()[4]) {
                view.initFyber();
            } else {
                view.hidePartnerOne();
            }
            if (view.getPartnerFlags()[20]) {
                view.initVungle();
            } else {
                view.hidePartnerTwo();
            }
        } else {
            if (view.getPartnerFlags()[7]) {
                view.initFyber();
            } else {
                view.hidePartnerOne();
            }
            if (view.getPartnerFlags()[19]) {
                view.initTapjoy();
            } else {
                view.hidePartnerTwo();
            }
        }
    }

    public void selectPartner() {
        // Only the two request codes select a partner here; any other type leaves selectedPartner
        // as it was.
        if (view.getClickedViewId() == AppResources.IdRes.partner_1 && view.getDoAndEarnType() == RequestCodes.WATCH_AND_EARN) {
            selectedPartner = fyberVideoId;
        }
        if (view.getClickedViewId() == AppResources.IdRes.partner_1 && view.getDoAndEarnType() == RequestCodes.TRY_AND_EARN) {
            selectedPartner = fyberDownloadId;
        }
        if (view.getClickedViewId() == AppResources.IdRes.partner_2 && view.getDoAndEarnType() == RequestCodes.WATCH_AND_EARN) {
            selectedPartner = vungleVideoId;
        }
        if (view.getClickedViewId() == AppResources.IdRes.partner_2 && view.getDoAndEarnType() == RequestCodes.TRY_AND_EARN) {
            selectedPartner = tapjoyDownloadId;
        }
    }

    public void onPartnerClick() {
        // Connectivity is checked before the selection, so an offline click shows the error even
        // when nothing is selected.
        if (!view.isConnected()) {
            view.showError();
        } else if (selectedPartner != null) {
            if (selectedPartner.equals(fyberVideoId)) {
                SdkUtils.logMessage("clicked on fyber video");
                view.requestRewardedVideo();
            }
            if (selectedPartner.equals(fyberDownloadId)) {
                SdkUtils.logMessage("clicked on fyber offerwall");
                view.openFyberOffers();
            }
            if (selectedPartner.equals(vungleVideoId)) {
                SdkUtils.logMessage("clicked on vungle video");
                view.playVungleAd();
            }
            if (selectedPartner.equals(tapjoyDownloadId)) {
                SdkUtils.logMessage("clicked on tapjoy");
                // The tapjoy id connects only when isActionEnabled is true; otherwise the view's
                // Google Play dialog is shown.
                if (view.isActionEnabled()) {
                    view.connectTapjoy();
                } else {
                    view.showGooglePlayDialog();
                }
            }
        }
    }

    /**
     * Deeplink types 2 and 4 apply to the watch type and 2 and 5 to the try type; other
     * values do nothing.
     */
    public void handleDeepLink() {
        // Each type branch checks connectivity first. For example, the watch type with partner id
        // 4 online plays the video ad, while id 5 under the watch type does nothing.
        if (view.getDoAndEarnType() == RequestCodes.WATCH_AND_EARN) {
            if (view.isConnected()) {
                if (view.getPartnerId() == 2) {
                    SdkUtils.logMessage("deeplinking to fyber video");
                    view.requestRewardedVideo();
                }
                if (view.getPartnerId() == 4) {
                    SdkUtils.logMessage("deeplinking to vungle video");
                    view.playVungleAd();
                }
            } else {
                view.showError();
            }
        }
        if (view.getDoAndEarnType() == RequestCodes.TRY_AND_EARN) {
            if (view.isConnected()) {
                if (view.getPartnerId() == 2) {
                    SdkUtils.logMessage("deeplinking to fyber offerwall");
                    view.openFyberOffers();
                }
                if (view.getPartnerId() == 5) {
                    view.connectTapjoy();
                }
            } else {
                view.showError();
            }
        }
    }

    /**
     * Returns the last selection, which may be null.
     */
    public String getSelectedPartner() {
        return selectedPartner;
    }
}
