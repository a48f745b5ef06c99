/*
 * Places an interactive ad inside a transparent full-screen overlay on an activity and loads it
 * for a placement id. The caller first runs initSdk to start the SDK and init to give the activity
 * used as the view and ad context; show then does nothing until the SDK reports success. show
 * builds or resizes the single shared ad container and starts a load, and the per-request listener
 * clears the loading flag and fills that container. The state shared with the listeners consists
 * of the initialized and loading flags and the two callback fields.
 */
package app.interact;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.crypto.XorCipher;

import com.maticoo.sdk.InitConfiguration;
import com.maticoo.sdk.ad.interact.InteractAd;
import com.maticoo.sdk.core.MaticooAds;

import callback.AdEventListener;
import callback.AdStateListener;

import java.util.HashMap;
import java.util.Map;

/**
 * A single instance, from getInstance, holds one overlay and one ad container, which are reused
 * for every placement.
 */
public class InteractAdManager {
    /**
     * Log tag shared by the manager's log calls.
     */
    private static String TAG = XorCipher.decrypt(new byte[]{}, "");
    private static InteractAdManager instance;

    boolean initialized = false;
    private Activity mActivity;
    private Activity currentActivity;
    /**
     * Holds one ad object per placement id, created lazily in loadAd and reused on later loads.
     */
    private Map<String, InteractAd> adCache;
    /**
     * Full-screen overlay added to the activity's content; it is hidden or shown as a whole.
     */
    private FrameLayout rootContainer = null;
    /**
     * The child of the overlay that holds the ad view. Its size and margins are rewritten on every
     * show.
     */
    private FrameLayout adContainer = null;

    AdEventListener showListener;
    AdStateListener interactListener;

    /**
     * Set just before a load starts and cleared by the placement listener on ready or failure;
     * while it is set, show returns at once.
     */
    boolean loading = false;

    private InteractAdManager() {
    }

    /**
     * Example: show(a, "p1", 300, 200, 10, 50) gives a 300×200 container whose top-left corner is
     * 10 px from the overlay's left and 50 px from its top.
     */
    private void showContainer(Activity activity, String placementId, int width, int height, int left, int top) {
        if (rootContainer == null) {
            // The view context is the init activity, even when the overlay is added to a different
            // activity.
            rootContainer = new FrameLayout(mActivity);
            rootContainer.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            activity.addContentView(rootContainer, flp);
        }

        if (adContainer == null) {
            FrameLayout.LayoutParams adLp = new FrameLayout.LayoutParams(width, height);
            adLp.topMargin = top;
            adLp.leftMargin = left;

            adContainer = new FrameLayout(mActivity);
            rootContainer.addView(adContainer, adLp);
        } else {
            // This reuses the existing params object, so only the size and margins change and the
            // view stays in the overlay.
            FrameLayout.LayoutParams adLp = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
            adLp.width = width;
            adLp.height = height;
            adLp.topMargin = top;
            adLp.leftMargin = left;
            adContainer.setLayoutParams(adLp);
        }

        if (rootContainer.getVisibility() != View.VISIBLE) {
            // The overlay may have been set to GONE by hide. Showing again makes it visible.
            rootContainer.setVisibility(View.VISIBLE);
        }

        // Move the root container over to the new activity when the activity has changed
        if (rootContainer.getParent() != null && this.currentActivity.hashCode() != activity.hashCode()) {
            ((ViewGroup) rootContainer.getParent()).removeView(rootContainer);

            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            activity.addContentView(rootContainer, flp);
        }
        // The load starts only after the container is in place, because the listener adds the ad
        // view to this container.
        loadAd(activity, placementId, adContainer, width, height, left, top);
        // This is recorded after loading, so the next call compares against the activity used this
        // time.
        currentActivity = activity;

    }

    /**
     * The instance is created on the first call, and every later call returns the same instance.
     */
    public static InteractAdManager getInstance() {
        if (instance == null) {
            instance = new InteractAdManager();
        }
        return instance;
    }


    public void hide(String placementId) {
        // Before the SDK reports success this does nothing. After that it hides the whole overlay,
        // whatever placement id is passed.
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        try {
            if (!initialized) {
                return;
            }
            if (rootContainer != null) {
                rootContainer.setVisibility(View.GONE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }


    /**
     * This must run with a non-null activity before show will act. Both the context activity and
     * the current activity start as this value.
     */
    public void init(Activity context) {
        if(context != null) {
            Log.d(TAG, XorCipher.decrypt(new byte[]{}, "") + context.getClass().getSimpleName());
        }
        this.mActivity = context;
        this.currentActivity = context;
    }

    public boolean isInitialized() {
        return this.initialized;
    }


    /**
     * The answer comes from overlay visibility alone, so any placement id gets the same result.
     */
    public boolean isShowing(String placementId) {
        boolean showing = false;
        try {
            if (rootContainer != null && rootContainer.getVisibility() == View.VISIBLE) {
                showing = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return showing;
    }
    public void initSdk(Application application, String appKey) {
        // An empty key, or one equal to a fixed value produced by the cipher, is logged and the
        // SDK is not started.
        if (TextUtils.isEmpty(appKey) || TextUtils.equals(appKey, XorCipher.decrypt(new byte[]{}, ""))) {

            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        InitConfiguration config = new InitConfiguration.Builder()
                .appKey(appKey)
                .logEnable(true)
                .build();

        // The result arrives later through the listener, so initialized is still false when this
        // returns.
        MaticooAds.init(config, new InitListener(this));
    }



    public void show(Activity activity, String placementId, int width, int height, int left, int top) {

        // If init was never called with an activity, the call is dropped before it is logged.
        if ( mActivity == null) {
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + placementId + " " + width + " " + height + " " + left + " " + top);

        try {
            if (!initialized) {
                return;
            }

            // A second show during a pending load is ignored rather than queued.
            if (loading) {
                return;
            }

            showContainer(activity, placementId, width, height, left, top);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadAd(Activity activity, String placementId, FrameLayout adContainer, int width, int height, int left, int top) {
        if (adCache == null) {
            adCache = new HashMap<>();
        }
        // Reuse gives the cached ad a new listener that carries this call's activity and geometry,
        // so callbacks report the latest request.
        if (adCache.containsKey(placementId)) {
            InteractAd interactAd = adCache.get(placementId);
            if (interactAd != null) {
                interactAd.setAdListener(new InteractAdPlacementListener(this, adContainer, activity, placementId, width, height, left, top));
                loading = true;
                interactAd.loadAd();
            }
        } else {
            InteractAd interactAd = new InteractAd(mActivity, placementId);
            interactAd.setAdListener(new InteractAdPlacementListener(this, adContainer, activity, placementId, width, height, left, top));
            loading = true;
            interactAd.loadAd();
            // The ad is cached only after loadAd is called, so a throw from the load skips the
            // cache.
            adCache.put(placementId, interactAd);
        }


    }


    public void setShowListener(AdEventListener listener) {
        this.showListener = listener;
    }

    public void setInteractListener(AdStateListener listener) {
        this.interactListener = listener;
    }
}
