/*
 * Activity that loads the URL from its "url" extra into its own WebView from the layout.
 * JavaScript and DOM storage are enabled, a JsBridge is exposed to page scripts, navigation goes
 * through UrlLoadingWebViewClient and downloads go to other apps. The reward close controls are
 * set up the same way as in the preload activity before the page loads.
 */
package com.galvedex.sdk.activity;

import app.reward.BaseRewardActivity;
import app.reward.RewardTimer;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import bridge.JsBridge;

import com.android.game.R;

public class GalveDexWebViewActivity extends BaseRewardActivity {

    public WebView webView;

    @Override
    public final WebView getWebView() {
        return webView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_luck_web_view);

        webView = (WebView) findViewById(R.id.webview);
        closeButton = findViewById(R.id.close_view_btn);
        rewardLayout = findViewById(R.id.closeLayout);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen.close_view_corner_radius));
        gradientDrawable.setColor(0x99000000);
        rewardLayout.setBackground(gradientDrawable);

        countdownText = findViewById(R.id.close_view_text);
        logoView = findViewById(R.id.close_view_reward_img);

        // Runs after closeButton, rewardLayout, countdownText and logoView are assigned.
        RewardTimer.initView(this);

        // Added before loadUrl, so scripts on the first page can reach the bridge under this name.
        webView.addJavascriptInterface(new JsBridge(this), "GalveDexActivityInterface");
        webView.setWebViewClient(new UrlLoadingWebViewClient());
        // All five download parameters are forwarded, but downloadFile uses only the url.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> downloadFile(url, userAgent, contentDisposition, mimetype, contentLength));

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用JavaScript
        webSettings.setDomStorageEnabled(true);//启用本地存储

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        webView.loadUrl(url);
    }

    // Hands downloads over to an external app via ACTION_VIEW
    private void downloadFile(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // If no installed app handles the URI, the exception is swallowed and the download does
        // nothing.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
