package lanvora.base.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lanvora.base.AppResources;

/**
 * Settings row. Title, optional description and note, icon and toggle visibility all come from the
 * Lanvora XML attributes.
 */
public class SettingLine extends RelativeLayout {

	/**
	 * Class constructor
	 * 
	 * @param context
	 */
	public SettingLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	public SettingLine(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SettingLine(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
		inflate(context, AppResources.LayoutRes.ui_line_settings, this);
		TypedArray a = context.obtainStyledAttributes(attrs, lanvora.base.AppResources.Styleable.Lanvora);
		
		((TextView)this.findViewById(AppResources.IdRes.setting_title)).
			setText(a.getString(lanvora.base.AppResources.Styleable.Lanvora_text));
		
		// Description and note stay hidden in the layout unless their attribute is set.
		if (a.getString(lanvora.base.AppResources.Styleable.Lanvora_description) != null) {
			((TextView)this.findViewById(AppResources.IdRes.setting_description)).
			setText(a.getString(lanvora.base.AppResources.Styleable.Lanvora_description));
			this.findViewById(AppResources.IdRes.setting_description).setVisibility(View.VISIBLE);
			
		}
		
		if (a.getString(lanvora.base.AppResources.Styleable.Lanvora_note) != null) {
			((TextView)this.findViewById(AppResources.IdRes.setting_note)).
			setText(a.getString(lanvora.base.AppResources.Styleable.Lanvora_note));
			this.findViewById(AppResources.IdRes.setting_note).setVisibility(View.VISIBLE);
		}
		
		// A missing image attribute gives 0, which clears the image and then hides the icon view.
		int icon = a.getResourceId(lanvora.base.AppResources.Styleable.Lanvora_image, 0);
		((ImageView)this.findViewById(AppResources.IdRes.setting_icon)).
			setImageResource(icon);
		
		if (icon == 0) {
			this.findViewById(AppResources.IdRes.setting_icon).setVisibility(View.GONE);
		}
		
		// The toggle is hidden unless the toggle attribute is true, but the listener and state
		// setters below work either way.
		if (a.getBoolean(lanvora.base.AppResources.Styleable.Lanvora_toggle, false)) {
			this.findViewById(AppResources.IdRes.setting_toggle).setVisibility(View.VISIBLE);
		}
		
		// Recycled only after every attribute read above.
		a.recycle();
	}
	
	/**
	 * Sets the listener for the toggle widget on the view
	 * 
	 * @param listener The listener that should be triggered
	 * on a switch state change
	 */
	public void setToggleListener(CompoundButton.OnCheckedChangeListener listener) {
		((CheckBox)this.findViewById(AppResources.IdRes.setting_toggle)).
			setOnCheckedChangeListener(listener);
	}
	
	/**
	 * Calling setChecked fires any listener already set with setToggleListener.
	 */
	public void setToggleState(boolean state) {
		((CheckBox)this.findViewById(AppResources.IdRes.setting_toggle)).
			setChecked(state);
	}
}
