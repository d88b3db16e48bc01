/*
 * Shows the invite screen: the profile's referral text and the user's code in an editable field.
 * InvitePresenter picks the copy, save or share action by the clicked view id. Saving shows the
 * loading state and sends the typed code with createCode. The answer comes back as a local
 * broadcast with action "update_code_state", which codeStateReceiver shows as a dialog. The
 * receiver is registered in onCreate and unregistered in onDestroy, so it is active exactly while
 * the activity exists. Copy, save and share all read the field's current text, whether or not it
 * has been saved.
 */
package lanvora.base.activities;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import lanvora.base.R;
import lanvora.base.presenter.InvitePresenter;
import lanvora.base.util.DialogHelper;
import lanvora.base.view.InviteView;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.model.Profile;
import lanvora.sdk.model.SdkConfig;
import lanvora.sdk.util.Prefs;

/**
 * Invite friends: the referral texts of the profile and the user's own code, which can be changed
 * (call 6), copied and shared.
 */
public class InviteActivity extends BaseCallbackActivity implements View.OnClickListener, InviteView {

    /**
     * Holds the code as it currently stands, loaded or typed; getInviteCode reads it for copy,
     * save and share.
     */
    private EditText codeInput;

    private int clickedViewId;

    private InvitePresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite;
    }

    // Call 6 has answered: show the server's message.
    private BroadcastReceiver codeStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra gives null for a missing title or message extra.
            DialogHelper.showTextDialog(InviteActivity.this, intent.getStringExtra("title"), intent.getStringExtra("message"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // LocalBroadcastManager delivers only broadcasts sent within this app, and only while this
        // registration lasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(codeStateReceiver, new IntentFilter("update_code_state"));

        codeInput = (EditText) findViewById(R.id.invite_code);
        TextView details = (TextView) findViewById(R.id.invite_friends_details);
        Profile profile = Prefs.getInstance().getProfile();
        // Without a stored profile, both views keep whatever text the layout gave them.
        if (profile != null) {
            details.setText(profile.getConfig().getReferralText());
            codeInput.setText(profile.getCode());
        }

        details.setOnClickListener(this);
        codeInput.setOnClickListener(this);
        findViewById(R.id.invite_code_copy).setOnClickListener(this);
        findViewById(R.id.invite_code_save).setOnClickListener(this);
        findViewById(R.id.invite_button).setOnClickListener(this);

        presenter = new InvitePresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so a late answer to call 6 is no longer delivered
        // to this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(codeStateReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        clickedViewId = v.getId();
        presenter.onInviteClick();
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

    @Override
    public String getInviteCode() {
        // The text is returned untrimmed, so spaces the user typed reach the presenter and
        // createCode unchanged.
        return codeInput.getText().toString();
    }

    @Override
    public void showEmptyCodeError() {
        codeInput.setError(getString(R.string.invite_code_empty));
    }

    @Override
    public void showSpaceCodeError() {
        codeInput.setError(getString(R.string.invite_code_space));
    }

    @Override
    public void showInviteDetails() {
        // Read from the stored profile at tap time, so the dialog shows the latest saved config.
        SdkConfig config = Prefs.getInstance().getProfile().getConfig();
        DialogHelper.showTextDialog(this, config.getReferralTitle(), config.getReferralDetails());
    }

    /**
     * Moves the cursor after the last character, so typing adds to the end of the code.
     */
    @Override
    public void showInviteCode() {
        // The field keeps what it holds (the profile's code, or what was typed), ready to be changed.
        codeInput.setSelection(codeInput.length());
    }

    @Override
    public void copyInviteCode() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Copies the field as it is, even if the change has not been saved through call 6.
        clipboard.setPrimaryClip(ClipData.newPlainText(getString(R.string.invite_code_label), getInviteCode()));
        Toast.makeText(this, R.string.invite_code_copied, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void saveInviteCode() {
        showLoading();
        // The server's reply arrives later through the "update_code_state" broadcast, not as a
        // return value.
        ApiRequests.forSession(this).createCode(getInviteCode());
    }

    @Override
    public void shareInvite() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The shared text is the profile's share text, then one space, then the code; for example,
        // "Join me" and "ABC123" give "Join me ABC123".
        share.putExtra(Intent.EXTRA_TEXT, Prefs.getInstance().getProfile().getConfig().getReferralShareText() + " " + getInviteCode());
        // createChooser shows the app picker on every share instead of a remembered default.
        startActivity(Intent.createChooser(share, getString(R.string.invite_share_via)));
    }
}
