/*
 * Shows offers in a RecyclerView that starts empty and grows as addOffers appends pages. Each row
 * loads the offer thumbnail with Glide, shows the title, the first offer type and the teaser, and
 * formats the payout using the stored profile's currency format and user ratio. Tapping a row
 * passes the offer's link to the text-submit listener.
 */
package lanvora.base.adapters;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lanvora.base.AppResources;
import lanvora.base.fyber.model.Offer;
import lanvora.base.listeners.OnTextSubmitListener;
import lanvora.sdk.util.Prefs;

public class FyberOfferAdapter extends RecyclerView.Adapter<FyberOfferAdapter.FyberOfferViewHolder> {

    private OnTextSubmitListener listener;
    /**
     * The adapter owns this list; it is only ever appended to.
     */
    private List<Offer> offers;

    public FyberOfferAdapter(OnTextSubmitListener listener) {
        this.listener = listener;
        this.offers = new ArrayList<>();
    }

    public FyberOfferViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new FyberOfferViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources
                .LayoutRes.item_fyber_offer, parent, false));
    }

    public void bindItem(FyberOfferViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public FyberOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(FyberOfferViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * The start index is computed after addAll. With 10 existing offers and 5 new ones, the size
     * is 15, so the range starts at 10 with a count of 5. Only the new range is announced, so rows
     * that already exist are not rebound.
     */
    public void addOffers(List<Offer> offers) {
        this.offers.addAll(offers);

        notifyItemRangeInserted(this.offers.size() - offers.size(), offers.size());
    }

    class FyberOfferViewHolder extends RecyclerView.ViewHolder {

        private View row;
        private ImageView icon;
        private TextView title, type, teaser, reward;

        public FyberOfferViewHolder(View view) {
            super(view);
            this.row = view;

            icon = (ImageView) view.findViewById(AppResources.IdRes.fyber_item_icon);
            title = (TextView) view.findViewById(AppResources.IdRes.fyber_item_title);
            type = (TextView) view.findViewById(AppResources.IdRes.fyber_item_type);
            teaser = (TextView) view.findViewById(AppResources.IdRes.fyber_item_teaser);
            reward = (TextView) view.findViewById(AppResources.IdRes.fyber_item_reward);
        }

        public void bind(int position) {
            // Final so that the click handler refers to the offer bound here.
            final Offer offer = offers.get(position);

            // The thumbnail loads asynchronously into the icon, tied to the icon view's context.
            Glide.with(icon.getContext())
                    .load(Uri.parse(offer.getThumbnail().getUrl()))
                    .into(icon);

            // The offer must carry at least one offer type, since the type line reads index 0.
            title.setText(offer.getTitle());
            //only the first offer type is shown
            type.setText(offer.getOfferTypes().get(0).getReadable());
            teaser.setText(offer.getTeaser());

            //generate the reward amount string
            DecimalFormat decimalFormat = new DecimalFormat(Prefs.getInstance().getProfile
                    ().getCurrencyFormat());
            // HALF_UP sends halves away from zero. For example, 2.5 under a "0" pattern shows "3",
            // where the default HALF_EVEN would show "2".
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            // The payout is scaled by the Fyber user ratio before formatting; e.g. payout 10
            // with ratio 0.5 shows "5" under a "0" format.
            String value = decimalFormat.format(offer.getPayout() * Prefs.getInstance()
                    .getProfile()
                    .getConfig().getFyberUserRatio());
            reward.setText(value);

            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTextSubmitted(offer.getLink());
                }
            });
        }
    }
}
