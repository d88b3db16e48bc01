/*
 * A three-page sign-up wizard in which the activity only displays and reports, and WizardPresenter
 * decides. A navigation click records the button's id and hands control to the presenter. The
 * presenter then reads the step, interests, birthday and step-three fields through the getters
 * here, and answers with an error method or a move to another step. The step field is the single
 * record of which page may be shown, and the page listener snaps any other page back to it.
 * finishWizard copies the email into the shared UserData and sends the collected data in one
 * request.
 */
package lanvora.base.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

import lanvora.base.R;
import lanvora.base.adapters.ThreeTabPagerAdapter;
import lanvora.base.fragments.SignUpFragment;
import lanvora.base.fragments.SignUpOneFragment;
import lanvora.base.fragments.SignUpTwoFragment;
import lanvora.base.presenter.WizardPresenter;
import lanvora.base.util.AppUtils;
import lanvora.base.view.WizardView;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkApplication;
import lanvora.sdk.util.UserData;

/**
 * The sign-up wizard: interests, then gender and age, then email and password. Finishing sends
 * the sign-up (call 1); BaseCallbackActivity then opens the tutorial and returns RESULT_OK.
 */
public class SignUpActivity extends BaseCallbackActivity implements View.OnClickListener, WizardView {

    private ViewPager pager;
    private ThreeTabPagerAdapter adapter;
    /**
     * Index of the page the wizard allows: 0, 1 or 2, starting at 0 as an int default. Only
     * goToStep changes it.
     */
    private int step;

    /**
     * Written just before presenter.onNavigationClick, so the presenter can tell the next button
     * from the back button through getClickedViewId.
     */
    private int clickedViewId;

    private WizardPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pager = (ViewPager) findViewById(R.id.sign_up_pager);
        adapter = new ThreeTabPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // Steps change only through the navigation buttons, so each step is checked before the next.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // For example, a swipe from step 0 selects position 1; since 1 differs from step
                // 0, the pager is sent back to 0. When goToStep moves the pager, step already
                // equals the position, so nothing bounces.
                if (position != step) {
                    pager.setCurrentItem(step);
                }
            }
        });

        findViewById(R.id.navigation_next).setOnClickListener(this);
        findViewById(R.id.navigation_back).setOnClickListener(this);

        presenter = new WizardPresenter(this);
    }

    @Override
    public void onClick(View v) {
        clickedViewId = v.getId();
        presenter.onNavigationClick();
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
    public int getCurrentStep() {
        return step;
    }

    @Override
    public List<HP.Interest> getSelectedInterests() {
        // Interests come from the application's shared UserData, not from the page, so this
        // reflects whatever that object holds when the presenter asks.
        return SdkApplication.getUserData().getInterests();
    }

    /**
     * Step two is done once a birth month and year are chosen.
     */
    @Override
    public boolean isBirthdaySet() {
        return SdkApplication.getUserData().isBirthdaySet();
    }

    @Override
    public String getEmail() {
        return stepThree().getEmail();
    }

    @Override
    public String getPassword() {
        return stepThree().getPassword();
    }

    @Override
    public String getConfirmPassword() {
        return stepThree().getConfirmPassword();
    }

    @Override
    public void showSelectMoreItems() {
        ((SignUpOneFragment) adapter.getItem(0)).showError(R.string.sign_up_more_interests_error);
    }

    @Override
    public void showAgeError() {
        ((SignUpTwoFragment) adapter.getItem(1)).showError(R.string.sign_up_age_error);
    }

    @Override
    public void showEmptyEmailError() {
        // The email and mismatch messages are looked up through theme attributes, so the current
        // theme picks the text. The two empty-password messages use fixed strings.
        stepThree().showError(AppUtils.getThemeResourceId(this, R.attr.messageEmptyEmailError));
    }

    @Override
    public void showInvalidEmailError() {
        stepThree().showError(AppUtils.getThemeResourceId(this, R.attr.messageInvalidEmailError));
    }

    @Override
    public void showEmptyPasswordError() {
        stepThree().showError(R.string.sign_up_empty_password_error);
    }

    @Override
    public void showEmptyConfirmError() {
        stepThree().showError(R.string.sign_up_empty_confirm_error);
    }

    @Override
    public void showPasswordMismatchError() {
        stepThree().showError(AppUtils.getThemeResourceId(this, R.attr.messageNotMatchingPasswordsMessage));
    }

    private SignUpFragment stepThree() {
        // Every step-three getter and error method goes through this, and all of them read or
        // write page 2 of the adapter.
        return (SignUpFragment) adapter.getItem(2);
    }

    @Override
    public void goToStepTwo() {
        goToStep(1);
    }

    @Override
    public void goToStepThree() {
        goToStep(2);
    }

    @Override
    public void goBackToStepOne() {
        goToStep(0);
    }

    @Override
    public void goBackToStepTwo() {
        goToStep(1);
    }

    private void goToStep(int step) {
        // Order matters here: step is set before setCurrentItem, so the page listener sees the
        // same position and leaves the pager where it is.
        this.step = step;
        pager.setCurrentItem(step);
    }

    @Override
    public void finishWizard() {
        // The loading view stays up until the sign-up answer is handled outside this class.
        showLoading();
        UserData userData = SdkApplication.getUserData();
        // The email is kept with the sign-up data until call 1 stores it (resetUserData keeps it).
        userData.setEmail(getEmail());
        // getEmail reads the step-three fragment again, so the request carries the same text just
        // stored in UserData unless the field changed in between. The device id comes from Prefs,
        // and the birthday, gender and interests come from UserData.
        ApiRequests.forSession(this).signUp(getEmail(), getPassword(), Prefs.getInstance().getDeviceId(),
                userData.getBirthdayString(), userData.getGender(), userData.getInterests());
    }

    @Override
    public void closeWizard() {
        finish();
    }
}
