/*
 * Home screen for a logged-in user: onCreate first sends anyone not logged in to the class from
 * LanvoraApplication.getMainActivityClass, then wires the drawer, balance, rating bar, tabs, side
 * menu header, in-app banner and Pollfish, and listens for local balance and email broadcasts.
 * Clicks on the side menu and the verification buttons store a view or menu id in pendingAction
 * and then call sideMenuPresenter.onMenuClick, which can read it back through getPendingAction.
 * Phone actions first request READ_CALL_LOG with code 102; a grant sets permissionGranted, and
 * onResume then repeats the stored action once. Phone verification moves through
 * PhoneVerifyDialog, an optional country dialog, an ActionDialog and VerificationTimerDialog, with
 * the outcome arriving in onPhoneVerified or onPhoneVerificationFailed. Deep links from intents
 * and banner links all go through handleDeepLink.
 */
package lanvora.base.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.main.PollFish;
import com.sinch.verification.CodeInterceptionException;
import com.sinch.verification.IncorrectCodeException;
import com.sinch.verification.InvalidInputException;
import com.sinch.verification.ServiceErrorException;

import java.util.ArrayList;
import java.util.List;

import lanvora.base.AppResources;
import lanvora.base.adapters.TwoTabPagerAdapter;
import lanvora.base.dialogs.ActionDialog;
import lanvora.base.dialogs.EmailVerifyDialog;
import lanvora.base.dialogs.InvitedDialog;
import lanvora.base.dialogs.PhoneVerifyDialog;
import lanvora.base.dialogs.VerificationTimerDialog;
import lanvora.base.interfaces.MainView;
import lanvora.base.presenter.SideMenuPresenter;
import lanvora.base.listeners.OnBannerListener;
import lanvora.base.listeners.OnResponseListener;
import lanvora.base.util.AppConfig;
import lanvora.base.util.AppUtils;
import lanvora.base.util.DialogHelper;
import lanvora.base.util.RequestCodes;
import lanvora.base.util.LanvoraApplication;
import lanvora.base.views.Balance;
import lanvora.base.views.InAppBannerView;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.content.ContentQueries;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.services.ContentService;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkApplication;
import lanvora.sdk.util.SdkConstants;
import lanvora.sdk.util.SdkPreferences;
import lanvora.sdk.util.SdkUtils;

/**
 * Passes itself to SideMenuPresenter in onCreate, and implements MainView with getters backed by
 * Prefs plus update and dialog methods that write to the header views and open the verification
 * flows.
 */
public class MainActivity extends BaseCallbackActivity implements
        NavigationView.OnNavigationItemSelectedListener, View.OnClickListener, OnBannerListener,
        OnResponseListener, MainView {
    private DrawerLayout drawerLayout;
    private FrameLayout tutorialView;
    private Balance balance;
    private View homeButtons;
    private RatingBar ratingBar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private FrameLayout bannerHolder;
    private InAppBannerView bannerView;
    /**
     * Assigned only in the first branch of updateVerificationButtons, when neither email nor phone
     * is verified, so both stay null in the other two states.
     */
    private Button verifyEmailButton;
    private Button verifyPhoneButton;
    /**
     * A new adapter is created and set on viewPager in every onResume.
     */
    private TwoTabPagerAdapter pagerAdapter;
    /**
     * Id of the last clicked view or navigation item, written just before
     * sideMenuPresenter.onMenuClick and returned by getPendingAction; a phone action keeps it set
     * while the READ_CALL_LOG request is open, so onResume can repeat it.
     */
    private int pendingAction;
    private TextView nameView;
    private TextView operatorView;
    private TextView phoneView;
    private TextView verifyEmailView;
    private TextView verifyPhoneView;
    private TextView editPhoneView;
    private SideMenuPresenter sideMenuPresenter;
    /**
     * Set only by a granted request 102 in onRequestPermissionsResult, and reset to false by
     * onResume after it relaunches the pending action, so a single grant triggers at most one
     * relaunch.
     */
    private boolean permissionGranted;
    private TextView emailView;
    /**
     * Registered for "filter-balance" in onCreate and removed in onDestroy; each broadcast redraws
     * the balance, side menu, verification buttons and rating from Prefs, and shows a stored
     * in-app banner if one exists.
     */
    private BroadcastReceiver balanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshBalance();
            sideMenuPresenter.updateMenu();
            updateVerificationButtons();
            ratingBar.setRating(Prefs.getInstance().getUserRating());

            // With no stored banner the banner holder is left as it is; the banner is read a
            // second time for showBanner.
            if (SdkUtils.readInAppBanner(MainActivity.this) != null) {
                showBanner(SdkUtils.readInAppBanner(MainActivity.this));
            }
        }
    };

    /**
     * Registered for "update_email" only while the email is unverified at creation; each broadcast
     * asks the server again through postEvr, the same call the email dialog makes for an unchanged
     * address.
     */
    private BroadcastReceiver emailUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ApiRequests.forSession(MainActivity.this).postEvr();
        }
    };

    @Override
    protected int getLayoutId() {
        // Layout resource supplied to the BaseCallbackActivity hook.
        return AppResources.LayoutRes.activity_main;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in force before any views are
        // created.
        setTheme(AppResources.StyleRes.LanvoraTheme_NoActionBar);
        super.onCreate(savedInstanceState);

        Crashlytics.setUserIdentifier(Prefs.getInstance().getEmail());

        // Three routes: logged in with link data passes the link to onNewIntent and carries on;
        // logged out with data restarts the main activity class with that data; logged out without
        // data restarts it plain.
        if (getIntent().getData() != null && Prefs.getInstance().isLoggedIn()) {
            onNewIntent(getIntent());
        } else if (getIntent().getData() != null && !Prefs.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this, LanvoraApplication.getMainActivityClass());
            intent.setData(getIntent().getData());
            startActivity(intent);

            // The return after finish skips everything below, so none of the receivers, views or
            // the presenter are set up for a logged-out user.
            finish();
            return;
        } else if (!Prefs.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this, LanvoraApplication.getMainActivityClass());
            startActivity(intent);
            finish();
            return;
        }

        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(balanceReceiver,
                new IntentFilter("filter-balance"));
        // Checked once at creation, so an email verified later leaves this receiver registered
        // until onDestroy.
        if (!Prefs.getInstance().isEmailVerified()) {
            LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(emailUpdateReceiver,
                    new IntentFilter("update_email"));
        }

        getSupportActionBar().setElevation(0.00f);

        getSupportActionBar().setTitle(AppUtils.getThemeResourceId(this,
                AppResources.AttrRes.messageMenu));

        // fetch content when few items are left
        if (ContentQueries.countInactiveItems() < 4) {
            // With 3 inactive items ContentService is started here; with 4 or more it is not.
            Intent refreshService = new Intent(this, ContentService.class);
            startService(refreshService);
        }

        // Init Drawer toggle
        drawerLayout = (DrawerLayout) findViewById(AppResources.IdRes.drawer_layout);
        // The toolbar passed in is not declared in this class and comes from the base activity.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar,
                AppResources.StringIds.navigation_drawer_open,
                AppResources.StringIds.navigation_drawer_close);

        drawerLayout.addDrawerListener(drawerToggle);
        // Matches the drawer indicator to the drawer's current open or closed state.
        drawerToggle.syncState();

        // Show initial tutorial for new users
        tutorialView = (FrameLayout) findViewById(AppResources.IdRes.tutorial_view);
        // The overlay is filled only when the launching intent carries initial_tutorial as true; a
        // missing extra counts as false, and the three texts come from the stored in-app messages.
        if (getIntent().getBooleanExtra("initial_tutorial", false)) {
            View view = LayoutInflater.from(this).inflate(
                    AppResources.LayoutRes.fragment_tutorial_4, null);
            ((TextView) view.findViewById(AppResources.IdRes.balance_amount))
                    .setText(SdkUtils.readInAppMessages(this).getTutorial4Balance());
            ((TextView) view.findViewById(AppResources.IdRes.tutorial_4_message_2))
                    .setText(SdkUtils.readInAppMessages(this).getTutorial42());
            ((TextView) view.findViewById(AppResources.IdRes.tutorial_4_message_1))
                    .setText(SdkUtils.readInAppMessages(this).getTutorial41());
            view.findViewById(AppResources.IdRes.done).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tutorialView.setVisibility(View.GONE);

                    // InvitedDialog follows the tutorial only when the referral points are
                    // non-zero; 0 points just closes the overlay.
                    if (Prefs.getInstance().getReferralPoints() != 0) {
                        InvitedDialog.newInstance().show(getSupportFragmentManager(), InvitedDialog.TAG);
                    }
                }
            });
            // Without the extra nothing is added, so tutorialView keeps only what the layout gives
            // it.
            tutorialView.addView(view);
        }

        // Setup navigation drawer
        NavigationView navigationView = (NavigationView) findViewById(AppResources.IdRes.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Init Home Tab
        balance = (Balance) findViewById(AppResources.IdRes.balance);
        // Runs after balance is found so setLabel and setAmount have a view to act on.
        initBalance();

        // homeButtons must be assigned before the tabs are added below, because selecting the
        // first tab already runs the listener that changes its visibility.
        homeButtons = findViewById(AppResources.IdRes.home_buttons);
        ratingBar = (RatingBar) findViewById(AppResources.IdRes.rating);
        // The stored rating is shown without a fromUser flag, so the listener below does not send
        // it back to the server.
        ratingBar.setRating(Prefs.getInstance().getUserRating());
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Only changes made by the user are saved and sent; setRating calls from code,
                // here and in balanceReceiver, are skipped. The float is cut to an int, so 3.5
                // stars is stored and sent as 3.
                if (fromUser) {
                    Prefs.getInstance().setUserRating((int) rating);
                    ApiRequests.forSession(MainActivity.this).rateUser((int) rating);
                }
            }
        });

        // Init Earn & History tabs
        viewPager = (ViewPager) findViewById(AppResources.IdRes.tab_content);
        tabLayout = (TabLayout) findViewById(AppResources.IdRes.tabs);

        // The TabLayout can be missing from some layouts, so the tab setup is skipped when it is
        // null, as is the tab selection in onResume.
        if (tabLayout != null) {
            // The listener is registered before the tabs are added, so the addTab call with
            // setSelected true already runs onTabSelected for position 0.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Keeps the pager on the page that matches the chosen tab; the page listener
                    // in onResume does the reverse.
                    viewPager.setCurrentItem(tab.getPosition());

                    // Hide the home buttons on tabs other than the first
                    if (tab.getPosition() == 0) {
                        homeButtons.setVisibility(View.VISIBLE);
                    } else {
                        homeButtons.setVisibility(View.GONE);
                    }
                }
            });
            // Earn goes at position 0 and is selected, History at position 1 and is not.
            tabLayout.addTab(tabLayout.newTab().setText(AppUtils.getThemeResourceId(
                    this, AppResources.AttrRes.messageEarn)), 0, true);
            tabLayout.addTab(tabLayout.newTab().setText(AppUtils.getThemeResourceId(
                    this, AppResources.AttrRes.messageHistory)), 1, false);
        }

        // Both buttons are routed through onClick by view id.
        findViewById(AppResources.IdRes.read_news).setOnClickListener(this);
        findViewById(AppResources.IdRes.cash_out).setOnClickListener(this);

        // Init Side menu
        nameView = (TextView) navigationView.getHeaderView(0).findViewById(AppResources.IdRes.side_menu_name);
        emailView = (TextView) navigationView.getHeaderView(0).findViewById(AppResources.IdRes.side_menu_email);
        operatorView = (TextView) navigationView.getHeaderView(0).findViewById(AppResources.IdRes.side_menu_operator);
        phoneView = (TextView) navigationView.getHeaderView(0).findViewById(AppResources.IdRes.side_menu_phone);
        verifyEmailView = (TextView) navigationView.getHeaderView(0).findViewById(AppResources.IdRes.side_menu_verify_email);
        verifyPhoneView = (TextView) navigationView.getHeaderView(0).findViewById(AppResources.IdRes.side_menu_verify_phone);
        editPhoneView = (TextView) navigationView.getHeaderView(0).findViewById(AppResources.IdRes.side_menu_edit_phone);

        // Init in-app banner
        bannerHolder = (FrameLayout) findViewById(AppResources.IdRes.banner_holder);
        // Created once here but added to bannerHolder only when showBanner first runs.
        bannerView = new InAppBannerView(this);
        // updateMenu runs after the header TextViews above are assigned, since the MainView update
        // and set*VerifiedState methods write to those fields.
        sideMenuPresenter = new SideMenuPresenter(this);
        sideMenuPresenter.updateMenu();

        initPollfish();

        // request startup permissions when a refresh is forced
        if (LanvoraApplication.isForceRefresh()) {
            // The flag is cleared right after, so the startup permissions are asked once per
            // forced refresh.
            requestStartupPermissions();

            LanvoraApplication.setForceRefresh(false);
        }
    }

    /**
     * Only permissions not yet granted are asked for, under request code 101; if both are granted
     * no dialog appears, and onRequestPermissionsResult sets no flag for code 101.
     */
    private void requestStartupPermissions() {
        List<String> permissions = new ArrayList<>();

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (permissions.size() > 0) {
            // The list has one or two entries here, since the size check above rules out an empty
            // request.
            String[] permissionArray = permissions.toArray(new String[permissions.size()]);
            ActivityCompat.requestPermissions(this, permissionArray, 101);
        }
    }

    /**
     * Three states come from two flags, isPhoneVerified and
     * isEmailVerified: neither verified shows both buttons, both verified
     * hides the section, and exactly one shows a single button for the missing step.
     */
    private void updateVerificationButtons() {

        // 1. Show both verification buttons if neither email nor phone is verified
        if (!Prefs.getInstance().isPhoneVerified() && !Prefs.getInstance().isEmailVerified()) {

            // Both buttons route through onClick, which checks READ_CALL_LOG for the phone button
            // and goes straight to the presenter for the email one.
            findViewById(AppResources.IdRes.verification_buttons).setVisibility(View.VISIBLE);

            verifyEmailButton = (Button)findViewById(AppResources.IdRes.verify_email);
            verifyPhoneButton = (Button)findViewById(AppResources.IdRes.verify_phone);

            verifyEmailButton.setOnClickListener(this);
            verifyPhoneButton.setOnClickListener(this);
        }

        // 2. Hide the section completely if both email and phone have been verified
        else if (Prefs.getInstance().isPhoneVerified() && Prefs.getInstance().isEmailVerified()) {
            // Both the two-button section and the single-button item are hidden once both flags
            // are true.
            findViewById(AppResources.IdRes.verification_buttons).setVisibility(View.GONE);
            findViewById(AppResources.IdRes.verification_button).setVisibility(View.GONE);
        }

        // 3. Show single list item with button if either email or phone flags are false
        else {
            findViewById(AppResources.IdRes.verification_buttons).setVisibility(View.GONE);
            // Exactly one flag is true here, so one of the two inner branches runs and sets the
            // text and action of the single button.
            findViewById(AppResources.IdRes.verification_button).setVisibility(View.VISIBLE);

            // if email has not yet been verified, show the "verify email" button
            if (!Prefs.getInstance().isEmailVerified()) {
                ((Button)findViewById(AppResources.IdRes.verification_button)
                        .findViewById(AppResources.IdRes.verify_button))
                        .setText(AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageVerifyEmail));

                // Email verification needs no permission, so the click sets pendingAction and
                // calls the presenter at once.
                findViewById(AppResources.IdRes.verification_button)
                        .findViewById(AppResources.IdRes.verify_button)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pendingAction = AppResources.IdRes.verify_email;
                                sideMenuPresenter.onMenuClick();
                            }
                        });
            }

            // else, the email is verified, so the button offers phone verification
            else if (!Prefs.getInstance().isPhoneVerified()) {
                ((Button)findViewById(AppResources.IdRes.verification_button)
                        .findViewById(AppResources.IdRes.verify_button))
                        .setText(AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageVerifyPhone));

                findViewById(AppResources.IdRes.verification_button)
                        .findViewById(AppResources.IdRes.verify_button)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // pendingAction is set before the permission request so that, once
                                // access is granted, onResume can resume this same action through
                                // sideMenuPresenter.onMenuClick.
                                pendingAction = AppResources.IdRes.verify_phone;
                                // Without READ_CALL_LOG the request uses code 102, and a grant
                                // leads onResume to call onMenuClick with the pendingAction set
                                // above.
                                if (ActivityCompat.checkSelfPermission(MainActivity.this,
                                        Manifest.permission.READ_CALL_LOG)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(MainActivity.this,
                                            new String[]{Manifest.permission.READ_CALL_LOG}, 102);
                                } else {
                                    sideMenuPresenter.onMenuClick();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Called once from onCreate with 0 as the previous amount; a RuntimeException from the view or
     * Prefs is logged to Crashlytics instead of stopping onCreate.
     */
    private void initBalance() {
        try {
            balance.setLabel(AppUtils.getThemeResourceId(this,
                    AppResources.AttrRes.messageYourBalance));
            balance.setAmount(Prefs.getInstance().getProfileBalance(), 0);
        } catch (RuntimeException e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Passes the current profile balance and the last saved balance, then saves the current one,
     * so each call's old value is the previous call's new value. With profile 120 and saved 100,
     * setAmount(120, 100) runs and saved becomes 120; a later profile of 150 gives setAmount(150,
     * 120).
     */
    private void refreshBalance() {
        balance.setAmount(Prefs.getInstance().getProfileBalance(), Prefs.getInstance().getBalance());
        Prefs.getInstance().setBalance(Prefs.getInstance().getProfileBalance());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // load profile data
        if (Prefs.getInstance().isOnline()) {
            // The profile is fetched only while Prefs reports the device online.
            ApiRequests.forSession(this).fetchMe();
        }
        // load fragments
        pagerAdapter = new TwoTabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Page 0 selects the Earn tab and any other page selects History, which in turn runs the
        // tab listener for the home buttons.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int page, float offset, int pixelsOffset) {
            }

            @Override
            public void onPageSelected(int page) {
                if (tabLayout != null && page == 0) {
                    tabLayout.getTabAt(0).select();
                } else if (tabLayout != null) {
                    tabLayout.getTabAt(1).select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int newState) {
            }
        });

        // Only the presence of show_history counts, not its value; without it the Earn tab is
        // selected on resume.
        if (tabLayout != null && getIntent().hasExtra("show_history")) {
            tabLayout.getTabAt(1).select();
        } else if (tabLayout != null) {
            tabLayout.getTabAt(0).select();
        }

        // onRequestPermissionsResult for request 102 arrives before this resume, so a fresh grant
        // continues the action kept in pendingAction.
        if (permissionGranted) {
            // launch phone verification
            sideMenuPresenter.onMenuClick();

            permissionGranted = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Both receivers are unregistered here, even though onCreate registers the email one only
        // while the email is unverified.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(balanceReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(emailUpdateReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // closed.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        // The menu item id becomes the pending action the presenter reads; returning false keeps
        // the item from being shown as selected.
        pendingAction = item.getItemId();
        sideMenuPresenter.onMenuClick();

        drawerLayout.closeDrawer(Gravity.START);
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results act: 1001 comes from openSettings and finishes this activity, and
        // 1006 shows the number-verified dialog.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
            case 1001:
                finish();
                break;
            case 1006:
                DialogHelper.showDialog(MainActivity.this,
                        AppUtils.getThemeResourceId(
                                this, AppResources.AttrRes.messageNumberVerifiedTitle),
                        AppUtils.getThemeResourceId(
                                this, AppResources.AttrRes.messageNumberVerifiedMessage));
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The view id is stored for every click, including read_news and cash_out, before the
        // branches below pick an action.
        pendingAction = v.getId();

        // The verify-phone button and the side-menu link share one path: request READ_CALL_LOG
        // with code 102 if it is missing, otherwise hand over to the presenter.
        if (pendingAction == AppResources.IdRes.verify_phone
                || pendingAction == AppResources.IdRes.side_menu_verify_phone) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[] { Manifest.permission.READ_CALL_LOG }, 102);
            } else {
                sideMenuPresenter.onMenuClick();
            }
        } else if (pendingAction == AppResources.IdRes.read_news) {
            // Opens LockScreenActivity with the show extra set to true; the presenter is not
            // called on this path.
            Intent intent = new Intent(this, LockScreenActivity.class);
            intent.putExtra("show", true);

            startActivity(intent);
        } else if (pendingAction == AppResources.IdRes.verify_email
                || pendingAction == AppResources.IdRes.side_menu_verify_email) {
            sideMenuPresenter.onMenuClick();
        }
        else if (pendingAction == AppResources.IdRes.side_menu_edit_phone) {
            // Editing the phone needs the same READ_CALL_LOG permission and request code as
            // verifying it.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this, new String[] { Manifest.permission.READ_CALL_LOG }, 102);
            } else {
                sideMenuPresenter.onMenuClick();
            }
        } else if (pendingAction == AppResources.IdRes.cash_out) {
            // Cash-out depends only on canCashOut; when that is false the offline error is shown.
            if (canCashOut()) {
                startActivity(new Intent(this, LanvoraApplication.getSecondaryActivityClass()));
            } else {
                showCashOutError();
            }
        }
    }

    @Override
    public int getPendingAction() {
        // Read by the presenter after onMenuClick to decide which menu action to run.
        return pendingAction;
    }

    @Override
    public boolean canCashOut() {
        // Cash-out is allowed whenever Prefs reports the device online; no balance check is made
        // here.
        return (Prefs.getInstance().isOnline());
    }

    @Override
    public void showCashOutError() {
        showOfflineError();
    }

    @Override
    public boolean[] getFlags() {
        // The switch flags array is passed straight from Prefs.
        return Prefs.getInstance().getSwitchFlags();
    }

    @Override
    public boolean shouldShowBanner() {
        // Always false in this class.
        return false;
    }

    public String getSideMenuName() {
        // Always empty, so updateNameView leaves the header name blank.
        return "";
    }

    @Override
    public boolean isEmailVerified() {
        return Prefs.getInstance().isEmailVerified();
    }

    public String getEmail() {
        return Prefs.getInstance().getEmail();
    }

    public String getOperator() {
        return Prefs.getInstance().getMobileOperatorName();
    }

    @Override
    public boolean isPhoneVerified() {
        return Prefs.getInstance().isPhoneVerified();
    }

    public String getPhoneLabel() {
        // A verified user sees the stored number; otherwise the themed phone-number label is
        // shown.
        return Prefs.getInstance().isPhoneVerified() ? Prefs.getInstance().getPhoneNumber() :
                getString(AppUtils.getThemeResourceId(this, AppResources.AttrRes.messagePhoneNumber));
    }

    @Override
    public void updateNameView() {
        nameView.setText(getSideMenuName());
    }

    @Override
    public void updateEmailView() {
        // Emails longer than 23 characters are cut to their first 23 plus "...": a 30-character
        // address shows as 26 characters, while one of exactly 23 shows in full.
        String shortEmail = (getEmail().length() > 23) ? getEmail().substring(0, 23) + "..." : getEmail();

        emailView.setText(shortEmail);
    }

    @Override
    public void setEmailVerifiedState(boolean verified) {
        // The verify link is shown and routed through onClick only while the email is unverified.
        if (verified) {
            verifyEmailView.setVisibility(View.GONE);
        } else {
            verifyEmailView.setVisibility(View.VISIBLE);
            verifyEmailView.setOnClickListener(this);
        }
    }

    @Override
    public void updateOperatorView() {
        operatorView.setText(getOperator());
    }

    @Override
    public void updatePhoneView() {
        phoneView.setText(getPhoneLabel());
    }

    @Override
    public void setPhoneVerifiedState(boolean verified) {
        // A verified phone swaps the verify link for the edit link; both ids go through onClick,
        // which asks for READ_CALL_LOG before the presenter runs.
        if (verified) {
            verifyPhoneView.setVisibility(View.GONE);
            editPhoneView.setVisibility(View.VISIBLE);
            editPhoneView.setOnClickListener(this);
        } else {
            verifyPhoneView.setVisibility(View.VISIBLE);
            editPhoneView.setVisibility(View.GONE);
            verifyPhoneView.setOnClickListener(this);
        }
    }

    @Override
    public void showVerifyEmailDialog() {
        // The positive listener below keeps the dialog open with an error when the text is empty
        // or not a valid email, and closes it only once a request has been sent.
        final EmailVerifyDialog dialog = EmailVerifyDialog.newInstance(
                AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageVerifyEmailTitle),
                AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageVerifyEmailMessage),
                AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageContinue));

        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // if user has not yet verified this email address, then prompt them to
                // enter a valid email address
                if (!dialog.getEmail().equals(Prefs.getInstance().getEmail())) {
                    if (dialog.getEmail().isEmpty()) {
                        dialog.showError(AppUtils.getThemeResourceId(MainActivity.this, AppResources.AttrRes.messageEmptyEmailError));
                    } else if (!AppUtils.isValidEmail(dialog.getEmail())) {
                        dialog.showError(AppUtils.getThemeResourceId(MainActivity.this, AppResources.AttrRes.messageInvalidEmailError));
                    } else {
                        dialog.clearError();
                        showLoading();
                        verifyEmailAddress(dialog.getEmail());
                        dialog.dismiss();
                    }
                }

                else if (dialog.getEmail().isEmpty()) {
                    dialog.showError(AppUtils.getThemeResourceId(MainActivity.this, AppResources.AttrRes.messageEmptyEmailError));
                } else if (!AppUtils.isValidEmail(dialog.getEmail())) {
                    dialog.showError(AppUtils.getThemeResourceId(MainActivity.this, AppResources.AttrRes.messageInvalidEmailError));
                } else {
                    dialog.clearError();
                    showLoading();
                    ApiRequests.forSession(MainActivity.this).postEvr();
                    dialog.dismiss();
                }
            }
        });

        // Shown under EmailVerifyDialog.TAG2.
        dialog.show(getSupportFragmentManager(), EmailVerifyDialog.TAG2);
    }

    @Override
    public void showChangePhoneDialog() {
        // Yes opens the phone verification dialog and No only closes this prompt.
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                AppUtils.getThemeResourceId(this, AppResources.AttrRes.dialogTheme));

        builder.setMessage(AppResources.StringIds.phone_change_confirmation);
        builder.setTitle(AppResources.StringIds.phone_change_title);

        builder.setPositiveButton(AppResources.StringIds.yes,
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showVerifyPhoneDialog();
            }
        });

        builder.setNegativeButton(AppResources.StringIds.no,
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    @Override
    public void showVerifyPhoneDialog() {
        // The positive listener checks the flavor and the country change before any number is
        // confirmed.
        final PhoneVerifyDialog dialog = PhoneVerifyDialog.newInstance(
                AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageVerifyPhoneTitle),
                AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageVerifyPhoneMessage),
                AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageContinue));

        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the "lanvora" flavor, matched without case, asks for confirmation when the
                // country has changed; other flavors go straight to number confirmation.
                if (SdkPreferences.getInstance().getFlavor().equalsIgnoreCase("lanvora")) {
                    if (dialog.isCountryChanged()) {
                        showCountryDialog(dialog);
                    } else {
                        confirmPhoneNumber(dialog);
                    }
                } else {
                    confirmPhoneNumber(dialog);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), PhoneVerifyDialog.TAG3);
    }

    /**
     * Cancel closes only this alert and leaves the PhoneVerifyDialog open; Continue goes on to
     * confirmPhoneNumber with that dialog.
     */
    private void showCountryDialog(final PhoneVerifyDialog dialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this,
                AppUtils.getThemeResourceId(this, AppResources.AttrRes.dialogTheme));
        builder.setTitle(AppUtils.getThemeResourceId(this,
                AppResources.AttrRes.verificationDialogCountryTitle));
        builder.setMessage(AppUtils.getThemeResourceId(this,
                AppResources.AttrRes.verificationDialogCountryMessage));

        builder.setNegativeButton(AppResources.StringIds.cancel,
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageContinue),
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                confirmPhoneNumber(dialog);
            }
        });
        builder.show();
    }

    /**
     * Nothing happens when validate fails, so the phone dialog stays open; on success the number
     * is put into the confirm message and the phone dialog is closed behind the ActionDialog.
     */
    private void confirmPhoneNumber(final PhoneVerifyDialog dialog) {
        if (dialog.validate()) {
            String message = String.format(getString(AppUtils.getThemeResourceId(
                    this, AppResources.AttrRes.messageConfirmNumberToFormat)), dialog.getPhoneNumber());
            final ActionDialog actionDialog = ActionDialog.newInstance(
                    AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageConfirmNumber),
                    message, AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageConfirm),
                    AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageEdit));

            actionDialog.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming starts VerificationTimerDialog with the same number the user
                    // confirmed.
                    VerificationTimerDialog.newInstance(dialog.getPhoneNumber())
                            .show(getSupportFragmentManager(), VerificationTimerDialog.TAG);

                    actionDialog.dismiss();
                }
            });
            actionDialog.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit shows the same PhoneVerifyDialog instance again so the user can change
                    // the number.
                    dialog.show(getSupportFragmentManager(), PhoneVerifyDialog.TAG3);

                    actionDialog.dismiss();
                }
            });
            actionDialog.show(getSupportFragmentManager(), ActionDialog.TAG);
            dialog.dismiss();
        }
    }

    @Override
    public void openInfo() {
        // Info is not offered here; a not-available dialog is shown instead.
        DialogHelper.showOptionNotAvailableDialog(this);
    }

    @Override
    public void openPromotions() {
        startActivity(new Intent(this, PromotionsActivity.class));
    }

    @Override
    public void openRecommended() {
        startActivity(new Intent(this, RecommendedActivity.class));
    }

    @Override
    public void openHelp() {
        startActivity(new Intent(this, HelpActivity.class));
    }

    @Override
    public void openSettings() {
        // Request code 1001 makes onActivityResult finish this activity when Settings returns
        // RESULT_OK.
        startActivityForResult(new Intent(this, SettingsActivity.class),
                1001);
    }

    /**
     * Shows the loading state and asks the server to change the stored email to the given address.
     */
    private void verifyEmailAddress(String email) {
        showLoading();
        ApiRequests.forSession(this).updateEmail(email);
    }

    @Override
    public void onPhoneVerificationFailed(Exception exception, String phone) {
        // Each failure is logged with the phone number before the exception type picks a dialog.
        SdkUtils.logMessage("Failed verification for " + phone + ". Reason unknown");
        // Invalid input, code interception and an incorrect code all show the same HTML error with
        // the phone put into the message; a service error shows a two-button error dialog;
        // anything else shows the weak-signal retry dialog.
        if (exception instanceof InvalidInputException) {
            SdkUtils.logMessage("[onVerified] invalid input number");
            showHtmlDialog(AppUtils.getThemeResourceId(this,
                    AppResources.AttrRes.messageVerificationErrorTitle),
                    String.format(getString(AppUtils.getThemeResourceId(this,
                            AppResources.AttrRes.messageVerificationErrorMessage)), phone));
        } else if (exception instanceof CodeInterceptionException) {
            showHtmlDialog(AppUtils.getThemeResourceId(this,
                    AppResources.AttrRes.messageVerificationErrorTitle),
                    String.format(getString(AppUtils.getThemeResourceId(this,
                            AppResources.AttrRes.messageVerificationErrorMessage)), phone));
            SdkUtils.logMessage("[onVerified] code interception exception ");
        } else if (exception instanceof IncorrectCodeException) {
            showHtmlDialog(AppUtils.getThemeResourceId(this,
                    AppResources.AttrRes.messageVerificationErrorTitle),
                    String.format(getString(AppUtils.getThemeResourceId(this,
                            AppResources.AttrRes.messageVerificationErrorMessage)), phone));
            SdkUtils.logMessage("[onVerified] incorrect code exception");
        } else if (exception instanceof ServiceErrorException) {
            SdkUtils.logMessage("[onVerified] service error exception");
            showErrorDialog(AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageServerErrorTitle),
                    AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageServerErrorMessage));
        } else {
            SdkUtils.logMessage("[onVerfieid] Unkonwon exception.");
            showRetryDialog(AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageWeakSignalTitle),
                    AppUtils.getThemeResourceId(this, AppResources.AttrRes.messageWeakSignalMessage));
        }

        // Every failure, whatever its type, is also sent to Crashlytics.
        Crashlytics.logException(exception);
    }

    @Override
    public void onResponse(HP.Response response) {
        // Shows the title and description of the server response in a text dialog.
        DialogHelper.showTextDialog(this, response.getTitle(), response.getDescription());
    }

    @Override
    public void onPhoneVerified() {
        // No dialog is built while the activity is finishing, since the builder needs this
        // activity's window.
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,
                    AppUtils.getThemeResourceId(this, AppResources.AttrRes.dialogTheme));

            builder.setTitle(AppUtils.getThemeResourceId(this,
                    AppResources.AttrRes.messageNumberVerifiedTitle));

            builder.setMessage(AppUtils.getThemeResourceId(this,
                    AppResources.AttrRes.messageNumberVerifiedMessage));

            builder.setPositiveButton(AppUtils.getThemeResourceId(this,
                    AppResources.AttrRes.messageOK), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming redraws the side menu and the verification buttons with the new
                    // phone state.
                    dialog.dismiss();
                    // Confirming shows the verified phone in the menu and the buttons.
                    sideMenuPresenter.updateMenu();
                    updateVerificationButtons();
                }
            });

            builder.show();
        }
    }

    /**
     * Try Again reopens the phone verification dialog; Not Now only closes this dialog.
     */
    private void showErrorDialog(int titleResId, int messageResId) {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,
                    AppUtils.getThemeResourceId(this, AppResources.AttrRes.dialogTheme));
            builder.setMessage(messageResId);
            builder.setTitle(titleResId);

            builder.setPositiveButton(AppUtils.getThemeResourceId(this,
                    AppResources.AttrRes.messageTryAgain),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showVerifyPhoneDialog();
                }
            });

            builder.setNegativeButton(AppUtils.getThemeResourceId(this,
                    AppResources.AttrRes.messageNotNow),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();
        }
    }

    /**
     * Offers only Try Again, which reopens the phone verification dialog.
     */
    private void showRetryDialog(int titleResId, int messageResId) {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,
                    AppUtils.getThemeResourceId(this, AppResources.AttrRes.dialogTheme));
            builder.setMessage(messageResId);
            builder.setTitle(titleResId);

            builder.setPositiveButton(AppUtils.getThemeResourceId(this,
                    AppResources.AttrRes.messageTryAgain),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showVerifyPhoneDialog();
                }
            });
            builder.show();
        }
    }

    private void showHtmlDialog(int titleResId, String message) {
        if (!isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,
                    AppUtils.getThemeResourceId(this, AppResources.AttrRes.dialogTheme));
            // The message is read as HTML so formatting in the string resource shows; the number is
            // inserted with String.format before parsing.
            builder.setMessage(Html.fromHtml(message));
            builder.setTitle(titleResId);

            builder.setPositiveButton(AppUtils.getThemeResourceId(this,
                    AppResources.AttrRes.messageTryAgain),
                    new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showVerifyPhoneDialog();
                }
            });
            builder.show();
        }
    }

    /**
     * Runs only when both online and logged in: notifications are fetched, then Pollfish is set up
     * with the user id as its request UUID.
     */
    public void initPollfish() {
        if (Prefs.getInstance().isOnline()) {
            if (Prefs.getInstance().isLoggedIn()) {
                // fetch notifications
                ApiRequests.fetchNotifications();

                // initialise poll fish
                PollFish.initWith(MainActivity.this, new PollFish.ParamsBuilder(AppConfig.POLLFISH_API_KEY)
                        .requestUUID(String.valueOf(Prefs.getInstance().getUserId()))
                        .customMode(true)
                        .releaseMode(true)
                        .pollfishSurveyReceivedListener(new PollfishSurveyReceivedListener() {

                            @Override
                            public void onPollfishSurveyReceived(boolean playfulSurvey, int surveyPrice) {
                                // A received survey is announced through a notification rather
                                // than opened directly.
                                LanvoraApplication.showNotification(MainActivity.this,
                                        getString(AppUtils.getThemeResourceId(MainActivity.this,
                                                AppResources.AttrRes.messageSurveyAvailableTitle)),
                                        getString(AppUtils.getThemeResourceId(MainActivity.this,
                                                AppResources.AttrRes.messageSurveyAvailableMessage)));
                            }
                        })
                        .build());

                // keep the Pollfish panel hidden
                PollFish.hide();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Also called directly from onCreate with getIntent() when a logged-in user arrives with
        // link data.
        super.onNewIntent(intent);

        if (intent.getData() != null) {
            handleDeepLink(intent.getDataString());
            // Clearing the data on this intent object means a later getData() check on the same
            // intent finds null, so the link is handled once.
            intent.setData(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {
        // Only request 102 with its first result granted sets the flag; an empty result array,
        // which an interrupted request returns, is skipped by the length check.
        if (requestCode == 102 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        }

        super.onRequestPermissionsResult(requestCode, perms, grantResults);
    }

    /**
     * @param deepLink: Will do the respective action based on the deep link.
     */
    private void handleDeepLink(String deepLink) {

        // For a logged-in user the whole link is compared, ignoring case, with each
        // AppConfig.DeepLinks value; most matches start one activity through TaskStackBuilder,
        // SURVEY only sets a flag, and an unmatched link does nothing.
        if (Prefs.getInstance().isLoggedIn()) {
            if (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.INVITE)) {
                // launch invite activity
                startActivities(TaskStackBuilder.create(this)
                        .addNextIntent(new Intent(this, InviteActivity.class))
                        .getIntents());
            } else if (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.PARTNER)) {
                // launch partner activity
                Intent intent = new Intent(this, PartnerActivity.class);
                // Partner links differ by the do_and_earn mode and by a partner extra: PARTNER has
                // no partner extra, PARTNER_2 adds 2, PARTNER_4 adds 4, and PARTNER_5 adds 5 with
                // TRY_AND_EARN.
                intent.putExtra("do_and_earn", RequestCodes.WATCH_AND_EARN);

                startActivities(TaskStackBuilder.create(this)
                        .addNextIntent(intent)
                        .getIntents());
            } else if (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.PARTNER_2)) {
                // launch partner activity
                Intent intent = new Intent(this, PartnerActivity.class);
                intent.putExtra("do_and_earn", RequestCodes.WATCH_AND_EARN);
                intent.putExtra("partner", 2);

                startActivities(TaskStackBuilder.create(this)
                        .addNextIntent(intent)
                        .getIntents());
            } else if (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.PARTNER_B)) {
                // launch partner activity
                Intent intent = new Intent(this, PartnerActivity.class);
                // PARTNER_B and PARTNER_B_2 use TRY_AND_EARN; only the second adds partner 2.
                intent.putExtra("do_and_earn", RequestCodes.TRY_AND_EARN);

                startActivities(TaskStackBuilder.create(this)
                        .addNextIntent(intent)
                        .getIntents());
            } else if (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.PARTNER_B_2)) {
                // launch partner activity
                Intent intent = new Intent(this, PartnerActivity.class);
                intent.putExtra("do_and_earn", RequestCodes.TRY_AND_EARN);
                intent.putExtra("partner", 2);

                startActivities(TaskStackBuilder.create(this)
                        .addNextIntent(intent)
                        .getIntents());
            } else if (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.SURVEY)) {
                // flag the survey to be shown
                LanvoraApplication.setShowSurvey(true);
            } else if (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.RECOMMENDED)) {
                // launch recommended activity
                startActivities(TaskStackBuilder.create(this)
                        .addNextIntent(new Intent(this, RecommendedActivity.class))
                        .getIntents());
            } else if (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.TOP_APPS)) {
                // launch top apps activity
                startActivities(TaskStackBuilder.create(this)
                        .addNextIntent(new Intent(this, TopAppsActivity.class))
                        .getIntents());
            } else if (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.PROMOTIONS)) {
                // launch promotions activity
                startActivities(TaskStackBuilder.create(this)
                        .addNextIntent(new Intent(this, PromotionsActivity.class))
                        .getIntents());
            } else if (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.HELP)) {
                // launch help activity
                startActivities(TaskStackBuilder.create(this)
                        .addNextIntent(new Intent(this, HelpActivity.class))
                        .getIntents());
            } else if (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.BROWSER)) {
                // launch browser
                Intent intent = new Intent(this, BrowserActivity.class);
                // The browser is opened on the help URL from SdkConstants, not on the link itself.
                intent.putExtra("url", SdkConstants.Links.helpUrl);

                startActivities(TaskStackBuilder.create(this)
                        .addNextIntent(intent)
                        .getIntents());
            } else if (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.TUTORIAL)) {
                // launch tutorial
                startActivities(TaskStackBuilder.create(this)
                        .addNextIntent(new Intent(this, TutorialActivity.class))
                        .getIntents());
            } else if (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.SETTINGS)) {
                // launch Settings
                startActivities(TaskStackBuilder.create(this)
                        .addNextIntent(new Intent(this, SettingsActivity.class))
                        .getIntents());
            } else if (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.UPDATE_INTERESTS)) {
                startActivities(TaskStackBuilder.create(this)
                        .addNextIntent(new Intent(this, UpdateInterestsActivity.class))
                        .getIntents());
            } else if (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.PARTNER_5)) {
                // launch partner activity
                Intent intent = new Intent(this, PartnerActivity.class);
                intent.putExtra("do_and_earn", RequestCodes.TRY_AND_EARN);
                intent.putExtra("partner", 5);

                startActivities(TaskStackBuilder.create(this)
                        .addNextIntent(intent)
                        .getIntents());
            } else if  (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.PARTNER_4)) {
                // launch partner activity
                Intent intent = new Intent(this, PartnerActivity.class);
                intent.putExtra("do_and_earn", RequestCodes.WATCH_AND_EARN);
                intent.putExtra("partner", 4);

                startActivities(TaskStackBuilder.create(this)
                        .addNextIntent(intent)
                        .getIntents());
            } else if (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.LOCK_SCREEN)) {
                // launch Lock Screen
                startActivities(TaskStackBuilder.create(this)
                        .addNextIntent(new Intent(this, LockScreenActivity.class))
                        .getIntents());
            }
        } else {
            // Logged out, a flavor containing nuuplus in any case acts only on the lock-screen
            // link; any other flavor passes the link on to the main activity class.
            if (AppConfig.FLAVOR.toLowerCase().contains("nuuplus")) {
                if (deepLink.equalsIgnoreCase(AppConfig.DeepLinks.LOCK_SCREEN)) {
                    startActivity(new Intent(this, SdkApplication.getActivityClass()));
                    finish();
                }
            } else {
                // launch main activity
                Intent intent = new Intent(this, LanvoraApplication.getMainActivityClass());
                // The link is passed back as intent data, which is what onCreate checks for on its
                // next launch.
                intent.setData(Uri.parse(deepLink));
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * The same bannerView is reused: each call sets the new banner, the view is added only while
     * the holder is empty, and the callback routes link and close events back to this activity.
     */
    private void showBanner(HP.InAppBanner banner) {
        bannerView.setBanner(banner);
        if (bannerHolder.getChildCount() == 0) {
            bannerHolder.addView(bannerView);
        }
        bannerView.setCallback(this);
    }

    @Override
    public void onLinkSelected(String link) {
        // Banner links run through the same handler as intent deep links, and the holder is hidden
        // after the link is handled.
        handleDeepLink(link);

        bannerHolder.setVisibility(View.GONE);
    }

    @Override
    public void onBannerClosed() {
        // Closing hides the holder but keeps bannerView inside it.
        bannerHolder.setVisibility(View.GONE);
    }
}
