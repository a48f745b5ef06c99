package app.selrirel;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.spin.ok.gp.OkSpin;
import com.spin.ok.gp.model.GSpaceReward;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.device.AnalyticsSdk;
import callback.AdStateListener;

/**
 * The OkSpin network: its icons (loaded, then placed in the activity at a size and margins), its
 * interactive ads, the interstitial placement (an interactive ad) and the G-space reward orders.
 * SpinEventForwarder hands its events on: those of the interstitial placement to the secondary listener
 * (the interstitial unit), the others to the primary one (the icon-ad router).
 */
public class AdNetworkRegistry {
    static final String TAG = "AdNetworkRegistry";
    /**
     * Built eagerly, so every caller shares one registry and its state.
     */
    private static final AdNetworkRegistry instance = new AdNetworkRegistry();

    /**
     * Placement id to the icon view currently added for it; hideIconAd takes the entry out.
     */
    private final Map<String, View> iconViews = new HashMap<>();
    private String appKey;
    private String interstitialPlacementId;
    private Activity activity;
    private boolean debugEnabled;
    boolean initialized;
    SpinAdListener primarySpinListener;
    SpinAdListener secondarySpinListener;
    boolean useAdEventCallback;
    AdStateListener adEventCallback;
    List<GSpaceReward.GSpaceOrder> rewardOrders;

    public static AdNetworkRegistry getInstance() {
        return instance;
    }

    public AdNetworkRegistry setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    /** Starts the SDK; the placement is the one the interstitial unit shows. */
    public void init(Application application, String interstitialPlacementId) {
        // Without an app key the SDK is never started and no forwarder is set, so no OkSpin events
        // reach either listener.
        if (TextUtils.isEmpty(appKey)) {
            Log.v(TAG, "no app key");
            return;
        }
        this.interstitialPlacementId = interstitialPlacementId;
        // Only debuggable builds turn on logDebug output.
        debugEnabled = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Set before initSDK so that events raised while the SDK starts reach the forwarder.
        OkSpin.setListener(new SpinEventForwarder(this));
        OkSpin.initSDK(appKey);
    }

    /**
     * The activity the interstitial is shown in; until it is set, showInterstitialAd does nothing.
     */
    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setListener(SpinAdListener listener) {
        primarySpinListener = listener;
    }

    public void setSecondaryListener(SpinAdListener listener) {
        secondarySpinListener = listener;
    }

    /** Where the impressions and clicks of the icons shown with useAdEventCallback go. */
    public void setAdEventCallback(AdStateListener callback) {
        adEventCallback = callback;
    }

    /**
     * Any placement other than the interstitial one counts as primary, including every placement
     * while no interstitial placement is set.
     */
    final boolean isPrimaryPlacement(String placementId) {
        return !TextUtils.equals(placementId, interstitialPlacementId);
    }

    public void loadIconAd(String placementId) {
        OkSpin.loadIcon(placementId);
    }

    public boolean isIconReady(String placementId) {
        return OkSpin.isIconReady(placementId);
    }

    /** Places the loaded icon; useAdEventCallback reports its impression and click to adEventCallback, else they are logged. */
    public void showIconAd(Activity activity, String placementId, int width, int height, int left, int top, boolean useAdEventCallback) {
        // One flag for all icons: the latest show call decides how every icon's impression and
        // click are reported.
        this.useAdEventCallback = useAdEventCallback;
        // Removes any earlier view of this placement first, so showing it again never stacks two
        // icons.
        hideIconAd(placementId);
        View icon = OkSpin.showIcon(activity, placementId);
        // No view from the SDK: nothing is placed, and the earlier icon is already gone.
        if (icon == null) {
            return;
        }
        // Width, height and margins are pixels, measured from the content frame's top-left corner.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        activity.addContentView(icon, params);
        iconViews.put(placementId, icon);
    }

    public void hideIconAd(String placementId) {
        View icon = iconViews.remove(placementId);
        // The view may already be detached, so it is removed only from a parent it still has.
        if (icon != null && icon.getParent() != null) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
    }

    public boolean isInteractiveReady(String placementId) {
        return OkSpin.isInteractiveReady(placementId);
    }

    public void showInteractive(Activity activity, String placementId) {
        OkSpin.openInteractive(activity, placementId);
    }

    public boolean isInterstitialReady() {
        return isInteractiveReady(interstitialPlacementId);
    }

    public void showInterstitialAd() {
        // Without an activity from init(Activity) the call does nothing.
        if (activity != null) {
            showInteractive(activity, interstitialPlacementId);
        }
    }

    /** Pays out the G-space order the game has delivered, and forgets it. */
    public void consumeGSpaceOrder(String orderId) {
        // Null until reward orders arrive; an unknown order id also does nothing.
        if (rewardOrders == null) {
            return;
        }
        for (Iterator<GSpaceReward.GSpaceOrder> it = rewardOrders.iterator(); it.hasNext(); ) {
            GSpaceReward.GSpaceOrder order = it.next();
            if (TextUtils.equals(order.getOrderId(), orderId)) {
                // Taken out before the payout, so a repeated call with the same id pays only once.
                it.remove();
                OkSpin.payoutGSPubTask(order.getOrderId(), new PayoutCallbackForwarder(this));
                return;
            }
        }
    }

    final void logAd(String event, String type, String id, String node, String network, double revenue, String currency, String micros, String precision, String unitId) {
        AnalyticsSdk.logAd(event, type, id, node, network, revenue, currency, micros, precision, unitId);
    }

    /**
     * Release builds log nothing here.
     */
    final void logDebug(String tag, String message) {
        if (debugEnabled) {
            Log.v(tag, message);
        }
    }
}
