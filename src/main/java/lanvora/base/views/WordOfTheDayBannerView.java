/*
 * Shows the word of the day on one text line built from a string template with the word and its
 * description from Prefs.
 */
package lanvora.base.views;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import lanvora.base.AppResources;
import lanvora.sdk.util.Prefs;

public class WordOfTheDayBannerView extends LinearLayout {
    public WordOfTheDayBannerView(Context context) {
        super(context);

        initViews();
    }

    private void initViews() {
        // The template gets the upper-cased word as its first argument and the description as its
        // second. Both are read once here, so a newer word in Prefs appears only in a newly built
        // view. toUpperCase uses the device's default locale.
        inflate(getContext(), AppResources.LayoutRes.banner_word_of_the_day, this);
        ((TextView) findViewById(AppResources.IdRes.word))
                .setText(String.format(getContext().
                                        getString(AppResources.StringIds.word_of_the_day_template),
                        Prefs.getInstance().getWord().toUpperCase(),
                        Prefs.getInstance().getWordDescription()));
    }
}
