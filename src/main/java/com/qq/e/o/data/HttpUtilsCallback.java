/*
 * Result of a post: the body on a 2xx answer, otherwise the error together with the status or 0.
 */
package com.qq.e.o.data;

/**
 * Answer of an HttpUtils request, on the main thread.
 */
public interface HttpUtilsCallback {

    void onSuccess(int statusCode, String body);

    /** statusCode is 0 when no HTTP answer came; error is never null. */
    void onFailed(int statusCode, Throwable error);
}
