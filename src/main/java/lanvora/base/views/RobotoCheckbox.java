/*
 * CheckBox whose typeface comes from the Lanvora font attribute in XML, falling back to the medium
 * font name when the attribute is absent; RobotoFont turns the name into a loaded Typeface.
 */
package lanvora.base.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckBox;

import lanvora.base.util.RobotoFont;

public class RobotoCheckbox extends CheckBox {

	/**
	 * Class constructor
	 * 
	 * @param context
	 */
	public RobotoCheckbox(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(context, attrs);
	}

	public RobotoCheckbox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public RobotoCheckbox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
		// Reads the font name from the Lanvora styleable; the TypedArray is recycled right after,
		// because the string has already been copied out.
		TypedArray a = context.obtainStyledAttributes(attrs, lanvora.base.AppResources.Styleable.Lanvora);
		String font = a.getString(lanvora.base.AppResources.Styleable.Lanvora_font);
		a.recycle();
		
		// A missing attribute yields null, so the medium font name from string resources is used
		// instead.
		if (font == null) {
			font = context.getString(lanvora.base.AppResources.StringIds.medium);
		}
		
		setTypeface(RobotoFont.fromName(font).loadTypeface(context));
	}
}
