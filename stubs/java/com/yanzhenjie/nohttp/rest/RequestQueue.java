/* Stand-in for NoHttp (com.yanzhenjie.nohttp.rest): runs requests off the main thread and hands
 * each answer to its listener on the main thread, with the "what" it was sent with. */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private final ExecutorService executor;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RequestQueue(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }

    /**
     * Takes only a StringRequest with a String listener, where NoHttp's queue takes a request of
     * any result type.
     */
    public void add(final int what, final StringRequest request, final OnResponseListener<String> listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Response<String> response = request.execute();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (request.isCanceled()) {
                            return;
                        }
                        if (response.getException() == null) {
                            listener.onSucceed(what, response);
                        } else {
                            listener.onFailed(what, response);
                        }
                        listener.onFinish(what);
                    }
                });
            }
        });
    }
}
