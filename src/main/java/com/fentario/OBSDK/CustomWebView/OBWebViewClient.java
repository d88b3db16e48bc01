/*
 * WebViewClient that OBWebView always keeps installed. Finished pages are reported to the shared
 * OBWebViewManager and every callback is then passed to the app's own client, if one was given
 * through setForwardWebviewClient. Callbacks added in newer API levels check Build.VERSION.SDK_INT
 * before forwarding. Callbacks that return a value fall back to the base default or to false when
 * there is no forward client, and void callbacks just do nothing.
 */
package com.fentario.OBSDK.CustomWebView;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class OBWebViewClient extends WebViewClient {

    private OBWebViewManager obWebViewManager;
    /**
     * The app's WebViewClient, set through OBWebView.setWebViewClient; null when the app has set
     * none.
     */
    private WebViewClient forwardWebviewClient;
    private Context ctx;

    public OBWebViewClient(Context ctx, OBWebViewManager obWebViewManager) {
        super();
        this.ctx = ctx;
        this.obWebViewManager= obWebViewManager;
    }

    public void setForwardWebviewClient(WebViewClient forwardWebviewClient) {
        this.forwardWebviewClient = forwardWebviewClient;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The base class runs first, then the app's client sees the same start event.
        super.onPageStarted(view, url, favicon);
        if (this.forwardWebviewClient != null) {
            this.forwardWebviewClient.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The manager's URL check runs before the app's client sees the event, and it also runs
        // when there is no forward client.
        this.obWebViewManager.checkUrlOnPageFinishedAndReportIfNeeded(view, url);

        if (this.forwardWebviewClient != null) {
            this.forwardWebviewClient.onPageFinished(view, url);
        }
    }

    /**
     * Returning false without a forward client lets the WebView load the URL itself.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (this.forwardWebviewClient != null) {
            return this.forwardWebviewClient.shouldOverrideUrlLoading(view, url);
        } else {
            return false;
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        if (this.forwardWebviewClient != null) {
            this.forwardWebviewClient.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        if (this.forwardWebviewClient != null) {
            this.forwardWebviewClient.onFormResubmission(view, dontResend, resend);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (this.forwardWebviewClient != null) {
            this.forwardWebviewClient.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        // onPageCommitVisible arrived in API 23, so older devices never forward it.
        if (this.forwardWebviewClient != null && Build.VERSION.SDK_INT >= 23) {
            this.forwardWebviewClient.onPageCommitVisible(view, url);
        }
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        if (this.forwardWebviewClient != null && Build.VERSION.SDK_INT >= 21) {
            this.forwardWebviewClient.onReceivedClientCertRequest(view, request);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // This request-based error callback needs API 23; on older devices only the errorCode
        // overload below is forwarded.
        if (this.forwardWebviewClient != null && Build.VERSION.SDK_INT >= 23) {
            this.forwardWebviewClient.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (this.forwardWebviewClient != null) {
            this.forwardWebviewClient.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // HTTP error callbacks with a WebResourceResponse exist only from API 23, so they are
        // dropped on older devices.
        if (this.forwardWebviewClient != null && Build.VERSION.SDK_INT >= 23) {
            this.forwardWebviewClient.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (this.forwardWebviewClient != null) {
            this.forwardWebviewClient.onReceivedHttpAuthRequest(view, handler, host, realm);
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        if (this.forwardWebviewClient != null) {
            this.forwardWebviewClient.onReceivedLoginRequest(view, realm, account, args);
        }
    }

    /**
     * SSL errors are only forwarded; without a forward client the handler is not called here.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (this.forwardWebviewClient != null) {
            this.forwardWebviewClient.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        if (this.forwardWebviewClient != null) {
            this.forwardWebviewClient.onScaleChanged(view, oldScale, newScale);
        }
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        if (this.forwardWebviewClient != null) {
            this.forwardWebviewClient.onTooManyRedirects(view, cancelMsg, continueMsg);
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        if (this.forwardWebviewClient != null) {
            this.forwardWebviewClient.onUnhandledKeyEvent(view, event);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The request-based overload needs API 21; without a forward client or on older devices
        // the base default answers.
        if (this.forwardWebviewClient != null && android.os.Build.VERSION.SDK_INT >= 21) {
            return this.forwardWebviewClient.shouldInterceptRequest(view, request);
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // The URL-string overload is forwarded on any API level.
        if (this.forwardWebviewClient != null) {
            return this.forwardWebviewClient.shouldInterceptRequest(view, url);
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        if (this.forwardWebviewClient != null) {
            return this.forwardWebviewClient.shouldOverrideKeyEvent(view, event);
        } else {
            return super.shouldOverrideKeyEvent(view, event);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        // This overload exists only from API 24; on older devices the WebView calls the URL-string
        // overload instead. Here, false means the WebView loads the URL itself.
        if (this.forwardWebviewClient != null && Build.VERSION.SDK_INT >= 24) {
            return this.forwardWebviewClient.shouldOverrideUrlLoading(webView, request);
        } else {
            return false;
        }
    }
}
