/*
 * Shows a numbered list of feature strings, one row per list element, and derives the number from
 * the position. Rows are recycled with a holder kept in each view's tag. The list is stored as
 * given, not copied.
 */
package lanvora.base.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import lanvora.base.AppResources;

public class FeatureAdapter extends BaseAdapter {

    private FeatureViewHolder cachedHolder;

    private List<String> features;

    public FeatureAdapter(List<String> features) {
        this.features = features;
    }

    @Override
    public int getCount() {
        return features.size();
    }

    @Override
    public Object getItem(int position) {
        return features.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.item_feature, parent, false);
            cachedHolder = new FeatureViewHolder();
            cachedHolder.numberView = (TextView) convertView.findViewById(AppResources.IdRes.number);
            cachedHolder.featureView = (TextView) convertView.findViewById(AppResources.IdRes.feature);
            convertView.setTag(cachedHolder);
        } else {
            cachedHolder = (FeatureViewHolder) convertView.getTag();
        }

        // Numbering starts at 1: position 0 shows "1." and position 9 shows "10.".
        String display = String.valueOf(position + 1) + ".";

        cachedHolder.numberView.setText(display);
        cachedHolder.featureView.setText(features.get(position));

        return convertView;
    }

    class FeatureViewHolder {
        TextView numberView;
        TextView featureView;
    }
}
