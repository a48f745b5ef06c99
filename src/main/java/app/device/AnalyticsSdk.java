package app.device;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import app.analytics.Bootstrap;
import app.crypto.XorCipher;
import events.ActionEvent;
import events.AdEvent;
import events.AttributeEvent;
import events.BaseEvent;
import events.EmptyEvent;
import events.IntEvent;
import events.JsonEvent;
import events.MapEvent;
import events.TrackedEvent;
import events.ValidatedEvent;
import app.session.SessionTracker;
import validation.EventValidator;

/**
 * biz 入口，分发给内部引擎
 */
public class AnalyticsSdk {
    static AppLifecycleListener delegate;
    static String TAG = XorCipher.decrypt(new byte[]{}, "");

    public static void init() {
    }

    public static void init(Application application) {
        String msgId = ReportConfig.getMsgId();
        if (TextUtils.isEmpty(msgId)) {
            msgId = XorCipher.decrypt(new byte[]{}, "");
        }
        init(application, msgId);
    }

    public static void init(Application application, String msgId) {
        AppContextHolder.init(application);
        if (delegate != null) {
            return;
        }
        ReportConfig.setMsgId(msgId);
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + msgId);
        DeviceHelper.putLong4(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""), System.currentTimeMillis());
        try {
            new SessionTracker().attach(application, new SessionCallbacks());
        } catch (Exception e) {
        }
        try {
            if (isSdkEnabled()) {
                delegate = new OnlineEngine();
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + msgId);
            } else {
                delegate = new EventQueue();
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + msgId);
            }
        } catch (Exception e2) {
        }
        try {
            DefaultParams data = new DefaultParams();
            logMapChecked(XorCipher.decrypt(new byte[]{}, ""), data, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        logMapChecked(XorCipher.decrypt(new byte[]{}, ""), null, true, false);
        try {
            Bootstrap.startTimer(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""));
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

    static void onPause() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        } else {
            delegate.onPause();
        }
    }

    private static void onResume() {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        if (delegate != null) {
            delegate.onResume();
        }
    }

    public static void flush() {
        if (delegate == null) {
            return;
        }
        delegate.requestFlush();
    }

    /**
     * 是否sdk已打开
     */
    public static boolean isSdkEnabled() {
        return ReportConfig.isMsgIdEmpty();
    }

    public static void setDebug(boolean isDebug) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + isDebug);
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        } else {
            delegate.setActive(isDebug);
        }
    }

    public static void setLogDebug(boolean isDebug) {
    }

    public static void setUserId(String userId) {
        DeviceHelper.putString4(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""), userId);
    }

    public static String getUid() {
        return UserInfo.getUid();
    }

    public static void setBidEnabled(boolean isBidEnabled) {
        Config.bid = isBidEnabled;
    }

    public static String getIDFA() {
        return DeviceHelper.getString4(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""), "");
    }

    public static void logEmptyEvent() {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new EmptyEvent(), true);
    }

    public static void logEvent(String eventId, String args) {
        logValidatedEvent(eventId, args, false);
    }

    public static void logEventRaw(String eventId, String args) {
        logTrackedEvent(eventId, args, false);
    }

    public static void logEventJson(String eventId, String args) {
        logRawJson(eventId, args, false);
    }

    public static void logJson(String eventId, JSONObject args) {
        sendEvent(eventId, args, false);
    }

    public static void logMapEventDefault(String eventId, Map<String, Object> args) {
        logMapEvent(eventId, args, false);
    }

    public static void logAdSimple(String platform, String eventId, String instanceID, String adID, String paymentID, double revenue) {
        logAd(platform, eventId, instanceID, adID, paymentID, revenue, null, null, null, null);
    }

    public static void logAd(String str, String str2, String str3, String str4, String str5, double d, String str6, String str7, String str8, String str9) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + str + XorCipher.decrypt(new byte[]{}, "") + str2 + XorCipher.decrypt(new byte[]{}, "") + str4 + XorCipher.decrypt(new byte[]{}, "") + d);
        sendAdJson(str2, str4, d, str6, str7, str8, str9, null, null);
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new AdEvent(str, str2, str3, str4, str5, d, str6, str7, str8, str9));
    }

    public static void logAdFull(String str, String str2, String str3, String str4, String str5, double d, String str6, String str7, String str8, String str9, String str10, String str11) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + str + XorCipher.decrypt(new byte[]{}, "") + str2 + XorCipher.decrypt(new byte[]{}, "") + str4 + XorCipher.decrypt(new byte[]{}, "") + d + XorCipher.decrypt(new byte[]{}, "") + str6 + XorCipher.decrypt(new byte[]{}, "") + str10);
        sendAdJson(str2, str4, d, str6, str7, str8, str9, str10, str11);
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new AdEvent(str, str2, str3, str4, str5, d, str6, str7, str8, str9, str10, str11));
    }

    private static void sendAdJson(String str, String str2, double d, String str3, String str4, String str5, String str6, String str7, String str8) {
        try {
            JSONObject jSONObject = new JSONObject();
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(XorCipher.decrypt(new byte[]{}, ""), str2);
            jSONObject2.put(XorCipher.decrypt(new byte[]{}, ""), str);
            jSONObject2.put(XorCipher.decrypt(new byte[]{}, ""), str3);
            jSONObject2.put(XorCipher.decrypt(new byte[]{}, ""), str4);
            jSONObject2.put(XorCipher.decrypt(new byte[]{}, ""), str5);
            jSONObject2.put(XorCipher.decrypt(new byte[]{}, ""), str6);
            jSONObject2.put(XorCipher.decrypt(new byte[]{}, ""), d);
            jSONObject2.put(XorCipher.decrypt(new byte[]{}, ""), str7);
            jSONObject2.put(XorCipher.decrypt(new byte[]{}, ""), str8);
            jSONObject.put(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
            jSONObject.put(XorCipher.decrypt(new byte[]{}, ""), jSONObject2);
            logJson(XorCipher.decrypt(new byte[]{}, ""), jSONObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logAdSimpleFloat(String str, String str2, String str3, String str4, String str5, float f) {
        logAd(str, str2, str3, str4, str5, f, null, null, null, null);
    }

    public static void onLoginSuccess(String str, String str2) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        } else if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            AppContextHolder.getHandler().post(new UrlSaveTask(str, str2));
        }
    }

    public static void logRevenue(long j, String str, String str2) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        } else if (j <= 0 || TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            AppContextHolder.getHandler().post(new TimedUrlSaveTask(j, str, str2));
        }
    }

    public static void logAction(String str, String str2) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new ActionEvent(str, str2), true);
    }

    public static void logAttribute(String str, String str2) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new AttributeEvent(str, str2), true);
    }

    public static void logMapChecked(String str, Map<String, Object> map, boolean z, boolean z2) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (!z2 || EventValidator.getInstance().validateMap(str, map)) {
            dispatch(XorCipher.decrypt(new byte[]{}, ""), new MapEvent(str, map), z);
        } else {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + str);
        }
    }

    public static void logMapEvent(String str, Map<String, Object> map, boolean z) {
        logMapChecked(str, map, z, true);
    }

    public static void logRawJson(String str, String str2, boolean z) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        try {
            sendEvent(str, new JSONObject(str2), z);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logValidatedEvent(String str, String str2, boolean z) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (!EventValidator.getInstance().validate(str, str2)) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + str);
            return;
        }
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new ValidatedEvent(str, str2), z);
    }

    public static void sendEvent(String str, JSONObject jSONObject, boolean z) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new JsonEvent(str, jSONObject), z);
    }

    public static void sendLog(String str, JSONObject jSONObject) {
        try {
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put(XorCipher.decrypt(new byte[]{}, ""), str);
            if (jSONObject != null) {
                jSONObject2.put(XorCipher.decrypt(new byte[]{}, ""), jSONObject);
            }
            logJson(XorCipher.decrypt(new byte[]{}, ""), jSONObject2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logIntEvent(String str, int i) {
        logIntEventWithFlag(str, i, false);
    }

    public static void logIntEventWithFlag(String str, int i, boolean z) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new IntEvent(str, i), z);
        trackEvent(str);
    }

    // 同步上报事件名到 AppsFlyer
    private static void trackEvent(String str) {
        try {
            com.appsflyer.r_2.id(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logTrackedEvent(String str, String str2, boolean z) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new TrackedEvent(str, str2), z);
        if (str.endsWith(XorCipher.decrypt(new byte[]{}, ""))) {
            trackEvent(str);
        }
    }

    private static void dispatch(String str, BaseEvent event) {
        dispatch(str, event, true);
    }

    private static void dispatch(String str, BaseEvent event, boolean z) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        delegate.dispatch(str, event, z);
    }
}
