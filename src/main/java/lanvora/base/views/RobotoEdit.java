package lanvora.base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import lanvora.base.util.RobotoFont;

/**
 * Edit field with the Lanvora font attribute applied; it is always forced to a single line.
 */
public class RobotoEdit extends android.support.v7.widget.AppCompatEditText {

	/**
	 * Class constructor
	 * 
	 * @param context
	 */
	public RobotoEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFont(context, attrs);
	}

	public RobotoEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFont(context, attrs);
	}
	
    /**
	 * Load and apply the typeface to the view and make it single line
	 * 
	 * @param context
	 * @param attrs
	 */
	public void applyFont(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, lanvora.base.AppResources.Styleable.Lanvora);
		String font = a.getString(lanvora.base.AppResources.Styleable.Lanvora_font);
		a.recycle();
		
		// Defaults to the regular font, unlike the button and checkbox, which default to medium.
		if (font == null) {
			font = context.getString(lanvora.base.AppResources.StringIds.regular);
		}
		
		setTypeface(RobotoFont.fromName(font).loadTypeface(context));
		setSingleLine();
	}
	
	
}
