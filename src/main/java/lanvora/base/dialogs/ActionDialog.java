/*
 * Builds a reusable dialog whose texts travel in the fragment's argument Bundle, so they are read
 * back in onViewCreated, while the click listeners live only in fields set by the host.
 * newInstance packs the ids, onCreate picks a title-less style with the themed dialog style,
 * onCreateView inflates the layout, and onViewCreated fills the four views and attaches the
 * listeners. The host must call the two setters before the view is created, because the listeners
 * are read only at that point.
 */
package lanvora.base.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import lanvora.base.R;
import lanvora.base.util.AppUtils;

/**
 * A dialog with a title, a message and a positive and an optional negative button. The message is
 * a string resource id or a ready string; the host sets what each button does. Subclasses inflate
 * their own layout, which holds these four views under the same ids.
 */
public class ActionDialog extends DialogFragment {

    public static final String TAG = ActionDialog.class.getSimpleName();

    /**
     * The keys are protected so subclasses can write and read the same arguments; KEY_MESSAGE is
     * handled whether it holds a String or an Integer resource id.
     */
    protected static final String KEY_TITLE = "title";
    protected static final String KEY_MESSAGE = "message";
    protected static final String KEY_POSITIVE = "positive";
    protected static final String KEY_NEGATIVE = "negative";

    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public static ActionDialog newInstance(int title, String message, int positive, int negative) {
        ActionDialog dialog = new ActionDialog();
        Bundle arguments = new Bundle();
        arguments.putInt(KEY_TITLE, title);
        arguments.putString(KEY_MESSAGE, message);
        arguments.putInt(KEY_POSITIVE, positive);
        arguments.putInt(KEY_NEGATIVE, negative);
        dialog.setArguments(arguments);
        return dialog;
    }

    public ActionDialog() {
        // Required empty public constructor
    }

    /**
     * Takes effect only if called before onViewCreated, which copies the field onto the button; a
     * null listener leaves the button with no click action.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        this.positiveListener = listener;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        this.negativeListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run here, before the dialog is built; the theme id comes from AppUtils
        // resolving the dialogTheme attribute against the activity.
        setStyle(STYLE_NO_TITLE, AppUtils.getThemeResourceId(getActivity(), R.attr.dialogTheme));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_action, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.action_title)).setText(getArguments().getInt(KEY_TITLE));

        TextView messageView = (TextView) view.findViewById(R.id.action_message);
        // Read as a plain Object because the value's type decides the setText overload: a String
        // is shown as is, anything else is cast to Integer and used as a string resource id.
        Object message = getArguments().get(KEY_MESSAGE);
        if (message instanceof String) {
            messageView.setText((String) message);
        } else {
            messageView.setText((Integer) message);
        }

        Button positiveButton = (Button) view.findViewById(R.id.action_positive);
        positiveButton.setText(getArguments().getInt(KEY_POSITIVE));
        positiveButton.setOnClickListener(positiveListener);

        // Without a negative label the negative button is not shown.
        Button negativeButton = (Button) view.findViewById(R.id.action_negative);
        // getInt returns 0 both for a stored 0 and for a missing key, so zero is the "no negative
        // button" value; e.g. newInstance(t, m, ok, 0) hides it and negativeListener is never
        // attached.
        if (getArguments().getInt(KEY_NEGATIVE) != 0) {
            negativeButton.setText(getArguments().getInt(KEY_NEGATIVE));
            negativeButton.setOnClickListener(negativeListener);
        } else {
            negativeButton.setVisibility(View.GONE);
        }
    }
}
