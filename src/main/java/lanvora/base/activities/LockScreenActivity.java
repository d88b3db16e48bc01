/*
 * Shows the lock screen above the keyguard: a power bar with the balance, a status line, and two
 * FrameLayout slots. LockscreenPresenter drives the screen through the LockscreenView methods. The
 * activity reports clicks, flags, connectivity and the two items, and renders whatever the
 * presenter picks. Items are reloaded from ContentQueries on each resume and on the refresh button
 * before the presenter runs, so it reads the fresh pair. The ad and recommendation views call back
 * through OnItemActionListener and OnRecommendationListener to log impressions and clicks, or to
 * swap in replacement views.
 */
package lanvora.base.activities;

import android.app.NotificationManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentario.OBSDK.Entities.OBRecommendation;
import com.fentario.OBSDK.Outbrain;

import lanvora.base.R;
import lanvora.base.listeners.OnItemActionListener;
import lanvora.base.listeners.OnRecommendationListener;
import lanvora.base.presenter.LockscreenPresenter;
import lanvora.base.util.AppUtils;
import lanvora.base.util.DialogHelper;
import lanvora.base.view.LockscreenView;
import lanvora.base.views.AdvertView;
import lanvora.base.views.ArticleBannerView;
import lanvora.base.views.Balance;
import lanvora.base.views.BannerView;
import lanvora.base.views.FacebookBannerView;
import lanvora.base.views.FacebookMpuView;
import lanvora.base.views.MpuArticleView;
import lanvora.base.views.MpuBackView;
import lanvora.base.views.MpuReplacementView;
import lanvora.base.views.OutbrainBannerView;
import lanvora.base.views.OutbrainMpuView;
import lanvora.base.views.ReplacementBannerView;
import lanvora.base.views.WordOfTheDayBannerView;
import lanvora.base.views.WordOfTheDayMpuView;
import lanvora.sdk.api.ApiClient;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.content.ContentQueries;
import lanvora.sdk.model.ContentItem;
import lanvora.sdk.model.ContentMeta;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkApplication;
import lanvora.sdk.util.SdkConstants;

/**
 * The lock screen: the power bar and two content slots, the banner (first item, placement 1) and
 * the mpu (second item, placement 2), each filled with the content view of the item's kind.
 */
public class LockScreenActivity extends BaseClickActivity implements LockscreenView, OnItemActionListener, OnRecommendationListener {

    /**
     * Set in onClick before presenter.onViewClick, which reads it back through getClickedViewId to
     * tell the power bar from the refresh button.
     */
    private int clickedViewId;

    private LockscreenPresenter presenter;

    private FrameLayout bannerSlot;
    private FrameLayout mpuSlot;
    private TextView statusText;
    private ProgressBar powerBar;
    private TextView powerText;
    /**
     * Labelled from a theme attribute and first filled from the stored profile balance.
     */
    private Balance balance;

    // Read once per refresh: the presenter marks them seen while it binds them.
    private ContentMeta firstItem;
    /**
     * Paired with firstItem: the banner slot always shows firstItem and the mpu slot secondItem.
     */
    private ContentMeta secondItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_screen;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SHOW_WHEN_LOCKED lets this window appear above the keyguard instead of behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        bannerSlot = (FrameLayout) findViewById(R.id.lock_screen_banner);
        mpuSlot = (FrameLayout) findViewById(R.id.lock_screen_mpu);
        statusText = (TextView) findViewById(R.id.lock_screen_status);
        powerBar = (ProgressBar) findViewById(R.id.power_bar);
        powerText = (TextView) findViewById(R.id.power_level);
        balance = (Balance) findViewById(R.id.balance);
        balance.setLabel(AppUtils.getThemeResourceId(this, R.attr.messageYourBalance));
        // Where updateBalance passes the stored balance as the second argument, this first fill
        // passes 0.
        balance.setAmount(Prefs.getInstance().getProfileBalance(), 0);

        findViewById(R.id.container_power_bar).setOnClickListener(this);
        findViewById(R.id.refresh).setOnClickListener(this);

        presenter = new LockscreenPresenter(this);
        // start runs once per activity instance, while onResume below reruns the refresh each time
        // the screen comes back.
        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored power value is cast to int before it reaches the bar, the text and the
        // presenter.
        int power = (int) Prefs.getInstance().getPower();
        setPowerLevel(power);
        // Drawing the bar comes first; the presenter then picks the text colour through
        // showFullPower, showLowPower or showNormalPower.
        presenter.onPowerLevelChanged(power);
        // The items must be loaded before refreshLockscreen, or the presenter would bind the pair
        // left from the previous resume.
        loadItems();
        presenter.refreshLockscreen();
    }

    private void loadItems() {
        // Either query may yield null; itemOf turns a null meta into a null item.
        firstItem = ContentQueries.findInactiveItem();
        secondItem = ContentQueries.findInactiveItemOfKind();
    }

    @Override
    public void onClick(View v) {
        clickedViewId = v.getId();
        // Only the refresh button reloads the items before the presenter handles the click; the
        // power bar keeps the current pair.
        if (clickedViewId == R.id.refresh) {
            loadItems();
        }
        presenter.onViewClick();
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
    public boolean[] getFlags() {
        return Prefs.getInstance().getSwitchFlags();
    }

    @Override
    public ContentMeta getFirstItem() {
        return firstItem;
    }

    @Override
    public ContentMeta getSecondItem() {
        return secondItem;
    }

    /**
     * The stored content of an article or advert; null when it is not stored.
     */
    @Override
    public ContentItem getPartnerOffer() {
        // The banner content is firstItem's stored item, and getVideoOffer gives secondItem's.
        return itemOf(firstItem);
    }

    @Override
    public ContentItem getVideoOffer() {
        return itemOf(secondItem);
    }

    /**
     * A null meta gives null without a lookup; otherwise the item is looked up by the meta's
     * object id.
     */
    private ContentItem itemOf(ContentMeta meta) {
        return meta == null ? null : ContentQueries.getContentItemById(meta.getObjectId());
    }

    // Power bar

    @Override
    public void hideLockscreen() {
        // Hides only the power bar container; the slots and the status line stay as they are.
        findViewById(R.id.container_power_bar).setVisibility(View.GONE);
    }

    @Override
    public void setPowerLevel(int powerLevel) {
        powerBar.setProgress(powerLevel);
        // The level is formatted into the string resource, for example 45 into the power-level
        // text.
        powerText.setText(getString(R.string.lock_screen_power_level, powerLevel));
    }

    @Override
    public void showFullPower() {
        powerText.setTextColor(Color.GREEN);
    }

    @Override
    public void showLowPower() {
        powerText.setTextColor(Color.RED);
    }

    @Override
    public void showNormalPower() {
        powerText.setTextColor(Color.DKGRAY);
    }

    @Override
    public void showPowerBarDetails() {
        DialogHelper.showDialog(this, R.string.lock_screen_power_title, R.string.lock_screen_power_message);
    }

    @Override
    public void updateBalance() {
        // Shows the profile balance against the last stored balance, then stores the profile
        // balance. For example, with stored 100 and profile 150 this calls setAmount(150, 100) and
        // stores 150, so the next call passes (150, 150). Reversing the two lines would always
        // pass equal values.
        balance.setAmount(Prefs.getInstance().getProfileBalance(), Prefs.getInstance().getBalance());
        Prefs.getInstance().setBalance(Prefs.getInstance().getProfileBalance());
    }

    @Override
    public void showRewardDialog() {
        DialogHelper.showDialog(this, R.string.lock_screen_reward_title, R.string.lock_screen_reward_message);
    }

    // States

    @Override
    public void showDisabledMessage() {
        showStatus(R.string.lock_screen_disabled);
    }

    @Override
    public void showLoggedOutState() {
        showStatus(R.string.lock_screen_news_off);
    }

    @Override
    public void showRefreshing() {
        showStatus(R.string.lock_screen_refreshing);
        // The spinner stays visible until hideSpinner, which showConnectedLayout calls.
        findViewById(R.id.lock_screen_spinner).setVisibility(View.VISIBLE);
    }

    @Override
    public void showRefreshError() {
        // A failed refresh shows the same text as the logged-out state.
        showStatus(R.string.lock_screen_news_off);
    }

    @Override
    public void showNoOffers() {
        showStatus(R.string.lock_screen_no_content);
    }

    private void showStatus(int text) {
        statusText.setText(text);
        statusText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showConnectedState() {
        // Both this and resetStatus only hide the status line; its text is kept for the next
        // showStatus.
        statusText.setVisibility(View.GONE);
    }

    @Override
    public void resetStatus() {
        statusText.setVisibility(View.GONE);
    }

    @Override
    public void hideSpinner() {
        findViewById(R.id.lock_screen_spinner).setVisibility(View.GONE);
    }

    /**
     * cancelAll removes every notification this app has posted, not those of other apps.
     */
    @Override
    public void clearNotifications() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancelAll();
    }

    // Slots

    @Override
    public void showConnectedLayout() {
        // Hides the spinner, then makes both slots visible with whatever they already hold.
        hideSpinner();
        showOffers();
    }

    @Override
    public void showOffers() {
        showPartnerOffers();
        showVideoOffers();
    }

    @Override
    public void hideOffers() {
        // Hides the banner slot only; the mpu slot is hidden by hideVideoOffers.
        bannerSlot.setVisibility(View.GONE);
    }

    @Override
    public void showPartnerOffers() {
        bannerSlot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideoOffers() {
        mpuSlot.setVisibility(View.GONE);
    }

    @Override
    public void showVideoOffers() {
        mpuSlot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideoPanel() {
        hideVideoOffers();
    }

    /**
     * Fills each slot that holds nothing with its stand-in view.
     */
    @Override
    public void showPlaceholder() {
        // A slot that already holds a view keeps it; only empty slots get their replacement view,
        // so a loaded item is never covered.
        if (bannerSlot.getChildCount() == 0) {
            fill(bannerSlot, new ReplacementBannerView(this));
        }
        if (mpuSlot.getChildCount() == 0) {
            fill(mpuSlot, new MpuReplacementView(this));
        }
    }

    @Override
    public void showPartnerBarOne() {
        findViewById(R.id.partner_bar_1).setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePartnerBarOne() {
        findViewById(R.id.partner_bar_1).setVisibility(View.GONE);
    }

    @Override
    public void showPartnerBarTwo() {
        findViewById(R.id.partner_bar_2).setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePartnerBarTwo() {
        findViewById(R.id.partner_bar_2).setVisibility(View.GONE);
    }

    @Override
    public void showTimerOne() {
        showTimer(R.id.timer_1);
    }

    @Override
    public void showTimerTwo() {
        showTimer(R.id.timer_2);
    }

    private void showTimer(int id) {
        View timer = findViewById(id);
        // The timer's date and time views are filled before it becomes visible, so it never shows
        // stale text.
        AppUtils.updateDateTimeViews((TextView) timer.findViewById(R.id.date), (TextView) timer.findViewById(R.id.time));
        timer.setVisibility(View.VISIBLE);
    }

    // Banner slot: the first item

    @Override
    public void showPartnerOfferOne() {
        BannerView banner = new BannerView(this);
        banner.setContent(getPartnerOffer());
        // The listener opens firstItem's page and logs the click, and showItem logs the impression
        // as the banner is placed.
        banner.setListener(openListener(firstItem));
        showItem(bannerSlot, banner, firstItem);
    }

    @Override
    public void showPartnerOfferTwo() {
        ArticleBannerView article = new ArticleBannerView(this);
        article.setContent(getPartnerOffer());
        article.setListener(openListener(firstItem));
        showItem(bannerSlot, article, firstItem);
    }

    @Override
    public void showPartnerOfferThree() {
        // The word-of-the-day view gets no content or click listener here; only the impression is
        // logged.
        showItem(bannerSlot, new WordOfTheDayBannerView(this), firstItem);
    }

    @Override
    public void showPartnerOfferFour() {
        FacebookBannerView ad = new FacebookBannerView(this);
        // The ad view is placed first and loads itself. No impression is logged here: it comes
        // later through onItemImpression, and a failure through onItemFailed.
        fill(bannerSlot, ad);
        ad.loadAd(firstItem, this);
    }

    @Override
    public void showPartnerOfferFive() {
        // The view gets firstItem and this activity for selection, shown and dismissed events; its
        // info button opens the privacy link.
        OutbrainBannerView recommendation = new OutbrainBannerView(this, firstItem);
        recommendation.setListener(this);
        recommendation.setObListener(outbrainInfoListener);
        fill(bannerSlot, recommendation);
    }

    // Mpu slot: the second item

    @Override
    public void showVideoOfferOne() {
        AdvertView advert = new AdvertView(this);
        advert.setContent(getVideoOffer());
        advert.setListener(openListener(secondItem));
        showItem(mpuSlot, advert, secondItem);
    }

    /**
     * The article's read button turns it over: its back offers back, read and share.
     */
    @Override
    public void showVideoOfferTwo() {
        // Captured in final locals, so the back view's buttons keep using this item even after a
        // refresh reassigns secondItem.
        final ContentMeta meta = secondItem;
        final ContentItem item = getVideoOffer();
        final MpuArticleView article = new MpuArticleView(this);
        article.setContentMeta(item);
        article.setReadMoreListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new back view is built on each tap, while the back button puts the same
                // article instance back into the slot.
                MpuBackView back = new MpuBackView(LockScreenActivity.this);
                back.setDescription(item.getDescription());
                back.setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fill(mpuSlot, article);
                    }
                });
                back.setReadClickListener(openListener(meta));
                back.setShareListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SdkApplication.getInstance().showRequest(item);
                    }
                });
                // The buttons are enabled before the back view is placed, so it arrives ready to
                // tap.
                back.enableButtons();
                fill(mpuSlot, back);
            }
        });
        // Only the front side logs an impression; turning the article over and back logs nothing.
        showItem(mpuSlot, article, meta);
    }

    @Override
    public void showVideoOfferThree() {
        showItem(mpuSlot, new WordOfTheDayMpuView(this), secondItem);
    }

    @Override
    public void showVideoOfferFour() {
        FacebookMpuView ad = new FacebookMpuView(this);
        fill(mpuSlot, ad);
        ad.loadAd(secondItem, this);
    }

    @Override
    public void showVideoOfferFive() {
        // Same wiring as the banner recommendation, with secondItem and the mpu slot.
        OutbrainMpuView recommendation = new OutbrainMpuView(this, secondItem);
        recommendation.setListener(this);
        recommendation.setObListener(outbrainInfoListener);
        fill(mpuSlot, recommendation);
    }

    private void fill(FrameLayout slot, View content) {
        // Removing the old child first keeps one view per slot. It also detaches a view before it
        // is re-added, as when the article returns from its back view, because addView throws for
        // a view that still has a parent.
        slot.removeAllViews();
        slot.addView(content);
    }

    private void showItem(FrameLayout slot, View content, ContentMeta meta) {
        fill(slot, content);
        // Views placed here log with no placement id; ad views log theirs through the listener
        // callbacks.
        logImpression(meta, HP.ImpressionAction.IMPRESSION, null);
    }

    /**
     * Opens the item's page (or keeps it pending while the device is locked) and logs the click.
     */
    private View.OnClickListener openListener(final ContentMeta meta) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged before the page opens, and the item is looked up again at
                // tap time from the captured meta.
                logImpression(meta, HP.ImpressionAction.CLICK, null);
                SdkApplication.getInstance().openUrl(itemOf(meta).getEngagementUrl());
            }
        };
    }

    private View.OnClickListener outbrainInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener is shared by both recommendation views; the privacy link goes through
            // the same openUrl as the items.
            SdkApplication.getInstance().openUrl(SdkConstants.Links.outbrainPrivacyUrl);
        }
    };

    private void logImpression(ContentMeta meta, HP.ImpressionAction action, String placementId) {
        // forNumber maps the stored integers to the protobuf enums; a number with no matching
        // constant gives null.
        HP.ContentPlacement placement = HP.ContentPlacement.forNumber(meta.getPlacement());
        HP.ContentType provider = HP.ContentType.forNumber(meta.getContentType());
        // A null verification is sent as an empty string.
        String verification = meta.getVerification() == null ? "" : meta.getVerification();
        // The placement id picks the builder: null gives the plain log, and any other value gives
        // the log that carries the ad's placement id.
        ApiRequests.logImpression(placementId == null
                ? ApiClient.buildImpressionLog(placement, provider, action, verification)
                : ApiClient.buildImpressionLogWithPlacementId(placement, provider, action, verification, placementId));
    }

    // Ad views: 1 is the mpu slot, 2 the banner slot

    private ContentMeta metaOfSlot(int slot) {
        // Any slot number other than 1, not just 2, gives firstItem.
        return slot == 1 ? secondItem : firstItem;
    }

    /**
     * The ad could not be loaded: its slot shows the stand-in view instead.
     */
    @Override
    public void onItemFailed(ContentMeta meta) {
        // Compared by reference: only the same object as firstItem fills the banner slot, and any
        // other meta, including secondItem, fills the mpu slot.
        if (meta == firstItem) {
            fill(bannerSlot, new ReplacementBannerView(this));
        } else {
            fill(mpuSlot, new MpuReplacementView(this));
        }
    }

    /**
     * The ad has loaded and shows itself.
     */
    @Override
    public void onItemLoaded(ContentMeta meta) {
    }

    @Override
    public void onItemClicked(ContentMeta meta, String placementId) {
        // Ad clicks are logged with the ad's placement id; the ad opens its own target, so nothing
        // is opened here.
        logImpression(meta, HP.ImpressionAction.CLICK, placementId);
    }

    @Override
    public void onItemImpression(int slot, String placementId) {
        // Ad impressions are logged here when the ad reports them, not when the ad view is placed.
        logImpression(metaOfSlot(slot), HP.ImpressionAction.IMPRESSION, placementId);
    }

    @Override
    public void onOutbrainRecommendationSelected(OBRecommendation recommendation, ContentMeta meta) {
        // The click is logged first; Outbrain.getUrl then picks the URL and reports the
        // recommendation click before the page is opened.
        logImpression(meta, HP.ImpressionAction.CLICK, null);
        SdkApplication.getInstance().openUrl(Outbrain.getUrl(this, recommendation));
    }

    @Override
    public void onRecommendationShown(int slot, ContentMeta meta) {
        logImpression(meta, HP.ImpressionAction.IMPRESSION, null);
    }

    @Override
    public void onRecommendationDismissed(int slot, ContentMeta meta) {
        // Slot 1 is the mpu slot, as in metaOfSlot; any other number replaces the banner.
        if (slot == 1) {
            fill(mpuSlot, new MpuReplacementView(this));
        } else {
            fill(bannerSlot, new ReplacementBannerView(this));
        }
    }
}
