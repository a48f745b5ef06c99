// Stand-in for the RX SDK's renamed NoHttp copy: the SDK-facing callback of a request, told on
// the main thread whether it got a 2xx answer, another code, or no answer.
package com.alrebex.rcommonlib.nohttp.listener;

import com.alrebex.rcommonlib.nohttp.rest.HttpResponse;

public interface HttpListener<T> {
    void onRequestSucceed(int what, HttpResponse<T> response);

    void onCodeError(int what, HttpResponse<T> response);

    void onRequestFailed(int what, HttpResponse<T> response);
}
