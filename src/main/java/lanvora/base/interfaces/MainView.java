package lanvora.base.interfaces;

import lanvora.base.view.SideMenuView;

/**
 * The home screen: its side menu plus the cash-out and banner checks.
 */
public interface MainView extends SideMenuView {
    boolean canCashOut();
    /**
     * This takes no reason, so one message covers every refused cash-out.
     */
    void showCashOutError();
    boolean shouldShowBanner();
}
