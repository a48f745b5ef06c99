package app.ads2;

import app.crypto.XorCipher;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.ad.AdUtils;
import com.appsflyer.ad.InterstitialAdManager;
import com.appsflyer.ad.RewardedVideoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager {
    private final String TAG = XorCipher.decrypt(new byte[]{}, "");
    private static AdManager instance;
    private List<AdInterfaces.RewardedAdUnit> rewardedAds = null;
    private boolean rewardedLoopEnded = false;
    private List<AdInterfaces.InterstitialAdUnit> interstitialAds = null;
    private boolean interstitialLoopEnded = false;
    private AdInterfaces.RewardedListener rewardedListener;
    private AdInterfaces.RewardedListener rewardedCallback;
    private AdInterfaces.BannerListener bannerListener;
    private AdInterfaces.BannerListener interstitialCallback;

    private AdManager() {
        this.rewardedAds = new ArrayList<>();
        this.rewardedCallback = new RewardedAdListener(this);
        this.interstitialAds=new ArrayList<>();
        this.interstitialCallback=new InterstitialAdListener(this);
    }


    private boolean canLoadAds() {
        return AdUtils.isAdReady();
    }


    final void resetRewardedLoops() {
        if (this.rewardedLoopEnded && this.rewardedAds != null && this.rewardedAds.size() > 0) {
            for (int i = 0; i < this.rewardedAds.size(); i++) {
                this.rewardedAds.get(i).resetLoopCount();
            }
        }
    }


    final void resetInterstitialLoops() {
        if (this.interstitialLoopEnded && this.interstitialAds != null && this.interstitialAds.size() > 0) {
            for (int i = 0; i < this.interstitialAds.size(); i++) {
                this.interstitialAds.get(i).resetLoopCount();
            }
        }
    }


    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }


    private void showRewardedFallback(Activity activity, String placementId) {
        boolean shown = false;
        if (this.rewardedAds != null && this.rewardedAds.size() > 0) {
            for (int i = 0; i < this.rewardedAds.size(); i++) {
                AdInterfaces.RewardedAdUnit adUnit = this.rewardedAds.get(i);


                if (adUnit.isVideoReady()) {
                    adUnit.showVideo(activity, placementId);
                    shown = true;
                    break;
                }
            }
        }


        if (!shown) {
            RewardedVideoManager.getInstance().showRewardedVideo(activity, placementId);
        }
    }


    private void showInterstitialFallback(Activity activity, String placementId) {
        boolean shown = false;
        if (this.interstitialAds != null && this.interstitialAds.size() > 0) {
            for (int i = 0; i < this.interstitialAds.size(); i++) {
                AdInterfaces.InterstitialAdUnit adUnit = this.interstitialAds.get(i);


                if (adUnit.isAdReady()) {
                    adUnit.showAd(activity, placementId);
                    shown = true;
                    break;
                }
            }
        }


        if (!shown) {
            InterstitialAdManager.getInstance().showInterstitialAd(activity, placementId);
        }
    }

    public void loadRewardedFromList(List<Map<String, Object>> ads) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        try {
            if (ads != null && ads.size() > 0) {
                this.rewardedAds.clear();
                for (int i = 0; i < ads.size(); i++) {
                    Map<String, Object> data = ads.get(i);


                    String adUnitId = XorCipher.decrypt(new byte[]{}, "");
                    int priority = -1;
                    int loopCount = -1;
                    try {
                        adUnitId = (String) data.get(XorCipher.decrypt(new byte[]{}, ""));
                        Object prioObj = data.get(XorCipher.decrypt(new byte[]{}, ""));
                        if (prioObj != null) {
                            String prioText = prioObj.toString();
                            try {
                                priority = (int) Double.parseDouble(prioText);
                            } catch (Exception ex) {
                                priority = -1;
                            }
                        }
                        Object loopObj = data.get(XorCipher.decrypt(new byte[]{}, ""));
                        if (loopObj != null) {
                            String loopText = loopObj.toString();
                            try {
                                loopCount = (int) Double.parseDouble(loopText);
                            } catch (Exception ex) {
                                loopCount = -1;
                            }
                        }


                        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + adUnitId + XorCipher.decrypt(new byte[]{}, "") + priority + XorCipher.decrypt(new byte[]{}, "") + loopCount);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    if (TextUtils.equals(adUnitId, XorCipher.decrypt(new byte[]{}, ""))) {
                        AdImplementations.RewardedVideoAd adUnit2 = new AdImplementations.RewardedVideoAd(AdUtils.getContext(), adUnitId);
                        adUnit2.setPriority(priority);
                        adUnit2.setLoopCount(loopCount);
                        adUnit2.setRewardedCallback(this.rewardedCallback);
                        this.rewardedAds.add(adUnit2);
                    } else if (TextUtils.equals(adUnitId, XorCipher.decrypt(new byte[]{}, ""))) {
                        AdImplementations.RewardedVideoAdSecondary adUnit2 = new AdImplementations.RewardedVideoAdSecondary(AdUtils.getContext(), adUnitId);
                        adUnit2.setPriority(priority);
                        adUnit2.setLoopCount(loopCount);
                        adUnit2.setRewardedCallback(this.rewardedCallback);
                        this.rewardedAds.add(adUnit2);
                    } else {
                        AdImplementations.RewardedVideoAd adUnit = new AdImplementations.RewardedVideoAd(AdUtils.getContext(), adUnitId);
                        adUnit.setPriority(priority);
                        adUnit.setLoopCount(loopCount);
                        adUnit.setRewardedCallback(this.rewardedCallback);
                        this.rewardedAds.add(adUnit);
                    }
                }
            } else {
                // No configuration: fall back to a single default unit
                this.rewardedAds.clear();
                AdInterfaces.RewardedAdUnit adUnit = new AdImplementations.RewardedVideoAd(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""));
                adUnit.setRewardedCallback(this.rewardedCallback);
                this.rewardedAds.add(adUnit);
            }
        } catch (Exception ex) {
            this.rewardedAds.clear();
            AdInterfaces.RewardedAdUnit adUnit = new AdImplementations.RewardedVideoAd(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""));
            adUnit.setRewardedCallback(this.rewardedCallback);
            this.rewardedAds.add(adUnit);
        }


        if (canLoadAds() &&
                this.rewardedAds != null && this.rewardedAds.size() > 0)
            for (int j = 0; j < this.rewardedAds.size(); j++)
                this.rewardedAds.get(j).load();
    }

    public void setRewardedFromJson(JSONArray ads) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        try {
            if (ads != null && ads.length() > 0) {
                this.rewardedAds.clear();
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject data = ads.optJSONObject(i);


                    String adUnitId = XorCipher.decrypt(new byte[]{}, "");
                    int priority = -1;
                    int loopCount = -1;
                    try {
                        adUnitId = (String) data.opt(XorCipher.decrypt(new byte[]{}, ""));
                        Object prioObj = data.opt(XorCipher.decrypt(new byte[]{}, ""));
                        if (prioObj != null) {
                            String prioText = prioObj.toString();
                            try {
                                priority = (int) Double.parseDouble(prioText);
                            } catch (Exception ex) {
                                priority = -1;
                            }
                        }
                        Object loopObj = data.opt(XorCipher.decrypt(new byte[]{}, ""));
                        if (loopObj != null) {
                            String loopText = loopObj.toString();
                            try {
                                loopCount = (int) Double.parseDouble(loopText);
                            } catch (Exception ex) {
                                loopCount = -1;
                            }
                        }


                        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + adUnitId + XorCipher.decrypt(new byte[]{}, "") + priority + XorCipher.decrypt(new byte[]{}, "") + loopCount);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    if (TextUtils.equals(adUnitId, XorCipher.decrypt(new byte[]{}, ""))) {
                        AdImplementations.RewardedVideoAd adUnit2 = new AdImplementations.RewardedVideoAd(AdUtils.getContext(), adUnitId);
                        adUnit2.setPriority(priority);
                        adUnit2.setLoopCount(loopCount);
                        adUnit2.setRewardedCallback(this.rewardedCallback);
                        this.rewardedAds.add(adUnit2);
                    } else if (TextUtils.equals(adUnitId, XorCipher.decrypt(new byte[]{}, ""))) {
                        AdImplementations.RewardedVideoAdSecondary adUnit2 = new AdImplementations.RewardedVideoAdSecondary(AdUtils.getContext(), adUnitId);
                        adUnit2.setPriority(priority);
                        adUnit2.setLoopCount(loopCount);
                        adUnit2.setRewardedCallback(this.rewardedCallback);
                        this.rewardedAds.add(adUnit2);
                    } else {
                        AdImplementations.RewardedVideoAd adUnit = new AdImplementations.RewardedVideoAd(AdUtils.getContext(), adUnitId);
                        adUnit.setPriority(priority);
                        adUnit.setLoopCount(loopCount);
                        adUnit.setRewardedCallback(this.rewardedCallback);
                        this.rewardedAds.add(adUnit);
                    }
                }
            } else {
                // No configuration: fall back to a single default unit
                this.rewardedAds.clear();
                AdInterfaces.RewardedAdUnit adUnit = new AdImplementations.RewardedVideoAd(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""));
                adUnit.setRewardedCallback(this.rewardedCallback);
                this.rewardedAds.add(adUnit);
            }
        } catch (Exception ex) {
            this.rewardedAds.clear();
            AdInterfaces.RewardedAdUnit adUnit = new AdImplementations.RewardedVideoAd(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""));
            adUnit.setRewardedCallback(this.rewardedCallback);
            this.rewardedAds.add(adUnit);
        }


        if (canLoadAds() &&
                this.rewardedAds != null && this.rewardedAds.size() > 0)
            for (int j = 0; j < this.rewardedAds.size(); j++)
                this.rewardedAds.get(j).load();
    }


    public void setInterstitialFromJson(JSONArray ads) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        try {
            if (ads != null && ads.length() > 0) {
                this.interstitialAds.clear();
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject data = ads.optJSONObject(i);


                    String adUnitId = XorCipher.decrypt(new byte[]{}, "");
                    int priority = -1;
                    int loopCount = -1;
                    try {
                        adUnitId = (String) data.opt(XorCipher.decrypt(new byte[]{}, ""));
                        Object prioObj = data.opt(XorCipher.decrypt(new byte[]{}, ""));
                        if (prioObj != null) {
                            String prioText = prioObj.toString();
                            try {
                                priority = (int) Double.parseDouble(prioText);
                            } catch (Exception ex) {
                                priority = -1;
                            }
                        }
                        Object loopObj = data.opt(XorCipher.decrypt(new byte[]{}, ""));
                        if (loopObj != null) {
                            String loopText = loopObj.toString();
                            try {
                                loopCount = (int) Double.parseDouble(loopText);
                            } catch (Exception ex) {
                                loopCount = -1;
                            }
                        }


                        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + adUnitId + XorCipher.decrypt(new byte[]{}, "") + priority + XorCipher.decrypt(new byte[]{}, "") + loopCount);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    if (TextUtils.equals(adUnitId, XorCipher.decrypt(new byte[]{}, ""))) {
                        AdImplementations.InterstitialAd2 adUnit2 = new AdImplementations.InterstitialAd2(AdUtils.getContext(), adUnitId);
                        adUnit2.setPriority(priority);
                        adUnit2.setLoopCount(loopCount);
                        adUnit2.setInterstitialCallback(this.interstitialCallback);
                        this.interstitialAds.add(adUnit2);
                    } else if (TextUtils.equals(adUnitId, XorCipher.decrypt(new byte[]{}, ""))) {
                        AdImplementations.BannerAd adUnit2 = new AdImplementations.BannerAd(AdUtils.getContext(), adUnitId);
                        adUnit2.setPriority(priority);
                        adUnit2.setLoopCount(loopCount);
                        adUnit2.setInterstitialCallback(this.interstitialCallback);
                        this.interstitialAds.add(adUnit2);
                    } else {
                        AdImplementations.InterstitialAd2 adUnit = new AdImplementations.InterstitialAd2(AdUtils.getContext(), adUnitId);
                        adUnit.setPriority(priority);
                        adUnit.setLoopCount(loopCount);
                        adUnit.setInterstitialCallback(this.interstitialCallback);
                        this.interstitialAds.add(adUnit);
                    }
                }
            } else {
                // No configuration: fall back to a single default unit
                this.interstitialAds.clear();
                AdInterfaces.InterstitialAdUnit adUnit = new AdImplementations.InterstitialAd2(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""));
                adUnit.setInterstitialCallback(this.interstitialCallback);
                this.interstitialAds.add(adUnit);
            }
        } catch (Exception ex) {
            this.interstitialAds.clear();
            AdInterfaces.InterstitialAdUnit adUnit = new AdImplementations.InterstitialAd2(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""));
            adUnit.setInterstitialCallback(this.interstitialCallback);
            this.interstitialAds.add(adUnit);
        }


        if (canLoadAds() &&
                this.interstitialAds != null && this.interstitialAds.size() > 0)
            for (int i = 0; i < this.interstitialAds.size(); i++) {
                AdInterfaces.InterstitialAdUnit adUnit = this.interstitialAds.get(i);
                adUnit.load();
            }
    }

    public void showInterstitial(Activity activity, String placementId) {
        if (this.interstitialAds != null && this.interstitialAds.size() > 0) {
            boolean finished = false;
            int interstitialSize = this.interstitialAds.size();
            boolean isAdReadyFound = false;
            if (interstitialSize == 1) {
                AdInterfaces.InterstitialAdUnit interstitialAdUnit = this.interstitialAds.get(0);
                if (interstitialAdUnit.isAdReady()) {
                    interstitialAdUnit.showAd(activity, placementId);
                    isAdReadyFound = true;
                }
                finished = true;
            } else {
                for (int i = 0; i < interstitialSize; i++) {
                    AdInterfaces.InterstitialAdUnit interstitialAdUnit = this.interstitialAds.get(i);
                    if (interstitialAdUnit.canShow()) {
                        if (interstitialAdUnit.isLoopFinished() && i == interstitialSize - 1) finished = true;
                        interstitialAdUnit.showAd(activity, placementId);
                        isAdReadyFound = true;
                        break;
                    }


                    if (!interstitialAdUnit.isLimited() || i == interstitialSize - 1) finished = true;
                }
            }


            if (!isAdReadyFound) {
                showInterstitialFallback(activity, placementId);
            }


            this.interstitialLoopEnded = false;
            if (finished) {
                this.interstitialLoopEnded = true;
                for (int j = 0; j < this.interstitialAds.size(); j++) {
                    AdInterfaces.InterstitialAdUnit adUnit = this.interstitialAds.get(j);
                    adUnit.resetLoopCount();
                }
            }
        } else {
            InterstitialAdManager.getInstance().showInterstitialAd(activity, placementId);
        }
    }


    public boolean hasInterstitialAd(String placementId) {
        boolean canShow = false;


        if (this.interstitialAds != null && this.interstitialAds.size() > 0) {
            for (int i = 0; i < this.interstitialAds.size(); i++) {
                AdInterfaces.InterstitialAdUnit interstitialAdUnit = this.interstitialAds.get(i);
                boolean isReady = interstitialAdUnit.isAdReady();
                if (isReady || canShow) {
                    canShow = true;
                    continue;
                }
                canShow = false;
            }
        } else {
            canShow = InterstitialAdManager.getInstance().hasInterstitialAd(placementId);
        }


        return canShow;
    }


    public boolean hasRewardedVideo(String placementId) {
        boolean canShow = false;


        if (this.rewardedAds != null && this.rewardedAds.size() > 0) {
            for (int i = 0; i < this.rewardedAds.size(); i++) {
                AdInterfaces.RewardedAdUnit rewardedVideoAd = this.rewardedAds.get(i);
                boolean isReady = rewardedVideoAd.isVideoReady();
                if (isReady || canShow) {
                    canShow = true;
                    continue;
                }
                canShow = false;
            }
        } else {
            canShow = RewardedVideoManager.getInstance().hasRewardedVideo(placementId);
        }


        return canShow;
    }


    public void init() {
        this.rewardedAds.clear();
        AdInterfaces.RewardedAdUnit adUnit = new AdImplementations.RewardedVideoAd(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""));
        adUnit.setRewardedCallback(this.rewardedCallback);
        this.rewardedAds.add(adUnit);


        this.interstitialAds.clear();
        AdInterfaces.InterstitialAdUnit adUnitInterstitial = new AdImplementations.InterstitialAd2(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""));
        adUnitInterstitial.setInterstitialCallback(this.interstitialCallback);
        this.interstitialAds.add(adUnitInterstitial);
    }

    public AdInterfaces.BannerListener getBannerListener() {
        return this.bannerListener;
    }


    public void showRewarded(Activity activity, String placementId) {
        if (this.rewardedAds != null && this.rewardedAds.size() > 0) {
            boolean finished = false;
            int rewardedSize = this.rewardedAds.size();
            boolean isAdReadyFound = false;
            if (rewardedSize == 1) {
                AdInterfaces.RewardedAdUnit rewardedVideoAd = this.rewardedAds.get(0);
                if (rewardedVideoAd.isVideoReady()) {
                    rewardedVideoAd.showVideo(activity, placementId);
                    isAdReadyFound = true;
                }
                finished = true;
            } else {
                for (int i = 0; i < rewardedSize; i++) {
                    AdInterfaces.RewardedAdUnit rewardedVideoAd = this.rewardedAds.get(i);
                    if (rewardedVideoAd.canShow()) {
                        if (rewardedVideoAd.isLoopFinished() && i == rewardedSize - 1) finished = true;
                        rewardedVideoAd.showVideo(activity, placementId);
                        isAdReadyFound = true;
                        break;
                    }


                    if (!rewardedVideoAd.isLimited() || i == rewardedSize - 1) finished = true;
                }
            }


            if (!isAdReadyFound) {
                showRewardedFallback(activity, placementId);
            }


            this.rewardedLoopEnded = false;
            if (finished) {
                this.rewardedLoopEnded = true;
                for (int j = 0; j < this.rewardedAds.size(); j++) {
                    AdInterfaces.RewardedAdUnit adUnit = this.rewardedAds.get(j);
                    adUnit.resetLoopCount();
                }
            }
        } else {
            RewardedVideoManager.getInstance().showRewardedVideo(activity, placementId);
        }
    }


    public AdInterfaces.RewardedListener getRewardedListener() {
        return this.rewardedListener;
    }

    public void setRewardedListener(AdInterfaces.RewardedListener rewardedListener) {
        this.rewardedListener = rewardedListener;
    }

    public void setBannerListener(AdInterfaces.BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }
}
