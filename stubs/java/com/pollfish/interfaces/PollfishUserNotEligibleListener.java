package com.pollfish.interfaces;

/**
 * Stand-in for Pollfish's "user not eligible" callback.
 */
public interface PollfishUserNotEligibleListener {

    void onUserNotEligible();
}
