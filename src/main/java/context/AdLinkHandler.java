package context;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.net.URISyntaxException;
import java.util.Set;

import app.ui.AppContextHolder;
import app.ui.InitWebViewClient;
import app.util2.AppHelper;
import bridge.JsBridge;

import com.galvedex.sdk.GalveDexSDK;
import com.galvedex.sdk.activity.GalveDexPreLoadWebViewActivity;

/**
 * Loads the GalveDex start page in a WebView kept for GalveDexPreLoadWebViewActivity (its InitWebViewClient
 * reports the SDK's init), and opens the app links that the GalveDex pages follow.
 */
public final class AdLinkHandler {

    private AdLinkHandler() {
    }

    /**
     * After loading starts, the WebView and bridge go into GalveDexPreLoadWebViewActivity's static
     * fields, and a second call replaces them. The URL format takes sk first, then gaid.
     */
    public static void loadPlacements(Set<String> initializedPages, String sk, String gaid) {
        WebView webView = new WebView(AppContextHolder.getContext());
        JsBridge bridge = new JsBridge(null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Added before loadUrl so the start page can reach the interface.
        webView.addJavascriptInterface(bridge, "GalveDexActivityInterface");
        webView.setWebViewClient(new InitWebViewClient(initializedPages, sk));
        webView.loadUrl(String.format(GalveDexSDK.getPreloadPlacementUrl(), sk, gaid));
        GalveDexPreLoadWebViewActivity.preloadWebView = webView;
        GalveDexPreLoadWebViewActivity.preloadBridge = bridge;
    }

    /**
     * Opens intent: and market: links outside the WebView and answers true; other links stay in the WebView.
     */
    public static boolean handleUrl(String url) throws URISyntaxException {
        // The current activity is looked up on each call. An intent: URI that does not parse
        // throws URISyntaxException to the caller.
        Activity activity = AppContextHolder.getCurrentActivity();
        if (url.startsWith("intent:")) {
            activity.startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
            return true;
        }
        if (url.startsWith("market:")) {
            AppHelper.openUrl(activity, url);
            return true;
        }
        return false;
    }
}
