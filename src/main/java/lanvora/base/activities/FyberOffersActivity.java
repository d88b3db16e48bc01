/*
 * Lists the offer network's offers in a RecyclerView and routes the screen's buttons through
 * OfferwallPresenter. onCreate wires the list and three buttons, shows the loading state and asks
 * OfferNetwork for offers with the configured app id and the stored user id, passing this activity
 * as the callback. onOffersReceived or onOffersFailed then ends the loading state. A click stores
 * the view id and lets the presenter decide; the presenter reads the id back along with the
 * connectivity state. A submitted link is opened with ACTION_VIEW.
 */
package lanvora.base.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import lanvora.base.R;
import lanvora.base.adapters.FyberOfferAdapter;
import lanvora.base.fyber.model.Offer;
import lanvora.base.fyber.network.OfferCallback;
import lanvora.base.fyber.network.OfferNetwork;
import lanvora.base.listeners.OnTextSubmitListener;
import lanvora.base.presenter.OfferwallPresenter;
import lanvora.base.util.AppConfig;
import lanvora.base.util.DialogHelper;
import lanvora.base.view.OfferwallView;
import lanvora.sdk.util.Prefs;

/**
 * The offer wall: the partner's offers with their rewards; a tap opens the offer's link.
 */
public class FyberOffersActivity extends BaseCallbackActivity implements View.OnClickListener, OfferwallView, OnTextSubmitListener, OfferCallback {

    private FyberOfferAdapter adapter;

    /**
     * Set in onClick just before presenter.onOfferwallClick, which reads it back through
     * getClickedViewId to tell the support, question and back views apart.
     */
    private int clickedViewId;

    private OfferwallPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fyber_offers;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RecyclerView list = (RecyclerView) findViewById(R.id.fyber_offers_list);
        adapter = new FyberOfferAdapter(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        findViewById(R.id.fyber_support).setOnClickListener(this);
        findViewById(R.id.fyber_offers_question).setOnClickListener(this);
        findViewById(R.id.fyber_offers_back).setOnClickListener(this);

        presenter = new OfferwallPresenter(this);

        showLoading();
        // The numeric user id is sent as its decimal string.
        OfferNetwork.getOffers(AppConfig.fyberAppId, String.valueOf(Prefs.getInstance().getUserId()), this);
    }

    @Override
    public void onOffersReceived(List<Offer> offers) {
        hideLoading();
        // An empty list shows the no-offers dialog and is still handed to the adapter.
        if (offers.isEmpty()) {
            DialogHelper.showNoOffersDialog(this);
        }
        adapter.addOffers(offers);
    }

    @Override
    public void onOffersFailed() {
        hideLoading();
        DialogHelper.showServerErrorDialog(this);
    }

    @Override
    public void onClick(View v) {
        clickedViewId = v.getId();
        presenter.onOfferwallClick();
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
    public void showHelp() {
        startActivity(new Intent(this, HelpActivity.class));
    }

    @Override
    public void onTextSubmitted(String link) {
        // The link is parsed as it is and handed to whichever app can view it.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }
}
