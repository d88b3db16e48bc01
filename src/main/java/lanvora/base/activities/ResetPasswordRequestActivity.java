/*
 * Collects an email address and sends a forgot-password request for it. Tapping the field opens a
 * picker of device account addresses when GET_ACCOUNTS is granted; otherwise it shows a dialog
 * explaining the permission and asking for it. Refusing the permission, or choosing the last
 * "enter another" entry, turns the field into plain typed input by making it focusable and
 * removing its click listener. The send button always uses whatever text the field holds, trimmed.
 */
package lanvora.base.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import lanvora.base.AppResources;
import lanvora.base.adapters.EmailAccountAdapter;
import lanvora.base.util.AppUtils;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.util.SdkUtils;

public class ResetPasswordRequestActivity extends BaseCallbackActivity {

    private EditText emailInput;

    /**
     * The last address chosen in the picker; it is assigned only there.
     */
    private String selectedEmail;

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.activity_reset_password_request;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        emailInput = (EditText) findViewById(AppResources.IdRes.reset_password_request_email);
        emailInput.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This check chooses between the picker and the explanation dialog on every tap,
                // until the listener is removed.
                if (AppUtils.hasPermission(ResetPasswordRequestActivity.this, Manifest.permission.GET_ACCOUNTS))
                    showAccountPicker();
                else
                    showEmailChooserDialog();
            }
        });
        findViewById(AppResources.IdRes.send_mail).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setAccountEmail(emailInput.getText().toString().trim());
                // The trimmed text is stored through setAccountEmail, and the request sends
                // whatever getAccountEmail returns.
                ApiRequests.forSession(ResetPasswordRequestActivity.this).forgotPassword(getAccountEmail());
            }
        });
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Code 1 matches the request made in requestAccountsPermission; results under other
            // codes are ignored.
            case 1: {
                // An empty result array is treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showAccountPicker();
                    SdkUtils.logMessage("Permission granted");
                } else {
                    // On denial the field stops opening dialogs and becomes an ordinary text
                    // field.
                    emailInput.setFocusable(true);
                    emailInput.setOnClickListener(null);
                    SdkUtils.logMessage("Permission denied");
                }
                break;
            }
        }
    }

    private void showEmailChooserDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AppUtils.getThemeResourceId(this, AppResources.AttrRes.dialogTheme));
        builder.setTitle(AppResources.StringIds.choose_email);
        builder.setMessage(AppResources.StringIds.dialog_permission_contacts);
        builder.setPositiveButton(AppResources.StringIds.navigation_next, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                requestAccountsPermission();
            }
        });
        builder.show();
    }

    /**
     * From API 23 the permission is requested at runtime, and only if it is still missing. Below
     * that, permissions are granted at install time, so the picker opens directly.
     */
    private void requestAccountsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, 1);
        } else {
            showAccountPicker();
        }
    }

    private void showAccountPicker() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AppUtils.getThemeResourceId(this, AppResources.AttrRes.dialogTheme));
        builder.setTitle(getString(AppResources.StringIds.email));
        // The returned list must accept add, because the manual-entry option is appended as its
        // last item.
        final List<String> emails = AppUtils.getAccountEmails(this);
        emails.add(getString(AppResources.StringIds.enter_another_email));
        final EmailAccountAdapter adapter = new EmailAccountAdapter(this, AppResources.LayoutRes.item_email, emails);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The last index is the manual-entry option. With two accounts the list has three
                // entries, so which 0 or 1 fills the field and which 2 switches to typing.
                if (which < emails.size() - 1) {
                    selectedEmail = adapter.getItem(which);
                    emailInput.setText(selectedEmail);
                    // Puts the cursor after the inserted address.
                    emailInput.setSelection(selectedEmail.length());
                    dialog.dismiss();
                } else {
                    emailInput.setFocusable(true);
                    emailInput.setOnClickListener(null);
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }
}
