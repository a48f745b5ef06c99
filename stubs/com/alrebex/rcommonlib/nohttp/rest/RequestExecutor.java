// Stand-in for the RX SDK's renamed NoHttp copy: runs requests through okhttp off the main
// thread and hands the answers back on the main thread. Redirects are answers, not followed.
package com.alrebex.rcommonlib.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.alrebex.rcommonlib.nohttp.RequestMethod;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RequestExecutor {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .followRedirects(false).followSslRedirects(false)
            .callTimeout(30, TimeUnit.SECONDS).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RequestExecutor() {
    }

    public static void execute(int what, StringRequest request, HttpListener<String> listener) {
        if (listener != null) {
            MAIN.post(() -> listener.onStart(what));
        }
        Request built;
        try {
            built = build(request);
        } catch (RuntimeException e) {
            deliver(what, listener, new HttpResponse<>(0, null), false);
            return;
        }
        CLIENT.newCall(built).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(what, listener, new HttpResponse<>(0, null), false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (Response r = response) {
                    deliver(what, listener, new HttpResponse<>(r.code(), r.body().string()), true);
                }
            }
        });
    }

    private static Request build(StringRequest request) {
        HttpUrl url = HttpUrl.get(request.url);
        String server = Config.serverUrl;
        if (server != null) {
            HttpUrl to = HttpUrl.get(server);
            url = url.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
        }
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> h : request.headers.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        if (request.method == RequestMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : request.params) {
                form.add(p[0], p[1]);
            }
            return builder.url(url).post(form.build()).build();
        }
        HttpUrl.Builder query = url.newBuilder();
        for (String[] p : request.params) {
            query.addQueryParameter(p[0], p[1]);
        }
        return builder.url(query.build()).build();
    }

    private static void deliver(int what, HttpListener<String> listener, HttpResponse<String> response,
                                boolean answered) {
        if (listener == null) {
            return;
        }
        MAIN.post(() -> {
            if (answered) {
                listener.onSucceed(what, response);
            } else {
                listener.onFailed(what, response);
            }
            listener.onFinish(what);
        });
    }
}
