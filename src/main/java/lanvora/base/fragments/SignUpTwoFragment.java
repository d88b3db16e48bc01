/*
 * Sign-up step that collects gender and birth month and year, and writes them straight into the
 * shared user data. Gender is reset to MALE each time the view is created and then follows the
 * radio group. Tapping the age container opens a dialog with month and year pickers. Its OK button
 * stores both values, shows the age they give and clears the error. A stored birth date is turned
 * into an age the same way when the view is created.
 */
package lanvora.base.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Calendar;

import lanvora.base.R;
import lanvora.base.listeners.SignUpStep;
import lanvora.base.util.AppUtils;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.util.SdkApplication;

public class SignUpTwoFragment extends Fragment implements SignUpStep {

    private ImageView ageIcon;
    private View rootView;
    private View ageContainer;
    private TextView selectAgeText;
    private TextView errorText;
    private TextView selectedAgeText;
    private RadioGroup genderGroup;

    private String[] months;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sign_up_2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;
        errorText = (TextView) view.findViewById(R.id.sign_up_2_error);
        ageContainer = view.findViewById(R.id.sign_up_2_container);
        ageIcon = (ImageView) view.findViewById(R.id.sign_up_2_icon);
        selectAgeText = (TextView) view.findViewById(R.id.sign_up_2_select_age);
        selectedAgeText = (TextView) view.findViewById(R.id.sign_up_2_selected_age);

        genderGroup = (RadioGroup) view.findViewById(R.id.sign_up_2_gender);

        // Set male as default selection
        SdkApplication.getUserData().setGender(HP.Gender.MALE);

        // Any checked id other than the male button is stored as FEMALE.
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.sign_up_2_male) {
                    SdkApplication.getUserData().setGender(HP.Gender.MALE);
                } else {
                    SdkApplication.getUserData().setGender(HP.Gender.FEMALE);
                }
            }
        });

        // Picker index i is stored as the birth month and compared with Calendar.MONTH, which
        // counts January as 0, so the array must list the months in calendar order starting with
        // January.
        months = getResources().getStringArray(R.array.months);

        ageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAgeDialog();
            }
        });

        // Show the stored age if a birth date is already known
        if (SdkApplication.getUserData().isBirthdaySet()) {
            // Only months are compared, so during the birth month the birthday counts as reached
            // whatever the day. For example, with the current month at index 2 and a birth month
            // of 5, the age is the current year minus the birth year minus 1.
            int ageValue;
            // Birthday month already reached this year
            if (Calendar.getInstance().get(Calendar.MONTH) >= SdkApplication.getUserData().getBirthMonth()) {
                ageValue = Calendar.getInstance().get(Calendar.YEAR) - SdkApplication.getUserData().getBirthYear();
            } else {
                // otherwise the birthday is still to come this year
                ageValue = Calendar.getInstance().get(Calendar.YEAR) - SdkApplication.getUserData().getBirthYear() - 1;
            }
            // The age replaces the select prompt.
            selectedAgeText.setText(String.valueOf(ageValue));
            selectedAgeText.setVisibility(View.VISIBLE);
            selectAgeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(int errorMessageId) {
        rootView.setBackgroundResource(AppUtils.getThemeResourceId(getActivity(), R.attr.signUp2BackgroundError));
        ageIcon.setImageResource(AppUtils.getThemeResourceId(getActivity(), R.attr.signUp2AgeIconError));
        errorText.setText(errorMessageId);
        errorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearError() {
        rootView.setBackgroundResource(AppUtils.getThemeResourceId(getActivity(), R.attr.signUp2Background));
        ageIcon.setImageResource(AppUtils.getThemeResourceId(getActivity(), R.attr.signUp2AgeIcon));
        // INVISIBLE rather than GONE keeps the error text's space in the layout, so the rest of
        // the step does not move when the error clears.
        errorText.setVisibility(View.INVISIBLE);
    }

    private void showAgeDialog() {
        // Show the age picker
        final Dialog dialog = new Dialog(getContext(), AppUtils.getThemeResourceId(getActivity(), R.attr.dialogTheme));
        dialog.setContentView(R.layout.dialog_age);
        // The dialog is fixed at 160 by 260 dp, converted to pixels for the current screen.
        dialog.getWindow().setLayout(
                AppUtils.dpToPx(160, getActivity()),
                AppUtils.dpToPx(260, getActivity())
        );

        // Set up pickers
        final NumberPicker monthPicker = (NumberPicker) dialog.findViewById(R.id.month);
        final NumberPicker yearPicker = (NumberPicker) dialog.findViewById(R.id.year);

        View okButton = dialog.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The log adds 1 so the month reads 1 to 12, while the stored value stays
                // zero-based.
                Log.e("age dialog", "positive click: picked: " + (monthPicker.getValue() + 1) + "year: " + yearPicker.getValue());

                // Save the month and year values
                SdkApplication.getUserData().setBirthMonth(monthPicker.getValue());
                SdkApplication.getUserData().setBirthYear(yearPicker.getValue());

                // Same month-only rule as in onViewCreated, applied to the values just picked.
                int ageValue;

                // Birthday month already reached this year
                if (Calendar.getInstance().get(Calendar.MONTH) >= monthPicker.getValue()) {
                    ageValue = Calendar.getInstance().get(Calendar.YEAR) - yearPicker.getValue();
                } else {
                    // Birthday still to come this year
                    ageValue = Calendar.getInstance().get(Calendar.YEAR) - yearPicker.getValue()
                            - 1;
                }

                // Show the age on the main screen
                selectedAgeText.setText(String.valueOf(ageValue));
                selectedAgeText.setVisibility(View.VISIBLE);
                selectAgeText.setVisibility(View.GONE);

                // And remove errors
                clearError();

                // Get rid of dialog
                dialog.dismiss();
            }
        });

        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(months.length - 1);
        // The picker starts at the stored birth month, so it reopens on the previous choice.
        monthPicker.setValue(SdkApplication.getUserData().getBirthMonth());
        monthPicker.setDisplayedValues(months);
        monthPicker.requestFocus();

        // Birth years from 115 to 8 years ago
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // With this range the computed age runs from 7 (birth year eight years back, birthday
        // still ahead this year) to 115.
        yearPicker.setMinValue(currentYear - 115);
        yearPicker.setMaxValue(currentYear - 8);
        yearPicker.setValue(SdkApplication.getUserData().getBirthYear());

        // Shown only after both pickers and the OK button are set up.
        dialog.show();
    }
}
