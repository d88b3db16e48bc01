package lanvora.base.view;

/**
 * Start screen view: sign up, log in and the forgotten password.
 */
public interface DisplayView extends BaseView {
    void onSignUpClicked();
    void onLogInClicked();
    void onForgottenPasswordClicked();
}
