package com.sinch.verification.sms;

/** Stops the interceptor when its time is up. */
final class InterceptionTimeout implements Runnable {
  private final SmsInterceptor interceptor;

  InterceptionTimeout(SmsInterceptor interceptor) {
    this.interceptor = interceptor;
  }

  @Override
  public final void run() {
    // Does nothing but call stop, on the thread that runs this.
    interceptor.stop();
  }
}
