/*
 * Shows an in-app promotional banner described by an HP.InAppBanner protobuf message. setBanner
 * fills two text lines and chooses the icon. It also paints a diagonal two-colour gradient behind
 * the banner and wires close and link taps to an OnBannerListener. Both click handlers read the
 * callback field at tap time, so setCallback may run before or after setBanner but must run before
 * the first tap.
 */
package lanvora.base.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import lanvora.base.AppResources;
import lanvora.base.listeners.OnBannerListener;
import lanvora.base.util.AppUtils;
import lanvora.sdk.protobuf.HP;

public class InAppBannerView extends RelativeLayout {
    private TextView title, message;
    private ImageView image;
    private ImageButton closeButton;
    private HP.InAppBanner banner;
    private OnBannerListener callback;
    private View rootView;

    public InAppBannerView(Context context) {
        super(context);
        inflate(context, AppResources.LayoutRes.banner_in_app, this);
        // getRootView returns the top of the hierarchy as it stands now. In the constructor the
        // view has no parent yet, so this is the banner itself, and the background and link click
        // apply to the banner.
        rootView = getRootView();
        title = (TextView) findViewById(AppResources.IdRes.in_app_title);
        message = (TextView) findViewById(AppResources.IdRes.in_app_message);
        image = (ImageView) findViewById(AppResources.IdRes.in_app_image);
        closeButton = (ImageButton) findViewById(AppResources.IdRes.in_app_close);
    }

    public void setBanner(HP.InAppBanner banner) {
        this.banner = banner;
        title.setText(this.banner.getTextLine1());
        message.setText(this.banner.getTextLine2());

        // The icon is chosen in order: a non-empty URL is loaded with Glide, otherwise a non-empty
        // icon name is resolved to a drawable id, otherwise the default horn drawable is used.
        if (!this.banner.getIconUrl().isEmpty()) {
            Glide.with(getContext())
                    .load(this.banner.getIconUrl())
                    .into(image);
        } else if (!this.banner.getIconName().isEmpty()) {
            image.setImageResource(AppUtils.getDrawableId(getContext(), this.banner.getIconName()));
        } else {
            image.setImageResource(AppResources.DrawableRes.banner_horn);
        }

        // Tapping close only reports onBannerClosed; removing the banner is left to the callback.
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onBannerClosed();
            }
        });
        //apply gradient
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR,
                new int[]{Color.parseColor(this.banner.getHexLeft()), Color.parseColor(this.banner.getHexRight())});
        // setBackground exists from API 16 (Jelly Bean), and older devices use
        // setBackgroundDrawable. The hex strings must be in a form Color.parseColor accepts, such
        // as #RRGGBB, or building the gradient throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootView.setBackground(gradient);

        } else {
            rootView.setBackgroundDrawable(gradient);
        }

        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read from the banner field at tap time, so calling setBanner again
                // changes where an existing click leads.
                callback.onLinkSelected(InAppBannerView.this.banner.getLink());
            }
        });

    }

    public void setCallback(OnBannerListener callback) {
        this.callback = callback;
    }

}
