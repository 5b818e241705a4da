// Stand-in for Tencent X5's export.external.interfaces.SslErrorHandler: hands on to the host
// android.webkit.SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    /** Stops loading the page whose certificate failed. */
    void cancel();
}
