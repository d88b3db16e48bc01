/*
 * Submits a new password on the save click after two checks.
 */
package lanvora.base.presenter;

import lanvora.base.AppResources;
import lanvora.base.view.ResetPasswordView;

public class ResetPasswordPresenter {
    private ResetPasswordView view;

    public ResetPasswordPresenter(ResetPasswordView view) {
        this.view = view;
    }

    public void onResetPasswordClick() {
        if (view.getClickedViewId() == AppResources.IdRes.reset_password_save) {
            // The match is tested before connectivity, so a mismatch shows its error even offline.
            // equals is case-sensitive, so "Abc" and "abc" do not match.
            if (view.getNewPassword().equals(view.getConfirmPassword())) {
                if (view.isConnected()) {
                    view.submitNewPassword();
                } else {
                    view.showError();
                }
            } else {
                view.showMismatchError();
            }
        }
    }
}
