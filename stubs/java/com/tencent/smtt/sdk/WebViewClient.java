// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebViewClient: the page callbacks, called by
// com.tencent.smtt.sdk.WebView from the host android.webkit.WebViewClient it installs. The
// defaults do what the host's do.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebViewClient {

    /** True if the app handles the URL itself; false lets the WebView load it. */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /** The main page failed to load. */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /** A resource failed to load (the main page too, which is then also reported above). */
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }

    /** A response to serve instead of loading the request, or null to load it. */
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
