/*
 * Feeds the cash-out grid with one cell per gift card type, grouping the options taken from
 * SdkApplication when it is constructed. Each cell shows the icon and label of the first option of
 * its type. Tapping the cell passes the whole list for that type to the listener's
 * showOptionsDialog, and the info button passes that first option to showGiftCardInfo.
 */
package us.lanvora.trueplus.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lanvora.sdk.protobuf.HP;
import lanvora.sdk.util.SdkApplication;

import us.lanvora.trueplus.R;
import us.lanvora.trueplus.listeners.CashOutListener;

public class CashOutAdapter extends RecyclerView.Adapter<CashOutAdapter.CashOutViewHolder> {

    private CashOutListener listener;
    private List<HP.CashoutOption> options;
    // One grid cell per gift card type, holding all of that type's options.
    private Map<HP.GiftCardType, List<HP.CashoutOption>> optionsByType;

    public CashOutAdapter(CashOutListener listener) {
        this.listener = listener;
        options = SdkApplication.getCashoutOptions();
        optionsByType = new HashMap<>();
        // Groups by card type: options [AMAZON 10, AMAZON 25, PAYPAL 5] become {AMAZON: [10, 25],
        // PAYPAL: [5]}, giving two cells. An empty options list gives zero cells.
        for(HP.CashoutOption option : options) {
            if(!optionsByType.containsKey(option.getCardType())) {
                optionsByType.put(option.getCardType(), new ArrayList<HP.CashoutOption>());
            }
            optionsByType.get(option.getCardType()).add(option);
        }
    }

    @Override
    public CashOutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CashOutViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cash_out, parent, false));
    }

    @Override
    public void onBindViewHolder(CashOutViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // Counts card types, not options.
        return optionsByType.size();
    }

    class CashOutViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ImageView imageView;
        TextView titleView;
        ImageView infoButton;

        public CashOutViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imageView = (ImageView) itemView.findViewById(R.id.cash_out_item_image);
            titleView = (TextView) itemView.findViewById(R.id.cash_out_item_text);
            infoButton = (ImageView) itemView.findViewById(R.id.cash_out_info);
        }

        public void bind(int position) {
            // Positions index the HashMap's key order, not the order the server sent. That order
            // holds steady only while the map is unchanged, and it is unchanged after
            // construction; position must be below the number of types.
            final HP.GiftCardType type = (HP.GiftCardType) optionsByType.keySet().toArray()[position];
            // Every list in the map has at least one option, because a list is created only when
            // an option of its type is added.
            final HP.CashoutOption option = optionsByType.get(type).get(0);
            Glide.with(imageView.getContext())
                    .load(option.getIconUrl())
                    .into(imageView);
            titleView.setText(cardTypeLabel(option.getCardType()));
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the full list for this type, which the activity then stores for the
                    // selection dialog to read.
                    listener.showOptionsDialog(optionsByType.get(option.getCardType()));
                }
            });
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showGiftCardInfo(option);
                }
            });
        }

        private String cardTypeLabel(HP.GiftCardType cardType) {
            return cardType == HP.GiftCardType.AMAZON ? "Amazon.com" :
                    cardType == HP.GiftCardType.BITCOIN ? "Bitcoin" :
                            cardType == HP.GiftCardType.WALMART ? "Walmart" :
                                    cardType == HP.GiftCardType.GOOGLE_PLAY ? "Google play" :
                                            cardType == HP.GiftCardType.PAYPAL ? "PayPal" :
                                                    cardType.name();
        }
    }
}
