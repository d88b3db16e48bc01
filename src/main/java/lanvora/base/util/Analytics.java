package lanvora.base.util;

import com.tune.Tune;

public class Analytics {

	/**
	 * Tracks the given event with tune
	 * @param eventName The event name
	 */
	public static void trackEvent(String eventName) {
		// Tune is only called when the feature flag is on, so events are dropped silently when
		// tracking is disabled.
		if (AppConfig.getFeatures().isTuneEnabled()) {
			Tune.getInstance().measureEvent(eventName);
		}
	}
}
