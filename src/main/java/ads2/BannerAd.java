/*
 * Wraps a MaxAdView banner so callers can load it, place it in a FrameLayout, pause or resume its
 * auto-refresh and take it off screen. The constructor binds a BannerAdListener and a
 * BannerRevenueListener to this object. Those read the package-private adListener, revenueListener
 * and autoRefreshEnabled fields, so SDK callbacks reach whatever listeners callers store with
 * setListener and setRevenueListener. Visibility is judged by whether the view has a parent:
 * addToLayout gives it one and recycle takes it away.
 */
package ads2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;

@SuppressWarnings({"unused"})
public class BannerAd {
    private MaxAdView maxAdView = null;
    MaxAdViewAdListener adListener;
    MaxAdRevenueListener revenueListener;
    // Records the last start or stop made through this class and starts as true;
    // BannerAdListener.onAdLoaded reads it to decide whether refresh must be restarted.
    boolean autoRefreshEnabled = true;

    public BannerAd(String adUnitId, Activity activity) {
        maxAdView = new MaxAdView(adUnitId, activity);
        maxAdView.setListener(new BannerAdListener(this));
        maxAdView.setRevenueListener(new BannerRevenueListener(this));
    }

    // A banner counts as visible only while it is attached to a parent view; any exception thrown
    // during the check is treated as not visible.
    final boolean isVisible() {
        try {
            return maxAdView != null && maxAdView.getParent() != null;
        } catch (Exception e) {
            return false;
        }
    }

    public ViewParent getParent() {
        return maxAdView.getParent();
    }

    public View getView() {
        return maxAdView;
    }

    public void loadAd() {
        if (maxAdView != null)
            maxAdView.loadAd();
    }

    // Refresh is stopped first, then the view is removed from its parent; the cast assumes that
    // parent is a ViewGroup, and any exception from the cast or the removal is swallowed, leaving
    // the view where it was.
    public void recycle() {
        stopAutoRefresh();
        try {
            if (maxAdView != null && maxAdView.getParent() != null)
                ((ViewGroup) maxAdView.getParent()).removeView(maxAdView);
        } catch (Exception ignore) {
        }
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.adListener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener){
        this.revenueListener = listener;
    }

    public void startAutoRefresh() {
        if (maxAdView != null) {
            maxAdView.startAutoRefresh();
            autoRefreshEnabled = true;
        }
    }

    public void stopAutoRefresh() {
        if (maxAdView != null) {
            maxAdView.stopAutoRefresh();
            autoRefreshEnabled = false;
        }
    }

    public void addToLayout(FrameLayout containerLayout, int width, int height) {
        // Width and height go straight into FrameLayout.LayoutParams, so either layout constants
        // or pixel sizes work; Android's addView throws if the view already has a parent, so call
        // recycle before moving the banner to another container.
        containerLayout.addView(maxAdView, new FrameLayout.LayoutParams(width, height));
    }

    // No-op.
    public void destroy() {
    }

}
