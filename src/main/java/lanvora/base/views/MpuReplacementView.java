/*
 * A placeholder MPU: the constructor only inflates its replacement layout and sets no data or
 * listeners.
 */
package lanvora.base.views;

import android.content.Context;
import android.widget.RelativeLayout;

import lanvora.base.AppResources;

public class MpuReplacementView extends RelativeLayout {
    public MpuReplacementView(Context context) {
        super(context);
        inflate(context, AppResources.LayoutRes.mpu_replacement, this);
    }
}
