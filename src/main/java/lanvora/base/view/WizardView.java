/*
 * Defines the contract that WizardPresenter drives across the three sign-up steps. The getters
 * supply the current step and what the user entered. The show methods report a validation error on
 * the current step, and the go, finish and close methods move between steps or end the wizard.
 */
package lanvora.base.view;

import java.util.List;

import lanvora.sdk.protobuf.HP;

/**
 * The three-step sign-up as WizardPresenter sees it; steps are numbered from 0.
 */
public interface WizardView extends BaseView {
    int getCurrentStep();
    List<HP.Interest> getSelectedInterests();
    boolean isBirthdaySet();
    String getEmail();
    String getPassword();
    String getConfirmPassword();

    void showSelectMoreItems();
    void goToStepTwo();
    void showAgeError();
    void goToStepThree();
    void showEmptyEmailError();
    void showInvalidEmailError();
    void showEmptyPasswordError();
    void showEmptyConfirmError();
    void showPasswordMismatchError();
    void finishWizard();
    void closeWizard();
    void goBackToStepOne();
    void goBackToStepTwo();
}
