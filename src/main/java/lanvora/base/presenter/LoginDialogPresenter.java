package lanvora.base.presenter;

import lanvora.base.AppResources;
import lanvora.base.view.LoginDialogView;

public class LoginDialogPresenter {
    private LoginDialogView view;

    public LoginDialogPresenter(LoginDialogView view) {
        this.view = view;
    }

    /**
     * An empty but valid email reaches the second check only when isEmailInvalid returns false;
     * an email that passes both checks is submitted.
     */
    public void onLoginClick() {
        if (view.getClickedViewId() == AppResources.IdRes.dialog_log_in_email) {
            if (view.isEmailInvalid()) {
                view.showInvalidEmail();
            } else if (view.getEmail().equals("")) {
                view.showEmptyEmail();
            } else {
                view.submitLogin();
            }
        }
        if (view.getClickedViewId() == AppResources.IdRes.dialog_log_in_button) {
            view.submitLogin();
        }
    }
}
