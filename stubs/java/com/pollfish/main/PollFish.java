package com.pollfish.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;

/**
 * Stand-in for the Pollfish survey SDK (not served). Starting it answers at once through the
 * listener the system property "standin.pollfish" names: "survey" (default, a survey worth 100),
 * "none" (no survey) or "ineligible" (user not eligible). Showing the survey views
 * standin://pollfish/survey?uuid=&lt;request uuid&gt;; hiding does nothing.
 */
public class PollFish {

    private static Activity activity;
    private static ParamsBuilder params;

    public static void initWith(Activity activity, ParamsBuilder params) {
        PollFish.activity = activity;
        PollFish.params = params;
        String answer = System.getProperty("standin.pollfish", "survey");
        if ("none".equals(answer)) {
            if (params.notAvailableListener != null) {
                params.notAvailableListener.onPollfishSurveyNotAvailable();
            }
        } else if ("ineligible".equals(answer)) {
            if (params.notEligibleListener != null) {
                params.notEligibleListener.onUserNotEligible();
            }
        } else if (params.receivedListener != null) {
            params.receivedListener.onPollfishSurveyReceived(false, 100);
        }
    }

    public static void show() {
        if (activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("standin://pollfish/survey")
                    .buildUpon().appendQueryParameter("uuid", params.uuid).build()));
        }
    }

    public static void hide() {
    }

    /**
     * The start-up settings; build() hands back the finished settings.
     */
    public static class ParamsBuilder {

        private String uuid;
        private PollfishSurveyReceivedListener receivedListener;
        private PollfishSurveyNotAvailableListener notAvailableListener;
        private PollfishUserNotEligibleListener notEligibleListener;

        /**
         * The API key is ignored here, unlike Pollfish, which uses it to identify the app.
         */
        public ParamsBuilder(String apiKey) {
        }

        public ParamsBuilder requestUUID(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * Both modes are accepted and dropped; in Pollfish they change how surveys are shown and
         * served.
         */
        public ParamsBuilder customMode(boolean customMode) {
            return this;
        }

        public ParamsBuilder releaseMode(boolean releaseMode) {
            return this;
        }

        public ParamsBuilder pollfishSurveyReceivedListener(PollfishSurveyReceivedListener listener) {
            this.receivedListener = listener;
            return this;
        }

        public ParamsBuilder pollfishSurveyNotAvailableListener(PollfishSurveyNotAvailableListener listener) {
            this.notAvailableListener = listener;
            return this;
        }

        public ParamsBuilder pollfishUserNotEligibleListener(PollfishUserNotEligibleListener listener) {
            this.notEligibleListener = listener;
            return this;
        }

        public ParamsBuilder build() {
            return this;
        }
    }
}
