/*
 * Relays session lifecycle events to AnalyticsSdk and AnalyticsReporter, while the per-activity
 * callbacks do nothing. onSessionStart forwards to the delegate's onCreate only when a delegate is
 * set, and onSessionTimeout calls AnalyticsSdk.onPause.
 */
package app.device;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.crypto.XorCipher;
import app.session.SessionListener;
import app.analytics.AnalyticsReporter;

class SessionCallbacks implements SessionListener {
    @Override
    public void onSessionStart() {
        if(AnalyticsSdk.delegate != null)
            AnalyticsSdk.delegate.onCreate();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    /**
     * The three try blocks are independent, so a failure in one report does not stop the others.
     * The value report casts duration to int, and the logged payload holds duration/1000.00 as a
     * double, so 2500 becomes 2.5.
     */
    @Override
    public void onForegroundTime(String title, long ts, long te, long duration) {
        try{
            AnalyticsReporter.trackEventWithValue(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""), new HashMap<String, String>(), (int)(duration));
        }catch(Exception e){
            e.printStackTrace();
        }
        try{
            AnalyticsReporter.trackEvent(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""), null);
        }catch(Exception e){

        }
        try{
            Map<String,Object> evtValues = new HashMap<>();
            JSONObject data = new JSONObject();
            data.put(XorCipher.decrypt(new byte[]{}, ""), title);
            data.put(XorCipher.decrypt(new byte[]{}, ""), ts);
            data.put(XorCipher.decrypt(new byte[]{}, ""), te);
            data.put(XorCipher.decrypt(new byte[]{}, ""), duration/1000.00);

            evtValues.put(XorCipher.decrypt(new byte[]{}, ""), data);

            AnalyticsSdk.logMapChecked(XorCipher.decrypt(new byte[]{}, ""), evtValues, true, false);
            Log.v(AnalyticsSdk.TAG, XorCipher.decrypt(new byte[]{}, "")+(duration/1000.00));
        }catch(Exception ex){

        }
    }

    @Override
    public void onActivityTimed(String name, long startTime, String lastActivity, long endTime, long duration) {
    }

    /**
     * Sends only the value report, with duration cast to int.
     */
    @Override
    public void onSessionEnd(String title, long startTime, long duration) {
        try{
            AnalyticsReporter.trackEventWithValue(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""), new HashMap<String, String>(), (int)(duration));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSessionTimeout() {
        AnalyticsSdk.onPause();
    }
}
