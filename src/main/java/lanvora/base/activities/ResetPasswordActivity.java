/*
 * Lets the user set a new password after opening a reset link. The link's token is stored as the
 * auth token in Prefs, and a ResetPasswordPresenter is given both trimmed inputs, the mismatch
 * dialog and the submit call through this view. submitNewPassword sends the new password through
 * the session's API requests.
 */
package lanvora.base.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import lanvora.base.AppResources;
import lanvora.base.view.ResetPasswordView;
import lanvora.base.presenter.ResetPasswordPresenter;
import lanvora.base.util.AppUtils;
import lanvora.base.util.DialogHelper;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.util.Prefs;

public class ResetPasswordActivity extends BaseCallbackActivity implements View.OnClickListener, ResetPasswordView {

	private EditText newPasswordInput;
	private EditText confirmPasswordInput;

	private Button saveButton;

	private int clickedViewId;

	private ResetPasswordPresenter controller;

	@Override
	protected int getLayoutId() {
		return AppResources.LayoutRes.activity_reset_password;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs the link handling on the launching intent as well, so the token is stored whether
		// the activity is newly created or already running.
		onNewIntent(getIntent());

		newPasswordInput = (EditText) findViewById(AppResources.IdRes.reset_password_1);
		// The password variation masks the typed text in both fields.
		newPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		confirmPasswordInput = (EditText) findViewById(AppResources.IdRes.reset_password_2);
		confirmPasswordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		saveButton = (Button) findViewById(AppResources.IdRes.reset_password_save);
		saveButton.setOnClickListener(this);

		controller = new ResetPasswordPresenter(this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		String action = intent.getAction();
		String data = intent.getDataString();
		if (Intent.ACTION_VIEW.equals(action) && data != null) {
			// Keeps everything after the first '=', so "...?token=ab12" stores "ab12". Without any
			// '=', indexOf returns -1 and the whole data string is stored.
			String token = data.substring(data.indexOf("=") + 1);
			Prefs.getInstance().setAuthToken(token);
		}
	}

	@Override
	public void onClick(View v) {
		clickedViewId = v.getId();
		controller.onResetPasswordClick();
	}

	@Override
	public void submitNewPassword() {
		// Only the new password is sent, trimmed; the confirmation value is not part of the
		// request.
		ApiRequests.forSession(ResetPasswordActivity.this).updatePassword(getNewPassword());
	}

	@Override
	public String getNewPassword() {
		return newPasswordInput.getText().toString().trim();
	}

	@Override
	public String getConfirmPassword() {
		return confirmPasswordInput.getText().toString().trim();
	}

	@Override
	public void showMismatchError() {
		DialogHelper.showDialog(ResetPasswordActivity.this, AppUtils.getThemeResourceId(ResetPasswordActivity.this, AppResources.AttrRes.messageNotMatchingPasswordsTitle), AppUtils.getThemeResourceId(ResetPasswordActivity.this, AppResources.AttrRes.messageNotMatchingPasswordsMessage));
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
		showOfflineError();
	}
}
