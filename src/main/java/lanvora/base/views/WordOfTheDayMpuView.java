/*
 * Shows the word of the day from Prefs as an MPU: the word upper-cased in one text view and its
 * definition in another.
 */
package lanvora.base.views;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lanvora.base.AppResources;
import lanvora.sdk.util.Prefs;

public class WordOfTheDayMpuView extends RelativeLayout {
    public WordOfTheDayMpuView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Both values are read once at construction, so later changes in Prefs need a new view.
        // The upper-casing follows the default locale.
        inflate(getContext(), AppResources.LayoutRes.mpu_word_of_the_day, this);
        ((TextView) findViewById(AppResources.IdRes.word)).setText(Prefs.getInstance().getWord().toUpperCase());
        ((TextView) findViewById(AppResources.IdRes.definition)).setText(Prefs.getInstance().getWordDescription());
    }
}
