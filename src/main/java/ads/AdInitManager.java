package ads;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adfly.sdk.core.AdflySdk;
import com.adfly.sdk.interactive.InteractiveAdView;
import com.adfly.sdk.rewardedvideo.RewardedVideoAd;
import com.adfly.sdk.rewardedvideo.RewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

import app.device.AnalyticsSdk;
import callback.AdEventListener;
import callback.AdStateListener;

/**
 * The Adfly network: the SDK's start, its rewarded video (loaded after the start and after each close,
 * one load at a time, the loading flag cleared after 8 s without an answer) and its interactive icons,
 * placed in the activity at a size and margins.
 */
public class AdInitManager {
    static final String TAG = "AdInitManager";
    private static AdInitManager instance;

    /**
     * The handler is on the main looper, so the 8 s load timeout runs on the UI thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * This clears isLoading when a load gets no answer within 8 s. resetLoadState removes it.
     */
    private final Runnable resetFlagTask = new ResetFlagRunnable(this);
    /**
     * Icon views are keyed by placement id, so each placement holds at most one view and
     * hideIconAd can find it later.
     */
    private final Map<String, View> iconViews = new HashMap<>();
    private boolean debugEnabled;
    private String rewardUnitId;
    private RewardedVideoAd rewardedVideoAd;
    private Activity activity;
    boolean sdkInitialized;
    boolean isLoading;
    boolean isShowing;
    RewardedVideoListener rewardedVideoListener;
    AdStateListener adEventListener;
    AdEventListener placementCallback;

    public static AdInitManager getInstance() {
        if (instance == null) {
            instance = new AdInitManager();
        }
        return instance;
    }

    /**
     * An empty or null app key returns before the SDK start, leaving the debug flag and the reward
     * unit unset.
     */
    public void initialize(Application application, String appKey, String appSecret, String rewardUnitId) {
        if (TextUtils.isEmpty(appKey)) {
            Log.v(TAG, "no app key");
            return;
        }
        // Debug logging follows the app's debuggable flag.
        debugEnabled = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        this.rewardUnitId = rewardUnitId;
        AdflySdk.init(application, appKey, appSecret, new SdkInitListener(this));
    }

    /**
     * This is the default activity for icons when showIconAd gets no host.
     */
    public void init(Activity activity) {
        this.activity = activity;
    }

    final void loadRewardedVideo() {
        // Only one load runs at a time. The call is skipped before the SDK start, without a reward
        // unit, or while a load or a show is running.
        if (!sdkInitialized || TextUtils.isEmpty(rewardUnitId) || isLoading || isShowing) {
            return;
        }
        // The flag is set before the load so that a second call during it returns early.
        isLoading = true;
        // Each load builds a new ad object and drops the previous one.
        rewardedVideoAd = new RewardedVideoAd(rewardUnitId);
        rewardedVideoAd.setRewardedVideoListener(new RewardedVideoListenerAdapter(this));
        rewardedVideoAd.loadAd();
        mHandler.postDelayed(resetFlagTask, 8000);
    }

    /**
     * Ends the current load. Cancelling the pending 8 s reset keeps it from clearing the flag of a
     * later load.
     */
    final void resetLoadState() {
        isLoading = false;
        mHandler.removeCallbacks(resetFlagTask);
    }

    /** Whether a rewarded video is ready; starts a load when none is. */
    public boolean isRewardedReady() {
        if (rewardedVideoAd != null && rewardedVideoAd.isReady()) {
            return true;
        }
        loadRewardedVideo();
        return false;
    }

    /**
     * Does nothing when no ad is ready. Unlike isRewardedReady, it does not start a load.
     */
    public void showRewardedAd() {
        if (rewardedVideoAd != null && rewardedVideoAd.isReady()) {
            rewardedVideoAd.show();
        }
    }

    public void setListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /**
     * Shows the interactive icon of a placement; asPlacement reports its impression and click to the
     * placement's listeners, else they are logged.
     */
    public void showIconAd(Activity host, String placementId, int width, int height, int left, int top, boolean asPlacement, boolean unused) {
        // A null host falls back to the activity from init. With neither, or before the SDK start,
        // nothing is shown.
        Activity target = host != null ? host : activity;
        if (!sdkInitialized || target == null) {
            return;
        }
        // Any earlier view of the placement is removed first, so repeated calls replace the icon
        // instead of stacking it.
        hideIconAd(placementId);
        InteractiveAdView view = new InteractiveAdView(target, placementId);
        view.setAdListener(new InteractiveAdTracker(this, asPlacement, target, placementId, width, height, left, top));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        target.addContentView(view, params);
        // The view is registered before loadAd, so hideIconAd can remove it while it is still
        // loading.
        iconViews.put(placementId, view);
        view.loadAd();
    }

    public void hideIconAd(String placementId) {
        // An unknown placement id does nothing. A view without a parent is still dropped from the
        // map.
        View view = iconViews.remove(placementId);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setAdEventListener(AdStateListener listener) {
        adEventListener = listener;
    }

    public void setPlacementCallback(AdEventListener callback) {
        placementCallback = callback;
    }

    /**
     * Passes ad events on to AnalyticsSdk unchanged.
     */
    final void logAd(String event, String type, String id, String node, String network, double revenue, String currency, String micros, String precision, String unitId) {
        AnalyticsSdk.logAd(event, type, id, node, network, revenue, currency, micros, precision, unitId);
    }

    final void logDebug(String tag, String message) {
        // Logs only in a debuggable app.
        if (debugEnabled) {
            Log.v(tag, message);
        }
    }
}
