/*
 * Keeps two ordered lists of ad units, rewarded and interstitial, built from configuration passed
 * as a Map list or a JSONArray, and shows ads from them as a waterfall. Each configuration entry
 * supplies an id, a weight and a loop count. The id chooses which AdImplementations class wraps
 * the unit, and every unit gets the shared internal callback for its kind. The show methods walk
 * the list in order and show the first ready unit. If none is ready, they fall back to the
 * fallback helper and then to the app-wide InterstitialAdManager or RewardedVideoManager
 * singletons. After a show pass that ends the waterfall, loop counts are reset and a flag is set
 * that the reset methods check.
 */
package app.ads2;

import app.adapi.AdEvent;
import app.adapi.InterstitialListener;
import app.adapi.RewardListener;
import app.adapi.RewardedAd;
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

/**
 * A single lazily created instance holds both lists, so every configure, init and show call works
 * on the same state.
 */
public class AdManager {
    /**
     * Log tag for the verbose messages written while configuration is parsed.
     */
    private final String TAG = XorCipher.decrypt(new byte[]{}, "");
    private static AdManager instance;
    /**
     * Rebuilt in place by the rewarded configure methods and by init; the constructor makes it
     * non-null and nothing in this class sets it back to null.
     */
    private List<RewardedAd> rewardedAds = null;
    /**
     * Set by showRewarded at the end of each non-empty pass and read by resetRewardedLoops, which
     * does nothing while it is false.
     */
    private boolean rewardedLoopEnded = false;
    private List<AdEvent> interstitialAds = null;
    private boolean interstitialLoopEnded = false;
    /**
     * Set from outside through setRewardedListener and only handed back by getRewardedListener; it
     * is never attached to ad units here.
     */
    private RewardListener rewardedListener;
    /**
     * Internal callback created once with a reference to this manager and attached to every
     * rewarded unit this class builds.
     */
    private RewardListener rewardedCallback;
    private InterstitialListener interstitialListener;
    private InterstitialListener interstitialCallback;

    /**
     * Private, so getInstance is the only way to create one; both lists start empty until a
     * configure method or init fills them.
     */
    private AdManager() {
        this.rewardedAds = new ArrayList<>();
        this.rewardedCallback = new RewardedAdListener(this);
        this.interstitialAds=new ArrayList<>();
        this.interstitialCallback=new InterstitialAdListener(this);
    }


    /**
     * Gates the automatic load at the end of each configure method; when it returns false, units
     * are built but load is not called on them.
     */
    private boolean canLoadAds() {
        return AdUtils.isAdReady();
    }


    /**
     * Package-private so other classes in the package can trigger it; it resets every unit only
     * after the last showRewarded pass set rewardedLoopEnded, and does nothing on an empty list.
     */
    final void resetRewardedLoops() {
        if (this.rewardedLoopEnded && this.rewardedAds != null && this.rewardedAds.size() > 0) {
            for (int i = 0; i < this.rewardedAds.size(); i++) {
                this.rewardedAds.get(i).resetLoopCount();
            }
        }
    }


    /**
     * Same rule as resetRewardedLoops, applied to interstitial units and interstitialLoopEnded.
     */
    final void resetInterstitialLoops() {
        if (this.interstitialLoopEnded && this.interstitialAds != null && this.interstitialAds.size() > 0) {
            for (int i = 0; i < this.interstitialAds.size(); i++) {
                this.interstitialAds.get(i).resetLoopCount();
            }
        }
    }


    /**
     * The first call creates the instance and later calls return that same object; there is no
     * locking around the null check.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }


    /**
     * Second-chance pass used when showRewarded found no unit through isReady; it checks
     * isVideoReady instead and shows the first unit that passes.
     */
    private void showRewardedFallback(Activity activity, String placementId) {
        boolean shown = false;
        if (this.rewardedAds != null && this.rewardedAds.size() > 0) {
            for (int i = 0; i < this.rewardedAds.size(); i++) {
                RewardedAd adUnit = this.rewardedAds.get(i);


                if (adUnit.isVideoReady()) {
                    adUnit.showVideo(activity, placementId);
                    shown = true;
                    break;
                }
            }
        }


        // If the list is empty or no unit is video-ready, the request goes to the app-wide
        // RewardedVideoManager with the same placement id.
        if (!shown) {
            RewardedVideoManager.getInstance().showRewardedVideo(activity, placementId);
        }
    }


    /**
     * Interstitial version of the second-chance pass: it shows the first unit whose isAdReady is
     * true, otherwise it delegates to InterstitialAdManager.
     */
    private void showInterstitialFallback(Activity activity, String placementId) {
        boolean shown = false;
        if (this.interstitialAds != null && this.interstitialAds.size() > 0) {
            for (int i = 0; i < this.interstitialAds.size(); i++) {
                AdEvent adUnit = this.interstitialAds.get(i);


                if (adUnit.isAdReady()) {
                    adUnit.show(activity, placementId);
                    shown = true;
                    break;
                }
            }
        }


        if (!shown) {
            InterstitialAdManager.getInstance().showInterstitialAd(activity, placementId);
        }
    }

    /**
     * Replaces the rewarded list from Map entries, then loads every unit. A null or empty list
     * installs a single default unit, and any exception outside the per-entry parse does the same,
     * discarding entries already added.
     */
    public void loadRewardedFromList(List<Map<String, Object>> ads) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        try {
            if (ads != null && ads.size() > 0) {
                // The old units are dropped before new ones are added, so a call fully replaces
                // the configuration and does not append to it.
                this.rewardedAds.clear();
                for (int i = 0; i < ads.size(); i++) {
                    Map<String, Object> data = ads.get(i);


                    // This value stays the id when the entry cannot be read. A null map, or a
                    // non-String value that makes the cast throw, stops the inner try before the
                    // assignment.
                    String adUnitId = XorCipher.decrypt(new byte[]{}, "");
                    int priority = -1;
                    int loopCount = -1;
                    try {
                        // The cast throws ClassCastException for a non-String value such as a
                        // number; the inner catch swallows it and the entry keeps its initial id,
                        // weight -1 and loop count -1.
                        adUnitId = (String) data.get(XorCipher.decrypt(new byte[]{}, ""));
                        Object prioObj = data.get(XorCipher.decrypt(new byte[]{}, ""));
                        if (prioObj != null) {
                            String prioText = prioObj.toString();
                            try {
                                // Parsing through double accepts integer and decimal text: "3"
                                // gives 3, "3.9" gives 3 because the cast truncates, and "1e10"
                                // gives Integer.MAX_VALUE because a double-to-int cast saturates.
                                // Non-numeric text gives -1.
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


                    // The id itself selects the implementation. Only a match on the second
                    // compared value builds SdkRewardedVideoAd; a match on the first value and
                    // every other id both build MaxRewardedVideoAd. All three branches apply the
                    // same weight, loop count and callback.
                    if (TextUtils.equals(adUnitId, XorCipher.decrypt(new byte[]{}, ""))) {
                        AdImplementations.MaxRewardedVideoAd adUnit2 = new AdImplementations.MaxRewardedVideoAd(AdUtils.getContext(), adUnitId);
                        adUnit2.setWeight(priority);
                        adUnit2.setLoopCount(loopCount);
                        adUnit2.setListener(this.rewardedCallback);
                        this.rewardedAds.add(adUnit2);
                    } else if (TextUtils.equals(adUnitId, XorCipher.decrypt(new byte[]{}, ""))) {
                        AdImplementations.SdkRewardedVideoAd adUnit2 = new AdImplementations.SdkRewardedVideoAd(AdUtils.getContext(), adUnitId);
                        adUnit2.setWeight(priority);
                        adUnit2.setLoopCount(loopCount);
                        adUnit2.setListener(this.rewardedCallback);
                        this.rewardedAds.add(adUnit2);
                    } else {
                        AdImplementations.MaxRewardedVideoAd adUnit = new AdImplementations.MaxRewardedVideoAd(AdUtils.getContext(), adUnitId);
                        adUnit.setWeight(priority);
                        adUnit.setLoopCount(loopCount);
                        adUnit.setListener(this.rewardedCallback);
                        this.rewardedAds.add(adUnit);
                    }
                }
            } else {
                // No configuration: fall back to a single default unit
                this.rewardedAds.clear();
                RewardedAd adUnit = new AdImplementations.MaxRewardedVideoAd(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""));
                adUnit.setListener(this.rewardedCallback);
                this.rewardedAds.add(adUnit);
            }
        } catch (Exception ex) {
            // Reached when the outer loop throws, for example if ads.get fails; whatever was built
            // so far is cleared and one default unit without weight or loop count replaces it.
            this.rewardedAds.clear();
            RewardedAd adUnit = new AdImplementations.MaxRewardedVideoAd(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""));
            adUnit.setListener(this.rewardedCallback);
            this.rewardedAds.add(adUnit);
        }


        // Loading happens for every unit in list order, after the list is complete, and only when
        // canLoadAds allows it.
        if (canLoadAds() &&
                this.rewardedAds != null && this.rewardedAds.size() > 0)
            for (int j = 0; j < this.rewardedAds.size(); j++)
                this.rewardedAds.get(j).load();
    }

    /**
     * JSONArray twin of loadRewardedFromList, with the same parsing, branch choice, defaults and
     * load step.
     */
    public void setRewardedFromJson(JSONArray ads) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        try {
            if (ads != null && ads.length() > 0) {
                this.rewardedAds.clear();
                for (int i = 0; i < ads.length(); i++) {
                    // optJSONObject returns null for a non-object element; the following data.opt
                    // call then throws inside the inner try, so that element becomes a unit with
                    // the initial id and -1 values.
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


                    // Same selection as the Map version: only the second compared value yields
                    // SdkRewardedVideoAd.
                    if (TextUtils.equals(adUnitId, XorCipher.decrypt(new byte[]{}, ""))) {
                        AdImplementations.MaxRewardedVideoAd adUnit2 = new AdImplementations.MaxRewardedVideoAd(AdUtils.getContext(), adUnitId);
                        adUnit2.setWeight(priority);
                        adUnit2.setLoopCount(loopCount);
                        adUnit2.setListener(this.rewardedCallback);
                        this.rewardedAds.add(adUnit2);
                    } else if (TextUtils.equals(adUnitId, XorCipher.decrypt(new byte[]{}, ""))) {
                        AdImplementations.SdkRewardedVideoAd adUnit2 = new AdImplementations.SdkRewardedVideoAd(AdUtils.getContext(), adUnitId);
                        adUnit2.setWeight(priority);
                        adUnit2.setLoopCount(loopCount);
                        adUnit2.setListener(this.rewardedCallback);
                        this.rewardedAds.add(adUnit2);
                    } else {
                        AdImplementations.MaxRewardedVideoAd adUnit = new AdImplementations.MaxRewardedVideoAd(AdUtils.getContext(), adUnitId);
                        adUnit.setWeight(priority);
                        adUnit.setLoopCount(loopCount);
                        adUnit.setListener(this.rewardedCallback);
                        this.rewardedAds.add(adUnit);
                    }
                }
            } else {
                // No configuration: fall back to a single default unit
                this.rewardedAds.clear();
                RewardedAd adUnit = new AdImplementations.MaxRewardedVideoAd(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""));
                adUnit.setListener(this.rewardedCallback);
                this.rewardedAds.add(adUnit);
            }
        } catch (Exception ex) {
            // Any failure outside the per-entry try resets the rewarded list to the single default
            // unit.
            this.rewardedAds.clear();
            RewardedAd adUnit = new AdImplementations.MaxRewardedVideoAd(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""));
            adUnit.setListener(this.rewardedCallback);
            this.rewardedAds.add(adUnit);
        }


        if (canLoadAds() &&
                this.rewardedAds != null && this.rewardedAds.size() > 0)
            for (int j = 0; j < this.rewardedAds.size(); j++)
                this.rewardedAds.get(j).load();
    }


    /**
     * Builds the interstitial list from a JSONArray the same way the rewarded methods do, with
     * MaxInterstitialAd and SdkInterstitialAd as the two unit types, and loads them when
     * canLoadAds allows.
     */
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


                    // Only a match on the second compared value builds SdkInterstitialAd; the
                    // first match and all other ids build MaxInterstitialAd.
                    if (TextUtils.equals(adUnitId, XorCipher.decrypt(new byte[]{}, ""))) {
                        AdImplementations.MaxInterstitialAd adUnit2 = new AdImplementations.MaxInterstitialAd(AdUtils.getContext(), adUnitId);
                        adUnit2.setWeight(priority);
                        adUnit2.setLoopCount(loopCount);
                        adUnit2.setListener(this.interstitialCallback);
                        this.interstitialAds.add(adUnit2);
                    } else if (TextUtils.equals(adUnitId, XorCipher.decrypt(new byte[]{}, ""))) {
                        AdImplementations.SdkInterstitialAd adUnit2 = new AdImplementations.SdkInterstitialAd(AdUtils.getContext(), adUnitId);
                        adUnit2.setWeight(priority);
                        adUnit2.setLoopCount(loopCount);
                        adUnit2.setListener(this.interstitialCallback);
                        this.interstitialAds.add(adUnit2);
                    } else {
                        AdImplementations.MaxInterstitialAd adUnit = new AdImplementations.MaxInterstitialAd(AdUtils.getContext(), adUnitId);
                        adUnit.setWeight(priority);
                        adUnit.setLoopCount(loopCount);
                        adUnit.setListener(this.interstitialCallback);
                        this.interstitialAds.add(adUnit);
                    }
                }
            } else {
                // No configuration: fall back to a single default unit
                this.interstitialAds.clear();
                AdEvent adUnit = new AdImplementations.MaxInterstitialAd(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""));
                adUnit.setListener(this.interstitialCallback);
                this.interstitialAds.add(adUnit);
            }
        } catch (Exception ex) {
            // On an unexpected failure, partial results are discarded and one default interstitial
            // unit takes their place.
            this.interstitialAds.clear();
            AdEvent adUnit = new AdImplementations.MaxInterstitialAd(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""));
            adUnit.setListener(this.interstitialCallback);
            this.interstitialAds.add(adUnit);
        }


        // Loads each configured interstitial unit in list order, but only when canLoadAds returns
        // true.
        if (canLoadAds() &&
                this.interstitialAds != null && this.interstitialAds.size() > 0)
            for (int i = 0; i < this.interstitialAds.size(); i++) {
                AdEvent adUnit = this.interstitialAds.get(i);
                adUnit.load();
            }
    }

    /**
     * Shows at most one interstitial per call and decides whether the waterfall is finished; a
     * finished pass resets every unit's loop count. An empty list skips all of this and delegates
     * to InterstitialAdManager.
     */
    public void showInterstitial(Activity activity, String placementId) {
        if (this.interstitialAds != null && this.interstitialAds.size() > 0) {
            boolean finished = false;
            int interstitialSize = this.interstitialAds.size();
            boolean isAdReadyFound = false;
            // With a single unit, the loop-limit checks are skipped: it is shown if isAdReady, and
            // the pass always counts as finished, so its loop count is reset after every call.
            if (interstitialSize == 1) {
                AdEvent interstitialAdUnit = this.interstitialAds.get(0);
                if (interstitialAdUnit.isAdReady()) {
                    interstitialAdUnit.show(activity, placementId);
                    isAdReadyFound = true;
                }
                finished = true;
            } else {
                // Walks units in order and stops at the first one whose isReady is true. Units
                // that are not ready are skipped, but they can still mark the pass finished.
                for (int i = 0; i < interstitialSize; i++) {
                    AdEvent interstitialAdUnit = this.interstitialAds.get(i);
                    if (interstitialAdUnit.isReady()) {
                        // A ready unit finishes the pass only if it is the last one and its loop
                        // is exhausted. With three units where index 2 is ready and exhausted,
                        // finished becomes true; the same unit at index 0 leaves finished false.
                        if (interstitialAdUnit.isLoopExhausted() && i == interstitialSize - 1) finished = true;
                        interstitialAdUnit.show(activity, placementId);
                        isAdReadyFound = true;
                        break;
                    }


                    // A skipped unit that is not limited, or the last unit, sets finished, and
                    // nothing clears it later in the loop. If unit 0 is not limited and not ready
                    // and unit 1 then shows, the pass still ends with a reset.
                    if (!interstitialAdUnit.isLimited() || i == interstitialSize - 1) finished = true;
                }
            }


            // Runs only when the loop showed nothing; the fallback uses isAdReady, so a unit
            // rejected by isReady can still be shown here.
            if (!isAdReadyFound) {
                showInterstitialFallback(activity, placementId);
            }


            // The flag always reflects only the most recent pass, so resetInterstitialLoops acts
            // only right after a finished pass.
            this.interstitialLoopEnded = false;
            if (finished) {
                this.interstitialLoopEnded = true;
                for (int j = 0; j < this.interstitialAds.size(); j++) {
                    AdEvent adUnit = this.interstitialAds.get(j);
                    adUnit.resetLoopCount();
                }
            }
        } else {
            // With no configured units, the app-wide manager handles the request.
            InterstitialAdManager.getInstance().showInterstitialAd(activity, placementId);
        }
    }


    /**
     * Returns true when at least one configured unit reports isAdReady; placementId is used only
     * when the list is empty and the app-wide manager is asked.
     */
    public boolean hasInterstitialAd(String placementId) {
        boolean canShow = false;


        if (this.interstitialAds != null && this.interstitialAds.size() > 0) {
            for (int i = 0; i < this.interstitialAds.size(); i++) {
                AdEvent interstitialAdUnit = this.interstitialAds.get(i);
                boolean isReady = interstitialAdUnit.isAdReady();
                // Once canShow is true, the continue skips the reset to false, so the loop
                // computes a logical OR: readiness [false, true, false] yields false, true, true,
                // and the method returns true.
                if (isReady || canShow) {
                    canShow = true;
                    continue;
                }
                canShow = false;
            }
        } else {
            // Only an empty list delegates the readiness check.
            canShow = InterstitialAdManager.getInstance().hasInterstitialAd(placementId);
        }


        return canShow;
    }


    /**
     * Rewarded counterpart of hasInterstitialAd: true if any unit's isVideoReady is true,
     * otherwise the app-wide manager's answer when the list is empty.
     */
    public boolean hasRewardedVideo(String placementId) {
        boolean canShow = false;


        if (this.rewardedAds != null && this.rewardedAds.size() > 0) {
            for (int i = 0; i < this.rewardedAds.size(); i++) {
                RewardedAd rewardedVideoAd = this.rewardedAds.get(i);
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


    /**
     * Replaces both lists with one default unit each, wired to the internal callbacks but not
     * loaded; a later configure call clears these again.
     */
    public void init() {
        this.rewardedAds.clear();
        RewardedAd adUnit = new AdImplementations.MaxRewardedVideoAd(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""));
        adUnit.setListener(this.rewardedCallback);
        this.rewardedAds.add(adUnit);


        this.interstitialAds.clear();
        AdEvent adUnitInterstitial = new AdImplementations.MaxInterstitialAd(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""));
        adUnitInterstitial.setListener(this.interstitialCallback);
        this.interstitialAds.add(adUnitInterstitial);
    }

    /**
     * Returns whatever setInterstitialListener stored, which is null until that setter has been
     * called.
     */
    public InterstitialListener getInterstitialListener() {
        return this.interstitialListener;
    }


    /**
     * Rewarded counterpart of showInterstitial. It uses isVideoReady for a single unit, isReady
     * while walking several units, and the same finished rules, fallback and loop-count reset.
     */
    public void showRewarded(Activity activity, String placementId) {
        if (this.rewardedAds != null && this.rewardedAds.size() > 0) {
            boolean finished = false;
            int rewardedSize = this.rewardedAds.size();
            boolean isAdReadyFound = false;
            if (rewardedSize == 1) {
                RewardedAd rewardedVideoAd = this.rewardedAds.get(0);
                if (rewardedVideoAd.isVideoReady()) {
                    rewardedVideoAd.showVideo(activity, placementId);
                    isAdReadyFound = true;
                }
                finished = true;
            } else {
                for (int i = 0; i < rewardedSize; i++) {
                    RewardedAd rewardedVideoAd = this.rewardedAds.get(i);
                    if (rewardedVideoAd.isReady()) {
                        // A ready unit ends the waterfall only when it is the last unit and its
                        // loop is exhausted; earlier ready units are shown without a reset.
                        if (rewardedVideoAd.isLoopExhausted() && i == rewardedSize - 1) finished = true;
                        rewardedVideoAd.showVideo(activity, placementId);
                        isAdReadyFound = true;
                        break;
                    }


                    // Skipping a unit that is not limited, or reaching the last unit, marks the
                    // pass finished even if a later unit is then shown.
                    if (!rewardedVideoAd.isLimited() || i == rewardedSize - 1) finished = true;
                }
            }


            if (!isAdReadyFound) {
                showRewardedFallback(activity, placementId);
            }


            // Cleared on every non-empty pass and set again only when the pass finished, which is
            // when every rewarded unit's loop count is reset.
            this.rewardedLoopEnded = false;
            if (finished) {
                this.rewardedLoopEnded = true;
                for (int j = 0; j < this.rewardedAds.size(); j++) {
                    RewardedAd adUnit = this.rewardedAds.get(j);
                    adUnit.resetLoopCount();
                }
            }
        } else {
            // With no configured rewarded units, the app-wide RewardedVideoManager shows the
            // video.
            RewardedVideoManager.getInstance().showRewardedVideo(activity, placementId);
        }
    }


    /**
     * Returns the externally set rewarded listener, not the internal callback attached to the
     * units.
     */
    public RewardListener getRewardedListener() {
        return this.rewardedListener;
    }

    /**
     * Stores the listener for later retrieval; ad units already built keep the internal callback.
     */
    public void setRewardedListener(RewardListener rewardedListener) {
        this.rewardedListener = rewardedListener;
    }

    /**
     * Stores the interstitial listener that getInterstitialListener returns; the units keep using
     * the internal callback.
     */
    public void setInterstitialListener(InterstitialListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }
}
