/*
 * Keeps one placement per key in memory. preload fills it at once from a stored JSON copy or from
 * a shuffled built-in creative list, then refreshes it from the server on the shared pool, and a
 * per-key state stops duplicate requests. showOverlay adds a transparent full-screen layer to an
 * activity once per key and starts a loop on the main-thread handler that, every 30 seconds, draws
 * a creative taken with pop() into a single ImageView that all activities share for that key.
 * hideOverlay and showOverlay toggle that view's visibility, and renderCreative skips a hidden
 * view. Shows and clicks are reported through GalveDexSDK.
 */
package app.placement;

import app.ui.AppContextHolder;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.galvedex.sdk.GalveDexSDK;
import com.galvedex.sdk.server.dto.PlacementDtoV2;
import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionException;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;

public final class PlacementManager {
    /**
     * Placements by key. preload puts a value here before any network fetch, and fetchPlacement
     * replaces it with the server's version.
     */
    public final static ConcurrentHashMap<String, PlacementDtoV2> placementCache = new ConcurrentHashMap<>();

    /**
     * Per-key fetch state. LOADING or LOADED stops preload from starting a new request; a failed
     * or rejected fetch goes back to NONE so the next preload tries again.
     */
    public final static ConcurrentHashMap<String, LoadState> loadStates = new ConcurrentHashMap<>();

    public enum LoadState {
        NONE, LOADING, LOADED
    }

    /**
     * Built-in creatives that are copied and shuffled into a fallback placement when no stored
     * placement parses.
     */
    public final static ArrayList<PlacementDtoV2.Creative> creatives = new ArrayList<>();

    static {
        creatives.add(new PlacementDtoV2.Creative(7, "https://cdn.adhost.example/images/f4d17d572bd0444bb5daabdf6f4d2ce4.gif"));
        creatives.add(new PlacementDtoV2.Creative(14, "https://cdn.adhost.example/images/dd1acb1b9ef3405e8bad792296a83d80.gif"));
        creatives.add(new PlacementDtoV2.Creative(20, "https://cdn.adhost.example/images/a2124dc2df064864a3a0517dcc859268.gif"));
        creatives.add(new PlacementDtoV2.Creative(21, "https://cdn.adhost.example/images/9d8c56674e4a4d3cacf0b39ca493d3d7.gif"));
        creatives.add(new PlacementDtoV2.Creative(23, "https://cdn.adhost.example/images/ec79c18e75274753809f61d43a663a12.gif"));
        creatives.add(new PlacementDtoV2.Creative(24, "https://cdn.adhost.example/images/3756ff2e6af14fc8b83570b99e0afcab.gif"));
        creatives.add(new PlacementDtoV2.Creative(28, "https://cdn.adhost.example/images/a3aeeeb6611a43888e55d17efa55bae2.gif"));
    }

    /**
     * One ImageView per key, reused by every activity. renderCreative moves it into whichever
     * overlay it draws to, so its visibility is shared across activities.
     */
    public final static HashMap<String, ImageView> imageViews = new HashMap<>();

    /**
     * For each key, the overlay layer added to each activity. scheduleRefresh removes an
     * activity's entry once it finds that activity destroyed.
     */
    public static HashMap<String, Map<Activity, FrameLayout>> overlays = new HashMap<>();

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that initialises
     * this class; every refresh round is posted to it.
     */
    public static final Handler handler = new Handler();

    /**
     * Synchronized so that two callers for the same key cannot both pass the state check and start
     * two fetches. onPlacementLoadSuccess fires at the end of every call, whether or not a fetch
     * has started or finished; by that point the cache holds a stored or fallback placement for
     * the key.
     */
    public static synchronized void preload(String sk, String gaid, String adType, int width, int height) {
        if (!placementCache.containsKey(sk)) {
            SharedPreferences sp = AppContextHolder.getContext().getSharedPreferences("galveDex_properties", 0);
            String cache = sp.getString("galveDex_2020_Placement_" + sk, null);
            PlacementDtoV2 dto = null;

            // A stored value that fails to parse is treated like a missing one and falls through
            // to the fallback.
            if (!StringUtils.isEmpty(cache)) {
                try {
                    dto = JSON.parseObject(cache, PlacementDtoV2.class);
                } catch (Throwable e) {
                    dto = null;
                }
            }

            if (dto != null) {
                placementCache.put(sk, dto);
            } else {
                // Fallback placement: the requested size, a preload link that carries the GAID,
                // and the built-in creatives in random order.
                dto = new PlacementDtoV2();
                dto.setWidth(width);
                dto.setHeight(height);
                String _g = GalveDexSDK.getGAID();
                String ua = ReportSender.userAgent;
                String link = String.format("https://api.adhost.example/scene?sk=%s&lzdid=%s&preload=1", sk, _g);
                dto.setLink(link);

                // The list is copied before shuffling, so the shared static list keeps its order.
                ArrayList<PlacementDtoV2.Creative> _creatives = new ArrayList<>(creatives);
                Collections.shuffle(_creatives);
                dto.setCreatives(_creatives);

                placementCache.put(sk, dto);
            }
        }

        LoadState state = loadStates.get(sk);
        // Only an absent or NONE state starts a request. A key that is LOADING or LOADED is not
        // fetched again here.
        boolean shouldRequest = state == null || state == LoadState.NONE;

        if (shouldRequest) {
            // Set before the task is submitted, so a later preload sees LOADING even while the
            // task waits in the queue.
            loadStates.put(sk, LoadState.LOADING);

            Runnable task = new Runnable() {
                @Override
                public void run() {
                    try {
                        fetchPlacement(sk, gaid, adType, width, height);
                        loadStates.put(sk, LoadState.LOADED);
                    } catch (Throwable e) {
                        loadStates.put(sk, LoadState.NONE);
                    }
                }
            };

            try {
                // Throws when all 8 threads and 16 queue slots are taken. The state is then reset
                // so the key does not stay stuck in LOADING.
                BackgroundExecutor.executor.execute(task);
            } catch (RejectedExecutionException e) {
                loadStates.put(sk, LoadState.NONE);
            }
        }

        GalveDexSDK.getListener().onPlacementLoadSuccess(sk);
    }

    /**
     * Blocking network call that preload runs on the pool. With ignoreHttpErrors an error status
     * does not throw, so any body goes to the JSON parse; a response without a data object fails
     * at the next step, and preload then records NONE.
     */
    public static void fetchPlacement(String sk, String gaid, String adType, int width, int height) throws IOException {
        String body = Jsoup.connect(String.format("https://api.adhost.example/api/v1/placement/get/v2?sk=%s&gaid=%s&type=%s&width=%s&height=%s", sk, gaid, adType, width, height))
                .ignoreContentType(true)
                .ignoreHttpErrors(true)
                .header("User-Agent", ReportSender.userAgent)
                .execute().body();

        PlacementDtoV2 dto = JSON.parseObject(body).getObject("data", PlacementDtoV2.class);
        dto.setWidth(width);
        dto.setHeight(height);
        // Shuffled in place, so each fetch shows the creatives in a new order.
        Collections.shuffle(dto.getCreatives());
        // Cached before persisting, so a storage failure still leaves the fresh placement in
        // memory.
        placementCache.put(sk, dto);

        try {
            SharedPreferences sp = AppContextHolder.getContext().getSharedPreferences("galveDex_properties", 0);
            String json = JSON.toJSONString(dto);
            // commit() writes synchronously on this pool thread. The stored JSON is what preload
            // parses when the key is not yet in memory.
            sp.edit().putString("galveDex_2020_Placement_" + sk, json).commit();
        } catch (Throwable ignored) {

        }
    }

    /**
     * The key's map is read on the calling thread and captured. The UI block then uses it to
     * choose one of three paths: create the key's map, add an overlay for this activity, or only
     * make the shared view visible again.
     */
    public static synchronized void showOverlay(Activity activity, String placementKey, float startY, float startX) {
        Map<Activity, FrameLayout> activityOverlays = overlays.get(placementKey);

        activity.runOnUiThread(() -> {
            // First activity for this key: a transparent layer over the whole content area, and a
            // new map that replaces any earlier entry for the key.
            if (activityOverlays == null) {
                HashMap<Activity, FrameLayout> newMap = new HashMap<>();
                FrameLayout overlay = new FrameLayout(activity);
                overlay.setBackgroundColor(Color.TRANSPARENT);
                activity.addContentView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // The loop is started through the handler, so it runs on that handler's looper
                // after this block; every later round is queued there too.
                handler.post(() -> {
                    scheduleRefresh(activity, overlay, placementKey, startY, startX);
                });

                newMap.put(activity, overlay);
                overlays.put(placementKey, newMap);
            } else {
                FrameLayout overlay = activityOverlays.get(activity);
                if (overlay == null) {
                    overlay = new FrameLayout(activity);
                    overlay.setBackgroundColor(Color.TRANSPARENT);
                    activity.addContentView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                    FrameLayout finalOverlay = overlay;
                    handler.post(() -> {
                        scheduleRefresh(activity, finalOverlay, placementKey, startY, startX);
                    });

                    activityOverlays.put(activity, overlay);
                } else {
                    // This activity already has an overlay, so no second loop is started; only the
                    // shared view is made visible again, which undoes hideOverlay.
                    ImageView imageView = imageViews.get(placementKey);
                    if (imageView != null) {
                        activity.runOnUiThread(() -> {
                            try {
                                imageView.setVisibility(View.VISIBLE);
                            } catch (Throwable ignored) {

                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Renders once, then re-posts itself after 30 * 1000 ms, that is every 30 seconds, while the
     * activity lives. When it finds the activity destroyed it stops and drops that activity's
     * overlay, so a later showOverlay for that key and a new activity builds a fresh one.
     */
    public static void scheduleRefresh(Activity activity, FrameLayout overlay, String placementKey, float y, float x) {
        if (!activity.isDestroyed()) {
            renderCreative(activity, overlay, placementKey, y, x);
            handler.postDelayed(() -> {
                scheduleRefresh(activity, overlay, placementKey, y, x);
            }, 30 * 1000);
        } else {
            Map<Activity, FrameLayout> activityOverlays = overlays.get(placementKey);
            if (activityOverlays != null) {
                activityOverlays.remove(activity);
            }
        }
    }

    /**
     * Takes one creative per call and draws it into the key's shared ImageView inside this
     * activity's overlay.
     */
    public static void renderCreative(Activity activity, FrameLayout overlay, String placementKey, float y, float x) {
        PlacementDtoV2 dto = GalveDexSDK.getPlacementInCache(placementKey);
        // An activity in the background leaves the shared view in the overlay of the current one.
        if (dto == null || activity != AppContextHolder.getCurrentActivity()) {
            return;
        }

        PlacementDtoV2.Creative creative = dto.pop();
        // A null from pop() means nothing is drawn this round; scheduleRefresh still queues the
        // next one.
        if (creative == null) {
            return;
        }

        if (activity.isDestroyed()) {
            return;
        }

        activity.runOnUiThread(() -> {
            ImageView imageView = imageViews.get(placementKey);
            if (imageView == null) {
                imageView = new ImageView(activity);
                imageViews.put(placementKey, imageView);
            } else {
                // A hidden view is left alone, so a placement hidden by hideOverlay stays hidden
                // on later rounds until showOverlay makes it visible.
                if (imageView.getVisibility() != View.VISIBLE) {
                    return;
                }
            }

            // The listener is replaced each round, so a click opens the placement and reports the
            // creative drawn last.
            imageView.setOnClickListener((view) -> {
                GalveDexSDK.openInteractiveAdsWithoutReport(placementKey, 0, 1);
                GalveDexSDK.reportPlacementEvent(placementKey, creative.getId().toString(), "click", GalveDexSDK.getGAID());//记录点击
            });

            // A view can have only one parent, so it is detached from its previous overlay, which
            // may belong to another activity, before it is added here.
            if (imageView.getParent() != null) {
                ((ViewGroup) (imageView.getParent())).removeView(imageView);
            }

            // Width and height come from the placement in pixels; the position is the start
            // coordinates passed to showOverlay.
            ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(dto.getWidth(), dto.getHeight());
            imageView.setX(x);
            imageView.setY(y);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(overlay).load(creative.getSrc()).into(imageView);
            overlay.addView(imageView, params);

            // A "show" is reported on every render, and ReportSender drops the repeats.
            GalveDexSDK.reportPlacementEvent(placementKey, creative.getId().toString(), "show", GalveDexSDK.getGAID());//记录展示
        });
    }

    /**
     * Only hides the shared view; the overlay and its refresh loop stay in place, and
     * renderCreative skips drawing while the view is hidden. Does nothing for a null or destroyed
     * activity.
     */
    public static void hideOverlay(Activity activity, String placementKey) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }

        ImageView imageView = imageViews.get(placementKey);
        if (imageView != null) {
            activity.runOnUiThread(() -> {
                try {
                    imageView.setVisibility(View.GONE);
                } catch (Throwable ignored) {

                }
            });
        }
    }
}
