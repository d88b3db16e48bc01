package lanvora.sdk.services;

import android.app.IntentService;
import android.content.Intent;

import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.util.SdkApplication;

/**
 * Sends the pending logs and empties the stack; the request is built from the logs before they
 * are cleared.
 */
public class LogService extends IntentService {

    public LogService() {
        super("LogService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Must stay before clearLogs, or the request would be built from an empty stack.
        ApiRequests.sendLogs(SdkApplication.getLogs());
        SdkApplication.clearLogs();
    }
}
