/* Stand-in for NoHttp (com.yanzhenjie.nohttp): the response headers the app reads. */
package com.yanzhenjie.nohttp;

import java.net.HttpURLConnection;

/**
 * Keeps only the status code, Cache-Control and Last-Modified, unlike NoHttp's Headers, which
 * holds every response header.
 */
public class Headers {

    private final int responseCode;
    private final String cacheControl;
    private final long lastModified;

    public Headers(HttpURLConnection connection, int responseCode) {
        this.responseCode = responseCode;
        this.cacheControl = connection == null ? null : connection.getHeaderField("Cache-Control");
        this.lastModified = connection == null ? 0 : connection.getLastModified();
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getCacheControl() {
        return cacheControl;
    }

    public long getLastModified() {
        return lastModified;
    }
}
