/*
 * Renders an article as an MPU block. It shows a main image and a logo loaded from stored files
 * named by the item's image and block-image hashes, an HTML title, and a relative age with an
 * optional publisher. It also has a read button whose label, text colour and background depend on
 * whether the item has a description. setContentMeta does all the filling, setReadMoreListener
 * wires the button, and clear drops the stored item and the title.
 */
package lanvora.base.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.errors.reporting.ErrorReporter;

import lanvora.base.AppResources;
import lanvora.base.util.AppUtils;
import lanvora.sdk.model.ContentItem;
import lanvora.sdk.util.SdkUtils;

public class MpuArticleView extends RelativeLayout {
    private TextView title;
    private TextView time;
    private Button readButton;
    private ImageView mpuImage, logoImage;
    private ContentItem content;

    public MpuArticleView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), AppResources.LayoutRes.mpu_article, this);
        title = (TextView) findViewById(AppResources.IdRes.title);
        time = (TextView) findViewById(AppResources.IdRes.time);
        readButton = (Button) findViewById(AppResources.IdRes.read_button);
        mpuImage = (ImageView) findViewById(AppResources.IdRes.mpu_image);
        logoImage = (ImageView) findViewById(AppResources.IdRes.logo_image);
    }

    public void setContentMeta(ContentItem content) {
        try {
            this.content = content;
            // The cast needs an Activity context. A finishing activity skips all view updates but
            // keeps the item for getContent.
            if (getContext() != null && !((Activity) getContext()).isFinishing()) {
                Glide.with(getContext()).load(SdkUtils.readImageFile(getContext(), "image_" + this.content.getImageHash())).into(mpuImage);
                Glide.with(getContext()).load(SdkUtils.readImageFile(getContext(), "block_image_" + this.content.getBlockImageHash())).into(logoImage);

                // An empty description selects the theme's plain read label with black text; any
                // other description selects the free-read label with white text. getDescription
                // must not return null here, because the catch below handles only
                // IllegalArgumentException.
                if (this.content.getDescription().isEmpty()) {
                    // The label and background are resolved through theme attributes, so each app
                    // theme supplies its own string and selector.
                    readButton.setText(AppUtils.getThemeResourceId(title.getContext(), AppResources.AttrRes.messageRead));
                    readButton.setTextColor(Color.BLACK);
                    readButton.setBackgroundResource(AppUtils.getThemeResourceId(title.getContext(), AppResources.AttrRes.selectorRead));

                } else {
                    readButton.setText(AppUtils.getThemeResourceId(title.getContext(), AppResources.AttrRes.messageFreeRead));
                    readButton.setTextColor(Color.WHITE);
                    readButton.setBackgroundResource(AppUtils.getThemeResourceId(title.getContext(), AppResources.AttrRes.selectorFreeRead));
                }
                title.setText(Html.fromHtml(this.content.getTitle()));

                // The same publisher rule as the banner applies: a non-empty publisher adds " -
                // publisher" after the age.
                if (this.content.getPublisher() != null && !this.content.getPublisher().isEmpty()) {
                    time.setText(SdkUtils.timeAgo(getContext(), this.content.getStart()) + " - " + this.content.getPublisher());
                } else {
                    time.setText(SdkUtils.timeAgo(getContext(), this.content.getStart()));
                }
            }

        } catch (IllegalArgumentException e) {
            SdkUtils.logMessage("Exception when trying to set Content Meta");
            // Unlike the banner views, this failure is also sent to ErrorReporter, not only
            // logged.
            ErrorReporter.logException(e);
        }
    }

    public void setReadMoreListener(OnClickListener listener) {
        readButton.setOnClickListener(listener);
    }

    public ContentItem getContent() {
        return content;
    }

    public void clear() {
        // After this, getContent returns null, but the images, time and button keep their last
        // state.
        content = null;
        title.setText("");
    }
}
