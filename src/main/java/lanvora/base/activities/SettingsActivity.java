package lanvora.base.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import lanvora.base.R;
import lanvora.base.presenter.SettingsPresenter;
import lanvora.base.view.SettingsView;
import lanvora.base.views.SettingLine;
import lanvora.sdk.d.LogoutTask;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkConstants;
import lanvora.sdk.util.SdkPreferences;

/**
 * Settings: interests, log out, terms and privacy, and the sound, news and ads toggles that the
 * presenter shows as the profile flags say. Opened from home for result 1001; a log out returns
 * RESULT_OK (BaseCallbackActivity, call 12), which closes home.
 */
public class SettingsActivity extends BaseCallbackActivity implements View.OnClickListener, SettingsView {

    private int clickedViewId;

    private SettingsPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.setting_interests).setOnClickListener(this);
        findViewById(R.id.setting_logout).setOnClickListener(this);
        findViewById(R.id.terms).setOnClickListener(this);
        findViewById(R.id.privacy).setOnClickListener(this);

        presenter = new SettingsPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toggles show the stored values each time the screen is shown (Earning options may have changed one).
        presenter.updateToggles();
    }

    @Override
    public void onClick(View v) {
        clickedViewId = v.getId();
        presenter.onSettingsClick();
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
    public boolean[] getToggles() {
        return Prefs.getInstance().getSwitchFlags();
    }

    @Override
    public void updateSoundToggle() {
        SettingLine line = showLine(R.id.setting_sound);
        line.setToggleState(Prefs.getInstance().isSoundEnabled());
        line.setToggleListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Prefs.getInstance().setSoundEnabled(isChecked);
            }
        });
    }

    @Override
    public void updateNewsToggle() {
        SettingLine line = showLine(R.id.setting_news);
        line.setToggleState(SdkPreferences.getInstance().isLockScreenNews());
        line.setToggleListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SdkPreferences.getInstance().setLockScreenNews(isChecked);
            }
        });
    }

    @Override
    public void updateAdsToggle() {
        SettingLine line = showLine(R.id.setting_ads);
        line.setToggleState(Prefs.getInstance().isEarningOptionAdverts());
        line.setToggleListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Prefs.getInstance().setEarningOptionAdverts(isChecked);
                // Marks the earning options as changed, so the next profile fetch saves them.
                Prefs.getInstance().setEarningOptionSaved(false);
            }
        });
        // The line itself leads to all the earning options.
        line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this, EarningOptionsActivity.class));
            }
        });
    }

    private SettingLine showLine(int id) {
        SettingLine line = (SettingLine) findViewById(id);
        line.setVisibility(View.VISIBLE);
        // Showing the stored value is no change: the last listener is taken off before the state is set.
        line.setToggleListener(null);
        return line;
    }

    @Override
    public void openInterests() {
        startActivity(new Intent(this, UpdateInterestsActivity.class));
    }

    @Override
    public void logout() {
        showLoading();
        // Signs out (call 12), then wipes the stored content and the user's preferences.
        new LogoutTask(this).execute();
    }

    @Override
    public void openTerms() {
        openBrowser(SdkConstants.Links.termsUrl);
    }

    @Override
    public void openPrivacy() {
        openBrowser(SdkConstants.Links.privacyPolicyUrl);
    }

    private void openBrowser(String url) {
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }
}
