package com.pollfish.interfaces;

/**
 * Stand-in for Pollfish's "survey received" callback.
 */
public interface PollfishSurveyReceivedListener {

    void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice);
}
