/*
 * Keeps one process-wide, ordered list of rewarded video ads built from configuration and shows
 * the first ready one. loadConfig (JSON) or loadConfigMaps (a list of maps) rebuilds the list,
 * gives every ad the same RewardedListenerProxy, and loads the ads only in debug mode; init
 * installs one default ad without loading it. showRewardedVideo and hasRewardedVideo walk the list
 * in order and fall back to AdInitManager when it is empty. After a show that reset loop counts,
 * shouldResetLoops lets the proxy repeat that reset when the ad closes.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapi.RewardListener;
import app.adapi.RewardedAd;
import app.ads3.AdflyRewardVideoAd;
import app.ads3.BaiduRewardVideoAd;
import app.ads3.BigoRewardVideoAd;
import app.ads3.RxRewardVideoAd;
import app.crypto.XorCipher;
import ads.AdInitManager;
import app.util.AppContextHolder;

public class RewardedVideoManager
{
    private final String TAG = XorCipher.decrypt(new byte[]{}, "");

    /**
     * adListener is the proxy given to every ad, routing callbacks back through this manager;
     * listener is the outside callback the proxy forwards to.
     */
    private RewardListener adListener = null;
    private RewardListener listener = null;

    private static RewardedVideoManager instance = null;
    private List<RewardedAd> ads = null;
    /**
     * True only when the latest showRewardedVideo that found ads reset loop counts;
     * resetLoopCounts reads it when an ad closes.
     */
    private boolean shouldResetLoops = false;

    /**
     * Ads are loaded at the end of loadConfig and loadConfigMaps only when
     * AppContextHolder.isDebugMode() returns true.
     */
    private boolean isLoadEnabled() {
        return AppContextHolder.isDebugMode();
    }

    /**
     * Creates the single instance lazily on first call and returns the same one afterwards.
     */
    public static RewardedVideoManager getInstance()
    {
        if (instance == null) {
            instance = new RewardedVideoManager();
        }
        return instance;
    }

    /**
     * The proxy holds this manager, so ads created later can reach getListener and resetLoopCounts
     * through it.
     */
    private RewardedVideoManager(){
        ads = new ArrayList<>();
        adListener = new RewardedListenerProxy(this);
    }

    /**
     * Called from RewardedListenerProxy.onAdClosed. It resets every ad's loop count only if the
     * latest show call flagged a reset, so closing an ad after an ordinary show changes nothing.
     */
    final void resetLoopCounts()
    {
        if (shouldResetLoops) {
            if (this.ads != null && this.ads.size() > 0) {
                for (int i = 0; i < this.ads.size(); i++) {
                    RewardedAd ad = this.ads.get(i);
                    ad.resetLoopCount();
                }
            }
        }
    }

    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the list from a JSON array; each object supplies a name, a weight and a loop count
     * under keys returned by XorCipher.decrypt. Four names map to the four ad classes below, and
     * unknown names are dropped. A null or empty array, or an exception escaping the loop, leaves
     * one AdflyRewardVideoAd with no weight or loop count set.
     */
    public void loadConfig(JSONArray array){
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        try {
            if (array != null && array.length() > 0) {
                this.ads.clear();
                for (int i = 0;i < array.length();i++) {
                    // A non-object element comes back as null; the opt call then throws, and the
                    // inner catch keeps the default name with weight and loop at -1.
                    JSONObject object = array.optJSONObject(i);
                    String adName = XorCipher.decrypt(new byte[]{}, "");
                    int adWeight = -1;
                    int adLoop = -1;
                    try {
                        Object tempObj = object.opt(XorCipher.decrypt(new byte[]{}, ""));
                        if (tempObj != null) {
                            adName = tempObj.toString();
                        }

                        tempObj = object.opt(XorCipher.decrypt(new byte[]{}, ""));
                        if (tempObj != null) {
                            String valueStr = tempObj.toString();
                            try {
                                // Truncated after parsing, so a weight of 2.5 gives 2; a value
                                // that does not parse, such as "high", leaves -1, as does a
                                // missing key.
                                adWeight = (int)Double.parseDouble(valueStr);
                            } catch (Exception e) {
                                adWeight = -1;
                            }
                        }

                        tempObj = object.opt(XorCipher.decrypt(new byte[]{}, ""));
                        if (tempObj != null) {
                            String valueStr = tempObj.toString();
                            try {
                                adLoop = (int)Double.parseDouble(valueStr);
                            } catch (Exception e) {
                                adLoop = -1;
                            }
                        }

                        try {
                            Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + adName + XorCipher.decrypt(new byte[]{}, "") + adWeight + XorCipher.decrypt(new byte[]{}, "") + adLoop);
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                        adWeight = -1;
                        adLoop = -1;
                    }
                    if (TextUtils.equals(adName, XorCipher.decrypt(new byte[]{}, ""))) {
                        AdflyRewardVideoAd adflyRewardVideoAd = new AdflyRewardVideoAd(AppContextHolder.getContext(), adName);
                        adflyRewardVideoAd.setWeight(adWeight);
                        adflyRewardVideoAd.setLoopCount(adLoop);
                        adflyRewardVideoAd.setListener(adListener);
                        this.ads.add(adflyRewardVideoAd);
                    } else if (TextUtils.equals(adName, XorCipher.decrypt(new byte[]{}, ""))) {
                        RxRewardVideoAd rxRewardVideoAd = new RxRewardVideoAd(AppContextHolder.getContext(), adName);
                        rxRewardVideoAd.setWeight(adWeight);
                        rxRewardVideoAd.setLoopCount(adLoop);
                        rxRewardVideoAd.setListener(adListener);
                        this.ads.add(rxRewardVideoAd);
                    } else if (TextUtils.equals(adName, XorCipher.decrypt(new byte[]{}, ""))) {
                        BaiduRewardVideoAd baiduRewardVideoAd = new BaiduRewardVideoAd(AppContextHolder.getContext(), adName);
                        baiduRewardVideoAd.setWeight(adWeight);
                        baiduRewardVideoAd.setLoopCount(adLoop);
                        baiduRewardVideoAd.setListener(adListener);
                        this.ads.add(baiduRewardVideoAd);
                    } else if (TextUtils.equals(adName, XorCipher.decrypt(new byte[]{}, ""))) {
                        BigoRewardVideoAd bigoRewardVideoAd = new BigoRewardVideoAd(AppContextHolder.getContext(), adName);
                        bigoRewardVideoAd.setWeight(adWeight);
                        bigoRewardVideoAd.setLoopCount(adLoop);
                        bigoRewardVideoAd.setListener(adListener);
                        this.ads.add(bigoRewardVideoAd);
                    }
                }
            } else {
                this.ads.clear();

                AdflyRewardVideoAd adflyRewardVideoAd = new AdflyRewardVideoAd(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""));
                adflyRewardVideoAd.setListener(adListener);

                this.ads.add(adflyRewardVideoAd);
            }
        } catch (Exception e) {
            this.ads.clear();

            AdflyRewardVideoAd adflyRewardVideoAd = new AdflyRewardVideoAd(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""));
            adflyRewardVideoAd.setListener(adListener);

            this.ads.add(adflyRewardVideoAd);
        }

        // Loading happens only after the list is fully rebuilt, so every new ad is loaded and no
        // dropped one is.
        if (isLoadEnabled()) {
            if (this.ads != null && this.ads.size() > 0) {
                for (int i = 0;i < this.ads.size();i++) {
                    RewardedAd ad = this.ads.get(i);
                    ad.load();
                }
            }
        }
    }

    /**
     * Works like loadConfig but reads a list of maps, and only two names are recognised, creating
     * AdflyRewardVideoAd or RxRewardVideoAd.
     */
    public void loadConfigMaps(List<Map<String, Object>> maps) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        try {
            if (maps != null && maps.size() > 0) {
                this.ads.clear();
                for (int i = 0;i < maps.size();i++) {
                    Map<String, Object> object = maps.get(i);
                    String defaultName = XorCipher.decrypt(new byte[]{}, "");
                    String adName;
                    int adWeight = -1;
                    int adLoop = -1;
                    try {
                        // The cast throws ClassCastException for a non-String value, and a null
                        // map element throws NullPointerException; the catch then falls back to
                        // defaultName with weight and loop at -1.
                        adName = (String) object.get(XorCipher.decrypt(new byte[]{}, ""));

                        Object tempObj = object.get(XorCipher.decrypt(new byte[]{}, ""));
                        if (tempObj != null) {
                            String valueStr = tempObj.toString();
                            try {
                                adWeight = (int)Double.parseDouble(valueStr);
                            } catch (Exception e) {
                                adWeight = -1;
                            }
                        }

                        tempObj = object.get(XorCipher.decrypt(new byte[]{13, 14, 12, 22, 107, 0, 14, 20, 13, 18}, ""));
                        if (tempObj != null) {
                            String valueStr = tempObj.toString();
                            try {
                                adLoop = (int)Double.parseDouble(valueStr);
                            } catch (Exception e) {
                                adLoop = -1;
                            }
                        }

                        try {
                            Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + adName + XorCipher.decrypt(new byte[]{}, "") + adWeight + XorCipher.decrypt(new byte[]{}, "") + adLoop);
                        } catch (Exception e) {
                        }
                    } catch (Exception e) {
                        adName = defaultName;
                        adWeight = -1;
                        adLoop = -1;
                    }

                    // Only two names produce ads here; every other entry is dropped, and if none
                    // match, the list stays empty and showRewardedVideo falls back to
                    // AdInitManager.
                    if (TextUtils.equals(adName, XorCipher.decrypt(new byte[]{}, ""))) {
                        AdflyRewardVideoAd ad = new AdflyRewardVideoAd(AppContextHolder.getContext(), adName);
                        ad.setWeight(adWeight);
                        ad.setLoopCount(adLoop);
                        ad.setListener(adListener);
                        this.ads.add(ad);
                    } else if (TextUtils.equals(adName, XorCipher.decrypt(new byte[]{}, ""))) {
                        RxRewardVideoAd ad = new RxRewardVideoAd(AppContextHolder.getContext(), adName);
                        ad.setWeight(adWeight);
                        ad.setLoopCount(adLoop);
                        ad.setListener(adListener);
                        this.ads.add(ad);
                    }
                }
            } else {
                this.ads.clear();

                AdflyRewardVideoAd adflyRewardVideoAd = new AdflyRewardVideoAd(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""));
                adflyRewardVideoAd.setListener(adListener);

                this.ads.add(adflyRewardVideoAd);
            }
        } catch (Exception e) {
            this.ads.clear();

            AdflyRewardVideoAd adflyRewardVideoAd = new AdflyRewardVideoAd(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""));
            adflyRewardVideoAd.setListener(adListener);

            this.ads.add(adflyRewardVideoAd);
        }

        if (isLoadEnabled()) {
            if (this.ads != null && this.ads.size() > 0) {
                for (int i=0;i<this.ads.size();i++) {
                    RewardedAd ad = this.ads.get(i);

                    ad.load();
                }
            }
        }
    }

    /**
     * Returns true as soon as one ad reports isVideoReady(), checking in list order; with no ads
     * it asks AdInitManager instead.
     */
    public boolean hasRewardedVideo(String placement) {
        boolean has = false;
        if (this.ads != null && this.ads.size() > 0) {
            for (int i = 0;i < this.ads.size(); i++) {
                RewardedAd ad = this.ads.get(i);
                has = ad.isVideoReady();
                if (has) {
                    break;
                }
            }
        } else {
            has = AdInitManager.getInstance().isRewardedReady();
        }

        return has;
    }

    /**
     * Replaces the list with one default AdflyRewardVideoAd without loading it; no weight or loop
     * count is set on it.
     */
    public void init() {
        this.ads.clear();

        AdflyRewardVideoAd adflyRewardVideoAd = new AdflyRewardVideoAd(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""));
        adflyRewardVideoAd.setListener(adListener);

        this.ads.add(adflyRewardVideoAd);
    }

    /**
     * Tries ads in list order and shows only the first ready one via showVideo. Example with [A,
     * B]: A is not ready but limited, so needReset stays false, and B is ready and shown. B is
     * last, so if its loop is exhausted, both ads have their counts reset and are marked with
     * setLoopReset(true), and shouldResetLoops lets the proxy repeat the reset on close.
     */
    public void showRewardedVideo(Activity activity, String placement) {
        if (this.ads != null && this.ads.size() > 0) {
            int adsSize = this.ads.size();
            boolean lastResponse = false;
            boolean needReset = false;
            for (int i=0;i<adsSize;i++) {
                RewardedAd ad = this.ads.get(i);

                if (!ad.isReady()) {
                    //未就绪时，若未达到次数限制或是最后一个广告，则重置次数
                    if (!ad.isLimited() || i == adsSize - 1) {
                        needReset = true;
                    }

                    continue;
                }

                lastResponse = true;
                //如果达到次数限制且是最后一个广告，则重置次数
                if (ad.isLoopExhausted() && i == adsSize - 1) {
                    needReset = true;
                }

                ad.showVideo(activity, placement);
                break;
            }

            // No ready ad means nothing is shown; the last ad was then also not ready, so
            // needReset is always true on this path.
            if (!lastResponse) {
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            }

            // Cleared on every call, so a reset from an earlier show does not carry over to the
            // close of this one.
            shouldResetLoops = false;
            if (needReset) {
                shouldResetLoops = true;
                for (int i=0;i<this.ads.size();i++) {
                    RewardedAd ad = this.ads.get(i);
                    ad.resetLoopCount();
                    ad.setLoopReset(true);
                }
            }

        } else {
            // With no configured ads, the request goes to AdInitManager instead.
            AdInitManager.getInstance().showRewardedAd();
        }
    }

    /**
     * Read on each callback by RewardedListenerProxy; returns null until setListener is called.
     */
    public RewardListener getListener()
    {
        return listener;
    }
}
