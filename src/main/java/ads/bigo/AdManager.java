/*
 * Keeps at most one BIGO reward video ad and one interstitial ad behind a singleton that is
 * created on first use. initialize stores the context and slot ids and starts the SDK, and
 * InitCallback then marks the manager initialized and starts the first loads. Each load sets a
 * loading flag and posts an 8-second reset task on the main thread. The load and interaction
 * listeners store or clear the ad, cancel the flag and task, and reload after a close. Callers
 * poll isRewardedReady or isInterstitialReady, which start a load when no ad is held, then call
 * the matching show method.
 */
package ads.bigo;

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

import app.crypto.XorCipher;
import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

import app.device.AnalyticsSdk;

public class AdManager {
    /**
     * Log tag shared by every listener class in the package; its text comes from XorCipher when
     * the class loads.
     */
    static String TAG = XorCipher.decrypt(new byte[]{}, "");
    private static AdManager instance = null;
    /**
     * Non-null from a successful load until a close or error clears it; isRewardedReady reports
     * exactly this.
     */
    RewardVideoAd rewardedAd;
    InterstitialAd interstitialAd;
    /**
     * Receives reward events and may stay null; every listener checks it before calling.
     */
    AdCallback callback;
    AdCallback interstitialCallback;
    private Context mContext;
    /**
     * Bound to the main looper, so both timeout tasks run on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only by InitCallback; both load methods return early until then.
     */
    boolean initialized = false;
    /**
     * True while a reward request is in flight; a load callback, cancelRewardLoading or the
     * timeout task clears it.
     */
    boolean rewardLoading = false;
    /**
     * Set on impression and cleared on close or error, so no new reward load starts while an ad is
     * on screen.
     */
    boolean rewardShown = false;
    private boolean debugEnabled = false;
    String rewardSlotId = null;
    /**
     * The same task instance is posted and later removed, which lets removeCallbacks find it.
     */
    private Runnable rewardTimeoutTask = new RewardLoadResetTask(this);
    String interstitialSlotId = null;
    boolean interstitialLoading = false;
    boolean interstitialShown = false;
    private Runnable interstitialTimeoutTask = new InterstitialLoadResetTask(this);

    private AdManager() {
    }

    private boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Requests one reward video ad after guards in this order: SDK initialized, slot id non-empty
     * and not equal to the XorCipher string, no load in flight, a connected network, no ad on
     * screen. A failed guard returns without logging.
     */
    final void loadRewardedAd() {
        if (!initialized) return;

        if (TextUtils.isEmpty(rewardSlotId) || TextUtils.equals(rewardSlotId, XorCipher.decrypt(new byte[]{}, "")))
            return;

        if (rewardLoading) return;

        if (!isNetworkAvailable(mContext)) return;

        if (!rewardShown) {
            rewardLoading = true;

            // A new loader and listener are built per request; the listener holds this manager so
            // it can write the result back.
            final RewardVideoAdRequest request = new RewardVideoAdRequest.Builder().withSlotId(rewardSlotId).build();
            final RewardVideoAdLoader loader = new RewardVideoAdLoader.Builder().withAdLoadListener(new RewardLoadListener(this)).build();
            loader.loadAd(request);
            // Clear the loading flag if no load callback arrives within 8 seconds
            mHandler.postDelayed(rewardTimeoutTask, 8000);
        }
    }

    /**
     * Clears the flag and drops a pending timeout so a later load can start; load results and
     * close or error events call it.
     */
    final void cancelRewardLoading() {
        try {
            rewardLoading = false;
            mHandler.removeCallbacks(rewardTimeoutTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void cancelInterstitialLoading() {
        try {
            interstitialLoading = false;
            mHandler.removeCallbacks(interstitialTimeoutTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guard order as loadRewardedAd, applied to the interstitial slot id and flags.
     */
    final void loadInterstitialAd() {
        if (!initialized) return;

        if (TextUtils.isEmpty(interstitialSlotId) || TextUtils.equals(interstitialSlotId, XorCipher.decrypt(new byte[]{},"")))
            return;

        if (interstitialLoading) return;

        if (!isNetworkAvailable(mContext)) return;
		
		if (!interstitialShown) {
            interstitialLoading = true;
            final InterstitialAdRequest request = new InterstitialAdRequest.Builder().withSlotId(interstitialSlotId).build();
            final InterstitialAdLoader loader = new InterstitialAdLoader.Builder().withAdLoadListener(new InterstitialLoadListener(this)).build();
            loader.loadAd(request);
            // Clear the loading flag if no load callback arrives within 8 seconds
            mHandler.postDelayed(interstitialTimeoutTask, 8000);
        }
    }

    /**
     * Returns true at the first connected network found; a missing service, no active or
     * unavailable active network, or any exception gives false. For example, with only a connected
     * VPN and a disconnected Wi-Fi the scan finds nothing and returns false.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static boolean isNetworkAvailable(Context context) {
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(XorCipher.decrypt(new byte[]{},""));
            if (connectivityManager == null) return false;

            final NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
            if (nwInfo == null) return false;

            if (!nwInfo.isAvailable()) return false;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final Network[] networks = connectivityManager.getAllNetworks();
                for (final Network network : networks) {
                    final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo == null) continue;

                    // VPN networks do not count as a connection
                    if (networkInfo.getType() != ConnectivityManager.TYPE_VPN && networkInfo.getState().equals(NetworkInfo.State.CONNECTED))
                        return true;
                }
            } else {
                // Before API 21 any connected entry counts, VPN included.
                final NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                if (networkInfos == null) return false;

                for (final NetworkInfo networkInfo : networkInfos) {
                    if (networkInfo.isConnected()) return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * debugEnabled comes from the app's debuggable flag in initialize, so release builds write
     * nothing here.
     */
    final void logDebug(String tag, String text) {
        if (debugEnabled) Log.v(tag, text);
    }

    final void logAd(String eventName, String status, String slotId, String placement, String format, double price, String precisionType, String currencyCode, String adSdkName, String adUnitId) {
        AnalyticsSdk.logAd(eventName, status, slotId, placement, format, price, precisionType, currencyCode, adSdkName, adUnitId);
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static AdManager getInstance() {
        if(instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    private void setRewardSlotId(String slotId) {
        this.rewardSlotId = slotId;
    }

    private void setInterstitialSlotId(String slotId) {
        this.interstitialSlotId = slotId;
    }

    /**
     * Besides reporting, a false result starts a load, so repeated polling retries loading subject
     * to loadRewardedAd's guards.
     */
    public boolean isRewardedReady() {
        if(rewardedAd != null) {
            return true;
        } else {
            loadRewardedAd();
            return false;
        }
    }

    /**
     * Does nothing when no ad is held; check isRewardedReady first.
     */
    public void showRewardedAd() {
        if(rewardedAd != null) rewardedAd.show();
    }

    public void showInterstitialAd() {
        if(interstitialAd != null) interstitialAd.show();
    }

    public boolean isInterstitialReady() {
        if(interstitialAd != null) {
            return true;
        } else {
            loadInterstitialAd();
            return false;
        }
    }

    /**
     * The context is stored before the app id check, so it is set even when initialization stops
     * early.
     */
    public void initialize(final Application _context, final String _appId, final String _rewardSlotId, final String _interstitialSlotId) {
        mContext = _context;

        // An empty or matching app id logs and returns, leaving initialized false, so no ad ever
        // loads.
        if (TextUtils.isEmpty(_appId) || TextUtils.equals(_appId, XorCipher.decrypt(new byte[]{},"")) )
        {
            Log.v( TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }

        debugEnabled = isDebuggable(_context);
        this.setRewardSlotId(_rewardSlotId);
        this.setInterstitialSlotId(_interstitialSlotId);
        // SDK debug mode follows the same debuggable flag as debugEnabled.
        final AdConfig config = new AdConfig.Builder().setAppId(_appId).setDebug(isDebuggable(mContext)).build();
        // InitCallback sets initialized and starts the first loads once the SDK reports ready.
        BigoAdSdk.initialize(mContext, config, new InitCallback(this));
    }

    /**
     * Used by the reward listeners at the time each event fires, so a replacement applies to later
     * events.
     */
    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void setInterstitialCallback(AdCallback callback) {
        this.interstitialCallback = callback;
    }
}
