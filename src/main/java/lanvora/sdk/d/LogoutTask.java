/*
 * Logs the user out on a background thread: it signs out the session through the API, deletes each
 * stored content image file, removes all content rows and then resets the user's preferences. The
 * listener given to the constructor only receives the sign-out request's results, and the task's
 * own result is always true.
 */
package lanvora.sdk.d;

import android.os.AsyncTask;

import java.util.List;

import lanvora.sdk.content.ContentQueries;
import lanvora.sdk.model.ContentItem;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.ResponseCallback;
import lanvora.sdk.util.SdkApplication;
import lanvora.sdk.util.SdkUtils;

public class LogoutTask extends AsyncTask {

    private ResponseCallback callback;

    @Override
    protected Object doInBackground(Object[] params) {
        return logOut(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Boolean)result);
    }

    /**
     * Detailed constructor.
     *
     * @param callback A listener to get callbacks to.
     */
    public LogoutTask(ResponseCallback callback) {
        this.callback = callback;
    }

    protected Boolean logOut(Object... params) {

        // Clear reference to user id, logout of current session.
        ApiRequests.forSession(callback).signOut();

        // Delete stored files and remove keys from DB.
        List<ContentItem> allContent = ContentQueries.getAllContentItems();

        for (ContentItem item : allContent) {
            // A hash of 0 marks an item without that image; any other hash names the file "image_"
            // followed by the hash.
            if(item.getImageHash() != 0) {
                SdkUtils.logMessage("image: " + SdkUtils.deleteFile(SdkApplication.getInstance(), "image_" + item.getImageHash()));
            }

            if(item.getBlockImageHash() != 0) {
                SdkUtils.logMessage("block image: " + SdkUtils.deleteFile(SdkApplication.getInstance(), "block_image_" + item.getBlockImageHash()));
            }
        }
        // Rows are deleted only after the loop, since the file names come from their hashes.
        ContentQueries.deleteAllContent();

        Prefs.getInstance().clearUserPreferences();
        return true;
    }

    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
    }

}
