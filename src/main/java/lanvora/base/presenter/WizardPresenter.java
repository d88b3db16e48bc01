/*
 * Moves a three-step sign-up wizard forward and back by the view's current step. Step 0 needs at
 * least three interests, step 1 a set birthday, and step 2 valid credentials plus a connection
 * before finishWizard. Back on step 0 closes the wizard. A step other than 0, 1 or 2 makes both
 * buttons do nothing.
 */
package lanvora.base.presenter;

import lanvora.base.AppResources;
import lanvora.base.view.WizardView;
import lanvora.base.util.AppUtils;

public class WizardPresenter {
    private WizardView view;
    private static int STEP_FIRST = 0;
    private static int STEP_SECOND = 1;
    private static int STEP_THIRD = 2;

    public WizardPresenter(WizardView view) {
        this.view = view;
    }

    public void onNavigationClick() {
        if (view.getClickedViewId() == AppResources.IdRes.navigation_next) {
            if (view.getCurrentStep() == STEP_FIRST) {
                // Fewer than three fails: two selected interests show the select-more message,
                // while three move on.
                if (view.getSelectedInterests().size() < 3) {
                    view.showSelectMoreItems();
                } else {
                    view.goToStepTwo();
                }
            } else if (view.getCurrentStep() == STEP_SECOND) {
                if (!view.isBirthdaySet()) {
                    view.showAgeError();
                } else {
                    view.goToStepThree();
                }
            } else if (view.getCurrentStep() == STEP_THIRD) {
                // Checks run in order and stop at the first failure: empty email, email format via
                // AppUtils, empty password, empty confirmation, mismatch, then connectivity. For
                // example, a valid email with passwords "a" and "b" shows the mismatch error.
                if (view.getEmail().isEmpty()) {
                    view.showEmptyEmailError();
                } else if (!AppUtils.isValidEmail(view.getEmail())) {
                    view.showInvalidEmailError();
                } else if (view.getPassword().isEmpty()) {
                    view.showEmptyPasswordError();
                } else if (view.getConfirmPassword().isEmpty()) {
                    view.showEmptyConfirmError();
                } else if (!view.getPassword().equals(view.getConfirmPassword())) {
                    view.showPasswordMismatchError();
                } else if (view.isConnected()) {
                    view.finishWizard();
                } else {
                    view.showError();
                }
            }
        }
        if (view.getClickedViewId() == AppResources.IdRes.navigation_back) {
            if (view.getCurrentStep() == STEP_FIRST) {
                view.closeWizard();
            } else if (view.getCurrentStep() == STEP_SECOND) {
                view.goBackToStepOne();
            } else if (view.getCurrentStep() == STEP_THIRD) {
                view.goBackToStepTwo();
            }
        }
    }
}
