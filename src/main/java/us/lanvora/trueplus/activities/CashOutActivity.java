/*
 * Runs the cash-out screen: it asks the server for cash-out options, shows one grid cell per gift
 * card type and sends a top-up for the option the user confirms. Server replies come back as local
 * broadcasts. "cash_out_options" builds the grid adapter, "top_up" reports success and asks for a
 * fresh profile, and "filter-balance" redraws the balance from Prefs. Tapping a cell stores that
 * type's options in App before the selection dialog opens, because the dialog reads them back from
 * there.
 */
package us.lanvora.trueplus.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import lanvora.base.activities.BaseAppActivity;
import lanvora.base.dialogs.CashOutSuccessDialog;
import lanvora.base.util.AppUtils;
import lanvora.base.util.DialogHelper;
import lanvora.base.views.Balance;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkUtils;

import us.lanvora.trueplus.App;
import us.lanvora.trueplus.R;
import us.lanvora.trueplus.adapters.CashOutAdapter;
import us.lanvora.trueplus.dialogs.CashOutSelectionDialog;
import us.lanvora.trueplus.listeners.CashOutListener;

public class CashOutActivity extends BaseAppActivity implements CashOutListener {

    private RecyclerView recyclerView;
    private CashOutAdapter adapter;
    private Balance balanceView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cash_out;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showLoading();

        // All three receivers are registered before the options request is sent, so a reply cannot
        // arrive unheard.
        LocalBroadcastManager.getInstance(this).registerReceiver(cashOutOptionsReceiver, new IntentFilter("cash_out_options"));
        LocalBroadcastManager.getInstance(this).registerReceiver(topUpReceiver, new IntentFilter("top_up"));
        LocalBroadcastManager.getInstance(this).registerReceiver(balanceReceiver, new IntentFilter("filter-balance"));
        ApiRequests.forSession(this).getCashoutOptions();

        recyclerView = (RecyclerView) findViewById(R.id.cash_out_recycler_view);
        recyclerView.setHasFixedSize(true);
        // Two columns, so the card types are laid out two per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        balanceView = (Balance) findViewById(R.id.balance);
        balanceView.setLabel(AppUtils.getThemeResourceId(this, R.attr.messageYourBalance));
        // The first balance is drawn from the points already cached in Prefs; balanceReceiver
        // redraws it after each profile refresh.
        balanceView.setAmount(Prefs.getInstance().getPoints(), 0.0F);
    }

    @Override
    protected void onDestroy() {
        // Unregisters all three receivers, which were registered in onCreate, so they do not outlive
        // the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cashOutOptionsReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(topUpReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(balanceReceiver);
        super.onDestroy();
    }

    /**
     * A new adapter is built on every broadcast because CashOutAdapter groups its options only in
     * its constructor, so a stale adapter would keep the old list.
     */
    private BroadcastReceiver cashOutOptionsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            adapter = new CashOutAdapter(CashOutActivity.this);
            recyclerView.setAdapter(adapter);
        }
    };

    private BroadcastReceiver topUpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the loading state set by onCashOutOptionSelected, then requests the profile
            // so the balance view catches up with the points just spent.
            hideLoading();
            playCashoutSound();
            refreshBalance();
            // The dialog's title and message come straight from the broadcast extras, so the
            // server's reply text is shown unchanged.
            CashOutSuccessDialog.newInstance(intent.getStringExtra("title"), intent.getStringExtra("message"))
                    .show(getSupportFragmentManager(), CashOutSuccessDialog.TAG);
        }
    };

    // The profile fetch (call 16) stores the new balance and broadcasts "filter-balance".
    private BroadcastReceiver balanceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The new amount is read from Prefs rather than from the intent, so this receiver also
            // works for balance broadcasts that carry no extras.
            balanceView.setAmount(Prefs.getInstance().getPoints(), 0.0F);
        }
    };

    private void refreshBalance() {
        ApiRequests.forSession(this).fetchMe();
    }

    @Override
    public void onCashOutOptionSelected(HP.CashoutOption option) {
        // The loading state stays up until the "top_up" broadcast reaches topUpReceiver.
        showLoading();
        ApiRequests.forSession(this).topUp(option.getId());
    }

    @Override
    public void onClose() {
        SdkUtils.logMessage("on close dialog");
        finish();
    }

    @Override
    public void showOptionsDialog(List<HP.CashoutOption> cashoutOptions) {
        // The list must be stored before show(), because CashOutSelectionDialog reads
        // App.getCashoutOptions() in its own onCreate and would otherwise list the previously
        // stored options.
        App.setCashoutOptions(cashoutOptions);
        CashOutSelectionDialog.newInstance().show(getSupportFragmentManager(), CashOutSelectionDialog.TAG);
    }

    @Override
    public void showGiftCardInfo(HP.CashoutOption option) {
        DialogHelper.showTextDialog(this, cardTypeLabel(option.getCardType()),
                option.getGiftCardInfo());
    }

    private String cardTypeLabel(HP.GiftCardType cardType) {
        // Known card types get display names and any other type falls back to its enum name, so
        // BITCOIN shows "Bitcoin" while an unlisted type shows its constant as written.
        return cardType == HP.GiftCardType.AMAZON ? "Amazon.com" :
                cardType == HP.GiftCardType.BITCOIN ? "Bitcoin" :
                        cardType == HP.GiftCardType.WALMART ? "Walmart" :
                                cardType == HP.GiftCardType.GOOGLE_PLAY ? "Google play" :
                                        cardType == HP.GiftCardType.PAYPAL ? "PayPal" :
                                                cardType.name();
    }
}
