/*
 * Custom layout that inflates a label and an amount text and shows a currency balance, formatted
 * with the pattern stored in Prefs. Every constructor inflates the layout through initView before
 * any setter can run. setAmount either writes the new value at once or, for a rise from a non-zero
 * amount, counts up to it over one second with a ValueAnimator.
 */
package lanvora.base.views;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

import lanvora.base.AppResources;
import lanvora.sdk.util.Prefs;

public class Balance extends RelativeLayout {

	private TextView label;
	private TextView amount;
	
	/**
	 * Class constructor
	 * 
	 * @param context
	 */
	public Balance(Context context) {
		super(context);
		initView(context);
	}

	public Balance(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public Balance(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public Balance(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}

	/**
	 * Initialize and inflate the view
	 */
	private void initView(Context context) {
		// With this as root, the inflated children are attached to this view, so the lookups below
		// find them.
		inflate(context, AppResources.LayoutRes.balance, this);

		label = (TextView)this.findViewById(AppResources.IdRes.balance_label);
		amount = (TextView)this.findViewById(AppResources.IdRes.balance_amount);
	}
	
	/**
	 * Sets the label of the balance view
	 * 
	 * @param id The string resource id
	 */
	public void setLabel(int id) {
		label.setText(id);
	}
	
	/**
	 * Examples: old 0 and new 12.5 is written at once; old 10 and new 12.5 animates; old 10 and
	 * new 8, or equal amounts, are written at once without animation.
	 */
	public void setAmount(float newAmount, float oldAmount) {
		try {
			if (oldAmount == 0) {
	        	// The format pattern is read from Prefs on every call, so a changed currency
	        	// format applies to the next update.
	        	amount.setText(new DecimalFormat(Prefs.getInstance().getCurrencyFormat()).format(newAmount));
	        } else {
	        	if (newAmount > oldAmount) {
	        		// The animation counts from the old amount to the new one, fractions included.
	        		animateAmount(newAmount, oldAmount);
	        	} else {
	        		amount.setText(new DecimalFormat(Prefs.getInstance().getCurrencyFormat()).format(newAmount));
	        	}
	        }
		} catch (NullPointerException e) {
			 com.crashlytics.android.Crashlytics.logException(e);
		}
       
	}
	
	private void animateAmount(float newValue, float oldValue) {
		ValueAnimator earningsAnimation = ValueAnimator.ofFloat(oldValue, newValue);
		// Duration is in milliseconds, so the count-up takes one second.
		earningsAnimation.setDuration(1000);
		earningsAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				
		    @Override
		    public void onAnimationUpdate(ValueAnimator animation) {
		    	// Runs on every animation frame, formatting the current Float value with the same
		    	// pattern as a direct update.
		    	amount.setText(new DecimalFormat(Prefs.getInstance().getCurrencyFormat()).
		    			format(animation.getAnimatedValue()));
		    }
		});
		 
		earningsAnimation.start();
	}
}
