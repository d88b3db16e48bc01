// Stand-in for Facebook Audience Network (com.facebook.ads), which is not served: the small
// "ad choices" mark shown next to a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        // Both ad arguments are ignored here.
        setText("AdChoices");
        setTextSize(10);
    }
}
