/*
 * Row that inflates a title layout and fills its single text view from the Lanvora text attribute,
 * or later from a string resource through setTitle.
 */
package lanvora.base.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import lanvora.base.AppResources;

/**
 * Title row whose text comes from the Lanvora text attribute, or from setTitle.
 */
public class TitleLine extends LinearLayout {

	/**
	 * Class constructor
	 * 
	 * @param context
	 */
	public TitleLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	public TitleLine(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TitleLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context, attrs);
	}

	
	/** 
	 * Initialize and inflate the view
	 */
	private void initView(Context context, AttributeSet attrs) {
		// The layout must be inflated before the attributes are applied, so that the title view
		// exists for setText.
		inflate(context, AppResources.LayoutRes.ui_line_title, this);
		
		TypedArray a = context.obtainStyledAttributes(attrs, lanvora.base.AppResources.Styleable.Lanvora);
		if (a != null) {
			// hasValue keeps the layout's own title text when the XML sets no text attribute,
			// instead of clearing it with null.
			if (a.hasValue(lanvora.base.AppResources.Styleable.Lanvora_text)) {
				((TextView)findViewById(AppResources.IdRes.title)).
					setText(a.getString(lanvora.base.AppResources.Styleable.Lanvora_text));
			}
			a.recycle();
		}
	}
	
	/**
	 * Takes a string resource id and replaces whatever text the attribute set.
	 */
	public void setTitle(int resource) {
		((TextView)findViewById(AppResources.IdRes.title)).
			setText(resource);
	}
}
