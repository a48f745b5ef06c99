/*
 * Builds lists of ad adapters for each placement from a JSON placement configuration, and on each
 * show request decides which adapter in a placement's list is displayed. loadConfig parses the
 * array into Placement objects and rebuilds adsByPlacement with new adapters keyed by placement
 * id. It attaches one close listener per placement id and preloads every adapter when debug mode
 * is on. showAd and showAdInternal then find the placement, apply a time-based cooldown and an
 * impression cap, and walk the list in order until a loaded, ready adapter is shown. The icon
 * methods show or hide a placement's adapters directly. All state lives in the single eagerly
 * created instance, so loadConfig must run before any show call can find a placement.
 */
package app.ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.ads.adapter.BannerAdapter;
import app.ads.adapter.InterstitialAdapter;
import app.ads.adapter.NativeAdapter;
import app.ads.adapter.PlacementAdAdapter;
import app.ads.adapter.RewardedAdapter;
import app.ads.adapter.VideoAdapter;
import app.ads.config.Placement;
import app.ads.core.BaseAd;
import app.crypto.XorCipher;
import app.util.AppContextHolder;
import app.util2.AppHelper;
import callback.AdEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediationAdManager {

    /**
     * Created when the class is initialised, so every caller shares the same placement list,
     * adapter map and listener map.
     */
    private static final MediationAdManager instance = new MediationAdManager();

    public static MediationAdManager getInstance() {
        return instance;
    }

    /**
     * Gates preloading in loadConfig, so adapters are loaded up front only while AppContextHolder
     * reports debug mode.
     */
    private boolean isEnabled() {
        return AppContextHolder.isDebugMode();
    }

    private final String TAG = XorCipher.decrypt(new byte[]{}, "");

    // 광고
    private BaseAd bannerAd = null;
    /**
     * Each of these ad fields holds the adapter of that kind that loadConfig built most recently,
     * and a later match of the same kind overwrites it; show and hide work only from the lists in
     * adsByPlacement.
     */
    private BaseAd rewardedAd = null;
    private BaseAd interstitialAd = null;
    private BaseAd splashAd = null;

    // 광고 Placement, Network, Listener 관리를 위한 멤버 변수
    private List<Placement> placements = null;
    /**
     * Maps a placement id, exactly as written in the config, to its adapters in config order; that
     * order is the fallback order showAdInternal tries, and every non-empty loadConfig rebuilds
     * the map from scratch.
     */
    private Map<String, List<BaseAd>> adsByPlacement = null;
    /**
     * Keyed by the placement id each adapter reports about itself; it is created lazily on first
     * registration and clearListeners only empties it, never replaces it.
     */
    private Map<String, AdEventListener> placementListeners = null;

    /**
     * placementListeners is left null here and is created on demand by registerPlacementListener.
     */
    private MediationAdManager() {
        placements = new ArrayList<>();
        adsByPlacement = new HashMap<>();
    }

    /**
     * placementListeners 관리 메소드
     */
    private void clearListeners() {
        if (placementListeners != null) {
            placementListeners.clear();
        }
    }

    /**
     * Attaches an AdCloseListener only to the first PlacementAdAdapter seen for each placement id,
     * because containsKey skips any later adapter that reports the same id. Adapters of other
     * types are ignored.
     */
    private void registerPlacementListener(BaseAd baseAd) {
        if (baseAd == null) return;

        if (placementListeners == null) {
            placementListeners = new HashMap<>();
        }

        if (baseAd instanceof PlacementAdAdapter) {
            PlacementAdAdapter placementAdAdapter = (PlacementAdAdapter) baseAd;
            String placementId = placementAdAdapter.getPlacementId();
            if (!placementListeners.containsKey(placementId)) {
                AdCloseListener placementListener = new AdCloseListener(this, baseAd);
                placementAdAdapter.setListener(placementListener);
                placementListeners.put(placementId, placementListener);
            }
        }
    }

    /**
     * An adapter that is not a PlacementAdAdapter has no load flag to check, so it counts as
     * loaded and only its isReadyToShow result decides whether it is shown.
     */
    private boolean isAdLoaded(BaseAd baseAd) {
        boolean isLoaded = true;

        if (baseAd instanceof PlacementAdAdapter) {
            PlacementAdAdapter placementAdAdapter = (PlacementAdAdapter) baseAd;
            isLoaded = placementAdAdapter.isLoadSuccess();
        }
        return isLoaded;
    }

    /**
     * Calls onLoadResult(true, false) on every PlacementAdAdapter listed for the placement; an id
     * with no list, or an adapter of another type, is skipped.
     */
    private void updatePlacementState(String placementId) {
        if (adsByPlacement != null && adsByPlacement.size() > 0) {
            List<BaseAd> baseAdList = adsByPlacement.get(placementId);
            if (baseAdList != null && baseAdList.size() > 0) {
                for (int k = 0; k < baseAdList.size(); k++) {
                    BaseAd baseAd = baseAdList.get(k);
                    if (baseAd instanceof PlacementAdAdapter) {
                        PlacementAdAdapter placementAdAdapter = (PlacementAdAdapter) baseAd;
                        boolean isAdLoaded = true;
                        boolean userInteracted = false;
                        placementAdAdapter.onLoadResult(isAdLoaded, userInteracted);
                    }
                }
            }
        }
    }

    /**
     * 광고
     */
    public void showAd(Activity activity, String placementId, int x, int y, int width, int height) {
        // Runs before showAdInternal, and the call passes immediate=false, so the placement's
        // cooldown still applies to requests made through showAd.
        updatePlacementState(placementId);
        showAdInternal(activity, placementId, x, y, width, height, false);
    }


    /**
     * 광고 설정 관련
     */
    public void loadConfig(final JSONArray jsonPlacements) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        // A null or empty array leaves the previous placements, adapters and listeners untouched;
        // only a non-empty array replaces them.
        if (jsonPlacements != null && jsonPlacements.length() > 0) {
            placements.clear();
            for (int i = 0; i < jsonPlacements.length(); i++) {
                JSONObject jsonPlacement = jsonPlacements.optJSONObject(i);
                Placement placement = new Placement();

                try {
                    // opt returns the raw value, so a non-string id throws ClassCastException and
                    // the outer catch drops the whole placement; a non-object entry gives a null
                    // jsonPlacement and is dropped the same way.
                    String id = (String) jsonPlacement.opt(XorCipher.decrypt(new byte[]{}, ""));

                    int priority;
                    try {
                        // Numbers are read by appending an empty string and parsing as a double,
                        // so 3, 3.0 and "3" all give 3, and 2.9 truncates to 2. A missing key
                        // becomes the text "null", fails to parse and falls back to -1.
                        priority = (int) Double.parseDouble(jsonPlacement.opt(XorCipher.decrypt(new byte[]{}, "")) + "");
                    } catch (Exception e) {
                        priority = -1;
                    }

                    // A value of -1 is treated by showAdInternal as no impression cap.
                    int maxImpressions = -1;
                    try {
                        maxImpressions = (int) Double.parseDouble(jsonPlacement.opt(XorCipher.decrypt(new byte[]{}, "")) + "");
                    } catch (Exception e) {
                        maxImpressions = -1;
                    }

                    JSONArray jsonAdNetworks = jsonPlacement.optJSONArray(XorCipher.decrypt(new byte[]{}, ""));
                    // A placement is added only when it has a non-empty network array; otherwise
                    // it is dropped without a log line.
                    if (jsonAdNetworks != null && jsonAdNetworks.length() > 0) {
                        List<Placement.NetworkConfig> networkConfig = new ArrayList<>();
                        for (int j = 0; j < jsonAdNetworks.length(); j++) {
                            Placement.NetworkConfig adNetworkConfig = new Placement.NetworkConfig();
                            JSONObject jsonAdNetwork = jsonAdNetworks.optJSONObject(j);
                            String adNetworkName = null;
                            int adNetworkPriority = -1;
                            String adNetworkId = null;
                            int adNetworkWeight = -1;
                            // Each network entry is parsed on its own, so a bad entry (a
                            // non-object, or a non-string name or id) is printed and skipped while
                            // the rest of the placement still loads.
                            try {
                                adNetworkName = (String) jsonAdNetwork.opt(XorCipher.decrypt(new byte[]{16, 93, 90}, ""));
                                adNetworkId = (String) jsonAdNetwork.opt(XorCipher.decrypt(new byte[]{90, 92}, ""));
                                try {
                                    adNetworkPriority = (int) Double.parseDouble(jsonAdNetwork.opt(XorCipher.decrypt(new byte[]{84, 0, 8, 85, 76, 103, 93, 0, 25}, "")) + "");
                                } catch (Exception e) {
                                    adNetworkPriority = -1;
                                }
                                try {
                                    adNetworkWeight    = (int) Double.parseDouble(jsonAdNetwork.opt(XorCipher.decrypt(new byte[]{92, 95, 91, 70, 106, 80, 95, 69, 90, 66}, "")) + "");
                                } catch (Exception e) {
                                    adNetworkWeight = -1;
                                }

                                adNetworkConfig.setPriority(adNetworkPriority);
                                adNetworkConfig.setId(adNetworkId);
                                adNetworkConfig.setNetworkName(adNetworkName);
                                adNetworkConfig.setWeight(adNetworkWeight);
                                networkConfig.add(adNetworkConfig);
                                Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + adNetworkName + XorCipher.decrypt(new byte[]{65, 80, 91, 10, 20}, "") + adNetworkPriority + XorCipher.decrypt(new byte[]{17, 13, 1, 92, 24}, "") + adNetworkWeight);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        // Id and priority are set only after the network loop, and a priority that
                        // could not be parsed is stored as -1.
                        placement.setPriority(priority);
                        placement.setId(id);

                        placement.setNetworks(networkConfig);
                        placement.setMaxImpressions(maxImpressions);
                        placements.add(placement);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // 기존 광고 목록 클리어
            adsByPlacement.clear();
            // Listeners are cleared together with the adapter lists so that
            // registerPlacementListener attaches new AdCloseListeners to the new adapters instead
            // of skipping their ids as already registered.
            clearListeners();

            // Every adapter is created anew from the placement's network configs; the network name
            // chooses the adapter class, and a name that matches none of the branches yields no
            // adapter.
            for (Placement placement : placements) {
                List<Placement.NetworkConfig> networkConfig = placement.getNetworks();
                List<BaseAd> baseAdList = new ArrayList<>();
                if (networkConfig != null && networkConfig.size() > 0) {
                    for (Placement.NetworkConfig adNetworkConfig : networkConfig) {
                        String adNetworkName = adNetworkConfig.getNetworkName();
                        // Banner adapters are not passed to registerPlacementListener, unlike the
                        // other kinds below.
                        if (TextUtils.equals(XorCipher.decrypt(new byte[]{}, ""), adNetworkName)) {
                            bannerAd = new BannerAdapter(AppContextHolder.getContext(), adNetworkName, adNetworkConfig.getId());
                            bannerAd.setId(placement.getId());
                            bannerAd.setTimeout(adNetworkConfig.getTimeout());
                            bannerAd.setRetryCount(adNetworkConfig.getRetryCount());
                            baseAdList.add(bannerAd);
                        } else if (TextUtils.equals(XorCipher.decrypt(new byte[]{}, ""), adNetworkName)) {
                            interstitialAd = new VideoAdapter(AppContextHolder.getContext(), adNetworkName, adNetworkConfig.getId());
                            interstitialAd.setId(placement.getId());
                            interstitialAd.setTimeout(adNetworkConfig.getTimeout());
                            interstitialAd.setRetryCount(adNetworkConfig.getRetryCount());
                            baseAdList.add(interstitialAd);
                            registerPlacementListener(interstitialAd);
                        } else if (TextUtils.equals(XorCipher.decrypt(new byte[]{}, ""), adNetworkName)) {
                            rewardedAd = new RewardedAdapter(AppContextHolder.getContext(), adNetworkName, adNetworkConfig.getId());
                            rewardedAd.setId(placement.getId());
                            rewardedAd.setTimeout(adNetworkConfig.getTimeout());
                            rewardedAd.setRetryCount(adNetworkConfig.getRetryCount());
                            baseAdList.add(rewardedAd);
                            registerPlacementListener(rewardedAd);
                        } else if (TextUtils.equals(XorCipher.decrypt(new byte[]{}, ""), adNetworkName)) {
                            // The interstitial and native branches both write splashAd, so after
                            // the loop that field refers to whichever of the two was created last.
                            splashAd = new InterstitialAdapter(AppContextHolder.getContext(), adNetworkName, adNetworkConfig.getId());
                            splashAd.setId(placement.getId());
                            splashAd.setTimeout(adNetworkConfig.getTimeout());
                            splashAd.setRetryCount(adNetworkConfig.getRetryCount());
                            baseAdList.add(splashAd);
                            registerPlacementListener(splashAd);

                        } else if (TextUtils.equals(XorCipher.decrypt(new byte[]{}, ""), adNetworkName)) {
                            splashAd = new NativeAdapter(AppContextHolder.getContext(), adNetworkName, adNetworkConfig.getId());
                            splashAd.setId(placement.getId());
                            splashAd.setTimeout(adNetworkConfig.getTimeout());
                            splashAd.setRetryCount(adNetworkConfig.getRetryCount());
                            baseAdList.add(splashAd);
                            registerPlacementListener(splashAd);
                        }
                    }
                    // Stored even when no network name matched, so an id can map to an empty list;
                    // a duplicate placement id overwrites the earlier list.
                    adsByPlacement.put(placement.getId(), baseAdList);
                }
            }

            // adsByPlacement 정보를 기반으로 광고 load
            if (isEnabled() == true) {
                // Preloads every adapter of every placement; adsByPlacement is a HashMap, so the
                // order across placements is not fixed.
                for (Map.Entry<String, List<BaseAd>> entry : adsByPlacement.entrySet()) {
                    List<BaseAd> baseAdList = entry.getValue();
                    if (baseAdList != null && baseAdList.size() > 0) {
                        // 선 로딩
                        for (BaseAd baseAd : baseAdList) {
                            baseAd.load();
                        }
                    }
                }
            }
        }

    }

    /**
     * 광고 표시 통합 처리
     */
    final void showAdInternal(Activity activity, String placementId, int x, int y, int width, int height, boolean immediate) {
        // Rejects a blank id, and an id equal to the decrypted comparison string, before any
        // lookup.
        if (TextUtils.isEmpty(placementId) || TextUtils.equals(placementId, XorCipher.decrypt(new byte[]{}, ""))) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }

        if (placements != null && placements.size() > 0) {
            boolean isFound = false;
            int frequencyCap = 0;
            String id = null;
            for (Placement placement : placements) {
                id = placement.getId();
                // Ids match ignoring case, and only the break statements below end the scan, so
                // after a show the loop keeps going and two ids that differ only in case could
                // both be processed.
                if (placementId.equalsIgnoreCase(id)) {
                    int maxImpressions = placement.getMaxImpressions();
                    frequencyCap = placement.getFrequencyCap();
                    isFound = true;

                    // The cooldown start is read through AppHelper.getLong under a key built from
                    // the placement id and defaults to 0, which makes the elapsed time huge and
                    // lets the first show through. Example: frequencyCap 30 and a stored time
                    // 12,000 ms ago give 12 s, and 12 < 30 skips the request unless immediate is
                    // true.
                    String cooldownKey = XorCipher.decrypt(new byte[]{}, "") + id;
                    long currentTimeMillis = System.currentTimeMillis();
                    long cooldownStartTimeMillis = AppHelper.getLong(AppContextHolder.getContext(), cooldownKey, 0L);
                    long timeSinceLastShowInSec = (currentTimeMillis - cooldownStartTimeMillis) / 1000;
                    if (timeSinceLastShowInSec < frequencyCap && !immediate) {
                        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + id);
                        // break leaves the placements loop, so isFound stays true and no not-found
                        // message is logged.
                        break;
                    }

                    if (adsByPlacement == null || adsByPlacement.size() == 0) {
                        break;
                    }

                    List<BaseAd> baseAdList = adsByPlacement.get(id);
                    if (baseAdList != null && baseAdList.size() > 0) {


                        // 현재 표시 중인 광고와 노출 가능 횟수 확인
                        int availableCount = 0;
                        boolean isVisible = false;
                        Activity currentActivity = null;
                        // Sums the available counts in list order and stops at the first visible
                        // adapter; after that the sum does not matter, because the show branch
                        // requires that nothing is visible.
                        for (BaseAd baseAd : baseAdList) {
                            isVisible = baseAd.isVisible();
                            if (isVisible) {
                                currentActivity = baseAd.getCurrentActivity();
                                break;
                            }

                            availableCount += baseAd.getAvailableCount();
                        }

                        // A show is tried only when nothing in the placement is visible and the
                        // sum is below maxImpressions, or the cap is -1. Example: cap 5 with
                        // counts 2 and 2 gives 4 < 5 and goes on; counts 3 and 2 give 5 and fall
                        // to the else branch.
                        if ((availableCount < maxImpressions || maxImpressions == -1) && !isVisible) {
                            boolean isReadyToShow = false;
                            boolean isLocked = false;
                            int count = baseAdList.size();
                            // Adapters are tried in config order; the first loaded one that
                            // reports ready is shown and ends the loop, so later adapters serve as
                            // fallbacks.
                            for (int i = 0; i < count; i++) {
                                BaseAd baseAd = baseAdList.get(i);
                                if (isAdLoaded(baseAd) == true) {
                                    isReadyToShow = baseAd.isReadyToShow();
                                    if (isReadyToShow) {
                                        // Because of short-circuiting, count is decremented only
                                        // for a retryable adapter, and the show then ends the
                                        // loop, so this tests whether the shown adapter is the
                                        // last one. Example: with 3 adapters and i = 2, --count
                                        // gives 2 and the list is locked; at i = 1 it also gives 2
                                        // and is not.
                                        if (baseAd.isRetryable() && i == --count) {
                                            isLocked = true;
                                        }
                                        baseAd.show(activity, x, y, width, height);
                                        break;
                                    } else {
                                        // A loaded but not-ready adapter locks the list when it is
                                        // not limited or when it is the last one; count is never
                                        // decremented on this path.
                                        if (!baseAd.isLimited() || (i == count - 1)) {
                                            isLocked = true;
                                        }
                                    }
                                }
                            }

                            // Locking re-arms every adapter in the placement: its loop count is
                            // reset and looping is enabled again before the next request.
                            if (isLocked) {
                                for (int l = 0; l < baseAdList.size(); l++) {
                                    baseAdList.get(l).resetLoopCount();
                                    baseAdList.get(l).setLoopEnabled(true);
                                }
                            }
                        } else {
                            // When an adapter is visible in an activity, the placement is hidden
                            // and the request is retried with immediate=true, which skips the
                            // cooldown check; otherwise the cap has been reached and only a log
                            // line is written.
                            if (isVisible && currentActivity != null) {
                                mediationHideIconAd(placementId);
                                showAdInternal(activity, placementId, x, y, width, height, true);
                            } else {
                                Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + id);
                            }
                        }
                    }
                }
            }
            if (!isFound) {
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            }
        } else {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        }
    }


    /**
     * Shows every BannerAdapter in the placement through its show method with no arguments; other
     * adapter kinds in the list are left alone.
     */
    public void mediationLoadIconAd(String placementId) {
        if (TextUtils.isEmpty(placementId) || TextUtils.equals(placementId, XorCipher.decrypt(new byte[]{}, ""))) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }

        if (placements != null && placements.size() > 0) {
            boolean isFound = false;
            for (Placement placement : placements) {
                String id = placement.getId();

                // 설정에 맞는 placement 위치 찾기
                if (placementId.equalsIgnoreCase(id)) {
                    isFound = true;

                    // The case-insensitive match only sets isFound; the adapters are used only
                    // when the id also matches exactly, so an id that differs only in case
                    // suppresses the not-found log but shows nothing.
                    if (TextUtils.equals(placementId, id)) {
                        if (adsByPlacement != null && adsByPlacement.size() > 0) {
                            List<BaseAd> baseAdList = adsByPlacement.get(id);
                            if (baseAdList != null && baseAdList.size() > 0) {

                                for (BaseAd baseAd : baseAdList) {
                                    if (baseAd instanceof BannerAdapter) {
                                        BannerAdapter bannerAdapter = (BannerAdapter) baseAd;
                                        bannerAdapter.show();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (!isFound) {
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            }
        }
    }

    /**
     * Hides each adapter in the placement that reports itself visible; showAdInternal calls this
     * before it re-shows a placement whose ad is already on screen.
     */
    public void mediationHideIconAd(String placementId) {
        if (TextUtils.isEmpty(placementId) || TextUtils.equals(placementId, XorCipher.decrypt(new byte[]{}, ""))) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }

        if (placements != null && placements.size() > 0) {
            boolean isFound = false;
            for (Placement placement : placements) {
                String id = placement.getId();

                // 설정에 맞는 placement 위치 찾기
                if (placementId.equalsIgnoreCase(id)) {
                    isFound = true;

                    // Uses the same exact-match rule as mediationLoadIconAd, so an id that differs
                    // only in case hides nothing.
                    if (TextUtils.equals(placementId, id)) {
                        if (adsByPlacement != null && adsByPlacement.size() > 0) {
                            List<BaseAd> baseAdList = adsByPlacement.get(id);
                            if (baseAdList != null && baseAdList.size() > 0) {

                                for (BaseAd baseAd : baseAdList) {
                                    if (baseAd.isVisible()) {
                                        baseAd.hide();
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (!isFound) {
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            }
        }
    }
}
