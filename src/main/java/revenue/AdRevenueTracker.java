/*
 * Reads a price from an ad-revenue JSON payload, sends each positive amount as an event through
 * the Facebook events logger from AdUtils, and adds it to stored float sums for time windows
 * measured in whole hours since a start time saved on first use. trackFromJson on the singleton is
 * the entry point and hands the price to trackRevenue. trackRevenue sends the per-impression
 * event, updates a running total and the window sums, and sends each window's sum once after that
 * window has passed, guarded by a stored boolean flag. All sums and flags live in AppHelper
 * storage, so they persist across restarts; init only sets the debug flag.
 */
package revenue;

import android.os.Bundle;
import android.util.Log;

import app.crypto.XorCipher;
import app.util2.AppHelper;

import com.appsflyer.ad.AdUtils;
import app.device.AppContextHolder;
import com.appsflyer.AppConfig;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import org.json.JSONObject;

public class AdRevenueTracker {
    /**
     * Tag used by every Log call in this class.
     */
    private final String TAG = XorCipher.decrypt(new byte[]{}, "");

    // 单例
    private static AdRevenueTracker instance;

    // 配置
    private boolean debug = false;

    // 时间桶
    private static String startTimeKey = XorCipher.decrypt(new byte[]{}, "");
    /**
     * Keys of three stored float sums: revenue in the first 24 hours goes into all three, revenue
     * in hours 24 to 47 into the 48 and 72 sums, and revenue in hours 48 to 71 into the 72 sum
     * only.
     */
    private static String bucket24Key = XorCipher.decrypt(new byte[]{}, "");
    private static String bucket48Key = XorCipher.decrypt(new byte[]{}, "");
    private static String bucket72Key = XorCipher.decrypt(new byte[]{}, "");

    // 发送状态标记
    private static String sent24Key = XorCipher.decrypt(new byte[]{}, "");
    /**
     * Flags that let each window sum be sent at most once; each flag is set to true just before
     * its send.
     */
    private static String sent48Key = XorCipher.decrypt(new byte[]{}, "");
    private static String sent72Key = XorCipher.decrypt(new byte[]{}, "");
    /**
     * Public key of the stored all-time revenue total that trackRevenue adds to.
     */
    public static String totalRevenueKey = XorCipher.decrypt(new byte[]{}, "");

    /**
     * Private, so the only instance comes from getInstance.
     */
    private AdRevenueTracker() {}

    /**
     * 获取初始化到现在的小时数
     */
    private int getHoursSinceStart() {
        // A stored 0 means no start time has been recorded yet.
        long startTime = AppHelper.getLong(AppContextHolder.getContext(), startTimeKey, 0);
        long now = System.currentTimeMillis();

        // Both times are cut to whole hours since the epoch, so the result counts hour boundaries
        // crossed: a start at 10:59 and now at 11:01 give 1.
        int hnow = (int)(now / (1000 * 60 * 60));
        int hstime = (int)(startTime / (1000 * 60 * 60));

        // On the first call the current time is saved as the start, and the method returns 0.
        if (startTime == 0) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));

            AppHelper.putLong(AppContextHolder.getContext(), startTimeKey, now);
            // 首次记录时从当前时间开始计算
            hstime = hnow;
        }

        return hnow - hstime;
    }

    /**
     * 追踪收益
     */
    private void trackRevenue(float revenue) {
        // debug is only set by init; without init it stays false.
        if (debug)
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + revenue);

        // 记录当前收益
        sendEvent(XorCipher.decrypt(new byte[]{}, ""), revenue);
        // 累计收益
        int tilAll = AppHelper.getInt(AdUtils.getContext(), XorCipher.decrypt(new byte[]{}, ""), 0);
        // The running total only grows while the stored count tilAll is 8 or less; above that,
        // revenue still reaches the event and the window sums.
        if(tilAll <= 8) {
            float revTotal = AppHelper.getFloat(AppContextHolder.getContext(), totalRevenueKey, 0F) + revenue;
            AppHelper.putFloat(AppContextHolder.getContext(), totalRevenueKey, revTotal);
        }

        // Each branch recomputes the hours from the clock; at hour 30 the first test fails and the
        // second passes, so revenue goes into the 48 and 72 sums and the 24 sum is sent if still
        // pending.
        if (getHoursSinceStart() < 24) {
            float nrev = AppHelper.getFloat(AppContextHolder.getContext(), bucket24Key, 0F) + revenue;
            AppHelper.putFloat(AppContextHolder.getContext(), bucket24Key, nrev);

            nrev = AppHelper.getFloat(AppContextHolder.getContext(), bucket48Key, 0F) + revenue;
            AppHelper.putFloat(AppContextHolder.getContext(), bucket48Key, nrev);

            nrev = AppHelper.getFloat(AppContextHolder.getContext(), bucket72Key, 0F) + revenue;
            AppHelper.putFloat(AppContextHolder.getContext(), bucket72Key, nrev);
        } else if (getHoursSinceStart() < 48) {
            float nrev = AppHelper.getFloat(AppContextHolder.getContext(), bucket48Key, 0F) + revenue;
            AppHelper.putFloat(AppContextHolder.getContext(), bucket48Key, nrev);

            nrev = AppHelper.getFloat(AppContextHolder.getContext(), bucket72Key, 0F) + revenue;
            AppHelper.putFloat(AppContextHolder.getContext(), bucket72Key, nrev);

            // The 24-hour sum goes out on the first revenue tracked after hour 24, not at the
            // moment hour 24 passes.
            if (!AppHelper.getBoolean(AppContextHolder.getContext(), sent24Key, false)) {
                float to24 = AppHelper.getFloat(AppContextHolder.getContext(), bucket24Key, 0F);
                // The flag is stored before sendEvent, so a send that throws is not retried.
                AppHelper.putBoolean(AppContextHolder.getContext(), sent24Key, true);

                sendEvent(XorCipher.decrypt(new byte[]{}, ""), to24);
            }
        } else if (getHoursSinceStart() < 72) {
            float nrev = AppHelper.getFloat(AppContextHolder.getContext(), bucket72Key, 0F) + revenue;
            AppHelper.putFloat(AppContextHolder.getContext(), bucket72Key, nrev);

            // Any earlier window still unsent goes out here too; if no revenue came in during
            // hours 24 to 47, both the 24 and 48 sums are sent on this one call.
            if (!AppHelper.getBoolean(AppContextHolder.getContext(), sent24Key, false)) {
                float to24 = AppHelper.getFloat(AppContextHolder.getContext(), bucket24Key, 0F);
                AppHelper.putBoolean(AppContextHolder.getContext(), sent24Key, true);

                sendEvent(XorCipher.decrypt(new byte[]{}, ""), to24);
            }

            if (!AppHelper.getBoolean(AppContextHolder.getContext(), sent48Key, false)) {
                float to48 = AppHelper.getFloat(AppContextHolder.getContext(), bucket48Key, 0F);
                AppHelper.putBoolean(AppContextHolder.getContext(), sent48Key, true);

                sendEvent(XorCipher.decrypt(new byte[]{}, ""), to48);
            }
        } else {
            // After hour 72 nothing more is added to the sums; only pending window sums are sent,
            // each at most once.
            if (!AppHelper.getBoolean(AppContextHolder.getContext(), sent24Key, false)) {
                float to24 = AppHelper.getFloat(AppContextHolder.getContext(), bucket24Key, 0F);
                AppHelper.putBoolean(AppContextHolder.getContext(), sent24Key, true);

                sendEvent(XorCipher.decrypt(new byte[]{}, ""), to24);
            }

            if (!AppHelper.getBoolean(AppContextHolder.getContext(), sent48Key, false)) {
                float to48 = AppHelper.getFloat(AppContextHolder.getContext(), bucket48Key, 0F);
                AppHelper.putBoolean(AppContextHolder.getContext(), sent48Key, true);

                sendEvent(XorCipher.decrypt(new byte[]{}, ""), to48);
            }

            if (!AppHelper.getBoolean(AppContextHolder.getContext(), sent72Key, false)) {
                float to72 = AppHelper.getFloat(AppContextHolder.getContext(), bucket72Key, 0F);
                AppHelper.putBoolean(AppContextHolder.getContext(), sent72Key, true);

                sendEvent(XorCipher.decrypt(new byte[]{}, ""), to72);
            }
        }
    }

    /**
     * 发送事件
     */
    private void sendEvent(String event, float revenue) {
        // Logged whether or not debug is on.
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + event + XorCipher.decrypt(new byte[]{}, "") + revenue);

        android.os.Bundle params = new android.os.Bundle();

        // These fixed parameters go with every event.
        params.putString(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
        params.putInt(XorCipher.decrypt(new byte[]{}, ""), 1);

        params.putString(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
        params.putString(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));

        // Two specific event names, compared case-insensitively, get one extra integer parameter
        // each.
        if (XorCipher.decrypt(new byte[]{}, "").equalsIgnoreCase(event)) {
            params.putInt(XorCipher.decrypt(new byte[]{}, ""), 1);
        } else if (XorCipher.decrypt(new byte[]{}, "").equalsIgnoreCase(event)) {
            params.putInt(XorCipher.decrypt(new byte[]{}, ""), 1);
        }

        // The logged value is revenue times 7.85, so 0.02 becomes 0.157; trackFromJson has already
        // checked that the logger is not null.
        AdUtils.getFacebookEvents().logEvent(event, revenue * 7.85f, params);
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static AdRevenueTracker getInstance() {
        if (instance == null) {
            instance = new AdRevenueTracker();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init() {
        // 检查是否debug模式
        debug = (AppContextHolder.getContext().getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        // In debuggable builds, turns on Facebook SDK debug output and app-events logging.
        if (debug) {
            Log.d(TAG, XorCipher.decrypt(new byte[]{}, ""));
            FacebookSdk.setIsDebugEnabled(true);

            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        }
    }

    /**
     * 从JSON解析收益并追踪
     */
    public void trackFromJson(String revenueJson) {
        try {
            // Returns without storing or sending anything when AppConfig disables tracking or no
            // events logger is available.
            if(!AppConfig.isRevenueTrackingEnabled()) return;
            if (AdUtils.getFacebookEvents() == null) {
                Log.d(TAG, XorCipher.decrypt(new byte[]{}, ""));
                return;
            }

            // Malformed JSON or a missing price field throws, is caught below and printed, and
            // nothing is tracked.
            JSONObject json = new JSONObject(revenueJson);
            double priceUsd = json.getDouble(XorCipher.decrypt(new byte[]{}, ""));

            Log.d(TAG, XorCipher.decrypt(new byte[]{}, "") + priceUsd);

            // Zero and negative prices are skipped; the double is narrowed to float before
            // tracking.
            if (priceUsd > 0) {
                trackRevenue((float) priceUsd);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
