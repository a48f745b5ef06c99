/*
 * Single shared manager that starts the rewarded-ad SDK, loads at most one ad at a time and shows
 * it on request. The call order is init, then SdkInitCallback sets sdkReady and posts loadAd, then
 * RewardVideoLoadCallback stores the ad and attaches RewardVideoEventForwarder, whose close
 * handler requests the next ad. The package-private flags and fields are read and written directly
 * by those helper classes, so they form the state shared across the package.
 */
package rewardads;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alrebex.RXSDK;
import com.alrebex.out.reward.RXRewardVideoAd;

import app.device.AnalyticsSdk;

public class RewardVideoManager {
    private static String TAG = app.crypto.XorCipher.decrypt(new byte[]{}, "");
    private static RewardVideoManager instance;

    /**
     * Written only by the load callback on success, replacing any earlier ad.
     */
    RXRewardVideoAd rewardVideoAd;
    RewardVideoListener listener;
    private Context mContext;
    /**
     * Set by the init callback; until it is true, loadAd does nothing.
     */
    boolean sdkReady = false;
    private boolean debugEnabled = false;
    private String placementId = null;
    /**
     * True from the start of a request until a load result, the timeout, a show or a close clears
     * it.
     */
    boolean loading = false;
    boolean showing = false;
    /**
     * Bound to the main looper, so the timeout and the first load after init run on the main
     * thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The same instance is posted and removed, so removeCallbacks in cancelTimeout matches the
     * pending timeout.
     */
    private Runnable runnable = new ResetLoadingTask(this);

    private RewardVideoManager() {
    }

    private boolean isDebuggable(Context context) {
        return (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
    }

    /**
     * Each guard returns silently: SDK not ready, no usable placement, a request already in
     * flight, no network, or an ad currently on screen.
     */
    final void loadAd() {
        if (!sdkReady) {
            return;
        }
        //加载视频广告的广告位ID
        if (TextUtils.isEmpty(placementId) || TextUtils.equals(placementId, app.crypto.XorCipher.decrypt(new byte[]{}, ""))) {
            return;
        }

        if (loading) {
            return;
        }

        if (!isNetworkAvailable(mContext)) {
            return;
        }

        if (showing) {
            return;
        }

        // Set before the request so a second call made before a result arrives returns early.
        loading = true;

        RXSDK.INSTANCE.createRXSdkAd().loadRewardVideo(placementId, new RewardVideoLoadCallback(this));

        // If no result arrives within 8000 ms, ResetLoadingTask clears loading so later calls can
        // retry; both load callbacks remove it through cancelTimeout.
        mHandler.postDelayed(runnable, 8000);

        log(TAG, app.crypto.XorCipher.decrypt(new byte[]{}, ""));

    }

    final void cancelTimeout() {
        try {
            loading = false;
            mHandler.removeCallbacks(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(final Context _ctx) {
        try {
            ConnectivityManager conMan = (ConnectivityManager) _ctx.getSystemService(app.crypto.XorCipher.decrypt(new byte[]{}, ""));
            if (conMan == null) {
                return false;
            }
            NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
            if (networkInfo == null) {
                return false;
            }

            if (!networkInfo.isAvailable()) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = conMan.getAllNetworks();
                for (Network cn : networks) {
                    NetworkInfo cni = conMan.getNetworkInfo(cn);
                    if (cni != null && cni.getType() != 17) {//过滤掉VPN网络，TYPE_VPN=17
                        if (cni.getState().equals(NetworkInfo.State.CONNECTED)) {
                            return true;
                        }
                    }
                }
            } else {
                NetworkInfo[] info = conMan.getAllNetworkInfo();
                if (info != null) {
                    for (NetworkInfo i : info) {
                        if (i.isConnected()) {
                            return true;
                        }
                    }
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static RewardVideoManager getInstance() {
        if (instance == null) {
            instance = new RewardVideoManager();
        }
        return instance;
    }

    /**
     * Messages appear only when init found the app debuggable.
     */
    final void log(String tag, String message) {
        if (debugEnabled) {
            Log.v(tag, message);
        }
    }

    final void logAd(String event, String type, String id, String node, String network, double iapRevenue, String currency, String revenueAmountMicros, String precisionType, String adUnitID) {
        AnalyticsSdk.logAd(event, type, id, node, network, iapRevenue, currency, revenueAmountMicros, precisionType, adUnitID);
    }

    private void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Needs both a stored ad and the ad's own readiness; false before the first successful load.
     */
    private boolean isAdReady() {
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    // Returns true if an ad is ready; otherwise starts loading one.
    public boolean isRewardedReady() {
        if (isAdReady()) {
            return true;
        }
        loadAd();
        return false;
    }

    /**
     * Does nothing when no ready ad exists and does not start a load; call isRewardedReady for
     * that.
     */
    public void showRewardedAd() {
        if (isAdReady()) {
            rewardVideoAd.show();
        }
    }

    /**
     * Must run before any load; the context and debug flag are set before the app id check, so
     * they stay set even when init stops early.
     */
    public void init(Application application, String AdAppID, String placementId) {
        mContext = application;
        debugEnabled = isDebuggable(application);

        // An empty or rejected app id stops here: no placement is stored and the SDK is never
        // started, so sdkReady stays false and loadAd never proceeds.
        if (TextUtils.isEmpty(AdAppID) || TextUtils.equals(AdAppID, app.crypto.XorCipher.decrypt(new byte[]{}, ""))) {
            Log.v(TAG, app.crypto.XorCipher.decrypt(new byte[]{}, ""));
            return;
        }

        //设置全局的广告位
        setPlacementId(placementId);

        RXSDK.INSTANCE.init(AdAppID, new SdkInitCallback(this));
    }

    public void setListener(RewardVideoListener adListener) {
        this.listener = adListener;
    }
}
