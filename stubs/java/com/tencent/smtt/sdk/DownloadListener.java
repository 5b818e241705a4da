// Stand-in for Tencent X5's com.tencent.smtt.sdk.DownloadListener: called by the host WebView
// (android.webkit.DownloadListener) when a page link is a download.
package com.tencent.smtt.sdk;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
