package lanvora.sdk.services;

import android.app.IntentService;
import android.content.Intent;

import lanvora.sdk.api.ApiRequests;

/**
 * Fetches the word of the day; the answer is stored in Prefs for the word of the day views.
 */
public class WordOfTheDayService extends IntentService {

    public WordOfTheDayService() {
        super("WordOfTheDayService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The fetch the 8-hourly job makes, here without its database cleanup.
        ApiRequests.fetchWordOfDay();
    }
}
