package com.oblarel.NewCloudApp.tools;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * The app's one request queue: every server call goes through request, and its answer reaches the
 * listener on the main thread with the same what.
 */
public class CallServer {

    private static CallServer callServer;

    private RequestQueue requestQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    public synchronized static CallServer getInstance() {
        if (callServer == null) {
            callServer = new CallServer();
        }
        return callServer;
    }

    public void request(int what, StringRequest request, OnResponseListener<String> listener) {
        requestQueue.add(what, request, listener);
    }
}
