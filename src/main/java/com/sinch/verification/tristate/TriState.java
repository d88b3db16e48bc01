package com.sinch.verification.tristate;

/** A boolean is either true or false. Tri state is either True, False or Unknown. */
public enum TriState {
  TRUE,
  FALSE,
  UNKNOWN;

  /**
   * Maps a plain boolean onto the two known states; UNKNOWN is never produced here.
   */
  public static TriState fromBoolean(boolean value) {
    return value ? TRUE : FALSE;
  }

  public static boolean isKnown(TriState state) {
    return state != UNKNOWN;
  }

  public static boolean isTrue(TriState state) {
    return state == TRUE;
  }
}
