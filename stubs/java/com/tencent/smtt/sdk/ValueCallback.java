// Stand-in for Tencent X5's com.tencent.smtt.sdk.ValueCallback. It is an
// android.webkit.ValueCallback, so DetailActivity can keep the file chooser's callback in a field
// of the host type, and the host WebView can call it directly.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
