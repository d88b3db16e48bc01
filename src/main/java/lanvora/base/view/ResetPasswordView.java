package lanvora.base.view;

/**
 * The presenter compares getNewPassword with getConfirmPassword using equals.
 */
public interface ResetPasswordView extends BaseView {
    void showResetSuccess();
    String getNewPassword();
    String getConfirmPassword();
    void showPasswordMismatch();
}
