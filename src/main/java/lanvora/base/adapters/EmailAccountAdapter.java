/*
 * Fills a list of email account strings, reusing row views through a holder kept in each row's
 * tag. The last item is always styled as the add-account entry, with its own theme icon and text
 * colour, so callers must put that entry at the end of the list.
 */
package lanvora.base.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import lanvora.base.AppResources;
import lanvora.base.util.AppUtils;

public class EmailAccountAdapter extends ArrayAdapter<String> {

    /**
     * Holds only the holder of the row being built or reused right now; each getView call
     * reassigns it before use.
     */
    private EmailViewHolder cachedHolder;

    public EmailAccountAdapter(Context context, int resource, List<String> list) {
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.item_email, parent, false);
            cachedHolder = new EmailViewHolder();
            cachedHolder.text = (TextView) convertView.findViewById(AppResources.IdRes.email_text);
            cachedHolder.icon = (ImageView) convertView.findViewById(AppResources.IdRes.email_image);
            // Storing the holder in the tag lets recycled views skip the findViewById lookups.
            convertView.setTag(cachedHolder);
        } else {
            cachedHolder = (EmailViewHolder) convertView.getTag();
        }

        // The test compares against getCount, so a list with one item gives that item the
        // add-account styling.
        if (position == getCount() - 1) {
            cachedHolder.icon.setImageResource(AppUtils.getThemeResourceId(convertView.getContext(), AppResources.AttrRes
                    .emailAddAccountIcon));
            cachedHolder.text.setTextColor(Color.parseColor("#00a3e0"));
            cachedHolder.text.setText(getItem(position));
        } else {
            cachedHolder.icon.setImageResource(AppUtils.getThemeResourceId(convertView.getContext(), AppResources.AttrRes
                    .emailAccountIcon));
            cachedHolder.text.setTextColor(Color.parseColor("#666666"));
            cachedHolder.text.setText(getItem(position));
        }

        cachedHolder.text.setText(getItem(position));

        return convertView;
    }

    class EmailViewHolder {
        TextView text;
        ImageView icon;
    }
}
