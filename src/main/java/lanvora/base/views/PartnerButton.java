/*
 * Frame that inflates a layout holding an icon, a title and a background view, and lets callers
 * set each one from a resource id. Every constructor runs initView, so the three fields are set
 * before any setter is called.
 */
package lanvora.base.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import lanvora.base.AppResources;

public class PartnerButton extends FrameLayout {
	
	private ImageView icon;
	private TextView title;
	private View background;

	/**
	 * Class constructor
	 * 
	 * @param context
	 */
	public PartnerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public PartnerButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public PartnerButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}
	
	/** 
	 * Initialize and inflate the view
	 */
	public void initView(Context context) {
		// The children are attached to this frame, and the three lookups below depend on that
		// layout's ids.
		inflate(context, AppResources.LayoutRes.button_do_and_earn, this);

		icon = (ImageView)findViewById(AppResources.IdRes.do_earn_icon);
		title = (TextView)findViewById(AppResources.IdRes.do_earn_title);
		background = findViewById(AppResources.IdRes.do_earn_background);
	}
	
	/**
	 * Unlike View.setBackground(Drawable), this overload takes a drawable resource id and applies
	 * it to the inner background view, not to this frame.
	 */
	public void setBackground(int resource) {
		background.setBackgroundResource(resource);
	}
	
	public void setIcon(int resourceId) {
		icon.setImageResource(resourceId);
	}
	
	/**
	 * Takes a string resource id, not text.
	 */
	public void setTitle(int resourceId) {
		title.setText(resourceId);
	}
	
}
