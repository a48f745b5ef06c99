/*
 * Singleton that turns a server JSON response into FloatingAd entries keyed by id, gates their
 * display through each entry's AdCapper, and relays their lifecycle events to analytics and to one
 * registered listener. loadAds must run before showAd, closeAd and the other id-based calls,
 * because those calls only look up the map it fills and silently do nothing for unknown ids.
 * Entries are reused across reloads: their config is overwritten in place and their capper is
 * kept. For ads of one particular type, showAd also creates an H5AdHolder that is kept by id until
 * closeAd removes it.
 */
package ads.reward;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.XorCipher;
import com.appsflyer.ad.AdUtils;
import app.device.AnalyticsSdk;

/**
 * @description 对外接口管理类
 */
public class AdManager {

    /**
     * Created eagerly, and the constructor is private, so getInstance is the only way to reach it.
     */
    private static final AdManager INSTANCE = new AdManager();
    /**
     * Keyed by the id string from the response. Entries are never removed here; closeAd only
     * removes the views and the holder.
     */
    private Map<String, FloatingAd> ads = new HashMap<>();
    /**
     * Holds H5AdHolder instances only for ads whose type matches the string compared in
     * createLoader and removeLoader, keyed by config id.
     */
    private Map<String, H5AdHolder> loaders = new HashMap<>();

    private callback.AdListener listener;

    private AdManager() {
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Uses the same type check as createLoader, so it only removes holders that could have been
     * created.
     */
    private void removeLoader(String id) {
        FloatingAd ad = findAd(id);
        if (ad != null && TextUtils.equals(ad.config.type, XorCipher.decrypt(new byte[]{}, ""))) {
            loaders.remove(ad.config.id);
        }
    }

    /**
     * Returns null for unknown ids, and every caller checks for null.
     */
    private FloatingAd findAd(String id) {
        FloatingAd ad = null;
        if (ads.containsKey(id)) {
            ad = ads.get(id);
        }
        return ad;
    }


    /**
     * 日志采集
     */
    private void logAd(String eventType,
                       String eventName,
                       String eventTarget,
                       String deploymentType,
                       String formatType,
                       double cost,
                       String currency,
                       String position,
                       String resource,
                       String attribute) {

        AnalyticsSdk.logAd(eventType, eventName, eventTarget, deploymentType, formatType, cost, currency, position, resource, attribute);
    }

    /**
     * A holder is made at most once per id, so repeated showAd calls keep the first holder and the
     * Activity it was built with.
     */
    private void createLoader(Activity activity, String id) {
        FloatingAd ad = findAd(id);
        if (ad != null && TextUtils.equals(ad.config.type, XorCipher.decrypt(new byte[]{}, ""))) {
            if (!loaders.containsKey(ad.config.id)) {
                H5AdHolder loader = new H5AdHolder(activity, ad.config);
                loaders.put(ad.config.id, loader);
            }
        }
    }

    /**
     * Returns the live map, not a copy, so callers can change the held entries directly.
     */
    public Map<String, H5AdHolder> getLoaders() {
        return loaders;
    }

    public void closeAd(String id) {
        FloatingAd ad = findAd(id);
        if (ad != null) {
            ad.removeViews();

            removeLoader(id);
        }
    }

    /**
     * Items that are not objects or have no id are skipped, as is a response with no data object
     * or no array. A response that is not valid JSON fails in the JSONObject constructor, only
     * prints the stack trace, and leaves the map unchanged.
     */
    public void loadAds(String response) {
        if (AdUtils.isDebuggable(AdUtils.getContext()))
            Log.v(XorCipher.decrypt(new byte[]{}, ""),response);

        try {
            JSONObject root = new JSONObject(response);
            JSONObject data = root.optJSONObject(XorCipher.decrypt(new byte[]{}, ""));
            if (data != null) {
                JSONArray ads = data.optJSONArray(XorCipher.decrypt(new byte[]{}, ""));
                if (ads != null) {

                    for (int i = 0; i < ads.length(); i++) {
                        JSONObject item = ads.optJSONObject(i);
                        if (item != null) {
                            String id = item.optString(XorCipher.decrypt(new byte[]{}, ""));
                            // Duplicate ids in one response update the same entry, so the later
                            // item wins.
                            if (!TextUtils.isEmpty(id)) {
                                FloatingAd imp = findAd(id);
                                if (imp == null) {
                                    imp = new FloatingAd();
                                    this.ads.put(id, imp);
                                }

                                String title = item.optString(XorCipher.decrypt(new byte[]{}, ""), "");
                                String subtitle = item.optString(XorCipher.decrypt(new byte[]{}, ""), "");
                                String type = item.optString(XorCipher.decrypt(new byte[]{}, ""));
                                String targetType = item.optString(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
                                String url = item.optString(XorCipher.decrypt(new byte[]{}, ""), "");
                                // When targetType matches one specific value and the url is not
                                // empty, every occurrence of a fixed token in the url is replaced
                                // with the value of AnalyticsSdk.getIDFA.
                                if ((TextUtils.equals(targetType, XorCipher.decrypt(new byte[]{}, ""))) && !TextUtils.isEmpty(url)) {
                                    url = url.replace(XorCipher.decrypt(new byte[]{}, ""), AnalyticsSdk.getIDFA());
                                }
                                String imageUrl = item.optString(XorCipher.decrypt(new byte[]{}, ""), "");
                                // Missing numeric fields fall back to -1, which AdCapper treats as
                                // no limit for priority and timeoutSeconds.
                                long delayMillis = item.optLong(XorCipher.decrypt(new byte[]{}, ""), -1L);
                                long timeoutSeconds = item.optLong(XorCipher.decrypt(new byte[]{}, ""), -1L);
                                int priority = item.optInt(XorCipher.decrypt(new byte[]{}, ""), -1);

                                // The config is created once and then fully overwritten, so all of
                                // its fields come from the latest response.
                                if (imp.config == null) {
                                    imp.config = new AdInfo();
                                }
                                imp.config.id = id;
                                imp.config.title = title;
                                imp.config.subtitle = subtitle;
                                imp.config.type = type;
                                imp.config.targetType = targetType;
                                imp.config.url = url;
                                imp.config.imageUrl = imageUrl;
                                imp.config.delayMillis = delayMillis;
                                imp.config.timeoutSeconds = timeoutSeconds;
                                imp.config.priority = priority;

                                // The capper is created once per id, so its count and last-show
                                // time carry across reloads; only its limits are refreshed below.
                                if (imp.statsTracker == null) {
                                    imp.statsTracker = new AdCapper(AdUtils.getContext(), id);
                                }

                                // While AdUtils.isAdReady is true, each load clears the stored
                                // count to zero.
                                if (AdUtils.isAdReady()) {
                                    //清除限制
                                    imp.statsTracker.resetCount();
                                }

                                // priority serves as the maximum show count and timeoutSeconds as
                                // the cooldown. For example, priority 3 with timeoutSeconds 60
                                // allows three shows, each more than a minute after the previous
                                // one. The long is cast to int, so very large values wrap.
                                imp.statsTracker.setMaxShows(imp.config.priority);
                                imp.statsTracker.setCooldownSeconds((int) imp.config.timeoutSeconds);
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void hideInteractive(String id) {
        FloatingAd ad = findAd(id);
        if (ad != null) {
            ad.hideAd();
        }
    }

    /**
     * Does nothing when the id is unknown, its capper is missing, or the capper reports a limit.
     * showAd itself never calls recordShown.
     */
    public void showAd(Activity activity, String id, int width, int height, int x, int y) {
        FloatingAd ad = findAd(id);
        if (ad != null) {
            if (ad.statsTracker != null) {
                if (ad.statsTracker.canShow()) {
                    ad.attachAd(activity, width, height, x, y);

                    createLoader(activity, id);
                }
            }
        }
    }

    /**
     * Listener callbacks receive a JSON string from toJson, built from the ad's config plus a
     * fixed message.
     */
    public void onAdRewarded(FloatingAd ad) {
        if (listener != null && ad != null && ad.config != null) {
            listener.onRewarded(toJson(ad.config, XorCipher.decrypt(new byte[]{}, "")));
        }
    }

    /**
     * Logs an analytics event with zero cost and empty currency and position before notifying the
     * listener, so the event is logged even when no listener is set.
     */
    public void onAdLoaded(FloatingAd ad) {
        if (ad != null && ad.config != null) {

            logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), ad.config.id, XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0.0, "", "", XorCipher.decrypt(new byte[]{}, ""), ad.config.id);

            if (listener != null) {
                listener.onLoaded(toJson(ad.config, XorCipher.decrypt(new byte[]{}, "")));
            }
        }
    }

    public void onAdClicked(FloatingAd ad) {
        if (listener != null && ad != null && ad.config != null) {
            listener.onClicked(toJson(ad.config, XorCipher.decrypt(new byte[]{}, "")));
        }
    }

    public void openInteractive(String id) {
        FloatingAd ad = findAd(id);
        if (ad != null) {
            ad.showAd();
        }
    }

    public void setListener(callback.AdListener l) {
        listener = l;
    }

    /**
     * Follows the same order as onAdLoaded: log the event first, then notify the listener if one
     * is set.
     */
    public void onAdDismissed(FloatingAd ad) {
        if (ad != null && ad.config != null) {

            logAd(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), ad.config.id, XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""), 0.0, "", "", XorCipher.decrypt(new byte[]{}, ""), ad.config.id);

            if (listener != null) {
                listener.onDismissed(toJson(ad.config, XorCipher.decrypt(new byte[]{}, "")));
            }
        }
    }

    /**
     * Returns a fixed fallback string if config is null or serializing fails. putOpt skips null
     * values, so a missing id or type is simply left out of the object.
     */
    private String toJson(AdInfo config, String message) {
        String result = XorCipher.decrypt(new byte[]{}, "");
        if (config != null) {
            try {
                JSONObject ob = new JSONObject();

                ob.putOpt(XorCipher.decrypt(new byte[]{}, ""), config.id);
                ob.putOpt(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
                ob.putOpt(XorCipher.decrypt(new byte[]{}, ""), config.type);
                ob.putOpt(XorCipher.decrypt(new byte[]{}, ""), message);

                result = ob.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
