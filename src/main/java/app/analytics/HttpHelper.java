/*
 * Sends HTTP requests with OkHttp, building a new client for every call. fetchBody and postForm
 * block until the response arrives and return its body as a string, or null on failure. They log
 * failures through AnalyticsReporter.logMessage with the application context from
 * AppContextHolder. getAsync and postAsync enqueue the call and hand every result and failure to
 * the caller's Callback.
 */
package app.analytics;

import java.io.IOException;

import app.device.AppContextHolder;

import app.crypto.XorCipher;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpHelper {

    public static String fetchBody(String url) {
        String body = null;
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();
            // try-with-resources closes the response once the body is read. The body is read
            // whatever the status code, so an error page is returned as well.
            try (Response response = client.newCall(request).execute()) {
                body = response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
                AnalyticsReporter.logMessage(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, "") + url + XorCipher.decrypt(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return body;
    }

    public static void getAsync(String url, Callback callback) {
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).build();

            // Returns at once; OkHttp later calls onResponse or onFailure on the callback from its
            // own threads.
            client.newCall(request).enqueue(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void postAsync(String url, Callback callback) {
        try {
            // decoded value is not used
            XorCipher.decrypt(new byte[]{}, "");
            OkHttpClient client = new OkHttpClient();
            MediaType.parse(XorCipher.decrypt(new byte[]{}, ""));
            // The form has no fields, so the request posts an empty body to url.
            FormBody formBody = new FormBody.Builder()
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();

            try {
                client.newCall(request).enqueue(callback);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String postForm(String url, String params) {
        try {
            OkHttpClient client = new OkHttpClient();
            MediaType mediaType = MediaType.parse(XorCipher.decrypt(new byte[]{}, ""));

            // params is sent unchanged as the request body, tagged with the parsed media type.
            RequestBody body = RequestBody.create(mediaType, params);
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            try {
                Response response = client.newCall(request).execute();
                // Only 2xx responses return a body. Any other status is logged and turned into an
                // IOException, which the catch below logs again before null is returned.
                if (response.isSuccessful()) {
                    return response.body().string();
                } else {
                    AnalyticsReporter.logMessage(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, "") + url);
                    throw new IOException(XorCipher.decrypt(new byte[]{}, "") + response);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                AnalyticsReporter.logMessage(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, "") + url + XorCipher.decrypt(new byte[]{}, "") + ex.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
