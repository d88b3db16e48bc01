/*
 * A two-button prompt: the update button opens the intent's data URI with ACTION_VIEW, and either
 * button then closes the screen.
 */
package lanvora.base.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import lanvora.base.R;

/**
 * Asks the user to update; the intent's data is the address of the new version.
 */
public class UpdateActivity extends BaseCallbackActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.update_button).setOnClickListener(this);
        findViewById(R.id.update_not_now).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // "Not now" skips this branch, so it only closes the prompt.
        if (v.getId() == R.id.update_button) {
            startActivity(new Intent(Intent.ACTION_VIEW, getIntent().getData()));
        }
        finish();
    }
}
