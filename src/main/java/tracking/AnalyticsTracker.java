/*
 * Turns purchase JSON into Firebase Analytics events and keeps running revenue sums in app
 * preferences. trackPurchaseJson logs a summary event, then hands positive revenue to
 * trackRevenue. trackRevenue first clears the stored sums once a day has passed, then updates a
 * daily total that fires milestone events, a pending sum that fires a revenue event, and one
 * weighted sum per entry in eventWeights. init must run first so that firebaseAnalytics and the
 * weights exist, and setUserId must run before any revenue is tracked.
 */
package tracking;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.crypto.XorCipher;
import app.util2.AppHelper;

import app.device.AppContextHolder;
import com.appsflyer.AppConfig;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnalyticsTracker {
    /**
     * Created lazily by getInstance; every caller shares its thresholds, weights and user id.
     */
    private static AnalyticsTracker instance = null;

    private final String TAG = XorCipher.decrypt(new byte[]{}, "");
    /**
     * Holds the weight per base event name, filled by init; logWeightedEvents multiplies each
     * revenue amount by these weights, and trackRevenue resets their stored sums.
     */
    private final Map<String, Double> eventWeights = new HashMap<>();
    private FirebaseAnalytics firebaseAnalytics = null;
    /**
     * Stays blank until setUserId accepts a value, and trackPurchaseJson tracks no revenue while
     * it is blank.
     */
    private String appUserId = "";

    private boolean debug = false; // 应用是否可调试

    /**
     * Milestone values in ascending slot order as filled by loadThresholds; until then all five
     * are 0.0, and because a crossing needs oldRevenue < threshold, a zero slot never fires once
     * the stored total starts at 0.
     */
    private double[] thresholds = new double[5];

    private static String lastCheckTimeKey = "";
    private static String totalRevenueKey = "";
    private static String pendingRevenueKey = "";
    private static String eventKeyPrefix = "";

    static {
        lastCheckTimeKey = XorCipher.decrypt(new byte[]{}, "");
        totalRevenueKey = XorCipher.decrypt(new byte[]{}, "");
        pendingRevenueKey = XorCipher.decrypt(new byte[]{}, "");
        eventKeyPrefix = XorCipher.decrypt(new byte[]{}, "");
    }

    private AnalyticsTracker() {}

    private boolean isEnabled() {
        return AppConfig.isAnalyticsTrackingEnabled();
    }

    /**
     * Each weighted event keeps its own stored sum under this prefix plus its name.
     */
    private String eventKey(String eventName) {
        return eventKeyPrefix + eventName;
    }
    
    private String prefixedName(String input) {
        return AppConfig.getEventPrefix() + XorCipher.decrypt(new byte[]{}, "") + input;
    }
    

    // 记录JSON格式事件
    private void logJsonEvent(String jsonString) {
        // The summary event is logged only after init; a malformed string is caught and printed,
        // and no event is sent.
        try {
            if (firebaseAnalytics == null) return;
            JSONObject json = new JSONObject(jsonString);
            Bundle bundle = new Bundle();
            bundle.putString(XorCipher.decrypt(new byte[]{}, ""), json.optString(XorCipher.decrypt(new byte[]{}, "")));
            bundle.putString(XorCipher.decrypt(new byte[]{}, ""), json.optString(XorCipher.decrypt(new byte[]{}, "")));
            bundle.putString(XorCipher.decrypt(new byte[]{}, ""), json.optString(XorCipher.decrypt(new byte[]{}, "")));
            bundle.putString(XorCipher.decrypt(new byte[]{}, ""), json.optString(XorCipher.decrypt(new byte[]{}, "")));
            bundle.putDouble(XorCipher.decrypt(new byte[]{}, ""), json.optDouble(XorCipher.decrypt(new byte[]{}, "")));
            bundle.putString(XorCipher.decrypt(new byte[]{}, ""), json.optString(XorCipher.decrypt(new byte[]{}, "")));
            firebaseAnalytics.logEvent(XorCipher.decrypt(new byte[]{}, ""), bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The argument is parsed as a JSON object holding five numbers; if any key is missing,
     * getDouble throws before any slot is written, so the old thresholds stay.
     */
    private void loadThresholds(String userId) {
        if(!isEnabled()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(userId);
            double th3 = json.getDouble(XorCipher.decrypt(new byte[]{}, ""));
            double th2 = json.getDouble(XorCipher.decrypt(new byte[]{}, ""));
            double th1 = json.getDouble(XorCipher.decrypt(new byte[]{}, ""));
            double th0 = json.getDouble(XorCipher.decrypt(new byte[]{}, ""));
            double th_test = json.getDouble(XorCipher.decrypt(new byte[]{}, ""));

            // Slots are filled in reverse read order, so thresholds[0] gets the last value read
            // and thresholds[4] the first.
            thresholds[0] = th_test;
            thresholds[1] = th0;
            thresholds[2] = th1;
            thresholds[3] = th2;
            thresholds[4] = th3;
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fires one event for each threshold that the total passes in this step; for example, a total
     * moving from 0.95 to 1.05 fires only for a slot holding 1.0.
     */
    private void logThresholdCrossings(double oldRevenue, double newRevenue) {
        if (firebaseAnalytics == null) {
            return;
        }

        for (int i = 0; i < thresholds.length; i++) {
            double threshold = thresholds[i];
            if (oldRevenue < threshold && newRevenue >= threshold) {
                Bundle bundle = new Bundle();
                bundle.putDouble(XorCipher.decrypt(new byte[]{}, ""), threshold);
                bundle.putString(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));

                String eventName;
                // The slot index picks the event name, and index 4 falls to the default branch.
                switch (i) {
                    case 0:
                        eventName = XorCipher.decrypt(new byte[]{}, "");
                        break;
                    case 1:
                        eventName = XorCipher.decrypt(new byte[]{}, "");
                        break;
                    case 2:
                        eventName = XorCipher.decrypt(new byte[]{}, "");
                        break;
                    case 3:
                        eventName = XorCipher.decrypt(new byte[]{}, "");
                        break;
                    default:
                        eventName = XorCipher.decrypt(new byte[]{}, "");
                }

                firebaseAnalytics.logEvent( prefixedName(eventName), bundle);
                if (debug) {
                    Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + eventName);
                }
            }
        }
    }

            /**
             * Order matters: the daily reset runs before the sums are updated, so revenue that
             * arrives just after a reset is counted in the new day.
             */
            private void trackRevenue(double revenue) {
        if(!isEnabled()) {
            return;
        }
        if (debug) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + revenue);
        }
        if (shouldResetDaily()) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            AppHelper.putFloat(AppContextHolder.getContext(), totalRevenueKey, 0.0f);
            AppHelper.putFloat(AppContextHolder.getContext(), pendingRevenueKey, 0.0f);
            // 重置所有加權事件的暫存值
            for (String eventName : eventWeights.keySet()) {
                // Only names present in eventWeights are cleared, so init must have run for this
                // loop to reach their stored sums.
                AppHelper.putFloat(AppContextHolder.getContext(), eventKey(eventName), 0.0f);
            }
        }

        // 更新總收入並記錄閾值跨越日誌
        updateTotalRevenue(revenue);
        // The pending sum is independent of the total; both receive the same revenue.
        flushPendingRevenue(revenue);
        // 记录加权事件
        logWeightedEvents(revenue);
    }

    // 處理待處理收入暫存值
    private void flushPendingRevenue(double revenue) {
        // Small amounts are carried in preferences until their sum reaches 0.01; for example,
        // 0.004 plus 0.003 gives 0.007, which is stored, and a further 0.005 gives 0.012, which is
        // logged and reset to 0.
        float previousPending = AppHelper.getFloat(AppContextHolder.getContext(), pendingRevenueKey, 0.0f);
        float newPending = (float) (revenue + previousPending);

        if (debug) { Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + newPending); }

        // 如果大於等於0.01才記錄到 Firebase
        if (newPending >= 0.01f) {
            logRevenueEvent(newPending);
            AppHelper.putFloat(AppContextHolder.getContext(), pendingRevenueKey, 0.0f);
        } else {
            AppHelper.putFloat(AppContextHolder.getContext(), pendingRevenueKey, newPending);
        }
    }

    // 更新總收入並檢查閾值跨越
    private void updateTotalRevenue(double revenue) {
        // The new total is saved before crossings are checked, and the floats keep their previous
        // and new values for that comparison.
        float previousTotal = AppHelper.getFloat(AppContextHolder.getContext(), totalRevenueKey, 0.0f);
        float newTotal = (float) (previousTotal + revenue);
        AppHelper.putFloat(AppContextHolder.getContext(), totalRevenueKey, newTotal);
        logThresholdCrossings(previousTotal, newTotal);
    }

    private void logWeightedEvents(double revenue) {
        if (firebaseAnalytics == null) {
            return;
        }

        // HashMap order is unspecified, so the weighted events come out in no fixed sequence; a
        // failure on one entry is caught and the loop goes on to the next.
        for (Map.Entry<String, Double> entry : eventWeights.entrySet()) {
            try {
                String baseEventName = entry.getKey();
                double weight = entry.getValue();       // 例如 0.6
                
                String storageKey = eventKey(baseEventName);  // 存儲用的 key
                float currentValue = AppHelper.getFloat(AppContextHolder.getContext(), storageKey, 0.0f);
                // Example: revenue 0.02 with weight 0.6 adds 0.012, which reaches the 0.01 floor
                // and is logged, while revenue 0.01 with weight 0.5 adds only 0.005, which is
                // stored for later.
                float updatedValue = (float) (currentValue + revenue * weight);

                
                if (debug) { Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + updatedValue); }

                if (updatedValue >= 0.01f) {
                    Bundle bundle = new Bundle();
                    bundle.putDouble(XorCipher.decrypt(new byte[]{}, ""), updatedValue);
                    bundle.putString(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
                    firebaseAnalytics.logEvent(prefixedName(XorCipher.decrypt(new byte[]{}, "") + baseEventName), bundle);

                    if (debug) { Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + baseEventName); }
                    AppHelper.putFloat(AppContextHolder.getContext(), storageKey, 0.0f);
                } else {
                    AppHelper.putFloat(AppContextHolder.getContext(), storageKey, updatedValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The amount is logged as given; the caller resets the pending sum whether or not
     * firebaseAnalytics was set.
     */
    private void logRevenueEvent(double revenue) {
        if (firebaseAnalytics == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putDouble(XorCipher.decrypt(new byte[]{}, ""), revenue);
        bundle.putString(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
        firebaseAnalytics.logEvent(prefixedName(XorCipher.decrypt(new byte[]{}, "")), bundle);

        if (debug) { Log.v(TAG, XorCipher.decrypt(new byte[]{}, "")); }
    }

    /**
     * Lazy creation with no locking; the first caller builds the instance.
     */
    public static AnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new AnalyticsTracker();
        }
        return instance;
    }

    /**
     * Compares whole elapsed hours since a stored anchor time; returning true also moves the
     * anchor, so each passed day triggers one reset.
     */
    private static boolean shouldResetDaily() {
        long lastTime = AppHelper.getLong(AppContextHolder.getContext(), lastCheckTimeKey, 0L);
        long currentTime = System.currentTimeMillis();

        // 計算小時差
        int hourDiff = (int)(currentTime/3600000) - (int)(lastTime/3600000);
        // The anchor moves forward by whole days, keeping its time of day; for example, an anchor
        // at hour 100 and the current time at hour 150 give hourDiff 50, and 50 / 24 = 2, so the
        // anchor moves to hour 148.
        if (hourDiff >= 24) { // 每24小時觸發一次
            long newTime = (lastTime + (hourDiff / 24) * 24 * 60 * 60 * 1000L);
            
            // With no stored anchor, hourDiff is huge, so the first call resets everything and
            // starts the anchor at the current time instead of adding days to zero.
            if(lastTime == 0) {
                newTime = currentTime;
            }
            
            AppHelper.putLong(AppContextHolder.getContext(), lastCheckTimeKey, newTime);
            return true;
        }
        return false;
    }

    public void init() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getContext());
        // 初始化 debug 标志
        debug = (AppContextHolder.getContext().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // 设置事件加权值
        eventWeights.put(XorCipher.decrypt(new byte[]{}, ""), 0.9);
        // The five weights run from 0.9 down to 0.5; calling init again overwrites the same keys
        // rather than adding new ones.
        eventWeights.put(XorCipher.decrypt(new byte[]{}, ""), 0.8);
        eventWeights.put(XorCipher.decrypt(new byte[]{}, ""), 0.7);
        eventWeights.put(XorCipher.decrypt(new byte[]{}, ""), 0.6);
        eventWeights.put(XorCipher.decrypt(new byte[]{}, ""), 0.5);
    }

    public void trackPurchaseJson(String jsonString) {
        // The summary event is sent before the enabled and user checks, so it goes out even when
        // revenue tracking is off.
        logJsonEvent(jsonString);

        if(!isEnabled()) {
            return;
        }

        if (TextUtils.isEmpty(appUserId)) {
            return;
        }

        try {
             
            JSONObject json = new JSONObject(jsonString);
            double revenue = json.getDouble(XorCipher.decrypt(new byte[]{}, ""));
            // Zero or negative revenue is skipped, so the stored sums only grow between resets.
            if (revenue > 0) {
                
                trackRevenue(revenue);
                
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setUserId(String userId) {
        if(!isEnabled()) {
            return;
        }
        if (debug) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + userId);
        }
        // A blank id or one equal to the decoded sentinel is ignored, leaving any earlier id and
        // thresholds in place; an accepted id is stored even if threshold parsing then fails.
        if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, XorCipher.decrypt(new byte[]{}, ""))) {
            appUserId = userId;
            loadThresholds(userId); // 设置上限值
        }
    }
}
