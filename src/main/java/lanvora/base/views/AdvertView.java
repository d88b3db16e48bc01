/*
 * Shows one image advert. The constructor inflates the layout and finds the image view. setContent
 * stores the item and has Glide load a locally stored file named from the item's image hash.
 * setListener puts the click handler on the image. getID reads the id of the stored item, so
 * setContent has to run first.
 */
package lanvora.base.views;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import lanvora.base.AppResources;
import lanvora.sdk.model.ContentItem;
import lanvora.sdk.util.SdkUtils;

/**
 * View for rendering the custom mpu banners
 * set image with {@link AdvertView#setContent(ContentItem)}
 * set click listener with {@link AdvertView#setListener(View.OnClickListener)}
 */
public class AdvertView extends RelativeLayout {
    private ImageView advertImage;
    private ContentItem content;

    public AdvertView(Context context) {
        super(context);
        initViews();
    }


    private void initViews() {
        inflate(getContext(), AppResources.LayoutRes.mpu_advert, this);
        advertImage = (ImageView) findViewById(AppResources.IdRes.advert_image);
    }

    public void setContent(ContentItem content) {
        try {
            this.content = content;
            // The context is cast to Activity, so this view needs an Activity context. Nothing
            // loads while the activity is finishing, but the item is still stored. An
            // IllegalArgumentException inside the block is caught and only logged.
            if (getContext() != null && !((Activity) getContext()).isFinishing()) {
                Glide.with(getContext()).load(SdkUtils.readImageFile(getContext(), "image_" + this.content.getImageHash())).into(advertImage);
            }
        } catch (IllegalArgumentException e) {
            SdkUtils.logMessage("trying to set content for a destroyed activity");
        }
    }

    public ContentItem getContent() {
        return content;
    }

    public void setListener(View.OnClickListener listener) {
        advertImage.setOnClickListener(listener);
    }

    public long getID() {
        return content.getId();
    }
}
