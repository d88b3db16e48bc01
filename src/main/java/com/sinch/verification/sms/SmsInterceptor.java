package com.sinch.verification.sms;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.sinch.common.Callback;
import com.sinch.common.PermissionUtil;
import com.sinch.verification.CodeInterceptionException;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

/** Intercepts sms messages in order to read automatically a verification code from them.
 *
 * There are two methods we use, in case one is unavailable:
 * <ul><li>Being a broadcast receiver which is triggered when system receives a new sms message</li>
 * <li>Checking messages from log upon creation or after getting a notification, that messages have
 * changed, polling them from log until the verification code is found.</li></ul>
 */
final class SmsInterceptor implements Callback {
  private Context context;
  private Handler handler;
  private BroadcastReceiver smsReceiver;
  private int timeoutMillis; 
  private long lastCheckTime; 
  private SmsHistoryReader historyReader;
  private Callback listener;
  private boolean receiverRegistered = false;
  private boolean observerRegistered = false;
  boolean active = false;
  private boolean codeFound = false; 
  private SmsConfig config;
  private Callback logger;
  private final ContentResolver resolver;
  private final Uri smsUri = Uri.parse("content://sms/");
  private final SmsObserver observer;

  SmsInterceptor(Context context, Callback logger, Callback listener, SmsConfig config, long initialTime) {
    this.context = context;
    this.logger = logger;
    this.listener = listener; 
    // Gives up after 30 seconds; the timeout task is posted in start() and cancelled in stop().
    timeoutMillis = 30 * 1000;
    lastCheckTime = initialTime;
    this.config = config;
    handler = new Handler();
    smsReceiver = new SmsReceiver(this);
    resolver = this.context.getContentResolver();
    historyReader = new SmsHistoryReader(this.logger, this.resolver, this.smsUri);
    observer = new SmsObserver(this, handler);
  }

  /** Reports an interception error to the listener. */
  final void fail(String message) {
    this.listener.onError(new CodeInterceptionException(message));
  }

  /** Extracts verification code from a sms message; when found, reports it and stops. */
  final void handleSmsBody(String text, String source) {
    String code = null;
    if (text != null) {
				// The config pattern must have exactly one capturing group; any other count yields
				// no code even when the text matches.
				Matcher matcher = this.config.pattern.matcher(text);
        boolean find = matcher.find();
        if (find) {
          int count = matcher.groupCount();
          if (count == 1) {
						code = matcher.group(1);
          }
        }
    }
		if (code != null) {
			this.listener.onCodeReceived(code, source);
      // Recorded before stop() so onFinished reports success.
      codeFound = true;
      stop();
    }
  }

  /** Stops the interceptor, unregistering its receiver and observer, and reports the result to the listener. */
  public final void stop() {
    if (active) {
      // Cancels the pending timeout along with any other posted work so it cannot fire after
      // stopping.
      handler.removeCallbacksAndMessages(null);
      if (observerRegistered) {
        resolver.unregisterContentObserver(observer);
        observerRegistered = false;
      }
      if (receiverRegistered) {
        try {
          context.unregisterReceiver(smsReceiver);
        } catch (IllegalArgumentException e) {
          logger.log("SmsInterceptor", "Exception unregistering receiver: " + e);
        }
        receiverRegistered = false;
      }
      active = false;
    }
    // Runs even when already inactive, so calling stop() twice reports finished twice.
    this.listener.onFinished(codeFound, false, null);
  }

  /** Method executed to read logs from history and pass them to {@code handleSmsBody()} */
  final void pollHistory() {
    if (this.active) {
      // Time is taken before the query so messages arriving during the read are caught on the next
      // poll rather than skipped.
      long time = System.currentTimeMillis();
			List bodies = this.historyReader.readBodiesSince(this.lastCheckTime);
      this.lastCheckTime = time;
			for (Iterator iterator = bodies.iterator();this.active && iterator.hasNext();)
      {
				String body = (String)(iterator.next());
        // Stops at the first match, since handleSmsBody calls stop() and clears active.
        handleSmsBody(body, "log");
      }
    }
  }

  @Override
  public final void start() {
    // Guards against double registration of the receiver and observer.
    if (active) return;
    active = true;
    Context context = this.context;
		boolean permitted = true;
    // Either permission alone is enough to proceed; only when both are missing does start fail.
    if (!PermissionUtil.hasPermission("android.permission.RECEIVE_SMS", context) && !PermissionUtil.hasPermission("android.permission.READ_SMS", context)) {
      permitted = false;
    }
    if (permitted) {
      if (PermissionUtil.hasPermission("android.permission.RECEIVE_SMS", context)) {
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Requiring BROADCAST_SMS limits senders to the system, so other apps cannot inject fake
        // messages.
        context.registerReceiver(smsReceiver, filter, "android.permission.BROADCAST_SMS", null);
        receiverRegistered = true;
      }
      if (PermissionUtil.hasPermission("android.permission.READ_SMS", context)) {
        // Observes descendants too, so changes under any SMS subfolder trigger a poll.
        resolver.registerContentObserver(smsUri, true, observer);
        observerRegistered = true;
      }
      handler.postDelayed(new InterceptionTimeout(this), this.timeoutMillis);
      if (PermissionUtil.hasPermission("android.permission.READ_SMS", context)) {
        // Checks history right away in case the code arrived before start, measured from
        // initialTime.
        pollHistory();
      }
    } else {
      fail("Cannot intercept verification code due to missing permissions.");
    }
  }
}
