/*
 * WebView that puts its own wrapper clients between the WebView and any clients the app sets. Both
 * wrappers share one OBWebViewManager, which hears about progress and finished pages. JavaScript
 * is turned on and the user agent is tagged on construction.
 */
package com.fentario.OBSDK.CustomWebView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentario.OBSDK.Registration.RegistrationService;

public class OBWebView extends WebView {
    private OBWebViewManager obWebViewManager;
    private OBWebViewClient obWebViewClient;
    private OBWebChromeClient obWebChromeClient;

    public OBWebView(Context context) {
        super(context);
        commonInit(context);
    }

    public OBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context);
    }

    private void commonInit(Context context) {
        this.obWebViewManager = new OBWebViewManager(context);

        this.obWebViewClient = new OBWebViewClient(context, this.obWebViewManager);
        this.obWebChromeClient = new OBWebChromeClient(this.obWebViewManager);

        // super is used because the overrides below only store the forward client; calling them
        // here would make each wrapper its own forward target and never install it.
        super.setWebViewClient(this.obWebViewClient);
        super.setWebChromeClient(this.obWebChromeClient);

        getSettings().setJavaScriptEnabled(true);

        String currentUserAgent = getSettings().getUserAgentString();
        String version = RegistrationService.getOutbrainVersion();
        // The existing user agent is kept and " [OBWebview/<version>]" is appended, with the
        // version taken from RegistrationService.
        String newUserAgent = currentUserAgent + " [OBWebview/" + version + "]";
        getSettings().setUserAgentString(newUserAgent);
    }

    /**
     * App-set clients become forward targets behind the wrappers, so the wrappers stay installed;
     * passing null only clears the forward target.
     */
    @Override
    public void setWebViewClient(WebViewClient webViewClient) {
        this.obWebViewClient.setForwardWebviewClient(webViewClient);
    }

    @Override
    public void setWebChromeClient(WebChromeClient webChromeClient) {
        this.obWebChromeClient.setForwardChromeClient(webChromeClient);
    }
}
