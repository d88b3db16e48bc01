/*
 * Renders an article banner from a ContentItem. The constructor inflates the layout and finds the
 * logo, title, time and read button, and setContent fills them. The logo comes from a stored file
 * named after the item's block image hash, loaded with Glide. The title is parsed as HTML, and the
 * time line shows a relative age, with the publisher appended when there is one. Only the read
 * button gets the click listener, not the whole banner.
 */
package lanvora.base.views;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import lanvora.base.AppResources;
import lanvora.sdk.model.ContentItem;
import lanvora.sdk.util.SdkUtils;

/**
 * View for rendering an article banner
 * set the banners content with {@link ArticleBannerView#setContent(ContentItem)}
 * set banner click listener with {@link ArticleBannerView#setListener(View.OnClickListener)}
 */
public class ArticleBannerView extends RelativeLayout {
    private ImageView logo;
    private TextView title;
    private TextView time;
    private Button readButton;
    private ContentItem content;

    public ArticleBannerView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), AppResources.LayoutRes.banner_article, this);

        title = (TextView) findViewById(AppResources.IdRes.title);
        logo = (ImageView) findViewById(AppResources.IdRes.logo);
        readButton = (Button) findViewById(AppResources.IdRes.read_feed_button);
        time = (TextView) findViewById(AppResources.IdRes.time);
    }

    public void setListener(OnClickListener listener) {
        readButton.setOnClickListener(listener);
    }

    public void setContent(ContentItem content) {
        try {
            this.content = content;
            // The cast means an Activity context is required. While the activity is finishing
            // nothing is drawn, yet the item is still kept for getContent.
            if (getContext() != null && !((Activity) getContext()).isFinishing()) {
                Glide.with(getContext())
                        .load(SdkUtils.readImageFile(getContext(), "block_image_" + this.content.getBlockImageHash()))
                        .centerCrop()
                        .into(logo);

                title.setText(Html.fromHtml(this.content.getTitle()));

                // A publisher of "Daily" gives the age text followed by " - Daily". A null or
                // empty publisher leaves only the age text, so no bare separator is shown.
                if (this.content.getPublisher() != null && !this.content.getPublisher().isEmpty()) {
                    time.setText(SdkUtils.timeAgo(getContext(), this.content.getStart()) + " - " + this.content.getPublisher());
                } else {
                    time.setText(SdkUtils.timeAgo(getContext(), this.content.getStart()));
                }
            }
        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException anywhere in the block is swallowed with a log line. This
            // includes one from Glide for a destroyed activity, and the views are left only partly
            // filled.
            SdkUtils.logMessage("trying to set content for a destroyed activity");
        }
    }


    public ContentItem getContent() {
        return content;
    }

    /**
     * clears the title
     */
    public void clearTitle() {
        // Only the title text is emptied; the stored content, logo and time keep their last
        // values.
        title.setText("");
    }
}
