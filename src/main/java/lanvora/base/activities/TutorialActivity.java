package lanvora.base.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import lanvora.base.R;
import lanvora.sdk.util.Prefs;

/**
 * Explains how the app works. After sign-up ("initial_tutorial") it leads on to home, which shows
 * the last tutorial step as an overlay.
 */
public class TutorialActivity extends BaseCallbackActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tutorial;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Prefs.getInstance().setInitialTutorialCompleted(true);
        // Home reads "initial_tutorial" from its own intent, so the flag is handed on.
        if (getIntent().getBooleanExtra("initial_tutorial", false)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("initial_tutorial", true);
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
