/*
 * Receives each MaxAdViewAdListener callback for one BannerAd and forwards it to the listener set
 * through BannerAd.setListener, skipping the forward when none is set. Clicks and displays then
 * also call AdEventTracker.trackAdRevenue with two values from XorCipher.decrypt and the ad.
 * onAdLoaded first adjusts the banner's auto-refresh: it is stopped when the banner has no parent
 * and restarted when the banner is attached but was stopped.
 */
package ads2;

import app.crypto.XorCipher;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

class BannerAdListener implements MaxAdViewAdListener {
    final BannerAd banner;

    BannerAdListener(BannerAd banner) {
        this.banner = banner;
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        if (banner.adListener != null) banner.adListener.onAdClicked(ad);
        // Tracking event using AdEventTracker
        AdEventTracker.trackAdRevenue(
            XorCipher.decrypt(new byte[]{}, ""),
            XorCipher.decrypt(new byte[]{}, ""),
            ad
        );
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        if (banner.adListener != null) banner.adListener.onAdCollapsed(ad);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        if (banner.adListener != null) banner.adListener.onAdDisplayFailed(ad, error);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        if (banner.adListener != null) banner.adListener.onAdDisplayed(ad);
        AdEventTracker.trackAdRevenue(
            XorCipher.decrypt(new byte[]{}, ""),
            XorCipher.decrypt(new byte[]{}, ""),
            ad
        );
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        if (banner.adListener != null) banner.adListener.onAdExpanded(ad);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        if (banner.adListener != null) banner.adListener.onAdHidden(ad);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        if (banner.adListener != null) banner.adListener.onAdLoadFailed(adUnitId, error);
    }

    /**
     * An attached banner that is already refreshing passes both checks untouched, so
     * startAutoRefresh is not called again on every load.
     */
    @Override
    public void onAdLoaded(MaxAd ad) {
        // Ad refresher (Auto stop when not visible and start when it is visible)
        if (!banner.isVisible())
            banner.stopAutoRefresh();
        else if (!banner.autoRefreshEnabled)
            banner.startAutoRefresh();

        if (banner.adListener != null) banner.adListener.onAdLoaded(ad);
    }
}
