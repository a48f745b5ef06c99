package app.analytics;

import java.io.IOException;

import app.device.AppContextHolder;

import app.crypto.XorCipher;
import xa.J_2;
import xa.S_2;
import xa.U_2;
import xa.ba_2;
import xa.c_2;
import xa.j_2;
import xa.k_2;

public class HttpHelper {

    public static String fetchBody(String url) {
        String body = null;
        try {
            c_2 client = new c_2();
            U_2 request = new U_2.a_2().kc(url).Rm();
            try (ba_2 response = client.e(request).Ac()) {
                body = response.hn().string();
            } catch (Exception e) {
                e.printStackTrace();
                Bootstrap.logMessage(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, "") + url + XorCipher.decrypt(new byte[]{}, "") + e.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return body;
    }

    public static void getAsync(String url, j_2 callback) {
        try {
            c_2 client = new c_2();
            U_2 request = new U_2.a_2().kc(url).Rm();

            client.e(request).a(callback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void postAsync(String url, j_2 callback) {
        try {
            // decoded value is not used
            XorCipher.decrypt(new byte[]{}, "");
            c_2 client = new c_2();
            J_2.jc(XorCipher.decrypt(new byte[]{}, ""));
            k_2 formBody = new k_2.a_2()
                    .Bm();
            U_2 request = new U_2.a_2()
                    .kc(url)
                    .d(formBody)
                    .Rm();

            try {
                client.e(request).a(callback);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String postForm(String url, String params) {
        try {
            c_2 client = new c_2();
            J_2 mediaType = J_2.jc(XorCipher.decrypt(new byte[]{}, ""));

            S_2 body = S_2.b(mediaType, params);
            U_2 request = new U_2.a_2()
                    .kc(url)
                    .d(body)
                    .Rm();

            try {
                ba_2 response = client.e(request).Ac();
                if (response.isSuccessful()) {
                    return response.hn().string();
                } else {
                    Bootstrap.logMessage(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, "") + url);
                    throw new IOException(XorCipher.decrypt(new byte[]{}, "") + response);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                Bootstrap.logMessage(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, "") + url + XorCipher.decrypt(new byte[]{}, "") + ex.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
