package lanvora.base.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import lanvora.base.util.RobotoFont;

/**
 * Button whose typeface comes from the Lanvora font attribute, defaulting to the medium weight.
 */
public class RobotoButton extends Button {

	/**
	 * Class constructor
	 * 
	 * @param context
	 */
	public RobotoButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(context, attrs);
	}

	public RobotoButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(context, attrs);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public RobotoButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
		TypedArray a = context.obtainStyledAttributes(attrs, lanvora.base.AppResources.Styleable.Lanvora);
		String font = a.getString(lanvora.base.AppResources.Styleable.Lanvora_font);
		// The font name is read before recycling, so the TypedArray is not used afterwards.
		a.recycle();
		
		// An absent font attribute falls back to the medium font name string.
		if (font == null) {
			font = context.getString(lanvora.base.AppResources.StringIds.medium);
		}
		
		setTypeface(RobotoFont.fromName(font).loadTypeface(context));
	}
}
