/*
 * Edits the saved interests in a four-column grid and sends the new choice to the server. The
 * adapter reports each selection change to onSelectionChanged, which enables the save button only
 * when enough interests are picked. Save shows loading and sends the adapter's selection. The
 * server's answer comes back as a local "update_interests" broadcast, whose title and message are
 * shown in a dialog. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package lanvora.base.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import lanvora.base.R;
import lanvora.base.adapters.InterestAdapter;
import lanvora.base.listeners.OnSelectionChangedListener;
import lanvora.base.util.DialogHelper;
import lanvora.sdk.api.ApiRequests;

/**
 * Shows the interests in update mode, checked as saved, and sends the new choice (call 5).
 */
public class UpdateInterestsActivity extends BaseCallbackActivity implements View.OnClickListener, OnSelectionChangedListener {

    private InterestAdapter adapter;
    private View saveButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_interests;
    }

    // Call 5 has saved the interests: show the server's answer.
    private BroadcastReceiver updateInterestsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the "title" and "message" extras; an extra that is absent arrives as null.
            DialogHelper.showTextDialog(UpdateInterestsActivity.this, intent.getStringExtra("title"), intent.getStringExtra("message"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the request can be sent, so the answer cannot arrive unheard. It is
        // removed in onDestroy to match.
        LocalBroadcastManager.getInstance(this).registerReceiver(updateInterestsReceiver, new IntentFilter("update_interests"));

        RecyclerView grid = (RecyclerView) findViewById(R.id.update_interests_grid);
        // True puts the adapter in update mode, where the saved interests start checked.
        adapter = new InterestAdapter(true);
        adapter.setListener(this);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(adapter);

        saveButton = findViewById(R.id.update_interests_save);
        saveButton.setOnClickListener(this);
        // Called once by hand so the button starts in the right state for the saved selection,
        // before the user has touched the grid.
        onSelectionChanged();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateInterestsReceiver);
        super.onDestroy();
    }

    @Override
    public void onSelectionChanged() {
        // As in sign-up, at least three interests are needed.
        saveButton.setEnabled(adapter.hasMoreThanTwoSelected());
    }

    @Override
    public void onClick(View v) {
        showLoading();
        // The selected interests are read from the adapter at the moment of the click.
        ApiRequests.forSession(this).updateInterests(adapter.getSelectedInterests());
    }
}
