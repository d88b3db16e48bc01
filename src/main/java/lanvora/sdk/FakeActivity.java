/*
 * Shows no screen of its own. If a pending request exists, it opens the system share chooser with
 * plain text built from that request and then clears the request. It finishes itself in every
 * case, so it closes at once whether or not anything was shared.
 */
package lanvora.sdk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import lanvora.sdk.util.SdkApplication;
import lanvora.sdk.util.SdkPreferences;

public class FakeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(SdkApplication.getPendingRequest() != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Spaces separate the prefix, title and URL, but the suffix is appended directly after
            // the URL with no space between them.
            shareIntent.putExtra(Intent.EXTRA_TEXT, SdkPreferences.shareTextPrefix + " " + SdkApplication.getPendingRequest().getTitle() + " " + SdkApplication.getPendingRequest().getEngagementUrl() + SdkPreferences.shareTextSuffix );
            startActivity(Intent.createChooser(shareIntent, getString(SdkResources.StringResources.sdk_share_via)));
            SdkApplication.getInstance().clearPendingRequest();
        }
        finish();
    }
}
