/*
 * Declares the settings screen's calls; getToggles supplies the flags that gate the three toggle
 * updates.
 */
package lanvora.base.view;

public interface SettingsView extends BaseView {
    void openTerms();
    void openPrivacy();
    boolean[] getToggles();
    void updateSoundToggle();
    void updateNewsToggle();
    void updateAdsToggle();
    void openInterests();
    void logout();
}
