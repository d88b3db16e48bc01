/*
 * Shows a confirmation whose title and message are plain strings passed through the argument
 * Bundle, so they are kept when the fragment is recreated. The host activity is captured as an
 * OnCloseListener in onAttach, and pressing OK dismisses the dialog and then tells the host to
 * close.
 */
package lanvora.base.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lanvora.base.R;
import lanvora.base.listeners.OnCloseListener;
import lanvora.base.util.AppUtils;

/**
 * Shows the server's title and message for a completed cash-out; OK closes the host screen.
 */
public class CashOutSuccessDialog extends DialogFragment {

    public static final String TAG = CashOutSuccessDialog.class.getSimpleName();

    private OnCloseListener callback;

    /**
     * Either string may be null; TextView.setText then shows empty text.
     */
    public static CashOutSuccessDialog newInstance(String title, String message) {
        CashOutSuccessDialog dialog = new CashOutSuccessDialog();
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);
        dialog.setArguments(arguments);
        return dialog;
    }

    public CashOutSuccessDialog() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnCloseListener, or this cast throws.
        callback = (OnCloseListener) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title-less style with the theme id AppUtils resolves from the dialogTheme attribute; it
        // must be set in onCreate, before the dialog exists.
        setStyle(STYLE_NO_TITLE, AppUtils.getThemeResourceId(getActivity(), R.attr.dialogTheme));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_cash_out_success, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.cash_out_success_title)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.cash_out_success_message)).setText(getArguments().getString("message"));
        view.findViewById(R.id.cash_out_success_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the host's onClose runs; callback was set in
                // onAttach, so it is non-null whenever the button can be clicked.
                dismiss();
                callback.onClose();
            }
        });
    }
}
