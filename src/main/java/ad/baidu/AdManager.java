/*
 * Singleton that drives an ad SDK: initApp starts the SDK with an app id and binds a user id, or
 * posts initRetry two seconds later when the uid is empty, and init records the host activity and
 * starts interstitial and reward loads. Each load runs only after the initialized flag, a usable
 * placement id, the requested flag, an activity, a connected network and the lock flag all allow
 * it. Banners are float icon ads placed inside a full-screen transparent container added to the
 * activity's content view, with one ad object cached per placement id.
 */
package ad.baidu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dhcw.sdk.BDAdvanceFloatIconAd;
import com.dhcw.sdk.BDAdvanceInteractionAd;
import com.dhcw.sdk.BDAdvanceInteractionListener;
import com.dhcw.sdk.BDAdvanceRewardAd;
import com.dhcw.sdk.BDAdvanceRewardListener;
import com.dhcw.sdk.manager.BDAdvanceConfig;
import com.dhcw.sdk.manager.BDManager;

import java.util.HashMap;
import java.util.Map;

import callback.AdEventListener;
import callback.AdStateListener;
import app.crypto.XorCipher;
import app.device.AnalyticsSdk;
import app.device.UserInfo;

public class AdManager {
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static AdManager instance = null;
    private static String TAG = XorCipher.decrypt(new byte[]{}, "");
    Context context;
    /**
     * Read through isRewardReady; showRewardAd does nothing while it is false.
     */
    boolean rewardLoaded = false;
    /**
     * Read through isInteractionReady; showInteractionAd does nothing while it is false.
     */
    boolean interactionReady = false;
    BDAdvanceInteractionListener interactionListener;
    BDAdvanceRewardListener rewardListener;
    /**
     * While true, init and loadRewardAd skip starting another reward load.
     */
    boolean rewardRequested = false;
    /**
     * Checked after the network test; while true no reward load starts even though every other
     * guard passed.
     */
    boolean rewardLocked = false;
    /**
     * Bound to the main looper, so initRetry runs on the UI thread.
     */
    final static Handler handler = new Handler(Looper.getMainLooper());
    private BDAdvanceInteractionAd interactionAd;
    private BDAdvanceRewardAd rewardAd;
    /**
     * Full-screen transparent overlay, created once and moved between activities by showBanner.
     */
    private FrameLayout bannerContainer = null;
    /**
     * Sized and positioned child of bannerContainer that float icon ads draw into.
     */
    private FrameLayout bannerView = null;
    boolean interactionRequested = false;
    boolean interactionLocked = false;
    /**
     * Activity the banner container was last shown in; showBanner compares against it to decide
     * whether to reattach.
     */
    private Activity currentActivity;
    /**
     * Activity from init, used to construct ad objects and banner views.
     */
    private Activity mActivity;
    boolean initialized = false;
    /**
     * Created lazily by showFloatIcon, keyed by placement id.
     */
    private Map<String, BDAdvanceFloatIconAd> floatIconAds;
    AdEventListener adEventListener;
    AdStateListener stateListener;
    /**
     * Stays empty until setInteractionPlacementId gets a usable id, which keeps interstitial loads
     * disabled.
     */
    String interactionPlacementId = "";
    /**
     * Stays empty until setRewardPlacementId gets a usable id, which keeps reward loads disabled.
     */
    String rewardPlacementId = "";
    static int loadRetries = 0;
    String appId = "";


    private AdManager() {
    }


    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }


    /**
     * Each guard returns silently, in order: not initialized, unusable placement id, request
     * already made, no activity, no network (logged), locked.
     */
    final void loadRewardAd() {
        if (!initialized) return;
        if(TextUtils.isEmpty(rewardPlacementId)||TextUtils.equals(rewardPlacementId,XorCipher.decrypt(new byte[]{},""))){
            return;
        }
        if (rewardRequested) return;
        final Activity activity = mActivity;
        if (activity == null) return;
        if (!isNetworkAvailable(activity)) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{},""));
            return;
        }

        if (rewardLocked) return;
        // Set before loadAD so a repeated call made while the ad loads cannot create a second ad
        // object.
        rewardRequested = true;
        rewardAd = new BDAdvanceRewardAd(mActivity, rewardPlacementId);
        rewardAd.setBdAdvanceRewardListener(new RewardAdListener(this));
        rewardAd.loadAD();

    }

    /**
     * Same guard chain as loadRewardAd, except a missing activity is logged before returning.
     */
    final void loadInteractionAd() {

        if (!initialized) return;
        if(TextUtils.isEmpty(interactionPlacementId)||TextUtils.equals(interactionPlacementId,XorCipher.decrypt(new byte[]{},"")))return;
        if (interactionRequested) return;
        if (mActivity == null) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{},""));
            return;
        }
        if (!isNetworkAvailable(mActivity)) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{},""));
            return;
        }
        if (interactionLocked) return;
        interactionRequested = true;

        interactionAd = new BDAdvanceInteractionAd(mActivity, interactionPlacementId);
        interactionAd.setBdAdvanceInteractionListener(new InteractionAdListener(this));
        interactionAd.loadAD();
    }


    /**
     * Passes every argument unchanged to AnalyticsSdk.logAd.
     */
    final void logAd(String summary, String kind, String placementId, String orientation, String adVendor, double revenue, String revenuePrecision, String timestamp, String extra, String extra2) {
        AnalyticsSdk.logAd(summary, kind, placementId, orientation, adVendor, revenue, revenuePrecision, timestamp, extra, extra2);
    }

    /**
     * Only hides the shared container; its views and the cached float icon ads stay in place, so a
     * later showBanner makes them visible again. The placement id is only logged.
     */
    public void hideBanner(String placementId) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{},"")+ placementId);
        try {
            if (!initialized) return;
            if (null != AdManager.getInstance().bannerContainer) {
                AdManager.getInstance().bannerContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * An empty id or one equal to the decrypted constant is ignored and the previous id kept;
     * returns this so setters can be chained.
     */
    public AdManager setRewardPlacementId(String pid) {
        if(!TextUtils.isEmpty(pid)&&!TextUtils.equals(XorCipher.decrypt(new byte[]{},""),pid)){
            rewardPlacementId = pid;
        }
        return this;
    }

    public AdManager setInteractionPlacementId(String placementId) {
        if(!TextUtils.isEmpty(placementId)&&!TextUtils.equals(XorCipher.decrypt(new byte[]{},""),placementId)){
            interactionPlacementId = placementId;
        }

        return this;
    }

    public android.app.Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * A null activity is stored as well; the load methods then stop at their activity check, or
     * earlier at the initialized check.
     */
    public void init(Activity activity) {

        if (activity != null) {
           Log.d(TAG, XorCipher.decrypt(new byte[]{},"") + activity.getClass().getSimpleName());
        }
        mActivity = activity;
        currentActivity = activity;

        // Loads are attempted only when not already requested; before initialization both return
        // at their first guard.
        if (!interactionRequested) {
            loadInteractionAd();
        }

        if (!rewardRequested) {
            loadRewardAd();
        }
    }

    public void showInteractionAd(Activity activity) {


        try {
            Log.v(TAG, XorCipher.decrypt(new byte[]{66, 81, 92, 21, 125, 89, 69, 92, 65, 17, 64, 94, 69, 80, 82, 14, 117, 83, 17, 25, 82, 6, 102, 82, 80, 93, 74, 88},"") + isInteractionReady() + XorCipher.decrypt(new byte[]{},"") + (interactionAd == null));

            // Both the ready flag and an ad object are required before showing.
            if (!isInteractionReady() || interactionAd == null) return;
            interactionAd.showAd();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setBdAdvanceRewardListener(BDAdvanceRewardListener listener) {
        rewardListener = listener;
    }

    /**
     * The placement id is ignored: the answer is whether the single shared container exists and is
     * visible, and any exception gives false.
     */
    public boolean isBannerShowing(String placementId) {
        try {
            return bannerContainer != null && bannerContainer.getVisibility() == View.VISIBLE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isRewardReady() {
        return rewardLoaded;
    }

    public void showRewardAd() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{},"") + isRewardReady() + XorCipher.decrypt(new byte[]{},"") + (interactionAd == null));
        // Both the ready flag and a reward ad object are required before showing.
        if (!isRewardReady() || rewardAd == null) return;
        rewardAd.showAd();

    }

    public boolean isInteractionReady() {
        return interactionReady;
    }

    /**
     * The container is created once and attached to the given activity. The banner view is created
     * with the requested size and margins on the first call; later calls only rewrite its layout
     * params, so a second call with width 320 and height 50 resizes the same view.
     */
    private void showBanner(Activity activity, String id, int width, int height, int leftMargin, int topMargin, boolean outside) {

        if (bannerContainer == null) {
            bannerContainer = new FrameLayout(mActivity);
            bannerContainer.setBackgroundColor(Color.TRANSPARENT);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.addContentView(bannerContainer, params);
        }

        if (bannerView == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            params.topMargin = topMargin;
            params.leftMargin = leftMargin;
            bannerView = new FrameLayout(mActivity);
            bannerContainer.addView(bannerView, params);
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.topMargin = topMargin;
            layoutParams.leftMargin = leftMargin;
            bannerView.setLayoutParams(layoutParams);
        }

        if (bannerContainer.getVisibility() != View.VISIBLE) {
            bannerContainer.setVisibility(View.VISIBLE);

        }

        // Move the container over when the banner is shown in another activity
        if (bannerContainer.getParent() != null && currentActivity.hashCode() != activity.hashCode()) {
            ((ViewGroup) bannerContainer.getParent()).removeView(bannerContainer);
            // Activities are told apart by hash code; the detached container is added again with
            // full-screen params.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            activity.addContentView(bannerContainer, params);
        }

        // The same banner view is handed to the float icon ad for this id.
        showFloatIcon(activity, id, bannerView, width, height, leftMargin, topMargin, outside);

        // Recorded after any move so the next call compares against the activity now holding the
        // container.
        currentActivity = activity;

    }

    /**
     * Requires init to have stored an activity and the initialized flag to be set; exceptions from
     * view work are caught and printed.
     */
    public void showBannerAd(Activity activity, String id, int width, int height, int leftMargin, int topMargin, boolean outside) {
        if (mActivity == null) return;
        Log.v(TAG, XorCipher.decrypt(new byte[]{},"") + id + " " + width + " " + height + " " + leftMargin + " " + topMargin);
        try {
            if (!initialized) return;
            showBanner(activity, id, width, height, leftMargin, topMargin, outside);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setStateListener(AdStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void initApp(Application application, String appId) {
        // An empty app id or one equal to the decrypted constant stops initialization after
        // logging.
        if (TextUtils.isEmpty(appId) || TextUtils.equals(appId, XorCipher.decrypt(new byte[]{}, ""))) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        // Runs again whenever either the SDK reports not initialized or the local flag is false.
        if (!BDManager.getStance().issInit() || !initialized) {
            context = application.getApplicationContext();
            this.appId = appId;
            String uid = UserInfo.getUid();
            BDAdvanceConfig.getInstance().setDebug(false);
            initSdk();


            // Without a uid the binding is retried through initRetry after 2000 ms; otherwise the
            // uid is bound with a decrypted prefix.
            if (TextUtils.isEmpty(uid)) {
                handler.postDelayed(initRetry, 2000L);
            } else {
                BDManager.getStance().bindUserData(context, appId, XorCipher.decrypt(new byte[]{}, "") + uid);
            }
        }
    }

    /**
     * Built when the singleton is constructed, holding a reference to it.
     */
    final Runnable initRetry = new UidBindTask(this);


    /**
     * Uses the application context stored by initApp, so initApp must set it first.
     */
    private void initSdk() {
        BDManager.getStance().init(context, appId, new InitListener(this));
    }


    public void setInteractionListener(BDAdvanceInteractionListener listener) {
        interactionListener = listener;
    }


    // VPN networks do not count as a usable connection
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(XorCipher.decrypt(new byte[]{},""));
            if (manager == null) return false;
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable())
                return false;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = manager.getAllNetworks();
                NetworkInfo networkInfo;
                for (Network network : networks) {
                    networkInfo = manager.getNetworkInfo(network);
                    if (null != networkInfo && networkInfo.getType() != ConnectivityManager.TYPE_VPN
                            && networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                        return true;
                    }
                }
            } else {
                NetworkInfo[] allNetworkInfo = manager.getAllNetworkInfo();
                if (allNetworkInfo == null) return false;
                for (NetworkInfo networkinfo : allNetworkInfo) {
                    if (networkinfo.isConnected()) return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The first call for an id creates the ad with a listener capturing that call's activity,
     * size, margins and outside flag, then caches it; later calls for the same id only reload the
     * cached ad, so the listener keeps the values from the first call.
     */
    private void showFloatIcon(Activity activity, String id, FrameLayout frameLayout, int width, int height, int leftMargin, int topMargin, boolean outside) {

        if (floatIconAds == null) {
            floatIconAds = new HashMap<>();
        }
        if (floatIconAds.containsKey(id)) {
            BDAdvanceFloatIconAd ad = floatIconAds.get(id);
            if (ad != null) {
                ad.loadAd();
            }
        } else {
            BDAdvanceFloatIconAd ad = new BDAdvanceFloatIconAd(mActivity, frameLayout, id);
            ad.setBdAdvanceFloatIconListener(new PlacementAdListener(this, id, outside, activity, id, width, height, leftMargin, topMargin));
            ad.loadAd();
            floatIconAds.put(id, ad);
        }
    }


    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    public void setAdEventListener(AdEventListener adEventListener) {
        this.adEventListener = adEventListener;
    }


}
