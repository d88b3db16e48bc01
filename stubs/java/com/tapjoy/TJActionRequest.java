package com.tapjoy;

/**
 * Stand-in for Tapjoy's purchase/reward action request; the app only receives it.
 */
public interface TJActionRequest {
}
