package com.pollfish.interfaces;

/**
 * Stand-in for Pollfish's "no survey available" callback.
 */
public interface PollfishSurveyNotAvailableListener {

    void onPollfishSurveyNotAvailable();
}
