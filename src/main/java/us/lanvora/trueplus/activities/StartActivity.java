/*
 * Runs the entry screen for signing up, logging in, resetting a password and one lock-screen news
 * setting. Clicks go through LoginClickHandler, which reads the clicked id back through
 * getClickedViewId and calls the matching on...Clicked method here. Sign-up and log-in both first
 * fetch the flavour config and set isNewUser. When the "filter-config" broadcast arrives, the
 * receiver reads that flag to open either SignUpActivity or the log-in dialog. A successful
 * sign-up result closes this screen.
 */
package us.lanvora.trueplus.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import lanvora.base.activities.BaseClickActivity;
import lanvora.base.activities.ResetPasswordRequestActivity;
import lanvora.base.activities.SignUpActivity;
import lanvora.base.dialogs.LogInDialog;
import lanvora.base.util.AppUtils;
import lanvora.base.views.SettingLine;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkConstants;
import lanvora.sdk.util.SdkPreferences;

import us.lanvora.trueplus.R;
import us.lanvora.trueplus.interesticons.InterestIconMapper;
import us.lanvora.trueplus.login.LoginView;
import us.lanvora.trueplus.loginaction.LoginClickHandler;

public class StartActivity extends BaseClickActivity implements LoginView {

    private int selectedViewId;
    private LoginClickHandler presenter;
    /**
     * Set by whichever button started the config fetch and read only by filterConfigReceiver; it
     * stays false until sign-up is clicked, so a config broadcast with no prior click opens the
     * log-in dialog.
     */
    private boolean isNewUser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the launch intent through onNewIntent so its data URI is saved in dataUri on
        // first creation as well as on later re-delivery.
        onNewIntent(getIntent());

        LocalBroadcastManager.getInstance(this).registerReceiver(filterConfigReceiver, new IntentFilter("filter-config"));

        TextView termsConditions = (TextView) findViewById(R.id.terms_conditions);
        termsConditions.setLinkTextColor(getResources().getColorStateList(
                AppUtils.getThemeResourceId(this, R.attr.startLinkColor)));
        // The link targets come from SdkConstants.Links, and "&#38;" is decoded by Html.fromHtml
        // into an ampersand.
        termsConditions.setText(Html.fromHtml("By signing up, I agree to TruePlus's <br><a href=\"" +
                SdkConstants.Links.termsUrl + "\">Terms &#38; Conditions</a> and <a href=\"" +
                SdkConstants.Links.privacyPolicyUrl + "\">Privacy Policy</a>"));
        // Without LinkMovementMethod the anchors would render as styled text but taps on them
        // would not open anything.
        termsConditions.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.sign_up).setOnClickListener(this);
        findViewById(R.id.log_in).setOnClickListener(this);
        findViewById(R.id.forgotten_password).setOnClickListener(this);
        findViewById(R.id.start_settings).setOnClickListener(this);

        // The presenter is created after the listeners are attached, but onClick only uses it once
        // a click happens, by which time onCreate has finished.
        presenter = new LoginClickHandler(this);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(filterConfigReceiver);
        super.onDestroy();
    }

    // Config has arrived: continue with sign-up or log-in, whichever was chosen.
    private BroadcastReceiver filterConfigReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Icon maps are loaded here because this receiver is the point where the config fetch
            // has completed, before either flow goes on.
            InterestIconMapper.loadIconMaps();
            if (isNewUser) {
                startActivityForResult(new Intent(StartActivity.this, SignUpActivity.class), 1003);
            } else {
                LogInDialog.newInstance().show(getSupportFragmentManager(), LogInDialog.TAG);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1003 is the request code used for SignUpActivity above; only a successful sign-up
        // finishes this screen, so a cancelled one returns the user to it.
        if (resultCode == RESULT_OK &&
                requestCode == 1003) {
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        // The clicked view id is stored before delegating, since the presenter reads it back
        // through getClickedViewId.
        this.selectedViewId = v.getId();
        presenter.onClick();
    }

    @Override
    public boolean isConnected() {
        // Answers the presenter with the online flag cached in Prefs, not a live network check.
        return Prefs.getInstance().isOnline();
    }

    @Override
    public int getClickedViewId() {
        return selectedViewId;
    }

    @Override
    public void showError() {
        // Called by the presenter for errors; it always shows the offline error.
        showOfflineError();
    }

    @Override
    public void onSignUpClicked() {
        isNewUser = true;
        showLoading();
        ApiRequests.forSession(this).fetchFlavourConfig();
    }

    @Override
    public void onLogInClicked() {
        isNewUser = false;
        showLoading();
        ApiRequests.forSession(this).fetchFlavourConfig();
    }

    @Override
    public void onForgottenPasswordClicked() {
        startActivity(new Intent(this, ResetPasswordRequestActivity.class));
    }

    @Override
    public void onCredentials(String email, String pass) {
        // The account email is stored before the request is sent, and the device id from Prefs
        // goes along with the credentials.
        showLoadingMessage(R.string.start_loading_log_in);
        setAccountEmail(email);
        ApiRequests.forSession(this).signIn(email, pass, Prefs.getInstance().getDeviceId());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces dataUri on every new intent, including with null when the intent carries no
        // data.
        dataUri = intent.getData();
    }

    @Override
    public void onStartSettings() {
        // The layout holds a single setting row, so its separator is hidden and its title
        // recoloured to suit the dialog's background.
        View content = LayoutInflater.from(this).inflate(R.layout.item_lock_screen_news_setting, null);
        SettingLine lockScreenNewsLine = (SettingLine) content.findViewById(R.id.lock_screen_setting_toggle);
        TextView settingTitle = (TextView) lockScreenNewsLine.findViewById(R.id.setting_title);
        settingTitle.setTextColor(Color.parseColor("#666666"));
        lockScreenNewsLine.findViewById(R.id.settings_separator).setVisibility(View.GONE);
        lockScreenNewsLine.setToggleState(SdkPreferences.getInstance().isLockScreenNews());
        lockScreenNewsLine.setToggleListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle is saved at once, so the dialog needs no confirm button and closing
                // it keeps the change.
                SdkPreferences.getInstance().setLockScreenNews(isChecked);
            }
        });
        final AlertDialog.Builder settingsBuilder = new AlertDialog.Builder(this, R.style.LanvoraDialogStyle);
        settingsBuilder.setTitle(R.string.settings);
        settingsBuilder.setView(content);
        settingsBuilder.show();
    }
}
