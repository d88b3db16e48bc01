/*
 * Invites a user to enter a friend's referral code, showing the reward amount read from Prefs. The
 * view offers two exits: one opens PromotionsActivity and closes the dialog, the other only closes
 * it. Nothing is passed in arguments, so newInstance just constructs the fragment.
 */
package lanvora.base.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.DecimalFormat;

import lanvora.base.R;
import lanvora.base.activities.PromotionsActivity;
import lanvora.base.util.AppUtils;
import lanvora.sdk.util.Prefs;

/**
 * Asks a new user whether a friend invited them: entering the friend's code on the promotions
 * screen earns the referral amount.
 */
public class InvitedDialog extends DialogFragment {

    public static final String TAG = InvitedDialog.class.getSimpleName();

    public static InvitedDialog newInstance() {
        return new InvitedDialog();
    }

    public InvitedDialog() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, AppUtils.getThemeResourceId(getActivity(), R.attr.dialogTheme));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_invited, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The referral points are formatted with the DecimalFormat pattern stored in Prefs and
        // inserted into invited_message as its format argument; the pattern decides decimals and
        // grouping, and the DecimalFormat constructor throws IllegalArgumentException on a
        // malformed pattern.
        String amount = new DecimalFormat(Prefs.getInstance().getCurrencyFormat())
                .format(Prefs.getInstance().getReferralPoints());
        ((TextView) view.findViewById(R.id.invited_message))
                .setText(getString(R.string.invited_message, amount));
        view.findViewById(R.id.invited_enter_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The promotions screen is started while this fragment is still attached to its
                // activity, and only then is the dialog dismissed.
                startActivity(new Intent(getActivity(), PromotionsActivity.class));
                dismiss();
            }
        });
        view.findViewById(R.id.invited_not_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
