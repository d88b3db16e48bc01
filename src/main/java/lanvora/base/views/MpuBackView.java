package lanvora.base.views;

import android.content.Context;
import android.text.Html;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lanvora.base.AppResources;

/**
 * Back view for the custom mpu advert
 * set back clicks {@link MpuBackView#setBackClickListener(OnClickListener)}
 * set read clicks {@link MpuBackView#setReadClickListener(OnClickListener)}
 * set share clicks {@link MpuBackView#setShareListener(OnClickListener)}
 * set description text {@link MpuBackView#setDescription(String)}
 * toggle buttons with {@link MpuBackView#disableButtons()} or {@link MpuBackView#enableButtons()}

 */
public class MpuBackView extends RelativeLayout{
    /**
     * The buttons start unclickable, see initViews, until enableButtons is called.
     */
    private Button backButton, readButton, shareButton;
    private TextView description;
    public MpuBackView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), AppResources.LayoutRes.mpu_back, this);
        description = (TextView) findViewById(AppResources.IdRes.description);
        backButton = (Button) findViewById(AppResources.IdRes.back);
        readButton = (Button) findViewById(AppResources.IdRes.read);
        shareButton = (Button) findViewById(AppResources.IdRes.share);
        // The buttons stay unclickable until the owner calls enableButtons, even once listeners
        // are set.
        disableButtons();
    }

    public void enableButtons() {
        // Switches setClickable only, so listeners stay attached while disabled and come back into
        // effect when enabled.
        backButton.setClickable(true);
        readButton.setClickable(true);
        shareButton.setClickable(true);
    }

    public void disableButtons() {
        backButton.setClickable(false);
        readButton.setClickable(false);
        shareButton.setClickable(false);
    }

    /**
     * The text is parsed as HTML; a null text is passed on unchecked.
     */
    public void setDescription(String text) {
        description.setText(Html.fromHtml(text));
    }

    public void setBackClickListener(OnClickListener listener) {
        boolean clickable = backButton.isClickable();
        backButton.setOnClickListener(listener);
        // Setting a listener makes a view clickable; the buttons keep the state enableButtons set.
        backButton.setClickable(clickable);
    }

    public void setReadClickListener(OnClickListener listener) {
        boolean clickable = readButton.isClickable();
        readButton.setOnClickListener(listener);
        readButton.setClickable(clickable);
    }
    public void setShareListener(OnClickListener listener) {
        boolean clickable = shareButton.isClickable();
        shareButton.setOnClickListener(listener);
        shareButton.setClickable(clickable);
    }

}
