/*
 * Shows a single recommended-apps entry whose click goes to a RecommendedAppsPresenter. The view
 * methods here let it open TopAppsActivity, check for a stored advertising id, prompt for Google
 * Play Services, or report being offline.
 */
package lanvora.base.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.common.GoogleApiAvailability;

import lanvora.base.AppResources;
import lanvora.base.view.RecommendedAppsView;
import lanvora.base.presenter.RecommendedAppsPresenter;
import lanvora.base.util.DialogHelper;
import lanvora.sdk.util.Prefs;

public class RecommendedActivity extends BaseCallbackActivity implements View.OnClickListener, RecommendedAppsView {

	private int clickedViewId;

	private RecommendedAppsPresenter controller;

	@Override
	protected int getLayoutId() {
		return AppResources.LayoutRes.activity_recommended;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only this view gets the listener, so any stored click id belongs to it.
		findViewById(AppResources.IdRes.recommended_apps).setOnClickListener(this);

		controller = new RecommendedAppsPresenter(this);
	}

	@Override
	public void onClick(View v) {
		clickedViewId = v.getId();
		controller.onRecommendedClick();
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

	@Override
	public void openTopApps() {
		Intent intent = new Intent(RecommendedActivity.this, TopAppsActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean isOfferAvailable() {
		// An offer counts as available once an advertising id is stored in Prefs; null means none
		// has been stored yet.
		return Prefs.getInstance().getAdsId() != null;
	}

	@Override
	public void showGooglePlayDialog() {
		DialogHelper.showPlayServicesDialog(RecommendedActivity.this, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Runs when the dialog's button is pressed and asks Google Play Services to
				// install or update itself.
				GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(RecommendedActivity.this);
			}
		});
	}
}
