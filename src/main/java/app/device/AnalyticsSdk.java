/*
 * A static entry point that records app and ad events and hands them to one internal queue picked
 * at start-up. init must run first: it saves the message id, starts session tracking, picks
 * UserReportQueue or EventQueue as the shared delegate, sends two start-up map events and starts a
 * reporter timer. Each log method wraps its input in a BaseEvent subtype and passes it through
 * dispatch to the delegate, with an immediately flag. Until init has set the delegate, most
 * methods log an error and drop the event.
 */
package app.device;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import app.analytics.AnalyticsReporter;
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
    /**
     * Set only inside init; null means not initialized. It is assigned inside a try block, so if
     * the queue's constructor throws, it stays null and a later init call will try again.
     */
    static AppLifecycleListener delegate;
    /**
     * Tag shared by every Log call in this class.
     */
    static String TAG = XorCipher.decrypt(new byte[]{}, "");

    public static void init() {
    }

    public static void init(Application application) {
        // Prefers the message id already held by ReportConfig and falls back to a fixed string
        // when that is empty.
        String msgId = ReportConfig.getMsgId();
        if (TextUtils.isEmpty(msgId)) {
            msgId = XorCipher.decrypt(new byte[]{}, "");
        }
        init(application, msgId);
    }

    public static void init(Application application, String msgId) {
        // Runs before the guard, so the application context is refreshed even on a repeat call,
        // which then returns at once without attaching the session callbacks a second time.
        AppContextHolder.init(application);
        if (delegate != null) {
            return;
        }
        // Must come before isSdkEnabled below, which reads this value back from ReportConfig to
        // choose the queue.
        ReportConfig.setMsgId(msgId);
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + msgId);
        // Stores the current time in milliseconds under a preference key.
        DeviceHelper.putLong(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""), System.currentTimeMillis());
        try {
            // A failure here is swallowed so that queue selection still runs.
            new SessionTracker().attach(application, new SessionCallbacks());
        } catch (Exception e) {
        }
        try {
            // When ReportConfig reports the message id as empty, events go to UserReportQueue;
            // otherwise they go to EventQueue. If construction throws, the delegate stays null and
            // both start-up events below are dropped with an error log.
            if (isSdkEnabled()) {
                delegate = new UserReportQueue();
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + msgId);
            } else {
                delegate = new EventQueue();
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + msgId);
            }
        } catch (Exception e) {
        }
        try {
            DefaultParams data = new DefaultParams();
            // DefaultParams is sent as a map, queued (immediately false) and not passed through
            // EventValidator.
            logMapChecked(XorCipher.decrypt(new byte[]{}, ""), data, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A second start-up event with no values, sent immediately and also not validated.
        logMapChecked(XorCipher.decrypt(new byte[]{}, ""), null, true, false);
        try {
            AnalyticsReporter.startTimer(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""));
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs an error instead of forwarding when init has not set a delegate.
     */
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

    /**
     * Does nothing when not initialized, without the error log the other methods write.
     */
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
        // Returns the same test init uses to choose UserReportQueue.
        return ReportConfig.isMsgIdEmpty();
    }

    public static void setDebug(boolean isDebug) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + isDebug);
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        } else {
            // The debug flag reaches the queue as its active state.
            delegate.setActive(isDebug);
        }
    }

    public static void setLogDebug(boolean isDebug) {
    }

    public static void setUserId(String userId) {
        // Has no delegate check, so the user id is stored even before a queue is chosen.
        DeviceHelper.putString(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""), userId);
    }

    public static String getUid() {
        return UserInfo.getUid();
    }

    public static void setBidEnabled(boolean isBidEnabled) {
        // Writes the static Config.bid field directly; nothing here reads it.
        Config.bid = isBidEnabled;
    }

    public static String getIDFA() {
        // Returns the stored value, or "" when nothing has been saved.
        return DeviceHelper.getString(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""), "");
    }

    public static void logEmptyEvent() {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        // Sent with immediately true.
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new EmptyEvent(), true);
    }

    /**
     * These one-line wrappers all pass immediately false: logEvent validates, logEventRaw may also
     * reach the attribution tracker, logEventJson parses a string, logJson sends a JSONObject and
     * logMapEventDefault validates a map.
     */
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

    /**
     * Each ad impression goes out twice: a JSON copy queued through sendAdJson and logJson, and an
     * AdEvent through the two-argument dispatch, which sends it immediately.
     */
    public static void logAd(String platform, String eventId, String instanceId, String adId, String paymentId, double revenue, String detail1, String detail2, String detail3, String detail4) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + platform + XorCipher.decrypt(new byte[]{}, "") + eventId + XorCipher.decrypt(new byte[]{}, "") + adId + XorCipher.decrypt(new byte[]{}, "") + revenue);
        // sendAdJson catches its own errors, so the AdEvent below is dispatched even when the JSON
        // copy fails.
        sendAdJson(eventId, adId, revenue, detail1, detail2, detail3, detail4, null, null);
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new AdEvent(platform, eventId, instanceId, adId, paymentId, revenue, detail1, detail2, detail3, detail4));
    }

    /**
     * Same as logAd, but also carries the fifth and sixth details in both the JSON copy and the
     * AdEvent.
     */
    public static void logAdFull(String platform, String eventId, String instanceId, String adId, String paymentId, double revenue, String detail1, String detail2, String detail3, String detail4, String detail5, String detail6) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + platform + XorCipher.decrypt(new byte[]{}, "") + eventId + XorCipher.decrypt(new byte[]{}, "") + adId + XorCipher.decrypt(new byte[]{}, "") + revenue + XorCipher.decrypt(new byte[]{}, "") + detail1 + XorCipher.decrypt(new byte[]{}, "") + detail5);
        sendAdJson(eventId, adId, revenue, detail1, detail2, detail3, detail4, detail5, detail6);
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new AdEvent(platform, eventId, instanceId, adId, paymentId, revenue, detail1, detail2, detail3, detail4, detail5, detail6));
    }

    /**
     * Builds an outer object holding one fixed key and value plus a nested ad object. With
     * org.json, putting a null value removes the key, so null details are left out. A NaN or
     * infinite revenue makes put throw JSONException, which is caught here, and no JSON copy is
     * sent.
     */
    private static void sendAdJson(String eventId, String adId, double revenue, String detail1, String detail2, String detail3, String detail4, String detail5, String detail6) {
        try {
            JSONObject json = new JSONObject();
            JSONObject adJson = new JSONObject();
            adJson.put(XorCipher.decrypt(new byte[]{}, ""), adId);
            adJson.put(XorCipher.decrypt(new byte[]{}, ""), eventId);
            adJson.put(XorCipher.decrypt(new byte[]{}, ""), detail1);
            adJson.put(XorCipher.decrypt(new byte[]{}, ""), detail2);
            adJson.put(XorCipher.decrypt(new byte[]{}, ""), detail3);
            adJson.put(XorCipher.decrypt(new byte[]{}, ""), detail4);
            adJson.put(XorCipher.decrypt(new byte[]{}, ""), revenue);
            adJson.put(XorCipher.decrypt(new byte[]{}, ""), detail5);
            adJson.put(XorCipher.decrypt(new byte[]{}, ""), detail6);
            json.put(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, ""));
            json.put(XorCipher.decrypt(new byte[]{}, ""), adJson);
            logJson(XorCipher.decrypt(new byte[]{}, ""), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logAdSimpleFloat(String platform, String eventId, String instanceId, String adId, String paymentId, float revenue) {
        // The float is widened to double, so 0.1f arrives as 0.10000000149011612.
        logAd(platform, eventId, instanceId, adId, paymentId, revenue, null, null, null, null);
    }

    /**
     * Both uid and loginWay must be non-empty. The work is posted to the handler from
     * AppContextHolder, so this returns before LoginSuccessTask runs.
     */
    public static void onLoginSuccess(String uid, String loginWay) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        } else if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(loginWay)) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            AppContextHolder.getHandler().post(new LoginSuccessTask(uid, loginWay));
        }
    }

    public static void saveServerLogin(long uid, String token, String wssUrlPrefix) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        } else if (uid <= 0 || TextUtils.isEmpty(token) || TextUtils.isEmpty(wssUrlPrefix)) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
        } else {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            AppContextHolder.getHandler().post(new SaveServerLoginTask(uid, token, wssUrlPrefix));
        }
    }

    public static void logAction(String action, String value) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        // The action is logged before the empty check, so an empty action shows in the log but is
        // then dropped silently. The value is not checked.
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + action);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new ActionEvent(action, value), true);
    }

    public static void logAttribute(String attribute, String value) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        // Same order as logAction: log first, then drop an empty attribute without an error.
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + attribute);
        if (TextUtils.isEmpty(attribute)) {
            return;
        }
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new AttributeEvent(attribute, value), true);
    }

    public static void logMapChecked(String eventName, Map<String, Object> values, boolean immediately, boolean validate) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // With validate false the map goes straight through; with true, EventValidator may reject
        // it, and then it is only logged. The caller's event name travels inside MapEvent, while
        // dispatch gets a fixed name.
        if (!validate || EventValidator.getInstance().validateMap(eventName, values)) {
            dispatch(XorCipher.decrypt(new byte[]{}, ""), new MapEvent(eventName, values), immediately);
        } else {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + eventName);
        }
    }

    public static void logMapEvent(String eventName, Map<String, Object> values, boolean immediately) {
        // Always validates, unlike the start-up calls in init, which pass false.
        logMapChecked(eventName, values, immediately, true);
    }

    public static void logRawJson(String eventName, String json, boolean immediately) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        try {
            // Malformed JSON makes the JSONObject constructor throw; the exception is printed and
            // nothing is dispatched.
            sendEvent(eventName, new JSONObject(json), immediately);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logValidatedEvent(String eventName, String value, boolean immediately) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // A value the validator rejects is logged by event name and dropped.
        if (!EventValidator.getInstance().validate(eventName, value)) {
            Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + eventName);
            return;
        }
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new ValidatedEvent(eventName, value), immediately);
    }

    public static void sendEvent(String eventName, JSONObject values, boolean immediately) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        // Unlike the other senders, this neither checks the event name nor validates the values.
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new JsonEvent(eventName, values), immediately);
    }

    /**
     * Has no delegate check of its own; logJson reaches sendEvent, which does the check, and the
     * result is queued with immediately false.
     */
    public static void sendLog(String message, JSONObject details) {
        try {
            JSONObject json = new JSONObject();
            json.put(XorCipher.decrypt(new byte[]{}, ""), message);
            // With no details, only the message key is written.
            if (details != null) {
                json.put(XorCipher.decrypt(new byte[]{}, ""), details);
            }
            logJson(XorCipher.decrypt(new byte[]{}, ""), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logIntEvent(String eventName, int value) {
        logIntEventWithFlag(eventName, value, false);
    }

    public static void logIntEventWithFlag(String eventName, int value, boolean immediately) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + eventName);
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new IntEvent(eventName, value), immediately);
        // Every non-empty int event also goes to the attribution tracker after it is dispatched.
        trackEvent(eventName);
    }

    // 同步上报事件名到 AppsFlyer
    private static void trackEvent(String eventName) {
        // Errors from the tracker are printed and not rethrown, so the caller's logging is not
        // interrupted.
        try {
            com.appsflyer.AttributionTracker.trackEvent(eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void logTrackedEvent(String eventName, String value, boolean immediately) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + eventName);
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        dispatch(XorCipher.decrypt(new byte[]{}, ""), new TrackedEvent(eventName, value), immediately);
        // Only names ending in a fixed suffix also go to the attribution tracker; other names are
        // only dispatched.
        if (eventName.endsWith(XorCipher.decrypt(new byte[]{}, ""))) {
            trackEvent(eventName);
        }
    }

    /**
     * Defaults to immediate sending; only the two ad methods use this form.
     */
    private static void dispatch(String eventName, BaseEvent event) {
        dispatch(eventName, event, true);
    }

    /**
     * Last guard before handing off. The first argument is the fixed name each caller chooses, not
     * the user's event name, which stays inside the event object.
     */
    private static void dispatch(String eventName, BaseEvent event, boolean immediately) {
        if (delegate == null) {
            Log.e(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        delegate.dispatch(eventName, event, immediately);
    }
}
