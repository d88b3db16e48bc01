package lanvora.base.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import lanvora.base.R;
import lanvora.base.activities.BaseCallbackActivity;
import lanvora.base.adapters.HistoryAdapter;
import lanvora.base.listeners.OnLoadMoreListener;
import lanvora.base.util.AppUtils;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.api.ApiRequests;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.ResponseCallback;
import lanvora.sdk.util.SdkUtils;

/**
 * Paged statement history with swipe-to-refresh. A response replaces the list on the first load or
 * a refresh, and appends to it when paging.
 */
public class HistoryFragment extends Fragment implements OnLoadMoreListener, ResponseCallback {

    public static final String TAG = HistoryFragment.class.getSimpleName();

    private TextView loadingText;
    private RecyclerView historyList;
    private SwipeRefreshLayout swipeLayout;
    private HistoryAdapter adapter;
    private List<HP.StatementItemV2> items;

    private LinearLayoutManager layoutManager;
    private String nextPageToken;

    /**
     * Set by a swipe refresh so the next response rebuilds the list instead of appending to it.
     */
    private boolean refreshing;

    // Are there more items to load at scrolling
    private boolean hasMore;

    // receiver for when there are balance updates
    private BroadcastReceiver balanceUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts can arrive while the host is finishing. Every line loaded so far is
            // shown again, with paging, and nothing happens before the first response.
            if (getActivity() != null && !getActivity().isFinishing()) {
                ((BaseCallbackActivity) getActivity()).hideLoading();

                if (items != null) {
                    setupAdapter(items);
                    swipeLayout.setRefreshing(false);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SdkUtils.logMessage("History: OnViewCreated ran");

        // Layout manager
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

        // Recycler view, set the layout manager
        historyList = (RecyclerView) view.findViewById(R.id.history_recycler);
        historyList.setHasFixedSize(true);
        historyList.setLayoutManager(layoutManager);

        // Swipe layout updating statements onRefresh
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        swipeLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshing = true;
                ApiRequests.forSession(HistoryFragment.this).getStatement();
                SdkUtils.logMessage("swipeLayout: on refresh listener");
            }
        });

        loadingText = (TextView) view.findViewById(R.id.history_loading);
        loadingText.setVisibility(View.VISIBLE);

        // Offline, an empty adapter is set so the list and the offline text are still shown.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Only load the history items while online
            if (Prefs.getInstance().isOnline()) {
                ApiRequests.forSession(this).getStatement();
            } else {
                SdkUtils.logMessage("we are offline, showing 'we can't connect' text");
                loadingText.setText(R.string.error_offline);
                swipeLayout.setVisibility(View.VISIBLE);
                swipeLayout.setRefreshing(false);
                setupAdapter(new ArrayList<HP.StatementItemV2>());
            }
        }
    }

    @Override
    public void onSuccess(int requestId, Object response) {
        if (adapter != null) {
            adapter.setLoading(false);
        }

        // Assumes the response is a StatementResponseV2. Any other type would throw
        // ClassCastException here.
        List<HP.StatementItemV2> items = ((HP.StatementResponseV2) response).getItemsList();

        // Get the next page token.
        if (!((HP.StatementResponseV2) response).getNext().isEmpty()) {
            // The token is the text after the first "=" in the next link. For example
            // "?before=abc" gives "abc". With no "=", indexOf returns -1 and the whole string is
            // kept.
            nextPageToken = ((HP.StatementResponseV2) response).getNext()
                    .substring(((HP.StatementResponseV2) response).getNext().indexOf("=") + 1);
        } else {
            nextPageToken = "";
        }

        // If there are no more pages notify the adapter
        if (nextPageToken.isEmpty()) {
            hasMore = false;

            if (adapter != null) {
                adapter.setHasMore(false);
            }
        } else {
            hasMore = true;

            if (adapter != null) {
                adapter.setHasMore(true);
            }
        }

        // Kept so the balance-update receiver can rebuild the list from every line loaded so far:
        // the first page and a refresh start them again, paging adds to them.
        if (refreshing || this.items == null) {
            this.items = new ArrayList<>(items);
        } else {
            this.items.addAll(items);
        }

        // Are we updating the list with a swipe refresh
        if (refreshing) {
            refreshing = false;
            setupAdapter(items);
        } else if (adapter == null) {
            // Or is it the first statement call
            setupAdapter(items);
        } else {
            // Or, are we paging and do we have an adapter
            adapter.addStatements(items);
        }

        swipeLayout.setRefreshing(false);
        loadingText.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called for first invocation via request or on swipe refresh
     *
     * @param items list of items
     */
    private void setupAdapter(List<HP.StatementItemV2> items) {
        adapter = new HistoryAdapter(getActivity(), items);
        adapter.setListener(HistoryFragment.this);
        // hasMore must be set before this is called, so onSuccess updates it before choosing an
        // adapter.
        adapter.setHasMore(hasMore);
        historyList.setAdapter(adapter);
    }

    @Override
    public void onError(int error) {
        SdkUtils.logMessage("history fragment error " + error);
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Turn off the loading spinner, and the footer's loading state of a page request
            swipeLayout.setRefreshing(false);
            if (adapter != null) {
                adapter.setLoading(false);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }

            loadingText.setText(AppUtils.getThemeResourceId(getActivity(), R.attr.messageServerErrorMessage));
            loadingText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Treated the same as onError: the spinner stops and the server error text is shown.
     */
    @Override
    public void onErrorResponse(int requestId, HP.Response response) {
        SdkUtils.logMessage("history fragment on error with hp.response");
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Turn off the loading spinner, and the footer's loading state of a page request
            swipeLayout.setRefreshing(false);
            if (adapter != null) {
                adapter.setLoading(false);
                adapter.notifyItemChanged(adapter.getItemCount() - 1);
            }

            loadingText.setText(AppUtils.getThemeResourceId(getActivity(), R.attr.messageServerErrorMessage));
            loadingText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart() {
        // Register receiver to listen to balance updates
        LocalBroadcastManager
            .getInstance(getActivity())
            .registerReceiver(balanceUpdateReceiver, new IntentFilter("balance_update_history"));

        super.onStart();
    }

    @Override
    public void onStop() {
        // Unregister the receiver
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(balanceUpdateReceiver);

        super.onStop();
    }

    /**
     * @see OnLoadMoreListener
     */
    @Override
    public void onLoadMore() {
        // Called when the list reaches its end. It asks for the page before nextPageToken and puts
        // the adapter into its loading state.
        ApiRequests.forSession(this).getStatementBefore(nextPageToken);
        adapter.setLoading(true);
        adapter.notifyItemChanged(adapter.getItemCount() - 1);
    }
}
