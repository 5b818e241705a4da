// Stand-in for Tencent X5's export.external.interfaces.WebResourceError: the error handed to
// com.tencent.smtt.sdk.WebViewClient.onReceivedError (the host android.webkit.WebResourceError).
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
}
