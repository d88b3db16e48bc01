/*
 * Frameless dialog telling the user how much a survey earns; pressing continue invokes an
 * OnTriggerListener. The amount is the "amount" argument scaled by a stored ratio or, when that
 * argument is zero, a stored interval value. It is formatted with the stored currency pattern and
 * shown both in the amount field and inside the message template. The listener is held in a field
 * and, when it is a Fragment, also set as the target fragment, so onCreate can take it back after
 * recreation empties the field.
 */
package lanvora.base.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;

import lanvora.base.AppResources;
import lanvora.base.listeners.OnTriggerListener;
import lanvora.base.util.AppUtils;
import lanvora.sdk.util.Prefs;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class SurveyAvailableDialog extends DialogFragment {

    public static final String TAG = SurveyAvailableDialog.class.getSimpleName();

    /**
     * Each dialog's own listener; a fragment listener is also its target, from which a restored
     * dialog takes it again.
     */
    private OnTriggerListener listener;

    /**
     * The seconds value goes into the arguments, so it survives recreation. The listener is kept
     * only in memory, plus as target fragment when it is one.
     */
    public static SurveyAvailableDialog newInstance(int seconds, OnTriggerListener onTrigger) {
        SurveyAvailableDialog dialog = new SurveyAvailableDialog();
        dialog.listener = onTrigger;
        if (onTrigger instanceof Fragment) {
            dialog.setTargetFragment((Fragment) onTrigger, 0);
        }
        Bundle arguments = new Bundle();
        arguments.putInt("amount", seconds);
        dialog.setArguments(arguments);
        return dialog;
    }

    public SurveyAvailableDialog() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation through the empty constructor the field is null, so the target fragment
        // is cast and used instead.
        if (listener == null) {
            listener = (OnTriggerListener) getTargetFragment();
        }
        // Setting the style in onCreate applies it before the dialog is built.
        setStyle(STYLE_NO_FRAME,
                AppUtils.getThemeResourceId(getActivity(), AppResources.AttrRes.dialogTheme));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.dialog_survey_available, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int amountToDisplay;
        // A zero argument means the stored interval value is shown unscaled.
        if (getArguments().getInt("amount") == 0) {
            amountToDisplay = Prefs.getInstance().getPollfishIntervalSeconds();
        } else {
            // The product is a float and intValue drops the fraction. With a ratio of 0.5, an
            // amount of 7 gives 3.5, shown as 3.
            amountToDisplay = Float.valueOf(
                    getArguments().getInt("amount") * Prefs.getInstance().getPollfishRatio())
                    .intValue();
        }
        ((TextView) view.findViewById(AppResources.IdRes.amount_to_earn))
                .setText(new DecimalFormat(Prefs.getInstance().getCurrencyFormat()).format(
                        amountToDisplay));
        // The template receives the already formatted amount string, so both text views show the
        // same figure.
        final String messageFormat = getString(AppResources.StringIds.survey_message_to_format);
        final String amountText = new DecimalFormat(Prefs.getInstance().getCurrencyFormat())
                .format(amountToDisplay);
        ((TextView) view.findViewById(AppResources.IdRes.message))
                .setText(String.format(messageFormat, amountText));
        view.findViewById(AppResources.IdRes.continue_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so whatever the listener opens
                // is not covered by this dialog.
                dismiss();
                listener.onTrigger();
            }
        });
    }

}
