/*
 * Shows one earning screen, either watch-and-earn or try-and-earn, with two partner buttons whose
 * look and action come from the Fyber, Vungle and Tapjoy SDK integrations. A PartnerPresenter is
 * built with this activity as its PartnerView. It can read the type, partner id, switch flags and
 * Play Services state from here, and it can call back into the init, hide, play and open methods.
 * A button click records the view id, asks the presenter to select a partner, and starts a
 * partner-status request behind a loading indicator. A local broadcast on the filter-partner-check
 * action then either asks for missing runtime permissions or hands control to the presenter's
 * onPartnerClick. The permission result also reaches onPartnerClick once every requested
 * permission is granted.
 */
package lanvora.base.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fyber.Fyber;
import com.fyber.Fyber.Settings;
import com.fyber.Fyber.Settings.UIStringIdentifier;
import com.fyber.ads.AdFormat;
import com.fyber.requesters.RequestCallback;
import com.fyber.requesters.RequestError;
import com.fyber.requesters.RewardedVideoRequester;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.vungle.publisher.AdConfig;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import lanvora.base.AppResources;
import lanvora.base.view.PartnerView;
import lanvora.base.presenter.PartnerPresenter;
import lanvora.base.util.AppConfig;
import lanvora.base.util.AppUtils;
import lanvora.base.util.DialogHelper;
import lanvora.base.util.RequestCodes;
import lanvora.base.views.PartnerButton;
import lanvora.base.views.TitleLine;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkUtils;

public class PartnerActivity extends BaseCallbackActivity implements View.OnClickListener, PartnerView {

	public static int REQUEST_CODE_PERMISSIONS = 100;
	private TitleLine titleLine;
	private ImageView doAndEarnImage;
	private TextView messageText;
	private TextView descriptionText;
	private PartnerButton partnerButton1;
	private PartnerButton partnerButton2;
	/**
	 * Taken from the do_and_earn intent extra; it is 0 when the extra is missing.
	 */
	private int doAndEarnType;
	private int partnerId;

	/**
	 * Set in onClick before the presenter is called, and exposed through getClickedViewId so the
	 * presenter can tell which of the two buttons was pressed last.
	 */
	private int clickedViewId;
	/**
	 * Set to null when initVungle fails, which sends playVungleAd to the no-videos dialog.
	 */
	private VunglePub vunglePub;
	/**
	 * Created only inside a successful Tapjoy connect; its listener's onContentReady shows it.
	 */
	private TJPlacement tapjoyPlacement;

	private PartnerPresenter controller;

	/**
	 * Runtime permissions that were still denied when onCreate ran. The list is filled once there
	 * and read later by the receiver and by its dialog's request.
	 */
	private List<String> permissionsToRequest;

	@Override
	protected int getLayoutId() {
		return AppResources.LayoutRes.activity_do_and_earn;
	}

	/**
	 * Handles the local broadcast registered in onCreate for the action filter-partner-check. If
	 * any permission in permissionsToRequest is missing, it shows a dialog whose Next button
	 * requests all of them with code 101, so the flow continues in onRequestPermissionsResult. If
	 * none are missing, it calls controller.onPartnerClick directly.
	 */
	private BroadcastReceiver partnerCheckReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			SdkUtils.logMessage("Recieved partner boradcast. permission size is :" + permissionsToRequest.size());

			if (permissionsToRequest.size() != 0) {

				AlertDialog.Builder builder = new AlertDialog.Builder(PartnerActivity.this, AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.dialogTheme));
				builder.setTitle(AppResources.StringIds.permission_required_title);
				builder.setMessage(AppResources.StringIds.permission_required_message);
				builder.setPositiveButton(AppResources.StringIds.navigation_next, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Passing a sized array makes toArray return a String[]; the outcome
						// arrives in onRequestPermissionsResult.
						ActivityCompat.requestPermissions(PartnerActivity.this, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 101);
					}
				});
				builder.show();
			} else {
				controller.onPartnerClick();
			}
		}
	};

	/**
	 * Views are looked up and listeners attached before the presenter is created and updateState
	 * runs, so the view methods that touch partnerButton1 and partnerButton2 find those fields
	 * already set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		doAndEarnType = getIntent().getIntExtra("do_and_earn", 0);
		partnerId = getIntent().getIntExtra("partner", 0);

		SdkUtils.logMessage("got type " + doAndEarnType + " intent for partner " + partnerId);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		LocalBroadcastManager.getInstance(PartnerActivity.this).registerReceiver(partnerCheckReceiver, new IntentFilter("filter-partner-check"));

		titleLine = (TitleLine) findViewById(AppResources.IdRes.do_earn_title);

		doAndEarnImage = (ImageView) findViewById(AppResources.IdRes.do_and_earn_image);
		messageText = (TextView) findViewById(AppResources.IdRes.do_and_earn_text);
		descriptionText = (TextView) findViewById(AppResources.IdRes.do_and_earn_description);

		partnerButton1 = (PartnerButton) findViewById(AppResources.IdRes.partner_1);
		partnerButton1.setOnClickListener(this);

		partnerButton2 = (PartnerButton) findViewById(AppResources.IdRes.partner_2);
		partnerButton2.setOnClickListener(this);

		controller = new PartnerPresenter(this);

		// For any other type value, the title, image and message keep their layout defaults and
		// the description's visibility is left unchanged.
		if (doAndEarnType == RequestCodes.WATCH_AND_EARN) {
			// watch and earn
			titleLine.setTitle(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.messageWatchAndEarn));
			doAndEarnImage.setImageResource(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.watchEarnImage));
			messageText.setText(SdkUtils.readInAppMessages(this).getPartnerWatchEarnMessage());
			// Watch-and-earn hides the extra description; try-and-earn shows it.
			descriptionText.setVisibility(View.GONE);
		} else if (doAndEarnType == RequestCodes.TRY_AND_EARN) {
			// try and earn
			titleLine.setTitle(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.messageTryAndEarn));
			doAndEarnImage.setImageResource(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.tryEarnImage));
			messageText.setText(SdkUtils.readInAppMessages(this).getPartnerTryEarnMessage());
			descriptionText.setVisibility(View.VISIBLE);
		}

		// Presenter setup runs before the permission list is built; the list is only read later,
		// from the receiver.
		controller.updateState();
		controller.handleDeepLink();
		// Permissions
		permissionsToRequest = new ArrayList<>();

		// Each denied permission is queued. With both granted the list stays empty and the
		// receiver skips the dialog.
		if (ActivityCompat.checkSelfPermission(PartnerActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)

			permissionsToRequest.add(Manifest.permission.ACCESS_COARSE_LOCATION);

		if (ActivityCompat.checkSelfPermission(PartnerActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			permissionsToRequest.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

	}

	/**
	 * Tapjoy is told about start and stop so its session follows this activity; the stop is
	 * reported before super.onStop.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		Tapjoy.onActivityStart(this);
	}

	@Override
	protected void onStop() {
		Tapjoy.onActivityStop(this);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(PartnerActivity.this).unregisterReceiver(partnerCheckReceiver);
		super.onDestroy();
	}

	/**
	 * The id is saved before the presenter is called, so getClickedViewId already returns this
	 * button during selectPartner. Loading is shown before the status request for the selected
	 * partner goes out.
	 */
	@Override
	public void onClick(View v) {
		clickedViewId = v.getId();
		SdkUtils.logMessage("You clicked on " + v.getId());
		controller.selectPartner();
		showLoading();
		ApiRequests.forSession(PartnerActivity.this).getPartnersStatus(controller.getSelectedPartner());
	}

	@Override
	public boolean[] getPartnerFlags() {
		return Prefs.getInstance().getSwitchFlags();
	}

	/**
	 * Actions count as enabled only when checkPlayServices from the base activity returns true.
	 */
	@Override
	public boolean isActionEnabled() {
		return checkPlayServices();
	}

	@Override
	public int getDoAndEarnType() {
		return doAndEarnType;
	}

	@Override
	public int getPartnerId() {
		return partnerId;
	}

	@Override
	public void hidePartnerOne() {
		partnerButton1.setVisibility(View.GONE);
	}

	@Override
	public void hidePartnerTwo() {
		partnerButton2.setVisibility(View.GONE);
	}

	/**
	 * Starts Fyber with the configured app id, the security token and the stored user id as text.
	 * It then replaces six of Fyber's UI strings with themed text and styles partnerButton1 as the
	 * Fyber button. Each string goes from a theme attribute, to a resource id via
	 * getThemeResourceId, to text via getString.
	 */
	@Override
	public void initFyber() {
		SdkUtils.logMessage("starting fyber");
		Settings fyberSettings = Fyber.with(AppConfig.fyberAppId, PartnerActivity.this).withSecurityToken(AppConfig.fyberSecurityToken).withUserId(String.valueOf(Prefs.getInstance().getUserId())).start();
		fyberSettings.setCustomUIString(UIStringIdentifier.ERROR_DIALOG_TITLE, getString(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.messageFyberErrorTitle)));
		fyberSettings.setCustomUIString(UIStringIdentifier.ERROR_LOADING_OFFERWALL_NO_INTERNET_CONNECTION, getString(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.messageFyberErrorOfferwallInternet)));
		fyberSettings.setCustomUIString(UIStringIdentifier.ERROR_LOADING_OFFERWALL, getString(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.messageFyberLoadingOfferwallError)));
		fyberSettings.setCustomUIString(UIStringIdentifier.GENERIC_ERROR, getString(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.messageFyberGenericError)));
		fyberSettings.setCustomUIString(UIStringIdentifier.DISMISS_ERROR_DIALOG, getString(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.messageFyberDismissDialog)));
		fyberSettings.setCustomUIString(UIStringIdentifier.LOADING_OFFERWALL, getString(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.messageFyberLoadingOfferwall)));

		partnerButton1.setBackground(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.fyberSelector));
		partnerButton1.setIcon(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.fyberLogo));
		partnerButton1.setTitle(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.messageFyber));
	}

	/**
	 * Initialises the Vungle SDK, marks its global ad config as incentivized for the stored user
	 * id, and then styles partnerButton2. A NullPointerException anywhere in the block is caught
	 * and vunglePub is reset to null. If the exception comes before the styling lines, the button
	 * keeps its previous look.
	 */
	@Override
	public void initVungle() {
		try {
			SdkUtils.logMessage("starting vungle");
			vunglePub = VunglePub.getInstance();
			vunglePub.init(PartnerActivity.this, AppConfig.vungleAppId);
			final AdConfig globalAdConfig = vunglePub.getGlobalAdConfig();
			globalAdConfig.setIncentivized(true);
			globalAdConfig.setIncentivizedUserId(String.valueOf(Prefs.getInstance().getUserId()));

			partnerButton2.setBackground(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.vungleSelector));
			partnerButton2.setIcon(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.vungleLogo));
			partnerButton2.setTitle(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.messageVungle));
		} catch (NullPointerException e) {
			vunglePub = null;
			SdkUtils.logMessage("failed to init Vungle, exception:" + e);
		}
	}

	/**
	 * Only styles partnerButton2; the SDK connection is made later, in connectTapjoy.
	 */
	@Override
	public void initTapjoy() {
		SdkUtils.logMessage("Starting tapjoy");

		partnerButton2.setBackground(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.tapjoySelector));
		partnerButton2.setIcon(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.tapjoyLogo));
		partnerButton2.setTitle(AppUtils.getThemeResourceId(PartnerActivity.this, AppResources.AttrRes.messageTapjoy));
	}

	/**
	 * Requests one Fyber rewarded video, passing the user id under the parameter pub0. Loading
	 * stays visible until one of three callbacks hides it: an available ad is launched from its
	 * intent, no ad shows the no-videos dialog, and a request error shows the server-error dialog
	 * and logs the error description.
	 */
	@Override
	public void requestRewardedVideo() {
		showLoading();
		RewardedVideoRequester
				.create(new RequestCallback() {
					// Called when an ad is available for your given request
					@Override
					public void onAdAvailable(Intent intent) {
						startActivity(intent);
						hideLoading();
					}

					// Called when there is no ad available for your given request
					@Override
					public void onAdNotAvailable(AdFormat adFormat) {
						hideLoading();
						DialogHelper.showNoVideosDialog(PartnerActivity.this);
					}

					// Called in case there was an error with your request
					@Override
					public void onRequestError(RequestError requestError) {
						hideLoading();
						DialogHelper.showServerErrorDialog(PartnerActivity.this);
						SdkUtils.logMessage("Something went wrong with the request: " + requestError.getDescription());
					}
				})
				.addParameter("pub0", String.valueOf(Prefs.getInstance().getUserId()))
				.request(this);
	}

	/**
	 * Plays only when the SDK was set up and reports an ad ready. A null vunglePub after a failed
	 * init takes the same no-videos path as an unplayable ad.
	 */
	@Override
	public void playVungleAd() {
		if (vunglePub != null && vunglePub.isAdPlayable()) {
			vunglePub.playAd();
		} else {
			DialogHelper.showNoVideosDialog(PartnerActivity.this);
		}
	}

	@Override
	public void openFyberOffers() {
		Intent intent = new Intent(this, FyberOffersActivity.class);
		startActivity(intent);
	}

	/**
	 * Connects Tapjoy with logging turned off and keeps loading visible for the whole chain. On
	 * success it sets the user id, builds the placement and requests content; onContentReady then
	 * hides loading and shows the content. A failed connect or a not-connected state after success
	 * shows the no-offers dialog. A failed placement request shows the server-error dialog.
	 */
	@Override
	public void connectTapjoy() {
		Hashtable<String, String> connectFlags = new Hashtable<String, String>();
		connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "false");
		SdkUtils.logMessage("loading tapjoy offerwal, showing laoding dialog");
		showLoading();
		Tapjoy.connect(getApplicationContext(), AppConfig.tapjoySdkKey, connectFlags, new TJConnectListener() {

			@Override
			public void onConnectSuccess() {
				Tapjoy.setUserID(String.valueOf(Prefs.getInstance().getUserId()));

				// Built inside the success callback, so tapjoyPlacement stays null until a connect
				// succeeds.
				tapjoyPlacement = new TJPlacement(PartnerActivity.this, AppConfig.tapjoyPlacementName, new TJPlacementListener() {

					@Override
					public void onRequestSuccess(TJPlacement placement) {
						SdkUtils.logMessage("TJP request success");
						hideLoading();
					}

					@Override
					public void onRequestFailure(TJPlacement placement, TJError error) {
						SdkUtils.logMessage("TJP request fail");
						hideLoading();
						DialogHelper.showServerErrorDialog(PartnerActivity.this);
					}

					@Override
					public void onContentReady(TJPlacement placement) {
						hideLoading();
						// Reads the field, which already holds this placement because it was
						// assigned before requestContent was called.
						tapjoyPlacement.showContent();

					}

					@Override
					public void onContentShow(TJPlacement placement) {
					}

					@Override
					public void onContentDismiss(TJPlacement placement) {
					}

					@Override
					public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
					}

					@Override
					public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
					}

				});

				// Connection state is checked again inside the success callback; if it is false,
				// no content is requested.
				if (Tapjoy.isConnected()) {
					SdkUtils.logMessage("connected! requesting content");
					tapjoyPlacement.requestContent();
				} else {
					hideLoading();
					DialogHelper.showNoOffersDialog(PartnerActivity.this);
				}
			}

			@Override
			public void onConnectFailure() {
				hideLoading();
				DialogHelper.showNoOffersDialog(PartnerActivity.this);
			}
		});
	}

	/**
	 * The dialog's button asks Google Play Services to install or update itself for this activity.
	 */
	@Override
	public void showGooglePlayDialog() {
		DialogHelper.showPlayServicesDialog(PartnerActivity.this, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(PartnerActivity.this);
			}
		});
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

	/**
	 * Counts granted results under any request code and continues to the presenter only when every
	 * result is granted. For example, 2 results with 1 granted stops here. An empty result array
	 * also passes, because 0 equals 0.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		int grantedCounter = 0;
		for (int grantResult : grantResults) {
			if (grantResult == PackageManager.PERMISSION_GRANTED)
				grantedCounter++;
		}
		if (grantedCounter == grantResults.length) {
			controller.onPartnerClick();
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
