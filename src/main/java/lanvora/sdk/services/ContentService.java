package lanvora.sdk.services;

import android.app.IntentService;
import android.content.Intent;

import lanvora.sdk.api.ApiRequests;

/**
 * Fetches new content, started when few unseen items are left.
 */
public class ContentService extends IntentService {

    public ContentService() {
        super("ContentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // New content comes from the adverts request; the intent's extras are not read.
        ApiRequests.fetchAdverts();
    }
}
