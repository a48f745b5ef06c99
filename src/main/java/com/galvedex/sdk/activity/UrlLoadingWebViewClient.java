/*
 * WebViewClient that offers each navigation URL to AdLinkHandler.handleUrl first. If the handler
 * returns true or throws, the WebView does not load the URL; otherwise the default behaviour
 * applies. The handler is consulted only on API 21 (LOLLIPOP) and above.
 */
package com.galvedex.sdk.activity;

import context.AdLinkHandler;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

public final class UrlLoadingWebViewClient extends WebViewClient {

    @Override
    public final boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull WebResourceRequest request) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String url = request.getUrl().toString();
            try {
                if (AdLinkHandler.handleUrl(url)) {
                    return true;
                }
            } catch (Throwable t) {
                // A failing handler blocks the navigation instead of letting the page load.
                return true;
            }
        }
        // The base implementation returns false, which lets the WebView load the URL itself.
        return super.shouldOverrideUrlLoading(view, request);
    }
}
