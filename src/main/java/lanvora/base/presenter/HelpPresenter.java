/*
 * Drives the help screen through a HelpView. updateHelpState shows or hides the FAQ, phone,
 * tutorial and contact options from the view's flag array and the shared AppConfig.userInterests
 * list. onHelpItemClick routes a click by the clicked view id. The constructor hides the phone
 * option first, so only a later updateHelpState call can reveal it.
 */
package lanvora.base.presenter;

import lanvora.base.AppResources;
import lanvora.base.view.HelpView;
import lanvora.base.util.AppConfig;

public class HelpPresenter {
    private HelpView view;

    /**
     * The phone option starts hidden and stays that way until updateHelpState reveals it; the
     * email option goes with the other contact options.
     */
    public HelpPresenter(HelpView view) {
        this.view = view;
        view.hidePhoneOption();
    }

    public void updateHelpState() {
        // Flags are read at fixed indexes 13, 14 and 15, so the array needs at least 16 entries or
        // these reads throw.
        if (view.getFlags()[14]) {
            view.showFaqOption();
        }
        if (view.getFlags()[13]) {
            view.showPhoneOption();
        }
        if (!view.getFlags()[15]) {
            view.hideTutorialOption();
            view.hideContactOptions();
        }
        // This runs after the flag checks, so an empty interest list hides the contact options
        // even when flag 15 is on.
        if (AppConfig.userInterests.isEmpty()) {
            view.hideContactOptions();
        }
    }

    public void onHelpItemClick() {
        if (view.getClickedViewId() == AppResources.IdRes.help_contact_email) {
            if (view.isConnected()) {
                view.showEmailHelp();
            } else {
                view.showError();
            }
        }
        // The phone option opens without a connectivity check, unlike the email and FAQ options.
        if (view.getClickedViewId() == AppResources.IdRes.help_contact_phone) {
            view.showPhoneHelp();
        }
        if (view.getClickedViewId() == AppResources.IdRes.help_faq) {
            if (view.isConnected()) {
                view.showFaqLink();
            } else {
                view.showError();
            }
        }
        if (view.getClickedViewId() == AppResources.IdRes.help_tutorial) {
            view.openTutorial();
        }
    }
}
