package com.sinch.verification.sms;

import java.util.regex.Pattern;

/** How a verification code is found in a message: a pattern with one capturing group, the code. */
final class SmsConfig {
  final Pattern pattern;

  /**
   * pattern must have a capturing group; group 1 of a match is the code.
   */
  SmsConfig(Pattern pattern) {
    this.pattern = pattern;
  }
}
