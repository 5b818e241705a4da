// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebChromeClient: the browser-UI callbacks,
// called by com.tencent.smtt.sdk.WebView from the host android.webkit.WebChromeClient it installs.
package com.tencent.smtt.sdk;

import android.net.Uri;

public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /**
     * A page's file input was tapped. Return true and later call filePathCallback with the chosen
     * files (or null); false lets the WebView cancel the choice.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        return false;
    }

    /** What the page's file input asks for: the host's parameters. */
    public static class FileChooserParams {
        private final android.webkit.WebChromeClient.FileChooserParams mHost;

        FileChooserParams(android.webkit.WebChromeClient.FileChooserParams host) {
            mHost = host;
        }
    }
}
