/* Stand-in for NoHttp (com.yanzhenjie.nohttp.rest): the answer to a request. */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;

/**
 * A plain class here, where NoHttp's Response is an interface.
 */
public class Response<T> {

    private final T result;
    private final Headers headers;
    private final Exception exception;

    public Response(T result, Headers headers, Exception exception) {
        this.result = result;
        this.headers = headers;
        this.exception = exception;
    }

    public T get() {
        return result;
    }

    public int responseCode() {
        return headers.getResponseCode();
    }

    public Headers getHeaders() {
        return headers;
    }

    public Exception getException() {
        return exception;
    }
}
