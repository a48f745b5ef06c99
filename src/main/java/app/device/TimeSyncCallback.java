/*
 * OkHttp callback for the time-sync request that EventQueue.requestTimeSync starts. It clears the
 * owner's requestInFlight flag on every outcome, so a later sync can be tried. A body with code 0
 * stores the server time, marks the owner synced and requests a flush so queued events can go out.
 * Any other code, or a null body, is reported through AnalyticsReporter and leaves timeSynced
 * false, so the next send attempt asks again.
 */
package app.device;

import android.util.Log;

import java.io.IOException;

import org.json.JSONObject;

import app.crypto.XorCipher;
import app.analytics.AnalyticsReporter;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class TimeSyncCallback implements Callback {

    final EventQueue owner;
    /**
     * URL of the request, kept so the null-body report can include it.
     */
    final String capturedUrl;

    TimeSyncCallback(EventQueue owner, String url){
        this.owner = owner;
        this.capturedUrl = url;
    }

    /**
     * Network failures are not reported; only the flag is cleared.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        owner.requestInFlight = false;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Cleared before parsing, so an exception while reading the body cannot leave the flag
        // set.
        owner.requestInFlight = false;
        try {
            String resStr = response.body().string();
            if(resStr != null) {
                JSONObject jsonRes = new JSONObject(resStr);
                long code = jsonRes.getLong(XorCipher.decrypt(new byte[]{}, ""));
                if (code == 0L) {
                    JSONObject jsonVal = jsonRes.getJSONObject(XorCipher.decrypt(new byte[]{}, ""));
                    long serverTime = jsonVal.getLong(XorCipher.decrypt(new byte[]{}, ""));
                    owner.updateServerTime(serverTime);
                    // The flush requested next now passes the sync check in sendPendingEvents.
                    owner.timeSynced = true;
                    owner.requestFlush();
                    Log.v(XorCipher.decrypt(new byte[]{}, ""), XorCipher.decrypt(new byte[]{}, "") + serverTime);
                }else{
                    try{
                        AnalyticsReporter.logMessage(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, "") + code);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            }else{
                try{
                    AnalyticsReporter.logMessage(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, "")+capturedUrl);
                }catch(Exception ex){
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            owner.requestInFlight = false;
        }
    }
}
