/*
 * Keeps one process-wide, ordered list of interstitial ads built from configuration and picks one
 * of them to show. loadConfig or init rebuilds the list, and every ad gets the same
 * ForwardingListener created for this manager; loadConfig loads the new ads only in debug mode.
 * showAd walks the list in order, shows the first ready ad and may reset loop counts on all ads,
 * while hasInterstitialAd checks readiness in the same order. When the list is empty, both defer
 * to AdNetworkRegistry. The list and the shouldResetLoops flag are shared, unsynchronized state of
 * the single instance.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adapi.AdEvent;
import app.adapi.InterstitialListener;
import app.ads3.BaiduInteractionAd;
import app.ads3.BigoInterstitialAd;
import app.ads3.InteractiveAd;
import app.crypto.XorCipher;
import app.selrirel.AdNetworkRegistry;
import app.util.AppContextHolder;

public class InterstitialManager{
    private final String TAG = XorCipher.decrypt(new byte[]{}, "");
    /**
     * adListener is the single listener handed to every ad created here; listener is the outside
     * callback, exposed through getListener.
     */
    private InterstitialListener adListener = null;
    private InterstitialListener listener = null;
    private static InterstitialManager instance;
    private List<AdEvent> ads = null;
    /**
     * Set by the latest showAd that found ads and reset loop counts, and cleared at the start of
     * every such call; resetLoopCounts acts only while it is true.
     */
    private boolean shouldResetLoops = false;

    /**
     * Private, so instances come only from getInstance; the list starts empty, so until loadConfig
     * or init runs, showAd and hasInterstitialAd defer to AdNetworkRegistry.
     */
    private InterstitialManager() {
        ads = new ArrayList<>();
        adListener = new ForwardingListener(this);
    }



    /**
     * Gates the loading step at the end of loadConfig: ads are loaded only when
     * AppContextHolder.isDebugMode() returns true.
     */
    private boolean isLoadEnabled()
    {
        return AppContextHolder.isDebugMode();
    }

    /**
     * Creates the single instance lazily on first call and returns that same instance afterwards.
     */
    public static InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }

        return instance;
    }

    /**
     * Resets every ad's loop count again, but only if the latest showAd call flagged a reset;
     * otherwise it does nothing.
     */
    final void resetLoopCounts(){
        if (shouldResetLoops) {
            if (this.ads != null && this.ads.size() > 0) {
                for (int i =0; i < this.ads.size(); i++) {
                    AdEvent ad = this.ads.get(i);
                    ad.resetLoopCount();
                }
            }
        }
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the ad list from a JSON array of objects, each giving a name, a weight and a loop
     * count under keys returned by XorCipher.decrypt. A null or empty array, or any exception
     * escaping the loop, leaves a single InteractiveAd with no weight or loop count set.
     */
    public void loadConfig(JSONArray array){
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        try {
            if (array != null && array.length() > 0) {
                this.ads.clear();
                for (int i = 0;i < array.length();i++) {
                    // optJSONObject returns null for an element that is not an object; the opt
                    // call below then throws, and the inner catch keeps the default name and sets
                    // weight and loop to -1.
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
                                // The value is parsed as a double and truncated, so 3 and "3.9"
                                // both give 3; text that does not parse, or a missing key, leaves
                                // -1.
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
                    // The name picks the ad class. An entry matching none of the three names adds
                    // nothing, so a config holding only unknown names leaves the list empty and
                    // showAd falls back to AdNetworkRegistry.
                    if (TextUtils.equals(adName, XorCipher.decrypt(new byte[]{}, ""))) {
                        InteractiveAd interactiveAd = new InteractiveAd(AppContextHolder.getContext(), adName);
                        interactiveAd.setWeight(adWeight);
                        interactiveAd.setLoopCount(adLoop);
                        interactiveAd.setListener(adListener);
                        this.ads.add(interactiveAd);
                    } else if (TextUtils.equals(adName, XorCipher.decrypt(new byte[]{}, ""))) {
                        BaiduInteractionAd baiduInteractionAd = new BaiduInteractionAd(AppContextHolder.getContext(), adName);
                        baiduInteractionAd.setWeight(adWeight);
                        baiduInteractionAd.setLoopCount(adLoop);
                        baiduInteractionAd.setListener(adListener);
                        this.ads.add(baiduInteractionAd);
                    } else if (TextUtils.equals(adName, XorCipher.decrypt(new byte[]{}, ""))) {
                        BigoInterstitialAd bigoInterstitialAd = new BigoInterstitialAd(AppContextHolder.getContext(), adName);
                        bigoInterstitialAd.setWeight(adWeight);
                        bigoInterstitialAd.setLoopCount(adLoop);
                        bigoInterstitialAd.setListener(adListener);
                        this.ads.add(bigoInterstitialAd);
                    }
                }
            } else {
                this.ads.clear();

                AdEvent interactiveAd = new InteractiveAd(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""));
                interactiveAd.setListener(adListener);

                this.ads.add(interactiveAd);
            }
        } catch (Exception e) {
            this.ads.clear();

            AdEvent interactiveAd = new InteractiveAd(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""));
            interactiveAd.setListener(adListener);

            this.ads.add(interactiveAd);
        }

        // Runs after the list is fully rebuilt, so only the new ads are loaded.
        if (isLoadEnabled()) {
            if (this.ads != null && this.ads.size() > 0) {
                for (int i=0;i<this.ads.size();i++) {
                    AdEvent ad = this.ads.get(i);

                    ad.load();
                }
            }
        }
    }

    /**
     * Tries ads in list order and shows only the first ready one, so earlier entries take
     * priority; weight is set on each ad but not read here. Example with [A, B, C]: A is not ready
     * and not limited, which sets needReset; B is ready and shown, and the loop stops before C.
     * Every ad then has its loop count reset and is marked with setLoopReset(true).
     */
    public void showAd(Activity activity, String placement) {
        if (this.ads != null && this.ads.size() > 0) {
            int adsSize = this.ads.size();
            boolean lastResponse = false;
            boolean needReset = false;
            for (int i=0;i<adsSize;i++) {
                AdEvent ad = this.ads.get(i);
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

                ad.show(activity, placement);
                break;
            }

            // No ad was ready, so nothing is shown; the reset below still runs, because the last
            // ad being not ready always sets needReset.
            if (!lastResponse) {
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            }

            // The flag reflects only the latest call, so resetLoopCounts repeats a reset only
            // after a call that actually reset.
            shouldResetLoops = false;
            if (needReset) {
                shouldResetLoops = true;
                for (int i=0;i<this.ads.size();i++) {
                    AdEvent ad = this.ads.get(i);
                    ad.resetLoopCount();
                    ad.setLoopReset(true);
                }
            }

        } else {
            // With no configured ads, the request goes to AdNetworkRegistry instead.
            AdNetworkRegistry.getInstance().showInterstitialAd();
        }
    }

    /**
     * Returns true as soon as one ad reports isAdReady(), checking in list order; this calls
     * isAdReady rather than the isReady used by showAd.
     */
    public boolean hasInterstitialAd(String placement) {
        boolean has = false;
        if (this.ads != null && this.ads.size() > 0) {
            for (int i=0;i<this.ads.size();i++) {
                AdEvent ad = this.ads.get(i);
                has = ad.isAdReady();
                if (has) {
                    break;
                }
            }
        } else {
            has = AdNetworkRegistry.getInstance().isInterstitialReady();
        }

        return has;
    }

    /**
     * Resets the list to one default InteractiveAd and, unlike loadConfig, does not load it.
     */
    public void init() {
        this.ads.clear();

        AdEvent interactiveAd = new InteractiveAd(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""));
        interactiveAd.setListener(adListener);

        this.ads.add(interactiveAd);
    }

    /**
     * Returns the outside callback set by setListener, or null if none was set.
     */
    public InterstitialListener getListener()
    {
        return listener;
    }
}
