package lanvora.base.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import lanvora.base.R;

/**
 * Shows the page given in the "url" extra inside the app.
 */
public class BrowserActivity extends BaseCallbackActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activity_browser must hold browser_web_view, or the next line fails on null.
        WebView webView = (WebView) findViewById(R.id.browser_web_view);
        // Links opened from the page stay in this view instead of leaving for another browser.
        webView.setWebViewClient(new WebViewClient());
        // The page comes only from the url extra, such as the FAQ link set by HelpActivity.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
