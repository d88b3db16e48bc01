package lanvora.base.activities;

import android.view.View;

/**
 * Callback activity whose views report their clicks to it; the log-in dialog hands the entered
 * credentials to onCredentials.
 */
public abstract class BaseClickActivity extends BaseCallbackActivity implements View.OnClickListener {

    /**
     * Does nothing here; an activity that takes log-in credentials overrides it.
     */
    public void onCredentials(String email, String password) {
    }
}
