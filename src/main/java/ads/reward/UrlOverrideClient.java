/*
 * WebView client for the ad page that hands links with certain URL prefixes to another app through
 * an Intent instead of loading them in the WebView. Other URLs, and any failure such as no app
 * being able to handle the Intent, fall back to the default WebViewClient handling.
 */
package ads.reward;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.RequiresApi;

import app.crypto.XorCipher;

/**
 * @description url重定向拦截
 */
class UrlOverrideClient extends WebViewClient {

    final H5AdView host;
    final Context context;

    UrlOverrideClient(H5AdView h5AdView, Context context) {
        this.host = h5AdView;
        this.context = context;
    }

    /**
     * This request-based overload only exists from API 21, so on older devices links get the
     * WebView's default handling.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            String url = request.getUrl().toString();
            if (!TextUtils.isEmpty(url)
                    && (url.startsWith(XorCipher.decrypt(new byte[]{}, "")) || url.startsWith(XorCipher.decrypt(new byte[]{}, ""))
                    || url.startsWith(XorCipher.decrypt(new byte[]{}, "")))) {
                // The Intent action and the three prefixes are decrypted on each call. Returning
                // true tells the WebView that this load was handled.
                Intent intent = new Intent(XorCipher.decrypt(new byte[]{}, ""));
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
