// Stand-in for Tencent X5's export.external.interfaces.SslError: the SSL error handed to
// com.tencent.smtt.sdk.WebViewClient.onReceivedSslError (the host android.net.http.SslError).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
