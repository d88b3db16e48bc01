/*
 * Lets the user enter a promotion code or open the invite screen, with a PromotionsPresenter
 * deciding what each click does through getClickedViewId, isConnected and showError. applyCode
 * shows loading and sends the trimmed, upper-cased code. A local broadcast on update_code_state
 * ends the request by hiding loading, optionally showing the returned title and message, and
 * clearing the field.
 */
package lanvora.base.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import lanvora.base.AppResources;
import lanvora.base.view.PromotionsView;
import lanvora.base.presenter.PromotionsPresenter;
import lanvora.base.util.AppConfig;
import lanvora.base.util.DialogHelper;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.util.Prefs;

public class PromotionsActivity extends BaseCallbackActivity implements View.OnClickListener, PromotionsView {

	private View inviteFriendsView;
	private EditText codeInput;
	private Button applyButton;

	private int clickedViewId;

	private PromotionsPresenter controller;

	@Override
	protected int getLayoutId() {
		return AppResources.LayoutRes.activity_promotions;
	}

	/**
	 * Hides loading and clears the field on every broadcast. The dialog appears only when the
	 * title is non-null and non-empty and the message is non-empty.
	 */
	private BroadcastReceiver codeStateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			hideLoading();
			if (intent.getStringExtra("title") != null && !intent.getStringExtra("title").isEmpty() && !intent.getStringExtra("message").isEmpty()) {
				DialogHelper.showTextDialog(PromotionsActivity.this, intent.getStringExtra("title"), intent.getStringExtra("message"));
			}
			codeInput.setText("");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LocalBroadcastManager.getInstance(this).registerReceiver(codeStateReceiver, new IntentFilter("update_code_state"));

		inviteFriendsView = findViewById(AppResources.IdRes.promotions_invite_friends);
		// When invites are disabled, the row is hidden and gets no listener, so it never reaches
		// the presenter.
		if (AppConfig.inviteFriendsEnabled)
			inviteFriendsView.setOnClickListener(this);
		else
			inviteFriendsView.setVisibility(View.GONE);
		codeInput = (EditText) findViewById(AppResources.IdRes.promotions_code);

		applyButton = (Button) findViewById(AppResources.IdRes.promotions_apply);
		applyButton.setOnClickListener(this);

		// Created after all views are bound, so the view methods it can call find their fields
		// set.
		controller = new PromotionsPresenter(this);
	}

	@Override
	protected void onDestroy() {

		LocalBroadcastManager.getInstance(this).unregisterReceiver(codeStateReceiver);

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		clickedViewId = v.getId();
		controller.onPromotionsClick();
	}

	@Override
	public int getClickedViewId() {
		return clickedViewId;
	}

	@Override
	public boolean isConnected() {
		return Prefs.getInstance().isOnline();
	}

	@Override
	public void showError() {
		showOfflineError();
	}

	public String getEnteredCode() {
		return codeInput.getText().toString().trim();
	}

	@Override
	public void applyCode() {
		showLoading();
		// Upper-casing happens after trimming, so " ab12 " is sent as "AB12". Loading stays up
		// until the update_code_state broadcast arrives.
		ApiRequests.forSession(PromotionsActivity.this).claimCode(getEnteredCode().toUpperCase());
	}

	@Override
	public void openInvite() {
		Intent intent = new Intent(this, InviteActivity.class);
		startActivity(intent);
	}
}
