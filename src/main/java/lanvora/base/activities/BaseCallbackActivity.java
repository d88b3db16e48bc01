/*
 * Gives each screen a shared setup: the subclass layout, a toolbar used as the action bar, a
 * blocking loading dialog, and one handler for network results keyed by an integer call code.
 * onCreate builds the loading dialog and its text view, so showLoading and showLoadingMessage only
 * work after super.onCreate has run. Requests report back through onSuccess, onError or
 * onErrorResponse. Each first hides the loading dialog, then by call code writes the Prefs and
 * SdkPreferences singletons, sends local broadcasts that other screens listen for, starts
 * activities or finishes this one. Some success branches start follow-up requests through
 * ApiRequests.forSession(this), whose results come back through the same three methods.
 */
package lanvora.base.activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.SignUpEvent;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.LoginEvent;
import com.crashlytics.android.answers.RatingEvent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Calendar;

import lanvora.base.AppResources;
import lanvora.base.dialogs.WhatIsNewDialog;
import lanvora.base.util.Analytics;
import lanvora.base.util.AppConfig;
import lanvora.base.util.AppUtils;
import lanvora.base.util.DialogHelper;
import lanvora.base.util.LanvoraApplication;
import lanvora.sdk.SdkBaseActivity;
import lanvora.sdk.content.ContentQueries;
import lanvora.sdk.model.Profile;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.ResponseCallback;
import lanvora.sdk.util.SdkApplication;
import lanvora.sdk.util.SdkConstants;
import lanvora.sdk.util.SdkPreferences;
import lanvora.sdk.util.SdkUtils;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.services.NotificationsService;
import lanvora.sdk.services.WordOfTheDayService;

/**
 * Activity that implements callbacks
 */
public abstract class BaseCallbackActivity extends SdkBaseActivity implements ResponseCallback{
    /**
     * Built once in onCreate and reused by showLoading, showLoadingMessage and hideLoading; it
     * stays null until onCreate has run.
     */
    private Dialog loadingDialog;
    /**
     * Text view inside loadingDialog; showLoading clears it and showLoadingMessage fills it from a
     * string resource.
     */
    private TextView loadingText;
    /**
     * Held in memory on this instance only; the sign-in branch of onSuccess stores it as the
     * user's email and as the crash-report user identifier.
     */
    private String accountEmail;
    /**
     * Latest app-messages timestamp from a profile response; compared with the stored last-updated
     * time to decide whether messages must be fetched.
     */
    private long appMessagesUpdatedAt;
    /**
     * Looked up after the subclass layout is set, so it is null when that layout has no view with
     * the toolbar id; the action-bar setup checks for a missing bar.
     */
    protected Toolbar toolbar;
    // data uri for handling deep links
    public Uri dataUri = null;

    /**
     * Called once by onCreate before any view lookup, so the toolbar and any ids a subclass looks
     * up must live in this layout.
     */
    protected abstract int getLayoutId();

    /**
     * Order matters: the content view must be set before findViewById can find the toolbar, and
     * the loading dialog is created here, so subclasses call super.onCreate before using
     * showLoading.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        toolbar = (Toolbar) findViewById(AppResources.IdRes.toolbar);
        setSupportActionBar(toolbar);
        // Up navigation is turned on only when an action bar exists; onOptionsItemSelected turns
        // the home press into onBackPressed.
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadingDialog.setContentView(AppResources.LayoutRes.dialog_loading);
        loadingText = (TextView) loadingDialog.findViewById(AppResources.IdRes.loading_text);
        // Not cancelable, so the back key cannot close it; only hideLoading, which every result
        // callback calls first, dismisses it.
        loadingDialog.setCancelable(false);
        // Records Play services availability in Prefs on every creation; the returned boolean is
        // not used here.
        checkPlayServices();
    }


    /**
     * The up arrow behaves like back, and the item is still passed to the superclass, whose return
     * value is returned.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Dispatches a successful response by call code; the object's runtime type depends on the
     * code, so each branch casts it, and a code with no case does nothing beyond hiding the
     * loading dialog. An IllegalStateException from any branch is logged and reported to
     * Crashlytics instead of crashing, and the rest of that branch is skipped.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(int call, Object object) {
        hideLoading();
        try {
            switch (call) {
                case 1:
                    // sign up
                    HP.SignUpResponse signUpResponse = (HP.SignUpResponse) object;
                    // Login flag, token, id and interests come from the response, while the email
                    // and AppConfig interests come from the pending sign-up user data.
                    Prefs.getInstance().setLoggedIn(true);
                    Prefs.getInstance().setAuthToken(signUpResponse.getAuthToken());
                    Prefs.getInstance().setUserId(signUpResponse.getId());
                    Prefs.getInstance().setInterests(signUpResponse.getInterestsList());
                    // These reads of getUserData must come before resetUserData below, which
                    // clears the pending sign-up data.
                    Prefs.getInstance().setEmail(SdkApplication.getUserData().getEmail());
                    AppConfig.userInterests = SdkApplication.getUserData().getInterests();
                    SdkApplication.resetUserData();
                    Analytics.trackEvent("registered");
                    Prefs.getInstance().setRegistered(true);
                    AppUtils.scheduleDailyJob(this);
                    AppUtils.scheduleNotificationJob(this);
                    Answers.getInstance().logSignUp(new SignUpEvent().putSuccess(true));
                    startService(new Intent(this, WordOfTheDayService.class));
                    startService(new Intent(this, NotificationsService.class));
                    SdkPreferences.getInstance().setLockScreenNews(true);
                    // The "lanvora" flavor always turns the lock screen on; other flavors turn it
                    // on only when the user has not set it.
                    if (SdkPreferences.getInstance().getFlavor().equalsIgnoreCase("lanvora")) {
                        SdkPreferences.getInstance().setLockScreenEnabled(true);
                    } else if (!SdkPreferences.getInstance().isSetByUser()) {
                        SdkPreferences.getInstance().setLockScreenEnabled(true);
                    }
                    // After sign-up the tutorial opens with initial_tutorial set, and this
                    // activity returns RESULT_OK to its caller before finishing.
                    Intent intent = new Intent(getApplicationContext(), TutorialActivity.class);
                    intent.putExtra("initial_tutorial", true);
                    startActivity(intent);
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                case 2:
                    // sign in
                    signUpResponse = (HP.SignUpResponse) object;
                    // Unlike sign-up, AppConfig interests are taken from the response itself, and
                    // the initial tutorial is marked complete.
                    Prefs.getInstance().setLoggedIn(true);
                    Prefs.getInstance().setAuthToken(signUpResponse.getAuthToken());
                    Prefs.getInstance().setUserId(signUpResponse.getId());
                    Prefs.getInstance().setInitialTutorialCompleted(true);
                    Prefs.getInstance().setInterests(signUpResponse.getInterestsList());
                    AppConfig.userInterests = signUpResponse.getInterestsList();
                    // The request singleton is reset only after the new token and id are stored,
                    // so the instance that forSession builds next is created after the new
                    // credentials are in Prefs.
                    ApiRequests.resetInstance();
                    ApiRequests.forSession(this).updateSession();
                    // The stored email is the one set through setAccountEmail, so a caller
                    // must set it before signing in; if not, null is stored.
                    Prefs.getInstance().setEmail(accountEmail);
                    Prefs.getInstance().setRegistered(true);
                    com.crashlytics.android.Crashlytics.setUserIdentifier(accountEmail);
                    Intent mainIntent = new Intent(this, MainActivity.class);
                    // A deep link held in dataUri is handed to the main screen and then cleared,
                    // so this activity does not deliver it again.
                    mainIntent.setData(dataUri);
                    startActivity(mainIntent);
                    dataUri = null;
                    SdkPreferences.getInstance().setLockScreenNews(true);
                    if (SdkPreferences.getInstance().getFlavor().equalsIgnoreCase("lanvora")) {
                        SdkPreferences.getInstance().setLockScreenEnabled(true);
                    } else if (!SdkPreferences.getInstance().isSetByUser()) {
                        SdkPreferences.getInstance().setLockScreenEnabled(true);
                    }
                    startService(new Intent(this, WordOfTheDayService.class));
                    startService(new Intent(this, NotificationsService.class));
                    AppUtils.scheduleDailyJob(this);
                    AppUtils.scheduleNotificationJob(this);
                    playLoginSound();
                    Answers.getInstance().logLogin(new LoginEvent().putSuccess(true));
                    // Sets the application-wide force-refresh flag; unlike sign-up, sign-in
                    // finishes without calling setResult.
                    LanvoraApplication.setForceRefresh(true);
                    finish();
                    break;
                // Saves the interests held by the application singleton rather than anything in
                // the response, then broadcasts the response title and description on
                // update_interests.
                case 5:
                    SdkUtils.logMessage("Update interests call successful. saving interests");
                    for(HP.Interest interest : SdkApplication.getInstance().getInterests()){
                        SdkUtils.logMessage("about to save " + interest.toString());
                    }
                    Prefs.getInstance().setInterests(SdkApplication.getInstance().getInterests());
                    HP.Response updateInterestsResponse = (HP.Response) object;
                    Intent updateInterests = new Intent("update_interests");
                    updateInterests.putExtra("title", updateInterestsResponse.getTitle());
                    updateInterests.putExtra("message", updateInterestsResponse.getDescription());
                    LocalBroadcastManager.getInstance(this).sendBroadcast(updateInterests);
                    break;
                case 6:
                    HP.Response updateCodeResponse = (HP.Response) object;
                    Intent updateCode = new Intent("update_code_state");
                    updateCode.putExtra("title", updateCodeResponse.getTitle());
                    updateCode.putExtra("message", updateCodeResponse.getDescription());
                    LocalBroadcastManager.getInstance(this).sendBroadcast(updateCode);
                    Answers.getInstance().logCustom(new CustomEvent("Update Code"));
                    // The profile is fetched again so that it holds the saved code (call 16).
                    ApiRequests.forSession(this).fetchMe();
                    break;
                // Same broadcast and profile fetch as case 6 but without the analytics event;
                // onErrorResponse sends this same broadcast when this code fails.
                case 7:
                    updateCodeResponse = (HP.Response) object;
                    updateCode = new Intent("update_code_state");
                    updateCode.putExtra("title", updateCodeResponse.getTitle());
                    updateCode.putExtra("message", updateCodeResponse.getDescription());
                    LocalBroadcastManager.getInstance(this).sendBroadcast(updateCode);
                    ApiRequests.forSession(this).fetchMe();
                    break;
                // The email change returns a new auth token, which replaces the stored one before
                // fetchMe runs, so that fetch is made after the new token is stored.
                case 8:
                    HP.UpdateEmailResponse updateEmailResponse = (HP.UpdateEmailResponse) object;
                    Prefs.getInstance().setEmail(updateEmailResponse.getEmail());
                    Prefs.getInstance().setAuthToken(updateEmailResponse.getAuthToken());
                    Intent emailUpdated = new Intent("update_email");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(emailUpdated);
                    Answers.getInstance().logCustom(new CustomEvent("Update Email"));
                    ApiRequests.forSession(this).fetchMe();
                    break;
                case 9:
                    HP.Response response = (HP.Response) object;
                    // The dialog's button opens the main activity class from LanvoraApplication
                    // and finishes this screen; case 10 below only finishes.
                    DialogHelper.showTextDialogWithListener(this, response.getTitle(), response.getDescription(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(BaseCallbackActivity.this, LanvoraApplication.getMainActivityClass()));
                            finish();
                        }
                    });
                    break;
                case 10:
                    response = (HP.Response) object;
                    DialogHelper.showTextDialogWithListener(this, response.getTitle(), response.getDescription(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    break;
                // Broadcasts the top-up message and title to listeners; a failed top-up is handled
                // in onErrorResponse with a dialog that closes the screen.
                case 11:
                    response = (HP.Response) object;
                    SdkUtils.logMessage("top up success");
                    Intent topUpIntent = new Intent("top_up");
                    topUpIntent.putExtra("message", response.getDescription());
                    topUpIntent.putExtra("title", response.getTitle());
                    LocalBroadcastManager.getInstance(this).sendBroadcast(topUpIntent);
                    break;
                // The same logout steps run in onError and onErrorResponse for this code, so a
                // failed logout request still logs the user out locally.
                case 12:
                    // log out
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
                        jobScheduler.cancelAll();
                    }
                    AppUtils.scheduleInactivityReminder(this);
                    Prefs.getInstance().setLoggedIn(false);
                    Prefs.getInstance().clearUserPreferences();
                    // Set after clearUserPreferences, so that call cannot affect the recorded
                    // logout time.
                    Prefs.getInstance().setLastOnline(Calendar.getInstance().getTimeInMillis());
                    setResult(Activity.RESULT_OK);
                    Answers.getInstance().logCustom(new CustomEvent("Log Out"));
                    startActivity(new Intent(this, LanvoraApplication.getMainActivityClass()));
                    finish();
                    break;
                case 13:
                    // Only a check_phone broadcast; the response object is not read.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("check_phone"));
                    break;
                case 14:
                    response = (HP.Response) object;
                    // Shows the server's title and description in a plain dialog with no follow-up
                    // action.
                    DialogHelper.showTextDialog(this, response.getTitle(), response.getDescription());
                    break;
                case 15:
                    // rating prompt
                    hideLoading();
                    // A user rating below 4 gives the feedback dialog that opens a request page; 4
                    // or more asks for a store rating.
                    if(Prefs.getInstance().getUserRating() < 4){
                        DialogHelper.showDialogWithListener(this,
                                AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageRateNegativeTitle),
                                AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageRateNegativeMessage),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(BaseCallbackActivity.this, BrowserActivity.class);
                                        intent.putExtra("url", SdkConstants.Links.newRequestUrl);
                                        startActivity(intent);
                                    }
                                });
                    } else {
                        DialogHelper.showDialogWithListener(this,
                                AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageRatePositiveTitle),
                                AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageRatePositiveMessage),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        try {
                                            // marketUrl is tried first; when no installed app
                                            // handles it, ActivityNotFoundException falls back to
                                            // playStoreUrl.
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.marketUrl)));
                                        } catch (ActivityNotFoundException ex){
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.playStoreUrl)));
                                        }
                                    }
                                });
                    }
                    // The rating event is logged in both branches with the stored user rating.
                    Answers.getInstance().logRating(new RatingEvent().putRating(Prefs.getInstance().getUserRating()));
                    break;
                case 16:
                    // user profile refresh
                    Prefs.getInstance().setProfileJson(new com.google.gson.Gson().toJson(new Profile((HP.MeResponse) object)));
                    HP.MeResponse meResponse = (HP.MeResponse) object;
                    if(meResponse.hasInAppBanner()){
                        // The banner is written only when the response has one, so an earlier
                        // stored banner is left as it is otherwise.
                        SdkUtils.writeInAppBanner(SdkApplication.getInstance(), meResponse.getInAppBanner().toByteArray());
                    }
                    String country = meResponse.getCountry();
                    SdkUtils.logMessage("current country is " + SdkPreferences.getInstance().getCountry() + ", received country is " + country);
                    // An empty country from the server never overwrites the stored one; a
                    // different non-empty country is saved and the session is updated. For
                    // example, stored "KE" and received "" gives no change, while received "NG"
                    // saves NG and calls updateSession.
                    if(!country.equals("") && !SdkPreferences.getInstance().getCountry().equals(country)){
                        // record new country and update session
                        SdkUtils.logMessage("updating country from "+SdkPreferences.getInstance().getCountry()+" to " + country);
                        SdkPreferences.getInstance().setCountry(country);
                        ApiRequests.forSession(this).updateSession();
                    }
                    // update interests
                    Prefs.getInstance().setInterests(meResponse.getInterestsList());
                    AppConfig.userInterests = meResponse.getInterestsList();
                    SdkUtils.logMessage("current country is " + SdkPreferences.getInstance().getCountry() + ", received country is " + country);
                    appMessagesUpdatedAt = meResponse.getAppMessagesUpdatedAt();
                    // Messages are fetched only when the server timestamp is newer than the stored
                    // one: stored 1000 and received 1200 triggers a fetch, while 1200 and 1200
                    // does not. Case 22 stores the new timestamp once messages arrive.
                    if(Prefs.getInstance().getLastUpdated() < appMessagesUpdatedAt){
                        // we have new messages to get
                        SdkUtils.logMessage("getting app messages");
                        ApiRequests.forSession(this).fetchAppMessages();
                    }
                    // update balance
                    AppConfig.balance = Prefs.getInstance().getProfile().getBalance();

                    Intent balanceIntent = new Intent("filter-balance");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(balanceIntent);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("balance_update_history"));
                    // first check if we need to show what's new
                    if(Prefs.getInstance().getProfile().isWhatsNew() && AppConfig.getInstance().shouldShowWhatsNew()){
                        SdkUtils.logMessage("showing whats new dialog");
                        WhatIsNewDialog.newInstance().show(getSupportFragmentManager(), WhatIsNewDialog.TAG);
                    }
                    if(Prefs.getInstance().getProfile().isPromptForUpdate() && LanvoraApplication.isWelcomeShown()){
                        SdkUtils.logMessage("showing prompt for update. new version is: " + Prefs.getInstance().getProfile().getReleaseVersion() + ", code: " + Prefs.getInstance().getProfile().getReleaseVersionCode());
                        SdkUtils.logMessage("current version is: " + SdkPreferences.getInstance().getAppVersionCode());
                        if(Prefs.getInstance().getProfile().getReleaseVersionCode() > SdkPreferences.getInstance().getAppVersionCode()){
                            SdkUtils.logMessage("new version available");
                        } else {
                            SdkUtils.logMessage("version is old");
                        }
                        // The intent data is AppConfig.updateUrl followed by the release version
                        // string from the stored profile.
                        Intent updateIntent = new Intent(this, UpdateActivity.class);
                        updateIntent.setData(Uri.parse(AppConfig.updateUrl + Prefs.getInstance().getProfile().getReleaseVersion()));
                        startActivity(updateIntent);
                    }
                    if(meResponse.hasUserPreferences()){
                        SdkUtils.logMessage(" we got prefs!");
                        // When local earning options were already saved to the backend, server
                        // values overwrite them field by field, and only for fields present in the
                        // response. When local changes are still pending, the server values are
                        // ignored and the local ones are sent again.
                        if(Prefs.getInstance().isEarningOptionSaved()){
                            HP.UserPreferences preferences = meResponse.getUserPreferences();
                            if(preferences.hasEarningoptsAdvertsValue()){
                                Prefs.getInstance().setEarningOptionAdverts(preferences.getEarningoptsAdvertsValue());
                            }
                            if(preferences.hasEarningoptsWifiOnlyValue()){
                                Prefs.getInstance().setEarningOptionWifi(preferences.getEarningoptsWifiOnlyValue());
                            }
                        } else {
                            SdkUtils.logMessage("triggering preferenses save");
                            // trigger preferences save again...
                            ApiRequests.forSession(this).updateUserPreferences();
                        }
                    }
                    break;
                case 18:
                    // Options are stored on SdkApplication before the broadcast, so receivers can
                    // read them when it arrives.
                    SdkApplication.setCashoutOptions(((HP.CashoutOptionsResponse) object).getOptionsList());
                    Intent cashOutOptions = new Intent("cash_out_options");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(cashOutOptions);
                    break;
                case 20:
                    SdkUtils.logMessage("recieved 200 on PARTNER CHECK");
                    // No data is attached; receivers only learn that the call succeeded.
                    Intent partnerCheck = new Intent("filter-partner-check");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(partnerCheck);
                    break;
                case 21:
                    SdkUtils.logMessage("RECIEVED CONFIG RESPONSE! YAY");
                    for(HP.Interest interest : ((HP.FlavourConfigResponse) object).getInterestsList()){
                        SdkUtils.logMessage("received interest " + interest.toString());
                    }
                    // The whole config response is written as bytes; its interests are only
                    // logged, not applied here.
                    SdkUtils.writeFlavourConfig(SdkApplication.getInstance(), ((HP.FlavourConfigResponse) object).toByteArray());
                    Intent config = new Intent("filter-config");
                    LocalBroadcastManager.getInstance(this).sendBroadcast(config);
                    break;
                case 22:
                    SdkUtils.logMessage("Received success on app messages");
                    // Stores the messages, then the response timestamp becomes the last-updated
                    // value that case 16 compares with appMessagesUpdatedAt.
                    SdkUtils.writeInAppMessages(SdkApplication.getInstance(), ((HP.AppMessagesResponse) object).getMessages().toByteArray());
                    Prefs.getInstance().setLastUpdated(((HP.AppMessagesResponse) object).getTimestamp());
                    break;
                case 23:
                    SdkUtils.logMessage("User Preferences (earning options) successfuly saved to the backend");
                    // Clears the pending state that EarningOptionsActivity sets on each toggle
                    // change; when adverts are off, stored advert items are deleted.
                    Prefs.getInstance().setEarningOptionSaved(true);
                    if(!Prefs.getInstance().isEarningOptionAdverts()){
                        ContentQueries.deleteAdvertItems();
                    }
                    break;
            }
        } catch (IllegalStateException e) {
            SdkUtils.logMessage("illegal state processing onSuccess callback");
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }

    /**
     * Called when a request fails without a server response; for every code, including codes with
     * no case, the generic server error dialog is shown after the switch.
     */
    @Override
    public void onError(int call) {
        SdkUtils.logMessage("recieved error for call " + call);
        hideLoading();
        switch (call) {
            // A failed sign-up or sign-in leaves the user logged out with user preferences
            // cleared; only sign-up logs a failed event here.
            case 1:
                // failed to sign up
                Prefs.getInstance().setLoggedIn(false);
                Prefs.getInstance().clearUserPreferences();
                Answers.getInstance().logSignUp(new SignUpEvent().putSuccess(false));
                break;
            case 2:
                Prefs.getInstance().setLoggedIn(false);
                Prefs.getInstance().clearUserPreferences();
                break;
            case 12:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
                    jobScheduler.cancelAll();
                }
                AppUtils.scheduleInactivityReminder(this);
                Prefs.getInstance().setLoggedIn(false);
                Prefs.getInstance().clearUserPreferences();
                Prefs.getInstance().setLastOnline(Calendar.getInstance().getTimeInMillis());
                setResult(Activity.RESULT_OK);
                Answers.getInstance().logCustom(new CustomEvent("Log Out"));
                startActivity(new Intent(this, LanvoraApplication.getMainActivityClass()));
                finish();
                break;
        }
        SdkUtils.logMessage("Recieved network error callback with int call " + call);
        DialogHelper.showServerErrorDialog(this);
    }


    /**
     * Called when the server answers with an error body; codes without a case show its title and
     * description in a plain dialog, and unlike onError no generic server error dialog is shown.
     */
    @Override
    public void onErrorResponse(int call, final HP.Response response) {
        hideLoading();
        switch (call) {
            case 1:
                Prefs.getInstance().setLoggedIn(false);
                Prefs.getInstance().clearUserPreferences();
                // show the user the response from the backend
                DialogHelper.showTextDialog(this, response.getTitle(), response.getDescription());
                break;
            case 2:
                Prefs.getInstance().setLoggedIn(false);
                Prefs.getInstance().clearUserPreferences();
                // Sign-in logs its failed event on this path, while sign-up logs its failed event
                // only in onError.
                Answers.getInstance().logLogin(new LoginEvent().putSuccess(false));
                // show the user the response from the backend
                DialogHelper.showTextDialog(this, response.getTitle(), response.getDescription());
                break;
            // This code sends the same update_code_state broadcast on failure as on success, so
            // the listening screen shows the server message either way; case 6 has no case here
            // and falls to the default dialog.
            case 7:
                Intent updateCode = new Intent("update_code_state");
                updateCode.putExtra("title", response.getTitle());
                updateCode.putExtra("message", response.getDescription());
                LocalBroadcastManager.getInstance(this).sendBroadcast(updateCode);
                break;
            case 12:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    JobScheduler jobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
                    jobScheduler.cancelAll();
                }
                AppUtils.scheduleInactivityReminder(this);
                Prefs.getInstance().setLoggedIn(false);
                Prefs.getInstance().clearUserPreferences();
                Prefs.getInstance().setLastOnline(Calendar.getInstance().getTimeInMillis());
                setResult(Activity.RESULT_OK);
                Answers.getInstance().logCustom(new CustomEvent("Log Out"));
                startActivity(new Intent(this, LanvoraApplication.getMainActivityClass()));
                finish();
                break;
            // A failed top-up shows the server message and closes this screen when the dialog
            // button is pressed.
            case 11:
                SdkUtils.logMessage("top up fail");
                DialogHelper.showTextDialogWithListener(this, response.getTitle(), response.getDescription(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        finish();
                    }
                });
                break;
            default:
                DialogHelper.showTextDialog(this, response.getTitle(), response.getDescription());
                break;
        }
    }

    /**
     * Skipped while the activity is finishing, so no dialog is shown over a closing window; the
     * text is cleared so an earlier message does not linger.
     */
    public void showLoading() {
        if (!isFinishing()) {
            loadingText.setText("");
            loadingDialog.show();
        }
    }

    /**
     * resId is a string resource id, passed to setText(int).
     */
    protected void showLoadingMessage(int resId) {
        if (!isFinishing()) {
            loadingText.setText(resId);
            loadingDialog.show();
        }
    }

    /**
     * The null check covers calls made before onCreate built the dialog; dismissing a dialog that
     * is not showing does nothing, which lets every callback call this unconditionally.
     */
    public void hideLoading() {
        if (!isFinishing() && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Title and message come from theme attributes, and a ping is sent through ApiRequests each
     * time the error is shown.
     */
    public void showOfflineError() {
        DialogHelper.showDialog(this,
                AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageErrorOfflineTitle),
                AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageErrorOfflineMessage));
        ApiRequests.sendPing();
    }

    /**
     * Read back by getAccountEmail and by the sign-in branch of onSuccess.
     */
    public void setAccountEmail(String accountEmail) {
        this.accountEmail = accountEmail;
    }

    public String getAccountEmail() {
        return this.accountEmail;
    }

    /**
     * Plays only when sound is enabled in Prefs; the sign-in branch of onSuccess calls it.
     */
    public void playLoginSound() {
        if (Prefs.getInstance().isSoundEnabled()) {
            // A new MediaPlayer per play, released when it completes.
            play(MediaPlayer.create(this, AppResources.ResourceRaw.login));
        }
    }

    /**
     * Same rule as playLoginSound, using the cashout raw resource.
     */
    public void playCashoutSound() {
        if (Prefs.getInstance().isSoundEnabled()) {
            play(MediaPlayer.create(this, AppResources.ResourceRaw.cashout));
        }
    }

    /** create returns null when the resource cannot be played; such a sound is skipped. */
    private static void play(MediaPlayer player) {
        if (player != null) {
            // No reference to the player is kept, so this listener is the only place it is
            // released once playback ends.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer finished) {
                    finished.release();
                }
            });
            player.start();
        }
    }

    /**
     * Any result other than SUCCESS counts as unavailable, including results the user could
     * resolve; the flag is written to Prefs on every call and also returned.
     */
    public boolean checkPlayServices() {
        boolean available = true;
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            Prefs.getInstance().setPlayServices(false);
            available = false;
        } else {
            Prefs.getInstance().setPlayServices(true);
        }
        return available;
    }
}
