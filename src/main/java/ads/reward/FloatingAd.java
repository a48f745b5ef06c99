/*
 * Manages one floating ad for an activity. attachAd places an AdImageView inside a transparent
 * full-screen overlay at the given position and counts the impression when the icon is first
 * added. A tap then opens a link, opens a store page or shows a full-screen H5 reward view,
 * depending on the configured type. The H5 path takes an H5AdHolder from AdManager's loaders by ad
 * id and routes its events through AdCallbackBridge back here and on to AdManager. removeViews
 * tears down the overlay, the icon and the controller, while hideAd and showAd only toggle the H5
 * view.
 */
package ads.reward;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.crypto.XorCipher;
import app.util2.AppHelper;

public class FloatingAd {

    /**
     * Log tag, decoded once per instance.
     */
    private final String TAG = XorCipher.decrypt(new byte[]{}, "") ;

    private Activity activity;
    AdCapper statsTracker;//广告计数器
    AdInfo config;//广告配置
    
    FrameLayout overlayLayout;//悬浮窗口布局
    AdImageView adView;//悬浮窗口
    
    H5AdHolder controller;//h5广告控制器
    
    /**
     * There is one bridge per instance, so every setListener call hands the controller the same
     * object.
     */
    private final H5AdHolder.AdListener callback  = new AdCallbackBridge(this);
    
    /**
     * 隐藏 h5 广告视图
     */
    public void hideAd() {
        if (controller != null) {
            controller.hide();
        }
    }

    /**
     * 移除 ad 图标控件
     */
    public void removeViews() {
        // The icon is detached from whatever parent holds it. A failure is logged and swallowed,
        // and in that case adView keeps its reference.
        if (adView != null) {
            try {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adView = null;
            } catch (Exception e) {
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
                e.printStackTrace();
            }
        }
        if (overlayLayout != null) {
            try {
                if (overlayLayout.getParent() != null) {
                    ((ViewGroup) overlayLayout.getParent()).removeView(overlayLayout);
                }
                overlayLayout = null;
            } catch (Exception e) {
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
                e.printStackTrace();
            }
        }
        // This also recycles the H5 controller, so the next H5 tap looks one up again from
        // AdManager.
        releaseController();
    }

    /**
     * 重新显示 h5 广告视图
     */
    public void showAd() {
        if (controller != null) {
            controller.show();
        }
    }

    /**
     * 释放广告控制器
     */
    public void releaseController() {
        // recycle removes the H5 view and drops its listener, and nulling the field turns later
        // hideAd and showAd calls into no-ops.
        if (controller != null) {
            controller.recycle();
            controller = null;
        }
    }

    /**
     * Reached through AdCallbackBridge when the H5 view closes, and reported to AdManager through
     * its onAdClicked method.
     */
    public void onAdClosed() {
        AdManager.getInstance().onAdClicked(this);
    }
    /**
     * 更新广告展示次数
     */
    public void onAdShown() {
        // The impression is counted only if a tracker is set, but AdManager's onAdDismissed is
        // called either way.
        if (statsTracker != null) {
            statsTracker.recordShown();
        }
        AdManager.getInstance().onAdDismissed(this);
    }
    public void onAdRewarded() {
        AdManager.getInstance().onAdRewarded(this);
    }
    /**
     * 点击广告触发点击或者跳转页面
     */
    public void onAdClick() {
        // A click with no config or no live activity is ignored, and the AdManager callback at the
        // end is skipped too.
        if (config == null) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        if (activity == null || activity.isFinishing()) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        // The type is tested against decoded constants in order. The first branch opens
        // config.url, the second opens a store with imageUrl and url, and the third shows the H5
        // reward view. Any other type only reaches the AdManager callback.
        if (TextUtils.equals(config.type, XorCipher.decrypt(new byte[]{}, ""))) {
            if (!TextUtils.isEmpty(config.url)) {
                AppHelper.openUrl(activity, config.url);
            }
        } else if (TextUtils.equals(config.type, XorCipher.decrypt(new byte[]{}, ""))) {
            if (!TextUtils.isEmpty(config.imageUrl)) {
                AppHelper.openStore(activity, config.imageUrl, config.url);
            }
        } else if (TextUtils.equals(config.type, XorCipher.decrypt(new byte[]{}, ""))) {
            // On the first H5 tap, this takes the holder prepared for config.id, attaches the
            // bridge and adds its view full-screen over the activity. The countdown starts only
            // when that view had no parent.
            if (controller == null) {
                controller = AdManager.getInstance().getLoaders().get(config.id);
                if (controller != null) {
                    controller.setListener(callback);
                    LinearLayout rewardView = controller.getH5View();
                    if (rewardView != null && rewardView.getParent() == null) {
                        ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        activity.addContentView(rewardView, rootParams);
                        controller.startCountdown();
                    }
                }
            } else {
                // Later taps reuse the holder, and show re-adds the view if it is detached,
                // reloads the page and restarts the countdown. The listener is set again because
                // dismissal cleared it.
                controller.show();
                if (controller.getH5View() != null) {
                    controller.setListener(callback);
                }
            }

        }
        // Reached for every click that passed the checks above, after its action.
        AdManager.getInstance().onAdLoaded(this);
    }

    /**
     * Expects a pixel size and position. Repeated calls reuse the overlay and the icon.
     */
    public void attachAd(final Activity activity, final int width, final int height, final int x, final int y) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + width + XorCipher.decrypt(new byte[]{}, "") + height + XorCipher.decrypt(new byte[]{}, "") + x+ XorCipher.decrypt(new byte[]{}, "") + y);
        // If the previously stored activity is finishing, everything tied to it is torn down
        // before the new activity is stored.
        if (this.activity != null && this.activity.isFinishing()) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            removeViews();
        }
        this.activity = activity;
        // The overlay is added only while the field is null. If adding fails after creation, the
        // field stays set and later calls do not retry.
        if (overlayLayout == null) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            try {
                overlayLayout = new FrameLayout(this.activity);
                overlayLayout.setBackgroundColor(Color.TRANSPARENT);
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                this.activity.addContentView(overlayLayout, rootParams);
            } catch (Exception e) {
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
                e.printStackTrace();
            }
        }
        if (adView == null) {
            // The icon is built with the width and height of the first call. While it stays
            // attached, later calls only move it.
            adView = new AdImageView(activity, config, width, height);
        }
        if (adView.getParent() != null) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            adView.setX(x);
            adView.setY(y);
        } else {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            try {
                FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(width, height);
                adView.setX(x);
                adView.setY(y);
                overlayLayout.addView(adView, rootParams);
                // onAdShown runs only on this branch, so moving an already attached icon never
                // counts again.
                onAdShown();
            } catch (Exception e) {
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
                e.printStackTrace();
            }
        }

        // Each call installs a new click listener, replacing the previous one.
        adView.setOnClickListener(new AdClickListener(this));
    }

}
