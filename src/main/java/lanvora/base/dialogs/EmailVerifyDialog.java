/*
 * Shows an ActionDialog whose body is a single email field, prefilled with the email stored in
 * Prefs. The cursor is placed after the prefilled text. Callers read the trimmed entry with
 * getEmail and switch an error message on the surrounding input layout on or off with showError
 * and clearError. All three use views found in onViewCreated, so they work only once the view
 * exists.
 */
package lanvora.base.dialogs;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import lanvora.base.AppResources;
import lanvora.sdk.util.Prefs;

/**
 * A simple {@link ActionDialog} subclass.
 */
public class EmailVerifyDialog extends ActionDialog {

    public static final String TAG2 = EmailVerifyDialog.class.getSimpleName();

    private EditText emailInput;
    private TextInputLayout emailLayout;

    /**
     * Title, message and button text are resource ids stored under ActionDialog's argument keys,
     * so the base class can rebuild them after the fragment is recreated.
     */
    public static EmailVerifyDialog newInstance(int title, int message, int cta) {
        EmailVerifyDialog dialog = new EmailVerifyDialog();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_TITLE, title);
        arguments.putInt(KEY_MESSAGE, message);
        arguments.putInt(KEY_POSITIVE, cta);
        dialog.setArguments(arguments);
        return dialog;
    }

    public EmailVerifyDialog() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.dialog_verify_email, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailLayout = (TextInputLayout) view.findViewById(AppResources.IdRes.dialog_verify_email_tl);
        emailInput = (EditText) view.findViewById(AppResources.IdRes.dialog_verify_email);
        emailInput.setText(Prefs.getInstance().getEmail());
        // A selection index equal to the text length puts the cursor after the prefilled address,
        // so typing continues at its end.
        emailInput.setSelection(Prefs.getInstance().getEmail().length());
    }

    public String getEmail() {
        return emailInput.getText().toString().trim();
    }

    public void showError(int message) {
        // The layout's error area is enabled before the message is set, so the text is shown under
        // the field.
        emailLayout.setErrorEnabled(true);
        emailLayout.setError(getString(message));
    }

    public void clearError() {
        // The message is cleared first, then the error area is disabled so it no longer takes
        // space.
        emailLayout.setError(null);
        emailLayout.setErrorEnabled(false);
    }

}
