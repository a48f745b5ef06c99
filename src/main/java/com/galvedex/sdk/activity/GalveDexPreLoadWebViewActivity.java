/*
 * Full-screen activity that shows a WebView built elsewhere and kept in a static field, so an ad
 * page that is already loaded appears at once. onCreate detaches that view from any earlier
 * parent, points the shared bridge at this activity, inserts the view under the reward close
 * controls and hands those controls to RewardTimer. finish reloads the preload URL in the same
 * view, so it is ready for the next opening.
 */
package com.galvedex.sdk.activity;

import bridge.JsBridge;
import app.reward.BaseRewardActivity;
import app.reward.RewardTimer;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.game.R;
import com.galvedex.sdk.GalveDexSDK;

public class GalveDexPreLoadWebViewActivity extends BaseRewardActivity {

    /**
     * Shared across instances and set outside this class; GalveDexSDK opens this activity only
     * while it is non-null.
     */
    public static WebView preloadWebView;

    /**
     * Its activity field is pointed at each new instance, so bridge calls reach the visible
     * screen.
     */
    public static JsBridge preloadBridge;

    @Override
    public final WebView getWebView() {
        return preloadWebView;
    }

    @Override
    public final void finish() {
        if (preloadWebView != null) {
            // Reloads with the init key and GAID, not the placement just shown, before the
            // activity closes.
            preloadWebView.loadUrl(String.format(GalveDexSDK.getPreloadPlacementUrl(), GalveDexSDK.getPreloadSk(), GalveDexSDK.getGAID()));
        }
        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_luck_pre_load_web_view);
        try {
            // When no preloaded view exists, the activity shows only its inflated layout, without
            // a web view or timer.
            if (preloadWebView != null) {
                ViewParent parent = preloadWebView.getParent();
                // A view can have only one parent; addView below would throw if it were still
                // attached to an earlier activity's layout.
                if (parent != null && parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(preloadWebView);
                }

                preloadBridge.activity = this;

                ConstraintLayout constraintLayout = findViewById(R.id.preloadWebviewActivity);
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                preloadWebView.setLayoutParams(layoutParams);
                // Index 0 puts the web view at the bottom of the z-order, so the close controls
                // are drawn above it.
                constraintLayout.addView(preloadWebView, 0);

                closeButton = findViewById(R.id.close_view_btn);
                countdownText = findViewById(R.id.close_view_text);
                rewardLayout = findViewById(R.id.closeLayout);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(getResources().getDimension(R.dimen.close_view_corner_radius));
                // ARGB colour: alpha 0x99 is 153/255, about 60% opaque black.
                gradientDrawable.setColor(0x99000000);
                rewardLayout.setBackground(gradientDrawable);
                logoView = findViewById(R.id.close_view_reward_img);

                // Called only after closeButton, countdownText, rewardLayout and logoView are
                // assigned.
                RewardTimer.initView(this);
            }
        } catch (Throwable t) {
        }

    }
}
