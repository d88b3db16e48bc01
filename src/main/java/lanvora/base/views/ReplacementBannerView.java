/*
 * A placeholder banner: the constructor inflates the replacement layout and keeps references to
 * its title and content text views, which no method here changes.
 */
package lanvora.base.views;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lanvora.base.AppResources;

public class ReplacementBannerView extends RelativeLayout {
    private TextView title;
    private TextView content;

    public ReplacementBannerView(Context context) {
        super(context);
        inflate(context, AppResources.LayoutRes.banner_replacement, this);
        title = (TextView) findViewById(AppResources.IdRes.title);
        content = (TextView) findViewById(AppResources.IdRes.content);
    }
}
