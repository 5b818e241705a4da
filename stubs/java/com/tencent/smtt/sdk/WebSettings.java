// Stand-in for Tencent X5's com.tencent.smtt.sdk.WebSettings: hands each setting on to the
// host android.webkit.WebSettings of the WebView.
package com.tencent.smtt.sdk;

/**
 * Forwards each setting to the host WebView's android.webkit.WebSettings that it is given when
 * built, and the two cache-mode constants take the host's values.
 */
public class WebSettings {
    public static final int LOAD_DEFAULT = android.webkit.WebSettings.LOAD_DEFAULT;
    public static final int LOAD_CACHE_ELSE_NETWORK = android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK;

    private final android.webkit.WebSettings mHost;

    WebSettings(android.webkit.WebSettings host) {
        mHost = host;
    }

    public void setJavaScriptEnabled(boolean flag) {
        mHost.setJavaScriptEnabled(flag);
    }

    public void setDomStorageEnabled(boolean flag) {
        mHost.setDomStorageEnabled(flag);
    }

    public String getUserAgentString() {
        return mHost.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        mHost.setUserAgentString(ua);
    }

    public void setAllowFileAccess(boolean allow) {
        mHost.setAllowFileAccess(allow);
    }

    public void setDatabaseEnabled(boolean flag) {
        mHost.setDatabaseEnabled(flag);
    }

    @SuppressWarnings("deprecation")
    public void setDatabasePath(String databasePath) {
        // The host WebSettings ignores this path on API 19 and later, where the WebView manages
        // its database paths itself.
        mHost.setDatabasePath(databasePath);
    }

    public void setBlockNetworkImage(boolean flag) {
        mHost.setBlockNetworkImage(flag);
    }

    public void setBlockNetworkLoads(boolean flag) {
        mHost.setBlockNetworkLoads(flag);
    }

    @SuppressWarnings("deprecation")
    public void setAppCacheEnabled(boolean flag) {
        mHost.setAppCacheEnabled(flag);
    }

    public void setDefaultTextEncodingName(String encoding) {
        mHost.setDefaultTextEncodingName(encoding);
    }

    public void setCacheMode(int mode) {
        mHost.setCacheMode(mode);
    }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mHost.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public void setLoadsImagesAutomatically(boolean flag) {
        mHost.setLoadsImagesAutomatically(flag);
    }

    public void setMixedContentMode(int mode) {
        mHost.setMixedContentMode(mode);
    }
}
