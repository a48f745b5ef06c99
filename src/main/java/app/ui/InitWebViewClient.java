/*
 * WebView client that signals SDK initialization once a page whose URL contains a fixed path
 * finishes loading, and lets AdLinkHandler take over link navigation. The shared set of page keys
 * makes the success callback fire at most once per key, across all clients that share the set.
 */
package app.ui;

import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.galvedex.sdk.GalveDexSDK;

import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import context.AdLinkHandler;

public final class InitWebViewClient extends WebViewClient {
    public final Set<String> initializedPages;
    public final String pageKey;

    public InitWebViewClient(Set<String> initializedPages, String pageKey) {
        this.initializedPages = initializedPages;
        this.pageKey = pageKey;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // onPageFinished can fire before loading completes; only a page at progress 100 counts.
        if (view.getProgress() < 100) {
            return;
        }

        if (StringUtils.contains(url, "/dist/baltan")) {
            try {
                // The key is marked before the callback, so a repeat finish of the same page never
                // signals success again, even if the listener throws.
                if (!initializedPages.contains(this.pageKey)) {
                    this.initializedPages.add(this.pageKey);
                    GalveDexSDK.setSDKInit(true);
                    GalveDexSDK.getListener().onInitSuccess();
                }
            } catch (Throwable ignored) {
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(@NonNull WebView view, @NonNull WebResourceRequest request) {
        // On older releases, and when the handler declines the URL, the default WebViewClient
        // behaviour decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String url = request.getUrl().toString();
            try {
                if (AdLinkHandler.handleUrl(url)) {
                    return true;
                }
            } catch (Throwable ex) {
                return true;
            }
        }

        return super.shouldOverrideUrlLoading(view, request);
    }
}
