/*
 * Shows the wifi-only and adverts earning-option toggles, each seeded from Prefs. A toggle change
 * writes its value to Prefs at once and marks the options as not yet saved to the backend. While
 * that mark is set, the profile branch of BaseCallbackActivity.onSuccess calls
 * updateUserPreferences instead of taking server values. The save-success branch marks the options
 * as saved again and removes advert items when adverts are off.
 */
package lanvora.base.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import lanvora.base.AppResources;
import lanvora.base.presenter.SettingsPresenter;
import lanvora.base.views.SettingLine;
import lanvora.sdk.util.Prefs;

public class EarningOptionsActivity extends BaseCallbackActivity implements View.OnClickListener {

    private SettingLine advertsToggle;
    private SettingLine wifiToggle;
    private SettingsPresenter optionsPresenter;
    /**
     * Id of the last clicked view, recorded before the presenter is told about the click.
     */
    private int clickedViewId;

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.activity_earning_options;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wifiToggle = (SettingLine) findViewById(AppResources.IdRes.earning_option_wifi);
        wifiToggle.setToggleState(Prefs.getInstance().isEarningOptionWifi());
        wifiToggle.setToggleListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // update preference
                Prefs.getInstance().setEarningOptionWifi(isChecked);
                markPendingPreferenceSave();
            }
        });

        advertsToggle = (SettingLine) findViewById(AppResources.IdRes.earning_option_adverts);
        advertsToggle.setToggleState(Prefs.getInstance().isEarningOptionAdverts());
        advertsToggle.setToggleListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // update preference
                Prefs.getInstance().setEarningOptionAdverts(isChecked);
                markPendingPreferenceSave();
            }
        });
    }

    @Override
    public void onClick(View view) {
        clickedViewId = view.getId();
        optionsPresenter.onSettingsClick();
    }

    // set flag indicating that there are pending changes to be saved to backend
    private void markPendingPreferenceSave(){
        // Writes only when the flag is currently true, so repeated toggles before a save cause one
        // write.
        if(Prefs.getInstance().isEarningOptionSaved()){
            Prefs.getInstance().setEarningOptionSaved(false);
        }
    }
}
