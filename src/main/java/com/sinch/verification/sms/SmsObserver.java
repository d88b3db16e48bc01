package com.sinch.verification.sms;

import android.database.ContentObserver;
import android.os.Handler;

/** Polls the message history whenever the stored messages change. */
final class SmsObserver extends ContentObserver {
  private final SmsInterceptor interceptor;

  SmsObserver(SmsInterceptor interceptor, Handler handler) {
    super(handler);
    this.interceptor = interceptor;
  }

  @Override
  public final void onChange(boolean selfChange) {
    // selfChange is ignored. Every change polls the whole history again, on the handler's thread.
    interceptor.pollHistory();
  }
}
