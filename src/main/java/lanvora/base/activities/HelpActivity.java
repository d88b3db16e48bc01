/*
 * Shows the help screen and lets HelpPresenter decide which rows are visible and what a tap does.
 * onCreate wires the email, phone, FAQ and tutorial rows. The presenter then reads the profile's
 * switch flags through getFlags and calls the show and hide methods. A tap stores the view id and
 * asks the presenter, which reads the id back through getClickedViewId. The actions open a mail
 * app, the dialer, the in-app browser or the tutorial.
 */
package lanvora.base.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import lanvora.base.R;
import lanvora.base.presenter.HelpPresenter;
import lanvora.base.view.HelpView;
import lanvora.sdk.util.Prefs;
import lanvora.sdk.util.SdkConstants;

/**
 * Help: email and phone contacts, FAQ and tutorial rows, shown or hidden by the profile flags.
 */
public class HelpActivity extends BaseCallbackActivity implements View.OnClickListener, HelpView {

    private int clickedViewId;

    private HelpPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.help_contact_email).setOnClickListener(this);
        findViewById(R.id.help_contact_phone).setOnClickListener(this);
        findViewById(R.id.help_faq).setOnClickListener(this);
        findViewById(R.id.help_tutorial).setOnClickListener(this);

        presenter = new HelpPresenter(this);
        // Runs after the listeners are set, so rows the presenter leaves visible can already be
        // tapped.
        presenter.updateHelpState();
    }

    @Override
    public void onClick(View v) {
        clickedViewId = v.getId();
        presenter.onHelpItemClick();
    }

    @Override
    public int getClickedViewId() {
        return clickedViewId;
    }

    @Override
    public boolean isConnected() {
        return Prefs.getInstance().isOnline();
    }

    @Override
    public void showError() {
        showOfflineError();
    }

    @Override
    public boolean[] getFlags() {
        return Prefs.getInstance().getSwitchFlags();
    }

    @Override
    public void showEmailHelp() {
        // ACTION_SENDTO with a mailto: URI is handled only by email apps; the address comes from a
        // string resource.
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.help_email_address))));
    }

    @Override
    public void showPhoneHelp() {
        // ACTION_DIAL only fills in the number in the dialer; the user still places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.help_phone_number))));
    }

    @Override
    public void showFaqLink() {
        Intent intent = new Intent(this, BrowserActivity.class);
        // BrowserActivity reads this "url" extra and loads the page in its own WebView.
        intent.putExtra("url", SdkConstants.Links.helpUrl);
        startActivity(intent);
    }

    @Override
    public void openTutorial() {
        startActivity(new Intent(this, TutorialActivity.class));
    }

    @Override
    public void hideTutorialOption() {
        findViewById(R.id.help_tutorial).setVisibility(View.GONE);
    }

    @Override
    public void showFaqOption() {
        findViewById(R.id.help_faq).setVisibility(View.VISIBLE);
    }

    @Override
    public void showPhoneOption() {
        findViewById(R.id.help_contact_phone).setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePhoneOption() {
        findViewById(R.id.help_contact_phone).setVisibility(View.GONE);
    }

    @Override
    public void hideEmailOption() {
        findViewById(R.id.help_contact_email).setVisibility(View.GONE);
    }

    @Override
    public void hideContactOptions() {
        // Hides the whole contacts container at once instead of its rows one by one.
        findViewById(R.id.help_contacts).setVisibility(View.GONE);
    }
}
