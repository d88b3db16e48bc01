/*
 * Supplies both password fields, which are compared for equality before submitNewPassword.
 */
package lanvora.base.view;

public interface ResetPasswordView extends BaseView {
    void submitNewPassword();
    String getNewPassword();
    String getConfirmPassword();
    void showMismatchError();
}
