/*
 * Shows a statement history as one flat list that mixes month header strings with statement items,
 * followed by a single footer button. buildRows and addStatements both walk statements in order
 * and insert an uppercased month-and-year label before the first statement of a month not yet
 * present. getItemViewType tells rows apart by whether the entry is a String. The footer reflects
 * the loading and hasMore flags set by the caller, and it calls the load-more listener when more
 * history exists. Each item row formats and colours its amount by statement type, using the stored
 * currency format.
 */
package lanvora.base.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lanvora.base.AppResources;
import lanvora.base.listeners.OnLoadMoreListener;
import lanvora.base.util.AppUtils;
import lanvora.sdk.protobuf.HP;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkUtils;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context context;
    /**
     * Only the initial list read by buildRows; later additions go straight into rows.
     */
    private List<HP.StatementItemV2> statements;
    /**
     * A mixed list of String month headers and StatementItemV2 entries, in display order.
     */
    private List<Object> rows;
    private OnLoadMoreListener listener;
    /**
     * These flags are read only when the footer is bound, and their setters trigger no refresh, so
     * the caller must refresh the adapter for a change to show.
     */
    private boolean loading;
    private boolean hasMore;

    private static int TYPE_HEADER = 1;
    private static int TYPE_ITEM = 2;
    private static int TYPE_FOOTER = 3;


    public HistoryAdapter(Context context, List<HP.StatementItemV2> statements) {
        this.context = context;
        this.statements = statements;

        rows = new ArrayList<>();

        buildRows();
    }

    /**
     * Null entries are skipped. The header check looks through all of rows, so a month already
     * present anywhere gets no new header, and statements must arrive in time order to keep each
     * month grouped.
     */
    public void addStatements(List<HP.StatementItemV2> statements) {
        for (int index = 0; index < statements.size(); index++) {
            HP.StatementItemV2 statement = statements.get(index);

            if (statement != null) {
                if (rows.contains((formatMonth(statement.getCreatedAt()).toUpperCase()))) {
                    rows.add(statement);
                } else {
                    rows.add(formatMonth(statement.getCreatedAt()).toUpperCase());
                    rows.add(statement);
                }

                notifyItemInserted(rows.indexOf(statement));
            }
        }

        // The full refresh after the loop rebinds every row, including the footer, so it picks up
        // any new flag values.
        notifyDataSetChanged();
    }

    public void setListener(OnLoadMoreListener listener) {
        this.listener = listener;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only produces these three types, so the null fallback is not reached by
        // its values.
        if (viewType == TYPE_ITEM)
            return new HistoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources
                    .LayoutRes.item_history, parent, false));
        else if (viewType == TYPE_HEADER)
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources
                    .LayoutRes.item_history_header, parent, false));
        else if (viewType == TYPE_FOOTER)
            return new FooterViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources
                    .LayoutRes.item_history_button, parent, false));

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any type other than header or item is bound as the footer.
        if (getItemViewType(position) == TYPE_HEADER)
            ((HeaderViewHolder) holder).bind(position);
        else if (getItemViewType(position) == TYPE_ITEM)
            ((HistoryViewHolder) holder).bind(position);
        else
            ((FooterViewHolder) holder).bind();
    }

    @Override
    public int getItemCount() {
        // one extra row for the footer button
        return rows.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The slot one past the last row is the footer: with 5 rows, positions 0 to 4 come from
        // rows and position 5 is the footer.
        if (position == rows.size())
            return TYPE_FOOTER;

        return rows.get(position) instanceof String ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * createdAt is in seconds and is multiplied by 1000 to get milliseconds. The default locale
     * and time zone are used, so month labels and grouping depend on device settings.
     */
    private String formatMonth(long date) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        return sdf.format(new Date(date * 1000));
    }

    private void buildRows() {
        for (HP.StatementItemV2 statement : statements) {
            if (rows.contains(formatMonth(statement.getCreatedAt()).toUpperCase())) {
                rows.add(statement);
            } else {
                rows.add(formatMonth(statement.getCreatedAt()).toUpperCase());
                rows.add(statement);
            }
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView label;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // The header layout's root view must itself be a TextView, since itemView is cast
            // directly.
            label = (TextView) itemView;
        }

        public void bind(int position) {
            label.setText((String) rows.get(position));
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        private Button button;

        public FooterViewHolder(View itemView) {
            super(itemView);
            // The footer layout's root must be a Button for the same reason.
            this.button = (Button) itemView;
        }

        public void bind() {
            if (loading) {
                button.setEnabled(false);
                button.setText(AppResources.StringIds.loading);
            } else if (hasMore) {
                button.setText(AppResources.StringIds.load_more);
                button.setEnabled(true);
                // The listener is attached only in this branch. It stays attached afterwards, but
                // the other branches disable the button so it cannot fire.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onLoadMore();
                    }
                });
            } else {
                button.setEnabled(false);
                button.setText(AppResources.StringIds.end_of_history);
            }

        }
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView title, amount, description, runningTotal;

        public HistoryViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(AppResources.IdRes.history_title);
            amount = (TextView) itemView.findViewById(AppResources.IdRes.history_amount);
            description = (TextView) itemView.findViewById(AppResources.IdRes.history_description);
            runningTotal = (TextView) itemView.findViewById(AppResources.IdRes.history_running);
        }

        public void bind(int position) {
            // If a null value turns up, the views keep whatever was set before the throw; the
            // position is logged and the exception is reported to Crashlytics.
            try {
                HP.StatementItemV2 statement = (HP.StatementItemV2) rows.get
                        (position);
                // Type 352 uses the primary colour with no sign prefix. Type 402 uses grey, with
                // "+" only for non-negative amounts. Every other type uses grey with "+" prepended
                // regardless of the amount's sign.
                if (statement.getType() == 352L) {
                    amount.setText(new DecimalFormat(Prefs.getInstance().getCurrencyFormat()).format
                            (statement.getAmount()));
                    amount.setTextColor(context.getResources().getColor(AppResources.ColorIds
                            .colorPrimary));
                    title.setTextColor(context.getResources().getColor(AppResources.ColorIds.colorPrimary));
                } else if (statement.getType() == 402L) {
                    // For example, -3 shows "-3" and 0 shows "+0".
                    if (statement.getAmount() < 0) {
                        amount.setText(new DecimalFormat(Prefs.getInstance().getCurrencyFormat())
                                .format(statement.getAmount()));
                    } else {
                        String amountString = "+" + new DecimalFormat(Prefs.getInstance()
                                .getCurrencyFormat())
                                .format(statement.getAmount());
                        amount.setText(amountString);
                    }

                    amount.setTextColor(context
                            .getResources()
                            .getColor(AppUtils
                                    .getThemeResourceId(context, AppResources.AttrRes
                                            .itemHistoryGrey)));
                    title.setTextColor(context
                            .getResources()
                            .getColor(AppUtils
                                    .getThemeResourceId(context, AppResources.AttrRes
                                            .itemHistoryGrey)));

                } else {
                    String amountString = "+" + new DecimalFormat(Prefs.getInstance()
                            .getCurrencyFormat())
                            .format(statement.getAmount());

                    amount.setText(amountString);
                    amount.setTextColor(context
                            .getResources()
                            .getColor(AppUtils
                                    .getThemeResourceId(context, AppResources.AttrRes
                                            .itemHistoryGrey)));
                    title.setTextColor(context.getResources().getColor(AppUtils
                            .getThemeResourceId(context,
                                    AppResources.AttrRes.itemHistoryGrey)));
                }

                title.setText(statement.getTitle());
                description.setText(statement.getDescription());
                // The running total gets no sign prefix in any branch.
                runningTotal.setText(new DecimalFormat(Prefs.getInstance().getCurrencyFormat()).format
                        (statement.getRunningTotal()));
            } catch (NullPointerException e) {
                SdkUtils.logMessage("Failed to update position " + position);
                com.crashlytics.android.Crashlytics.logException(e);
            }
        }
    }
}
