package app.ads2;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.ad.InterstitialAdManager;
import com.appsflyer.ad.RewardedListener;
import com.appsflyer.ad.RewardedVideoManager;

import ads.sdk.AdSdk;
import app.adapi.AdEvent;
import app.adapi.InterstitialListener;
import app.adapi.RewardListener;
import app.adapi.RewardedAd;

/**
 * The units of AdManager's lists: the MAX rewarded video and interstitial (com.appsflyer.ad), and the in-house
 * waterfalls behind ads.sdk.AdSdk. The network has one listener slot: a unit takes it when created and when it
 * shows, and hands the network's events on to its own listener, counting its shows.
 */
final class AdImplementations {

    private AdImplementations() {
    }

    /** MAX rewarded video (RewardedVideoManager). */
    static class MaxRewardedVideoAd extends RewardedAd implements RewardedListener {

        MaxRewardedVideoAd(Context context, String unitId) {
            super(context, unitId);
            // Takes the network's one listener slot at once, so load events reach this unit before
            // its first show.
            RewardedVideoManager.getInstance().setListener(this);
        }

        @Override
        public void showVideo(Activity activity, String scene) {
            // Takes the slot again because another unit may have taken it since this one was
            // created.
            RewardedVideoManager.getInstance().setListener(this).showRewardedVideo(activity, scene);
        }

        @Override
        public boolean isVideoReady() {
            // Readiness is asked by this unit's id; the listener slot plays no part in it.
            return RewardedVideoManager.getInstance().hasRewardedVideo(getUnitId());
        }

        /**
         * Every event goes to this unit's own listener with this unit in place of the placement
         * name. With no listener set, the event is dropped.
         */
        @Override
        public void onAdLoaded(String placement) {
            if (getRewardListener() != null) getRewardListener().onAdLoaded(this);
        }

        @Override
        public void onAdLoadFailed(String placement) {
            if (getRewardListener() != null) getRewardListener().onAdFailed(this);
        }

        @Override
        public void onAdShow(String placement) {
            // The show is counted before the listener hears of it, so the listener already sees
            // the new count.
            markShown();
            if (getRewardListener() != null) getRewardListener().onAdShown(this);
        }

        @Override
        public void onAdClicked(String placement) {
            if (getRewardListener() != null) getRewardListener().onAdClicked(this);
        }

        @Override
        public void onAdRewarded(String placement) {
            if (getRewardListener() != null) getRewardListener().onRewarded(this);
        }

        @Override
        public void onAdClosed(String placement) {
            if (getRewardListener() != null) getRewardListener().onAdClosed(this);
        }
    }

    /** The in-house rewarded waterfall (AdSdk: app.ads.RewardedVideoManager). */
    static class SdkRewardedVideoAd extends RewardedAd implements RewardListener {

        SdkRewardedVideoAd(Context context, String unitId) {
            super(context, unitId);
            // The in-house SDK also holds one reward listener; this unit takes it on creation.
            AdSdk.setRewardListener(this);
        }

        @Override
        public void showVideo(Activity activity, String scene) {
            // Set again before the show so that this show's events come back to this unit.
            AdSdk.setRewardListener(this);
            AdSdk.showRewardedVideo(activity, scene);
        }

        @Override
        public boolean isVideoReady() {
            return AdSdk.hasRewardedVideoAd(getUnitId());
        }

        @Override
        public void onAdLoaded(RewardedAd ad) {
            if (getRewardListener() != null) getRewardListener().onAdLoaded(this);
        }

        @Override
        public void onAdFailed(RewardedAd ad) {
            if (getRewardListener() != null) getRewardListener().onAdFailed(this);
        }

        @Override
        public void onAdShown(RewardedAd ad) {
            markShown();
            if (getRewardListener() != null) getRewardListener().onAdShown(this);
        }

        @Override
        public void onAdClicked(RewardedAd ad) {
            if (getRewardListener() != null) getRewardListener().onAdClicked(this);
        }

        @Override
        public void onRewarded(RewardedAd ad) {
            if (getRewardListener() != null) getRewardListener().onRewarded(this);
        }

        @Override
        public void onAdClosed(RewardedAd ad) {
            if (getRewardListener() != null) getRewardListener().onAdClosed(this);
        }
    }

    /** MAX interstitial (InterstitialAdManager). */
    static class MaxInterstitialAd extends AdEvent implements RewardedListener {

        /**
         * Uses the rewarded listener interface, since that is the interface the interstitial
         * manager reports through here.
         */
        MaxInterstitialAd(Context context, String unitId) {
            super(context, unitId);
            InterstitialAdManager.getInstance().setListener(this);
        }

        @Override
        public void show(Activity activity, String scene) {
            InterstitialAdManager.getInstance().setListener(this).showInterstitialAd(activity, scene);
        }

        @Override
        public boolean isAdReady() {
            return InterstitialAdManager.getInstance().hasInterstitialAd(getUnitId());
        }

        @Override
        public void onAdShow(String placement) {
            markShown();
            if (getAdListener() != null) getAdListener().onAdShown(this);
        }

        @Override
        public void onAdClicked(String placement) {
            if (getAdListener() != null) getAdListener().onAdClicked(this);
        }

        @Override
        public void onAdClosed(String placement) {
            if (getAdListener() != null) getAdListener().onAdClosed(this);
        }

        /**
         * Load and reward events are not passed on; the listener hears only shows, clicks and
         * closes.
         */
        @Override
        public void onAdLoaded(String placement) {
        }

        @Override
        public void onAdLoadFailed(String placement) {
        }

        @Override
        public void onAdRewarded(String placement) {
        }
    }

    /** The in-house interstitial waterfall (AdSdk: app.ads.InterstitialManager). */
    static class SdkInterstitialAd extends AdEvent implements InterstitialListener {

        SdkInterstitialAd(Context context, String unitId) {
            super(context, unitId);
            // Takes the in-house interstitial slot at creation, as the rewarded unit does for its
            // slot.
            AdSdk.setInterstitialListener(this);
        }

        @Override
        public void show(Activity activity, String scene) {
            AdSdk.setInterstitialListener(this);
            AdSdk.showInterstitialAd(activity, scene);
        }

        @Override
        public boolean isAdReady() {
            return AdSdk.hasInterstitialAd(getUnitId());
        }

        @Override
        public void onAdShown(AdEvent ad) {
            markShown();
            if (getAdListener() != null) getAdListener().onAdShown(this);
        }

        @Override
        public void onAdClicked(AdEvent ad) {
            if (getAdListener() != null) getAdListener().onAdClicked(this);
        }

        @Override
        public void onAdClosed(AdEvent ad) {
            if (getAdListener() != null) getAdListener().onAdClosed(this);
        }

        /**
         * Only this unit passes on a failed show; the MAX interstitial has no such event here.
         */
        @Override
        public void onAdFailedToShow(AdEvent ad) {
            if (getAdListener() != null) getAdListener().onAdFailedToShow(this);
        }
    }
}
