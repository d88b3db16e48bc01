package com.fyber.ads;

/**
 * Stand-in for Fyber's ad format, told to the caller when no ad is available.
 */
public enum AdFormat {
    REWARDED_VIDEO
}
