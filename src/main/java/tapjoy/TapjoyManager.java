/*
 * Singleton that configures and drives the Tapjoy SDK for an offer wall. Callers set the app key,
 * application and placement id through chained setters, then call connect and later
 * requestPlacement. Connecting hands a ConnectListener to the SDK, whose success fetches the
 * balance and registers the earned-currency listener. Placement, balance and earned callbacks read
 * this object's package-visible fields and report to the CurrencyCallback. Delayed work, namely
 * user id retries and post-dismissal balance fetches, runs on one static Handler bound to the main
 * looper.
 */
package tapjoy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.crypto.XorCipher;
import app.device.AnalyticsSdk;
import app.device.UserInfo;

import com.tapjoy.Tapjoy;

import java.util.Hashtable;

import seltera.CurrencyCallback;
import seltera.OfferWallEngine;

import org.json.JSONObject;

public class TapjoyManager extends OfferWallEngine {
    /**
     * Extra options passed to Tapjoy.connect; they are filled in connect and not cleared, so a
     * second connect reuses earlier entries.
     */
    private final Hashtable<String, String> connectParams;
    private Application application;
    CurrencyCallback listener;
    private String appKey;
    private boolean showLoading;
    String placementId;
    /**
     * Bound to the main looper, so posted retries and balance fetches run on the UI thread
     * whichever thread posts them.
     */
    static final Handler handler;
    final Runnable userIdRetryTask;
    Runnable balanceFetchTask;
    @SuppressLint("StaticFieldLeak")
    private static final TapjoyManager instance;
    static int retryCount;

    private TapjoyManager() {
        this.connectParams = new Hashtable<>();
        this.showLoading = true;
        this.userIdRetryTask = new UserIdRetryTask(this);
        this.balanceFetchTask = new BalanceFetchTask(this);
    }

    static {
        handler = new Handler(Looper.getMainLooper());
        instance = new TapjoyManager();
    }

    final void registerCurrencyListener() {
        Tapjoy.setEarnedCurrencyListener(new EarnedCurrencyListener(this));
    }

    final String buildCurrencyJson(String currencyName, int amount) {
        try {
            JSONObject json = new JSONObject();
            // putOpt skips null values, so when no placement id is set the JSON simply lacks that
            // entry.
            json.putOpt(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
            json.putOpt(XorCipher.decrypt(new byte[]{}, ""), this.placementId);
            json.putOpt(XorCipher.decrypt(new byte[]{}, ""), currencyName);
            json.putOpt(XorCipher.decrypt(new byte[]{}, ""), amount);
            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure a fallback string is returned instead of throwing, so callbacks still
            // receive a value.
            return XorCipher.decrypt(new byte[]{}, "");
        }
    }

    public static TapjoyManager getInstance() {
        return instance;
    }

    final void logAd(String s, String s2, String s3, String s4, String s5, double v, String s6, String s7, String s8, String s9) {
        AnalyticsSdk.logAd(s, s2, s3, s4, s5, v, s6, s7, s8, s9);
    }

    public TapjoyManager setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public TapjoyManager setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public TapjoyManager setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    @Override
    public void connect() {
        try {
            // Connecting needs a non-empty app key that differs from one fixed rejected value, and
            // setApplication must have been called first.
            if (TextUtils.isEmpty(this.appKey) || TextUtils.equals(this.appKey, XorCipher.decrypt(new byte[]{}, ""))) {
                Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
                return;
            }
            if (this.application == null) {
                Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
                return;
            }
            this.connectParams.put(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
            String uid = UserInfo.getUid();
            if (!TextUtils.isEmpty(uid)) {
                this.connectParams.put(XorCipher.decrypt(new byte[]{}, ""), uid);
            } else {
                // With no uid yet, the connect still goes ahead without it; UserIdRetryTask sets
                // the id on the SDK later, once UserInfo returns one.
                handler.postDelayed(this.userIdRetryTask, 2000L);
            }
            Tapjoy.connect(this.application, this.appKey, this.connectParams, new ConnectListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + e.getMessage());
        }
    }

    @Override
    public void requestPlacement() {
        if (!TextUtils.isEmpty(this.placementId) && !TextUtils.equals(this.placementId, XorCipher.decrypt(new byte[]{}, ""))) {
            Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + Tapjoy.isConnected());
            // When not connected, nothing is requested and no loading state is shown.
            if (Tapjoy.isConnected()) {
                if (this.showLoading) {
                    showLoading();
                }
                Tapjoy.getPlacement(this.placementId, new PlacementListener(this)).requestContent();
            }
            return;
        }
        Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
    }

    public void fetchCurrencyBalance() {
        Tapjoy.getCurrencyBalance(new CurrencyBalanceListener(this));
    }

    public TapjoyManager setApplication(Application application) {
        this.application = application;
        return this;
    }

    public void setActivity(Activity activity) {

    }

    public void setListener(CurrencyCallback currencyCallback) {
        this.listener = currencyCallback;
    }
}
