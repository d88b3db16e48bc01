/*
 * Lets the user pick one amount from the cash-out options stored in App and confirms it to the
 * host activity. Labels are built once in onCreate, one per option and in the same order, so the
 * spinner position maps straight back to App.getCashoutOptions(). The header icon, type label and
 * terms come from the first option; the list passed in from the grid holds a single card type.
 * Confirm hands the chosen option to the host before dismissing, and cancel just dismisses.
 */
package us.lanvora.trueplus.dialogs;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lanvora.base.listeners.OnCashOutOptionListener;
import lanvora.base.util.AppUtils;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.util.Prefs;

import us.lanvora.trueplus.App;
import us.lanvora.trueplus.R;

public class CashOutSelectionDialog extends DialogFragment {

    public static String TAG = CashOutSelectionDialog.class.getSimpleName();

    private OnCashOutOptionListener callback;
    private ImageView iconView;
    private TextView typeView;
    private TextView whatView;
    private TextView tosView;
    private Spinner amountSpinner;
    private Button cancelButton;
    private Button confirmButton;

    private ArrayAdapter<String> amountAdapter;
    private List<String> amountLabels;

    /**
     * Defaults to 0, the first option, and is updated on each spinner selection.
     */
    private int selectedIndex;

    public static CashOutSelectionDialog newInstance() {
        return new CashOutSelectionDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnCashOutOptionListener, or this cast throws ClassCastException
        // when the dialog attaches.
        this.callback = (OnCashOutOptionListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, AppUtils.getThemeResourceId(App.getInstance(), R.attr.dialogTheme));

        amountLabels = new ArrayList<>();
        for (HP.CashoutOption option: App.getCashoutOptions()) {
            // Each label is the amount followed by the cost in the Prefs currency pattern; with
            // amount 10, cost 9.5 and a pattern of "0.00" it reads "10 (9.50)".
            amountLabels.add(option.getAmount()+" ("+new DecimalFormat(Prefs.getInstance().getCurrencyFormat()).format(option.getCost())+")");
        }
        amountAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, amountLabels);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_cash_out_selection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        iconView = (ImageView) view.findViewById(R.id.cash_out_icon);
        typeView = (TextView) view.findViewById(R.id.cash_out_type);
        whatView = (TextView) view.findViewById(R.id.cash_out_what);
        tosView = (TextView) view.findViewById(R.id.cash_out_tos);
        amountSpinner = (Spinner) view.findViewById(R.id.cash_out_spinner);
        cancelButton = (Button) view.findViewById(R.id.cash_out_cancel);
        confirmButton = (Button) view.findViewById(R.id.cash_out_confirm);

        // Reading index 0 here and below requires the stored list to be non-empty.
        Glide.with(getActivity())
                .load(App.getCashoutOptions().get(0).getIconUrl())
                .into(iconView);
        typeView.setText(cardTypeLabel(App.getCashoutOptions().get(0).getCardType()));
        whatView.setText("Gift Card");
        tosView.setText(App.getCashoutOptions().get(0).getTermsAndConditions());

        amountSpinner.setAdapter(amountAdapter);
        // Tints only the spinner's background drawable with the primary colour; the item text is
        // styled by the spinner_item layout.
        amountSpinner.getBackground().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        amountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Indexes the same list the labels were built from, so the chosen label and the
                // option sent always match as long as App's list has not been replaced while the
                // dialog is open.
                callback.onCashOutOptionSelected(App.getCashoutOptions().get(selectedIndex));
                dismiss();
            }
        });
    }

    private String cardTypeLabel(HP.GiftCardType cardType) {
        return cardType == HP.GiftCardType.AMAZON ? "Amazon.com" :
                cardType == HP.GiftCardType.BITCOIN ? "Bitcoin" :
                        cardType == HP.GiftCardType.WALMART ? "Walmart" :
                                cardType == HP.GiftCardType.GOOGLE_PLAY ? "Google play" :
                                        cardType == HP.GiftCardType.PAYPAL ? "PayPal" :
                                                cardType.name();
    }
}
