/*
 * Shows one content item's image as a banner. It loads the cached image file named from the item's
 * image hash with Glide, and passes clicks on the image to a listener set by the caller.
 */
package lanvora.base.views;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import lanvora.base.AppResources;
import lanvora.sdk.model.ContentItem;
import lanvora.sdk.util.SdkUtils;

public class BannerView extends RelativeLayout {
	private ImageView image;
	private ContentItem content;

	/**
	 * Class constructor
	 * 
	 * @param context
	 */
	public BannerView(Context context) {
		super(context);
		initView();
	}

	/**
	 * Initialize and inflate the view
	 */
	private void initView() {
    	inflate(getContext(), AppResources.LayoutRes.banner_advert, this);
    	image = (ImageView)findViewById(AppResources.IdRes.banner_image);
    }
	
	public void setContent(ContentItem content) {
		try {
			// The item is stored before the context checks, so getContent returns it even when no
			// image gets loaded.
			this.content = content;
			// The cast requires an Activity context; a finishing Activity skips the load.
			if (getContext() == null || ((Activity) getContext()).isFinishing()) //activity may be destroyed
				return;
			Glide.with(getContext())
			     .load(SdkUtils.readImageFile(getContext(), "image_" + this.content.getImageHash()))
			     .into(image);
		} catch (IllegalArgumentException e) {
			SdkUtils.logMessage("trying to set content for a destroyed activity");
		}
	}
	
	public ContentItem getContent() {
		return this.content;
	}
	
	public void setListener(OnClickListener listener) {
		// The listener is attached to the image, not to this layout.
		image.setOnClickListener(listener);
	}
}
