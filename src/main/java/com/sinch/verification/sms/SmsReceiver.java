/*
 * Handles SMS broadcasts by decoding the first PDU from the intent's "pdus" extra. When that PDU
 * yields a non-null body, the body is passed to the interceptor with the source "intercept".
 */
package com.sinch.verification.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

/** Intercepts incoming messages and passes the body of the first one to the interceptor. */
final class SmsReceiver extends BroadcastReceiver {
  private final SmsInterceptor interceptor;

  SmsReceiver(SmsInterceptor interceptor) {
    this.interceptor = interceptor;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    Bundle extras = intent.getExtras();
    SmsMessage message = null;
    String body = null;
    if (extras != null) {
		Object[] pdus = (Object[]) extras.get("pdus");
		// Only pdus[0] is decoded, so a message split over several PDUs reaches the interceptor as
		// its first part alone.
		if (pdus.length > 0) {
        message = SmsMessage.createFromPdu((byte[])pdus[0]);
        if ((message != null) && (message.getMessageBody() != null)) {
          body = message.getMessageBody();
          interceptor.handleSmsBody(body, "intercept");
        }
      }
    }
  }

}
