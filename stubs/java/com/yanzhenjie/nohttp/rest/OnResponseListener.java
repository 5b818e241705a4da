/* Stand-in for NoHttp (com.yanzhenjie.nohttp.rest): the callbacks of a request, on the main thread. */
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    /** An answer came back from the server, whatever its status code. */
    void onSucceed(int what, Response<T> response);

    /** No answer: the connection failed. */
    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
