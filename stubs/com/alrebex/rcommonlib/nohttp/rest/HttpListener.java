// Stand-in for the RX SDK's renamed NoHttp copy: a request's callbacks, on the main thread.
// onSucceed gets any HTTP answer, onFailed a request that got none.
package com.alrebex.rcommonlib.nohttp.rest;

public interface HttpListener<T> {
    void onStart(int what);

    void onSucceed(int what, HttpResponse<T> response);

    void onFailed(int what, HttpResponse<T> response);

    void onFinish(int what);
}
