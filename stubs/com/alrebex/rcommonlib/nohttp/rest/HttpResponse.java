// Stand-in for the RX SDK's renamed NoHttp copy: a request's answer (code 0 when none came).
package com.alrebex.rcommonlib.nohttp.rest;

public class HttpResponse<T> {
    private final int responseCode;
    private final T result;
    private final Exception exception;

    HttpResponse(int responseCode, T result, Exception exception) {
        this.responseCode = responseCode;
        this.result = result;
        this.exception = exception;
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

    public Exception getException() {
        return exception;
    }
}
