/* Stand-in for NoHttp (com.yanzhenjie.nohttp): makes the request queue. */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.rest.RequestQueue;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.StringRequest;

public class NoHttp {

    /** A queue that runs three requests at a time, as NoHttp's default queue does. */
    public static RequestQueue newRequestQueue() {
        return new RequestQueue(3);
    }

    /** Runs a request on the calling thread, which must not be the main thread. */
    public static Response<String> startRequestSync(StringRequest request) {
        return request.execute();
    }
}
