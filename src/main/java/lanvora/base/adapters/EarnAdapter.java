/*
 * Shows a fixed menu of earning options in a RecyclerView, with one row per entry of three
 * theme-resolved typed arrays holding icons, titles and descriptions. The constructor reads all
 * three arrays once, and it picks the title array from the referral points stored at that moment.
 * Each bound row reports its position to the listener when tapped, so the caller maps positions
 * back to the same array order.
 */
package lanvora.base.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lanvora.base.AppResources;
import lanvora.base.listeners.OnIntValueListener;
import lanvora.base.util.AppUtils;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkApplication;

public class EarnAdapter extends RecyclerView.Adapter<EarnAdapter.EarnViewHolder> {

    /**
     * The row count comes from this array alone, so the title and description arrays must line up
     * with it index for index.
     */
    private TypedArray iconArray;
    private TypedArray titleArray;
    private TypedArray descriptionArray;

    private OnIntValueListener listener;

    public EarnAdapter(Context context, OnIntValueListener listener) {
        this.listener = listener;
        // The arrays are read from the application's resources, but the attribute is resolved
        // against the passed context's theme, so the context only decides which arrays are used.
        this.iconArray = SdkApplication.getInstance().getResources().obtainTypedArray(AppUtils
                .getThemeResourceId(context, AppResources.AttrRes.earnIconsArray));

        // Referral points of exactly zero picks the plain titles; any other value, negative
        // included, picks the "to earn" titles.
        if (Prefs.getInstance().getReferralPoints() == 0)
            this.titleArray = SdkApplication.getInstance().getResources().obtainTypedArray(AppUtils
                    .getThemeResourceId(context, AppResources.AttrRes.earnTitlesArray));
        else
            this.titleArray = SdkApplication.getInstance().getResources().obtainTypedArray(AppUtils
                    .getThemeResourceId(context, AppResources.AttrRes.earnTitlesToEarnArray));

        this.descriptionArray = SdkApplication.getInstance().getResources().obtainTypedArray
                (AppUtils.getThemeResourceId(context, AppResources.AttrRes
                        .earnDescriptionsArray));
    }

    /**
     * The RecyclerView overrides below delegate to this method and to bindItem, which are the
     * hooks for changing how rows are built and filled.
     */
    public EarnViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new EarnViewHolder(LayoutInflater.from(parent.getContext()).inflate(AppResources
                .LayoutRes.item_home, parent, false));
    }

    public void bindItem(EarnAdapter.EarnViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return iconArray.length();
    }

    @Override
    public EarnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(EarnViewHolder holder, int position) {
        bindItem(holder, position);
    }

    class EarnViewHolder extends RecyclerView.ViewHolder {

        View row;
        ImageView icon, arrow;
        TextView title, description;

        public EarnViewHolder(View view) {
            super(view);
            this.row = view;

            icon = (ImageView) view.findViewById(AppResources.IdRes.home_item_image);
            arrow = (ImageView) view.findViewById(AppResources.IdRes.home_item_arrow);
            title = (TextView) view.findViewById(AppResources.IdRes.home_item_title);
            description = (TextView) view.findViewById(AppResources.IdRes
                    .home_item_description);
        }

        public void bind(final int position) {
            // A -1 default is used when an entry is not a resource reference.
            icon.setImageResource(iconArray.getResourceId(position, -1));
            title.setText(titleArray.getResourceId(position, -1));
            description.setText(descriptionArray.getResourceId(position, -1));

            // The position is captured at bind time, so a tap reports the index this holder was
            // last bound to.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener comes straight from the constructor, so it must not be null by
                    // the time a row is tapped.
                    listener.onIntValue(position);
                }
            });

        }
    }
}
