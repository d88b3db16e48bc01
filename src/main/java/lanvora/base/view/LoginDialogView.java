/*
 * Declares the email check, error displays and submit call used by the login dialog.
 */
package lanvora.base.view;

public interface LoginDialogView extends BaseView {
    boolean isEmailInvalid();
    void showInvalidEmail();
    void showEmptyEmail();
    String getEmail();
    void submitLogin();
}
