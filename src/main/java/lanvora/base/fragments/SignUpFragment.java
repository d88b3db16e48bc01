/*
 * Holds the final sign-up step's inputs and exposes them through getters, while the host drives
 * validation through the SignUpStep error methods. onViewCreated looks up the four views and turns
 * the agreement text into HTML with clickable links built from the terms and privacy URLs. The
 * getters and error methods use those fields, so they may only be called after the view has been
 * created.
 */
package lanvora.base.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import lanvora.base.R;
import lanvora.base.listeners.SignUpStep;
import lanvora.sdk.util.SdkConstants;

/**
 * Last sign-up step: email, password and its confirmation, under the terms the user agrees to by
 * signing up. Shows or clears an error like the other steps.
 */
public class SignUpFragment extends Fragment implements SignUpStep {

    private EditText emailInput;
    private EditText passwordInput;
    private EditText confirmInput;
    private TextView errorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sign_up, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        emailInput = (EditText) view.findViewById(R.id.sign_up_email);
        passwordInput = (EditText) view.findViewById(R.id.sign_up_password);
        confirmInput = (EditText) view.findViewById(R.id.sign_up_confirm);
        errorText = (TextView) view.findViewById(R.id.sign_up_error);

        TextView terms = (TextView) view.findViewById(R.id.sign_up_terms);
        // The two URLs fill the format arguments of sign_up_agreement before Html.fromHtml parses
        // the result; LinkMovementMethod then lets the links in the text respond to taps.
        terms.setText(Html.fromHtml(getString(R.string.sign_up_agreement,
                SdkConstants.Links.termsUrl, SdkConstants.Links.privacyPolicyUrl)));
        terms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public String getEmail() {
        return emailInput.getText().toString().trim();
    }

    /**
     * Passwords come back exactly as typed, spaces included; only the email is trimmed.
     */
    public String getPassword() {
        return passwordInput.getText().toString();
    }

    public String getConfirmPassword() {
        return confirmInput.getText().toString();
    }

    @Override
    public void showError(int errorMessageId) {
        errorText.setText(errorMessageId);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearError() {
        // Hides the error but keeps its text; the next showError replaces it.
        errorText.setVisibility(View.GONE);
    }
}
