/*
 * Collects a phone number for verification. The user picks a country from the flavour config's
 * list, and that country's mobile prefix is written in grey at the start of the field. validate
 * checks the typed text against the country's code and, when it passes, stores the E.164 form for
 * getPhoneNumber. With one country the spinner is hidden. With several, the country matching the
 * saved preference country is preselected, falling back to the first. A text watcher puts the
 * prefix back whenever an edit removes it. selectedCountry is static, so its value is shared
 * across instances, and isCountryChanged compares it with the saved country.
 */
package lanvora.base.dialogs;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.sinch.verification.PhoneNumberUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import lanvora.base.AppResources;
import lanvora.base.util.AppUtils;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.util.SdkPreferences;
import lanvora.sdk.util.SdkUtils;

/**
 * A simple {@link ActionDialog} subclass.
 */
public class PhoneVerifyDialog extends ActionDialog {

    public static final String TAG3 = PhoneVerifyDialog.class.getSimpleName();

    private EditText phoneInput;
    private TextInputLayout phoneLayout;
    private Spinner countrySpinner;
    private ArrayAdapter<String> countryAdapter;
    private List<HP.Country> countries;
    /**
     * Set in onViewCreated and replaced on each spinner pick; read by the listeners, validate and
     * isCountryChanged.
     */
    private static HP.Country selectedCountry;
    /**
     * Stays null until validate succeeds; it then holds the E.164 form of the input.
     */
    private String phoneNumber;

    public static PhoneVerifyDialog newInstance(int title, int message, int cta) {
        PhoneVerifyDialog dialog = new PhoneVerifyDialog();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_TITLE, title);
        arguments.putInt(KEY_MESSAGE, message);
        arguments.putInt(KEY_POSITIVE, cta);
        dialog.setArguments(arguments);
        return dialog;
    }

    public PhoneVerifyDialog() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.dialog_verify_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The config's country order is the spinner's order, so spinner positions index straight
        // into this list.
        countries = SdkUtils.readFlavourConfig(getActivity()).getCountriesList();
        phoneInput = (EditText) view.findViewById(AppResources.IdRes.dialog_verify_phone);
        phoneLayout = (TextInputLayout) view.findViewById(AppResources.IdRes.phone_input);
        countrySpinner = (Spinner) view.findViewById(AppResources.IdRes.country_spinner);
        // The three branches cover an empty list, a single country and several countries. Only the
        // last two pick a country here.
        if (countries.size() == 0) {
            SdkUtils.logMessage(
                    "No available countries in phone verification dialog. Somethings is fishy");
        } else if (countries.size() == 1) {
            countrySpinner.setVisibility(View.GONE);
            selectedCountry = countries.get(0);
        } else if (countries.size() > 1) {
            // The adapter takes its item layout from the theme attribute
            // countrySelectionSpinnerItem. buildCountryNames also sets selectedCountry as a side
            // effect.
            countryAdapter = new ArrayAdapter<>(getActivity(),
                    AppUtils.getThemeResourceId(getActivity(),
                            AppResources.AttrRes.countrySelectionSpinnerItem),
                    buildCountryNames());
            // SRC_ATOP tints the spinner's existing background shape with the theme's primary
            // color.
            countrySpinner.getBackground().setColorFilter(getResources().getColor(
                    AppUtils.getThemeResourceId(getActivity(), AppResources.AttrRes.colorPrimary)),
                    PorterDuff.Mode.SRC_ATOP);
            countrySpinner.setAdapter(countryAdapter);
            countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The typed digits stay; the old country's prefix gives way to the new one's.
                    String typed = phoneInput.getText().toString()
                            .replaceFirst(Pattern.quote(selectedCountry.getMobilePrefix()), "").trim();
                    selectedCountry = countries.get(position);
                    phoneInput.setText(Html.fromHtml("<font color='#999999'>" + selectedCountry.getMobilePrefix() + "  </font>" + typed));
                    // Moving the cursor to the end after replacing the text lets typing continue
                    // after the digits.
                    Selection.setSelection(phoneInput.getText(), phoneInput.getText().length());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // This replaces the country set in buildCountryNames with the first case-insensitive
            // match, or index 0 when nothing matches. The spinner is moved to the same position.
            selectedCountry = countries.get(findSelectedCountryIndex());
            countrySpinner.setSelection(findSelectedCountryIndex());
        }
        // The field starts with only the grey prefix followed by spaces, so the user types after
        // it.
        final String prefixHtml =
                "<font color='#999999'>" + selectedCountry.getMobilePrefix() + "  </font>";
        phoneInput.setText(Html.fromHtml(prefixHtml));
        Selection.setSelection(phoneInput.getText(), phoneInput.getText().length());
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Do nothing
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // If an edit removed any part of the prefix, the whole field is reset to the
                    // prefix alone and any typed digits are dropped. The rebuilt text starts with
                    // the prefix, so the nested callback that setText triggers makes no further
                    // change.
                    if (!s.toString().startsWith(selectedCountry.getMobilePrefix())) {
                        final String prefixHtml = "<font color='#999999'>" + selectedCountry.getMobilePrefix() + " </font>";
                        phoneInput.setText(Html.fromHtml(prefixHtml));
                        Selection.setSelection(phoneInput.getText(), phoneInput.getText().length());
                    }
                } catch (NullPointerException e) {
                    SdkUtils.logMessage("Error formating phone number dialog: null pointer");
                }

            }
        });
    }

    public String getInputNumber() {
        // The result still includes the shown country prefix. Validation and formatting therefore
        // receive, for example, "+44  7700…" rather than the bare digits.
        return phoneInput.getText().toString().trim();
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * The check runs against the selected country's code. On failure the layout shows a length
     * error and phoneNumber keeps its previous value. On success the error is cleared and
     * phoneNumber is set. selectedCountry must be set before this is called.
     */
    public boolean validate() {
        boolean valid = true;
        if (!PhoneNumberUtils.isPossibleNumber(getInputNumber(),
                selectedCountry.getCountryCode())) {
            phoneLayout.setError(getString(AppResources.StringIds.error_phone_number_length));
            valid = false;
        } else {
            phoneLayout.setError(null);
            phoneNumber = PhoneNumberUtils.formatNumberToE164(getInputNumber(),
                    selectedCountry.getCountryCode());
        }
        return valid;
    }

    private List<String> buildCountryNames() {
        // Names are added in list order, matching the adapter position to the countries index.
        // When several codes match the saved country, the last match is the one assigned.
        List<String> list = new ArrayList<>();
        for (HP.Country country : countries) {
            list.add(country.getName());
            if (country.getCountryCode()
                    .equalsIgnoreCase(SdkPreferences.getInstance().getCountry())) {
                selectedCountry = country;
            }
        }
        return list;
    }

    private int findSelectedCountryIndex() {
        // Codes are compared ignoring case, so "gb" matches "GB"; the first match wins.
        for (int i = 0; i < countries.size(); i++) {
            if (countries.get(i).getCountryCode()
                    .equalsIgnoreCase(SdkPreferences.getInstance().getCountry())) {
                return i;
            }
        }
        return 0;
    }

    public boolean isCountryChanged() {
        // Returns false while no country has been picked. Otherwise it returns true when the
        // picked code differs from the saved one, compared with plain equals.
        return selectedCountry != null && !SdkPreferences.getInstance().getCountry()
                .equals(selectedCountry.getCountryCode());
    }
}
