package lanvora.sdk.util;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Turns raw call-state changes into start and end events, all of which toggle the app's in-call
 * flag.
 */
public class PhoneCallListener extends PhoneStateListener {

    boolean isIncoming;
    String callNumber;
    Date callStartTime;
    /**
     * Starts idle, so the first idle report is ignored by the equality check.
     */
    int lastState = TelephonyManager.CALL_STATE_IDLE;

    /**
     * Listens for state changes
     * @param state The incoming state
     * @param incomingNumber The incoming call number
     */
    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        // Check to see if the state is different to the current state
        if (lastState == state) {
            // Repeated reports of the same state are dropped so each transition fires once.
            return;
        }

        // lastState is read by each case before being overwritten at the end.
        switch (state) {

            // The phone is now free, determine what action to perform based on the last state
            case TelephonyManager.CALL_STATE_IDLE:
                // If the last state was ringing, it was a missed call
                if (lastState == TelephonyManager.CALL_STATE_RINGING)
                    onCallCancelled(callNumber, callStartTime);

                // If the call was incoming, the answered call ended
                else if (isIncoming)
                    onCallEnded(callNumber, callStartTime, new Date());

                // Otherwise an outgoing call ended
                else
                    onOutgoingCallEnded(callNumber, callStartTime, new Date());
                // Idle after ringing means unanswered; after an answered incoming call isIncoming
                // is true; otherwise the call was outgoing.
                break;

            // The phone is ringing and an incoming call
            case TelephonyManager.CALL_STATE_RINGING:

                // Updates the listener state
                isIncoming = true;
                // The number and start time are kept for the matching end event.
                callStartTime = new Date();
                callNumber = incomingNumber;
                onRinging(incomingNumber, callStartTime);
                break;

            // The phone is off the hook
            case TelephonyManager.CALL_STATE_OFFHOOK:

                // Off the hook without ringing means an outgoing call
                if(lastState != TelephonyManager.CALL_STATE_RINGING){
                    // An outgoing call keeps the previous callNumber, since no number is supplied
                    // here.
                    isIncoming = false;
                    callStartTime = new Date();
                    onOutgoingCallStarted(callNumber, callStartTime);
                }
                // Offhook right after ringing is an answered call; isIncoming stays true from the
                // ringing case.
                break;
        }

        // Update the last state
        lastState = state;
    }

    /**
     * Handles the ringing state
     * @param incomingNUmber The incoming passed number
     * @param start The start date for the call
     */
    private void onRinging(String incomingNUmber, Date start){
        SdkApplication.getInstance().setInCall(true);
    }

    /**
     * Handles the outgoing call started state
     * @param callNumber The number of the outgoing call
     * @param start The start date for the call
     */
    private void onOutgoingCallStarted(String callNumber, Date start) {
        SdkApplication.getInstance().setInCall(true);
    }

    /**
     * Handle state after a call has ended
     * @param phoneNumber The number of the incoming call
     * @param start The start of the call
     * @param end The end of the call
     */
    private void onCallEnded(String phoneNumber, Date start, Date end){
        SdkApplication.getInstance().setInCall(false);
    }

    /**
     * Handles the end of a call that was not incoming
     * @param phoneNumber The call number
     * @param start The start time of the call
     * @param end The end of the call
     */
    private void onOutgoingCallEnded(String phoneNumber, Date start, Date end){
        SdkApplication.getInstance().setInCall(false);
    }

    /**
     * Handle call cancelled state
     * @param phoneNumber The cancelled call number
     * @param date The date the call was cancelled
     */
    private void onCallCancelled(String phoneNumber, Date date){
        SdkApplication.getInstance().setInCall(false);
    }
}
