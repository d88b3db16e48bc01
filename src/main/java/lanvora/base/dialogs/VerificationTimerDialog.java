/*
 * Shows a 60-second countdown while a phone number is verified by flash call. When the view is
 * created, the timer starts and the number is sent to the backend through ApiRequests, with this
 * dialog as the response callback. A successful reply starts a Sinch flash-call verification,
 * aimed at the production or the sandbox host depending on the configured environment. Backend
 * errors, initiation failure, a verification result and timer expiry each close the dialog.
 * Results are reported to the OnResponseListener that onAttach takes from the host context.
 */
package lanvora.base.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sinch.verification.InitiationResult;
import com.sinch.verification.SinchVerification;
import com.sinch.verification.VerificationListener;

import lanvora.base.AppResources;
import lanvora.base.listeners.OnResponseListener;
import lanvora.base.util.AppConfig;
import lanvora.base.util.AppUtils;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.ResponseCallback;
import lanvora.sdk.util.SdkApplication;
import lanvora.sdk.util.SdkUtils;

/**
 * A simple {@link DialogFragment} subclass.
 */
public class VerificationTimerDialog extends DialogFragment implements VerificationListener, ResponseCallback {

    public static final String TAG = VerificationTimerDialog.class.getSimpleName();

    private TextView timerText;
    private String phone;
    /**
     * Taken from the host in onAttach unless already set; the host must implement
     * OnResponseListener or the cast fails.
     */
    private OnResponseListener callback;
    /**
     * Created in onViewCreated and cancelled in onDestroyView, so ticks never reach a destroyed
     * view.
     */
    private CountDownTimer timer;


    public static VerificationTimerDialog newInstance(String phone) {
        VerificationTimerDialog dialog = new VerificationTimerDialog();
        // The style is set before the fragment is attached, so the theme is looked up through the
        // application instance rather than an activity.
        dialog.setStyle(STYLE_NO_TITLE,
                AppUtils.getThemeResourceId(SdkApplication.getInstance(), AppResources.AttrRes.dialogTheme));
        Bundle arguments = new Bundle();
        arguments.putString("phone", phone);
        dialog.setArguments(arguments);
        return dialog;
    }

    public VerificationTimerDialog() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A listener that is already set is kept; otherwise the host context is cast to one.
        if (callback == null) {
            callback = (OnResponseListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, so it is available to both the backend call and the Sinch callbacks.
        phone = getArguments().getString("phone");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(AppResources.LayoutRes.dialog_timer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SdkUtils.logMessage("[TimerDialog] View created");
        timerText = (TextView) view.findViewById(AppResources.IdRes.timer);
        // Counts down 60 seconds with one tick per second, then dismisses the dialog whatever
        // state verification is in; a dialog closed earlier cancels it in onDestroyView.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds come from integer division without zero padding: 45000 ms shows
                // "00:45" and 9500 ms shows "00:9".
                timerText.setText("00:" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                dismissAllowingStateLoss();
            }

        }.start();
        // The backend reply arrives through onSuccess, onError or onErrorResponse on this dialog.
        ApiRequests.forSession(this).checkPhoneNumber(phone);
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the parent tears down the view stops onTick from writing to timerText
        // and onFinish from dismissing again.
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onSuccess(int requestId, Object responseBody) {
        SdkUtils.logMessage("[TimerDialog] Successful response from backend");
        try {
            // Only the environment name "prod", in any letter case, uses Sinch's default host;
            // every other value goes to the sandbox host.
            if (AppConfig.ENVIRONMENT.equalsIgnoreCase("prod")) {
                SinchVerification.createFlashCallVerification(SinchVerification.config()
                        .applicationKey(AppConfig.APPLICATION_KEY)
                        .context(getActivity()).build(), phone, String.valueOf(
                        Prefs.getInstance().getUserId()), this).initiate();
            } else {
                SinchVerification.createFlashCallVerification(SinchVerification.config()
                        .applicationKey(AppConfig.APPLICATION_KEY)
                        .environmentHost("https://sandbox.sinch.com")
                        .context(getActivity()).build(), phone, String.valueOf(
                        Prefs.getInstance().getUserId()), this).initiate();
            }

        } catch (IllegalArgumentException e) {
            SdkUtils.logMessage("Exception in onSuccess for Sinch");
            com.crashlytics.android.Crashlytics.logException(e);
        }

    }

    @Override
    public void onError(int errorCode) {
        // A request error closes the dialog without notifying the listener.
        dismissAllowingStateLoss();
    }

    @Override
    public void onErrorResponse(int requestId, HP.Response response) {
        SdkUtils.logMessage("[TimerDialog] Error responce from backend (i, response)");
        // The backend's error response is handed to the listener before the dialog closes.
        callback.onResponse(response);
        dismissAllowingStateLoss();
    }

    @Override
    public void onInitiated(InitiationResult initiationResult) {
        // Only logged; the countdown keeps running until a verification result or expiry.
        SdkUtils.logMessage("[TimerDialog] Initiated sinch verification");
    }

    @Override
    public void onInitiationFailed(final Exception e) {
        // The dialog closes first, then the listener gets the exception together with the number
        // that failed.
        dismissAllowingStateLoss();
        SdkUtils.logMessage("[TimerDialog] Initiation failed with exception");
        callback.onPhoneVerificationFailed(e, phone);
    }

    @Override
    public void onVerified() {
        // The dialog closes even when the host's state is already saved, so the result below is
        // still stored and passed on.
        try {
            dismissAllowingStateLoss();
            SdkUtils.logMessage("[TimerDialog] Phone number verified");
            // The verified flag and number are written to Prefs before the listener is called, so
            // the listener already sees the stored state.
            Prefs.getInstance().setPhoneVerified(true);
            Prefs.getInstance().setPhoneNumber(phone);
            callback.onPhoneVerified();
        } catch (IllegalStateException e) {
            SdkUtils.logMessage("Exception in onVerified callback");
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    @Override
    public void onVerificationFailed(final Exception e) {
        // The listener receives the exception and the number. An IllegalStateException along the
        // way is only logged.
        try {
            SdkUtils.logMessage("[TimerDialog] Verification failed with exception");
            dismissAllowingStateLoss();
            callback.onPhoneVerificationFailed(e, phone);
        } catch (IllegalStateException error) {
            SdkUtils.logMessage("[Error] verification error dialog: " + error.getMessage());
        }
    }

}
