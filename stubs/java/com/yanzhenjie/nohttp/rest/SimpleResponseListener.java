/* Stand-in for NoHttp (com.yanzhenjie.nohttp.rest): a listener whose callbacks do nothing. */
package com.yanzhenjie.nohttp.rest;

public class SimpleResponseListener<T> implements OnResponseListener<T> {

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onSucceed(int what, Response<T> response) {
    }

    @Override
    public void onFailed(int what, Response<T> response) {
    }

    @Override
    public void onFinish(int what) {
    }
}
