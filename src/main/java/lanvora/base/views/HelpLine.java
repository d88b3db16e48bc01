package lanvora.base.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lanvora.base.AppResources;

/**
 * A help row whose title text and icon come from the Lanvora XML attributes.
 */
public class HelpLine extends LinearLayout {

	/**
	 * Class constructor
	 * 
	 * @param context
	 */
	public HelpLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	public HelpLine(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public HelpLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context, attrs);
	}

	/**
	 * Initialize and inflate the view
	 * 
	 * @param context The view's context
	 * @param attrs The view's attributes
	 */
	private void initView(Context context, AttributeSet attrs) {
		inflate(context, AppResources.LayoutRes.ui_line_help, this);
		TypedArray a = context.obtainStyledAttributes(attrs, lanvora.base.AppResources.Styleable.Lanvora);
		
		((TextView)this.findViewById(AppResources.IdRes.help_title)).
			setText(a.getString(lanvora.base.AppResources.Styleable.Lanvora_text));
		((ImageView)this.findViewById(AppResources.IdRes.help_icon)).
			setImageResource(a.getResourceId(lanvora.base.AppResources.Styleable.Lanvora_image, 0));
		
		// The TypedArray must be recycled after its last read; reading it later is invalid.
		a.recycle();
	}
}
