/* Stand-in for NoHttp (com.yanzhenjie.nohttp), which no registry serves: the HTTP methods. */
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST, PUT, DELETE, HEAD;

    /** Whether the parameters go in the body rather than in the query. */
    public boolean allowRequestBody() {
        return this != GET && this != HEAD;
    }
}
