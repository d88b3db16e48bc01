/*
 * Chrome client that OBWebView always keeps installed. Page-load progress goes to the shared
 * OBWebViewManager first, and every callback is then passed on to the app's own chrome client, if
 * one was given through setForwardChromeClient. Callbacks that return a value fall back to the
 * WebChromeClient default when there is no forward client. Void callbacks simply do nothing in
 * that case.
 */
package com.fentario.OBSDK.CustomWebView;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

public class OBWebChromeClient extends WebChromeClient {

    /**
     * The app's chrome client, set through OBWebView.setWebChromeClient; null means no app client,
     * and passing null later clears it again.
     */
    private WebChromeClient forwardChromeClient;
    /**
     * Shared with the OBWebViewClient of the same OBWebView, so progress and page-finished reports
     * from both clients reach one manager.
     */
    private OBWebViewManager obWebViewManager;

    public OBWebChromeClient(OBWebViewManager obWebViewManager) {
        super();
        this.obWebViewManager = obWebViewManager;
    }

    public void setForwardChromeClient(WebChromeClient forwardChromeClient) {
        this.forwardChromeClient = forwardChromeClient;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress below 100 is reported as ongoing loading, for example 40 with the current URL.
        // Exactly 100 is treated as a finished page and runs the same URL check that
        // OBWebViewClient.onPageFinished runs, so the manager can be reached from either callback.
        if (newProgress < 100) {
            this.obWebViewManager.reportOnProgressAndReportIfNeeded(newProgress, view.getUrl());
        } else {
            this.obWebViewManager.checkUrlOnPageFinishedAndReportIfNeeded(view, view.getUrl());
        }

        // Forwarding happens after the manager has been told, so the app's client sees the
        // progress only after the report.
        if (this.forwardChromeClient != null) {
            this.forwardChromeClient.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (this.forwardChromeClient != null) {
            this.forwardChromeClient.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        if (this.forwardChromeClient != null) {
            this.forwardChromeClient.onReceivedIcon(view, icon);
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        if (this.forwardChromeClient != null) {
            this.forwardChromeClient.onReceivedTouchIconUrl(view, url, precomposed);
        }
    }

    /**
     * Without a forward client no full-screen custom view is shown, and the callback is left
     * uncalled.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (this.forwardChromeClient != null) {
            this.forwardChromeClient.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
        if (this.forwardChromeClient != null) {
            this.forwardChromeClient.onShowCustomView(view, requestedOrientation, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (this.forwardChromeClient != null) {
            this.forwardChromeClient.onHideCustomView();
        }
    }

    /**
     * Whether a new window is created is entirely up to the app's client; without one the base
     * default answer is returned.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (this.forwardChromeClient != null) {
            return this.forwardChromeClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        } else {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }

    @Override
    public void onRequestFocus(WebView view) {
        if (this.forwardChromeClient != null) {
            this.forwardChromeClient.onRequestFocus(view);
        }
    }

    @Override
    public void onCloseWindow(WebView window) {
        if (this.forwardChromeClient != null) {
            this.forwardChromeClient.onCloseWindow(window);
        }
    }

    /**
     * For the JavaScript dialogs below, the forward client's return value decides whether it
     * handled the dialog. Without one, the base default lets the WebView handle the dialog itself.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (this.forwardChromeClient != null) {
            return this.forwardChromeClient.onJsAlert(view, url, message, result);
        } else {
            return super.onJsAlert(view, url, message, result);
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        if (this.forwardChromeClient != null) {
            return this.forwardChromeClient.onJsConfirm(view, url, message, result);
        } else {
            return super.onJsConfirm(view, url, message, result);
        }
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (this.forwardChromeClient != null) {
            return this.forwardChromeClient.onJsPrompt(view, url, message, defaultValue, result);
        } else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
        if (this.forwardChromeClient != null) {
            return this.forwardChromeClient.onJsBeforeUnload(view, url, message, result);
        } else {
            return super.onJsBeforeUnload(view, url, message, result);
        }
    }

    /**
     * Quota callbacks are only forwarded; with no forward client the updater is not called here.
     */
    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        if (this.forwardChromeClient != null) {
            this.forwardChromeClient.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuota, quotaUpdater);
        }
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
        if (this.forwardChromeClient != null) {
            this.forwardChromeClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }
    }

    /**
     * Geolocation prompts are only forwarded; without a forward client the callback is never
     * answered here.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (this.forwardChromeClient != null) {
            this.forwardChromeClient.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        if (this.forwardChromeClient != null) {
            this.forwardChromeClient.onGeolocationPermissionsHidePrompt();
        }
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // PermissionRequest only exists from API 21, so older devices never forward; on those, and
        // without a forward client, the request is left unanswered here.
        if (this.forwardChromeClient != null && Build.VERSION.SDK_INT >= 21) {
            this.forwardChromeClient.onPermissionRequest(request);
        }
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if (this.forwardChromeClient != null && Build.VERSION.SDK_INT >= 21) {
            this.forwardChromeClient.onPermissionRequestCanceled(request);
        }
    }

    /**
     * The forward client decides whether to interrupt long-running JavaScript; otherwise the base
     * default applies.
     */
    @Override
    public boolean onJsTimeout() {
        if (this.forwardChromeClient != null) {
            return this.forwardChromeClient.onJsTimeout();
        } else {
            return super.onJsTimeout();
        }
    }

    /**
     * The older console callback is forwarded as is, with no fallback.
     */
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        if (this.forwardChromeClient != null) {
            this.forwardChromeClient.onConsoleMessage(message, lineNumber, sourceID);
        }
    }

    /**
     * Returning true from the forward client marks the console message as handled; otherwise the
     * base default applies.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (this.forwardChromeClient != null) {
            return this.forwardChromeClient.onConsoleMessage(consoleMessage);
        } else {
            return super.onConsoleMessage(consoleMessage);
        }
    }

    /**
     * Video poster and loading view come from the forward client when there is one, otherwise from
     * the base class.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        if (this.forwardChromeClient != null) {
            return this.forwardChromeClient.getDefaultVideoPoster();
        } else {
            return super.getDefaultVideoPoster();
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (this.forwardChromeClient != null) {
            return this.forwardChromeClient.getVideoLoadingProgressView();
        } else {
            return super.getVideoLoadingProgressView();
        }
    }

    /**
     * Without a forward client the visited-history callback is never invoked.
     */
    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback) {
        if (this.forwardChromeClient != null) {
            this.forwardChromeClient.getVisitedHistory(callback);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // FileChooserParams arrived in API 21, so delegation needs both a forward client and API
        // 21 or later; in every other case the base default answers.
        if (this.forwardChromeClient != null && Build.VERSION.SDK_INT >= 21) {
            return this.forwardChromeClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        } else {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }
}
