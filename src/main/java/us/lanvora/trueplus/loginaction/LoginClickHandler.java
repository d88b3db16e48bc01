/*
 * Routes a click on the login screen to the matching LoginView callback according to the clicked
 * view's id.
 */
package us.lanvora.trueplus.loginaction;

import us.lanvora.trueplus.R;
import us.lanvora.trueplus.login.LoginView;

public class LoginClickHandler {

    private LoginView view;

    public LoginClickHandler(LoginView view) {
        this.view = view;
    }

    /**
     * Log in and sign up proceed only when the view reports a connection and otherwise show an
     * error, while forgotten password and settings run regardless. The id is read again for each
     * check, and an id that matches none of the four does nothing.
     */
    public void onClick() {
        if (view.getClickedViewId() == R.id.log_in) {
            if (view.isConnected()) {
                view.onLogInClicked();
            } else {
                view.showError();
            }
        }
        if (view.getClickedViewId() == R.id.sign_up) {
            if (view.isConnected()) {
                view.onSignUpClicked();
            } else {
                view.showError();
            }
        }
        if (view.getClickedViewId() == R.id.forgotten_password) {
            view.onForgottenPasswordClicked();
        }
        if (view.getClickedViewId() == R.id.start_settings) {
            view.onStartSettings();
        }
    }
}
