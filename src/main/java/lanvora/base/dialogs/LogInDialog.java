/*
 * Collects an email and password and leaves the decision to LoginDialogPresenter, which calls back
 * through the LoginDialogView methods here. A click records the clicked view's id and asks the
 * presenter to act; the presenter can then query connectivity and email validity, show an error,
 * or call submitLogin, which passes the trimmed email and the raw password to the host activity
 * and closes the dialog. The host must be a BaseClickActivity for submitting and a
 * BaseCallbackActivity for the offline error, since both are reached by casting getActivity().
 */
package lanvora.base.dialogs;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import lanvora.base.R;
import lanvora.base.activities.BaseCallbackActivity;
import lanvora.base.activities.BaseClickActivity;
import lanvora.base.presenter.LoginDialogPresenter;
import lanvora.base.util.AppUtils;
import lanvora.base.view.LoginDialogView;
import lanvora.sdk.util.Prefs;

/**
 * Asks for email and password; LoginDialogPresenter checks the email, and the credentials go to
 * the host's onCredentials.
 */
public class LogInDialog extends DialogFragment implements View.OnClickListener, LoginDialogView {

    public static final String TAG = LogInDialog.class.getSimpleName();

    private TextInputLayout emailLayout;
    private EditText emailInput;
    private EditText passwordInput;
    /**
     * Id of the last clicked view, kept so the presenter can tell through getClickedViewId which
     * control started onLoginClick.
     */
    private int clickedViewId;
    private LoginDialogPresenter presenter;

    public static LogInDialog newInstance() {
        return new LogInDialog();
    }

    public LogInDialog() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, AppUtils.getThemeResourceId(getActivity(), R.attr.dialogTheme));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_log_in, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailLayout = (TextInputLayout) view.findViewById(R.id.log_in_email_layout);
        emailInput = (EditText) view.findViewById(R.id.log_in_email);
        passwordInput = (EditText) view.findViewById(R.id.log_in_password);
        // Only this view gets the click listener; the presenter is created right after, so it
        // exists before any click reaches onClick.
        view.findViewById(R.id.dialog_log_in_email).setOnClickListener(this);
        presenter = new LoginDialogPresenter(this);
    }

    @Override
    public void onClick(View v) {
        clickedViewId = v.getId();
        presenter.onLoginClick();
    }

    @Override
    public int getClickedViewId() {
        return clickedViewId;
    }

    @Override
    public boolean isConnected() {
        return Prefs.getInstance().isOnline();
    }

    @Override
    public void showError() {
        ((BaseCallbackActivity) getActivity()).showOfflineError();
    }

    @Override
    public boolean isEmailInvalid() {
        // An empty email is not reported as invalid here, leaving that case to showEmptyEmail;
        // e.g. an empty field gives false, while non-empty text that AppUtils rejects gives true.
        return !getEmail().isEmpty() && !AppUtils.isValidEmail(getEmail());
    }

    @Override
    public void showInvalidEmail() {
        // The error text is a string resource id looked up through a theme attribute, so the
        // message depends on the activity's theme.
        emailLayout.setError(getString(AppUtils.getThemeResourceId(getActivity(), R.attr.messageInvalidEmailError)));
    }

    @Override
    public void showEmptyEmail() {
        emailLayout.setError(getString(AppUtils.getThemeResourceId(getActivity(), R.attr.messageEmptyEmailError)));
    }

    @Override
    public String getEmail() {
        return emailInput.getText().toString().trim();
    }

    @Override
    public void submitLogin() {
        // The error is cleared before handing over; the password is passed untrimmed, unlike the
        // email.
        emailLayout.setError(null);
        ((BaseClickActivity) getActivity()).onCredentials(getEmail(), passwordInput.getText().toString());
        dismiss();
    }
}
