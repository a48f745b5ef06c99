// Stand-in for the RX SDK's renamed NoHttp copy: a request's answer (code 0 when none came).
package com.alrebex.rcommonlib.nohttp.rest;

public class HttpResponse<T> {
    private final int responseCode;
    private final T result;

    HttpResponse(int responseCode, T result) {
        this.responseCode = responseCode;
        this.result = result;
    }

    public T get() {
        return result;
    }

    public int responseCode() {
        return responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
