/*
 * Text view whose typeface comes from the Lanvora font attribute, or the regular font when no name
 * is given. Views built in code pass null attributes and go straight to regular.
 */
package lanvora.base.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import lanvora.base.util.RobotoFont;

/**
 * Text view using the Lanvora font attribute, with regular as the default.
 */
public class RobotoText extends TextView {

	/**
	 * Class constructor
	 * 
	 * @param context
	 */
	public RobotoText(Context context) {
		super(context);
		// A view created in code has no attributes, so null routes applyFont straight to the
		// regular font.
		applyFont(context, null);
	}
	
	public RobotoText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(context, attrs);
	}

	public RobotoText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(context, attrs);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public RobotoText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		applyFont(context, attrs);
	}

    /**
	 * Load and apply the typeface to the view
	 * 
	 * @param context
	 * @param attrs
	 */
	private void applyFont(Context context, AttributeSet attrs) {
		// The styleable lookup runs only when attributes are given.
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, lanvora.base.AppResources.Styleable.Lanvora);
			String font = a.getString(lanvora.base.AppResources.Styleable.Lanvora_font);
			a.recycle();
			
			// Without a font attribute, the regular font is used, the same as for views built in
			// code.
			if (font == null) {
				font = context.getString(lanvora.base.AppResources.StringIds.regular);
			}
			setTypeface(RobotoFont.fromName(font).loadTypeface(context));
		} else {
			setTypeface(RobotoFont.fromName(context.
					getString(lanvora.base.AppResources.StringIds.regular)).loadTypeface(context));
		}
	}
}
