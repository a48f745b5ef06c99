/*
 * Buffers analytics events in memory and uploads them in batches once the device has a network, an
 * ad id, a positive user id and a synced server time. dispatch appends to pendingEvents and calls
 * requestFlush on every tenth event or on request; requestFlush posts message 1 to a handler on a
 * private worker thread, and lifecycle callbacks and a 60-second flushRunnable also trigger
 * flushing. sendPendingEvents drains the queue into sendBatch, which numbers events from the last
 * known server time, posts them and, on failure, puts them back at the head of the queue. Server
 * time comes first from TimeSyncCallback and then from each batch response, and it only moves
 * forward.
 */
package app.device;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.XorCipher;
import app.analytics.AnalyticsReporter;
import app.analytics.HttpHelper;
import app.util.Logger;
import events.Event;

public class EventQueue implements AppLifecycleListener {

    private static String TAG = "";

    static {
        TAG = XorCipher.decrypt(new byte[]{}, "");
    }

    private HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper; sendMessage posts to it, so the constructor creates it
     * before anything can call requestFlush.
     */
    private Handler handler;
    /**
     * Events waiting to be sent, oldest first; every access in this class synchronizes on the list
     * itself.
     */
    private final List<QueuedEvent> pendingEvents = new LinkedList<>();
    /**
     * When false, sendPendingEvents leaves events queued instead of sending them; setActive
     * changes it.
     */
    private boolean enabled = true;
    private final Map<String, List<QueuedEvent>> eventsByName = new HashMap<>();
    /**
     * Counts dispatch calls since the last dispatch-triggered flush and is reset to 0 once it
     * reaches 10.
     */
    private int eventCounter = 0;
    /**
     * Held for the whole of sendPendingEvents, so only one batch from it is built and posted at a
     * time.
     */
    private final Object lock = new Object();
    /**
     * Set by TimeSyncCallback after a successful sync; until then sendPendingEvents only requests
     * a sync.
     */
    boolean timeSynced = false;
    /**
     * Set just before the async sync request and cleared by TimeSyncCallback, so requestTimeSync
     * does not start a second request while one is pending.
     */
    boolean requestInFlight = false;
    /**
     * The same instance is used for posting and for removal, so removeCallbacks can find the
     * pending post.
     */
    private final Runnable flushRunnable = new FlushTask(this);
    private boolean trackingEnabled = false;
    long baseTime = 0L;
    int retryCount = 0;
    /**
     * Request id sent with each batch, seeded from the wall clock; sendBatch advances it.
     */
    private long id = System.currentTimeMillis();
    /**
     * Highest server time seen so far; sequences for new events are counted up from it.
     */
    private long lastServerTime = 0L;

    private final Context mContext = AppContextHolder.getContext();


    /**
     * Tracking starts out equal to the debuggable flag. The worker thread is started first, then
     * the periodic flush is armed, and a server time is requested right away when the user id is
     * non-negative and an ad id exists.
     */
    EventQueue() {
        trackingEnabled = AppInfo.isDebuggable(mContext);
        startWorkerThread();
        scheduleFlush();
        long uid = UserInfo.getUserId();
        String adId = UserInfo.getAdId();
        if (uid >= 0 && !TextUtils.isEmpty(adId))
            requestTimeSync();
    }

    /**
     * Joins the base URL stored through DeviceHelper as its scheme, its host, its path without a
     * trailing slash, the given path and then its query with queryAppend joined on. Any exception
     * makes the method return an empty string instead of throwing.
     */
    private String buildUrl(String path, String queryAppend){
        String from = "";
        String baseUrl = "";
        try{
            baseUrl = DeviceHelper.getString(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, ""), "");
            if(Logger.isEnabled()) {
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + baseUrl);
            }

            Uri uri = Uri.parse(baseUrl);
            String scheme = uri.getScheme();
            String host   = uri.getHost();
            String path1  = uri.getPath();
            String query  = uri.getQuery();

            // queryAppend replaces the base query when that query is empty or equals one fixed
            // value; otherwise it is appended after a separator.
            if (!TextUtils.isEmpty(queryAppend)) {
                if (TextUtils.isEmpty(query) || TextUtils.equals(query, XorCipher.decrypt(new byte[]{}, "")))
                    query = queryAppend;
                else
                    query += XorCipher.decrypt(new byte[]{}, "") + queryAppend;
            }
            if(Logger.isEnabled()) {
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + scheme + XorCipher.decrypt(new byte[]{}, "") + host + XorCipher.decrypt(new byte[]{}, "") + path1 + XorCipher.decrypt(new byte[]{}, "") + query);
            }

            // The isEmpty check guards charAt; one trailing slash is dropped, e.g. "/v1/" becomes
            // "/v1", before path is appended.
            if(!TextUtils.isEmpty(path1) && path1.length() > 0 && path1.charAt(path1.length()-1) == '/'){
                path1 = path1.substring(0, path1.length() - 1);
            }

            from = scheme + XorCipher.decrypt(new byte[]{}, "") + host + path1 + path
                    + (TextUtils.isEmpty(query) ? "" : (XorCipher.decrypt(new byte[]{}, "") + query));
            if(Logger.isEnabled()) {
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + path + XorCipher.decrypt(new byte[]{}, "") + from);
            }
        }catch (Exception ex){
        }
        return from;
    }

    /**
     * This helper and buildServerUrl both go through buildUrl and differ only in the ReportConfig
     * path they pass.
     */
    private String buildRequestUrl(String queryAppend){
        return buildUrl(msgIdPath(), queryAppend);
    }

    private String buildServerUrl(String queryAppend){
        return buildUrl(reportPath(), queryAppend);
    }

    String msgIdPath() {
        return ReportConfig.MSGID_PATH;
    }

    String reportPath() {
        return ReportConfig.REPORT_EVENTS_PATH;
    }

    /**
     * Keeps lastServerTime from moving backwards: a value not greater than the stored one is only
     * logged, e.g. stored 500 with incoming 480 stays 500.
     */
    final void updateServerTime(long serverTime){
        if(lastServerTime < serverTime)
            lastServerTime = serverTime;
        else
            Log.d(TAG, XorCipher.decrypt(new byte[]{}, ""));
    }

    /**
     * Handles the data object of a batch response whose code was 0. Error entries with any status
     * other than -1 are ignored, and a matching event with more than one attempt is not re-queued,
     * so it leaves the queue. The server time is applied only after the loop, so a missing key
     * makes the method throw before either the time or any retry is applied.
     */
    private void applyServerResponse(JSONObject sRes, List<QueuedEvent> evnts){
        try{
            List<QueuedEvent> retry = new LinkedList<>();
            long sTime = sRes.getLong(XorCipher.decrypt(new byte[]{}, ""));
            sRes.getString(XorCipher.decrypt(new byte[]{}, ""));
            JSONArray errEvnts = sRes.getJSONArray(XorCipher.decrypt(new byte[]{}, ""));
            if(errEvnts != null && errEvnts.length() > 0 && evnts != null && evnts.size()>0){
                for(int i = 0; i < errEvnts.length(); i++){
                    JSONObject errEvt = errEvnts.getJSONObject(i);
                    long ts = errEvt.getLong(XorCipher.decrypt(new byte[]{}, ""));

                    // Status -1: events sent only once are queued again with a fresh sequence
                    switch (errEvt.getInt(XorCipher.decrypt(new byte[]{}, "")))
                    {
                        case -1:
                            Log.d(TAG, XorCipher.decrypt(new byte[]{}, "") + ts);

                            for(QueuedEvent entry : evnts){
                                // A sequence of 0 makes sendBatch assign a fresh one the next time
                                // the event is sent.
                                if(entry.getSequence() == ts){
                                    Log.d(TAG, XorCipher.decrypt(new byte[]{}, "") + ts + XorCipher.decrypt(new byte[]{}, "") + entry.getAttempts());
                                    if(entry.getAttempts() == 1){
                                        entry.setSequence(0L);
                                        entry.setAttempts(0);
                                        retry.add(entry);
                                    }
                                }
                            }

                            break;
                    }
                }
            }

            updateServerTime(sTime);
            if(!retry.isEmpty()){
                synchronized (pendingEvents){
                    // Prepending keeps retried events ahead of events dispatched since the batch
                    // left.
                    pendingEvents.addAll(0, retry);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Removes events whose sequence is set and not greater than currTime; unsequenced events stay.
     * E.g. currTime 200 removes sequences 150 and 200 but keeps 201 and 0.
     */
    private void removeExpired(List<QueuedEvent> evnts, int currTime){
        Iterator<QueuedEvent> it = evnts.iterator();
        while(it.hasNext()){
            QueuedEvent evntDetail = it.next();
            if(evntDetail.getSequence() != 0L && currTime >= evntDetail.getSequence()){
                Log.d(TAG, XorCipher.decrypt(new byte[]{}, "") + evntDetail.getSequence());
                it.remove();
            }
        }
    }

    /**
     * Runs removeExpired on each list and drops map entries that are left empty; a null map does
     * nothing.
     */
    private void removeExpiredEvents(Map<Long, List<QueuedEvent>> evntMap, int currTime){
        if(evntMap == null) {
            return;
        }
        Iterator<Map.Entry<Long, List<QueuedEvent>>> it = evntMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Long,List<QueuedEvent>> evnt = it.next();
            List<QueuedEvent> mEvnt = evnt.getValue();
            removeExpired(mEvnt, currTime);
            if(mEvnt.isEmpty())
                it.remove();
        }
    }

    /**
     * Cancels a pending delayed flush; any exception from the handler lookup or removal is
     * swallowed.
     */
    private void cancelFlush() {
        try {
            AppContextHolder.getHandler().removeCallbacks(flushRunnable);
        } catch (Exception e) { }
    }

    /**
     * Does nothing once synced, while a request is pending, or when there is no network. The flag
     * is set before the async call so another caller sees it, and it is reset if building or
     * starting the request throws.
     */
    private void requestTimeSync() {
        if (timeSynced || requestInFlight) return;
        if (!DeviceInfo.isNetworkConnected(mContext)) return;

        try {
            String url = buildRequestUrl(XorCipher.decrypt(new byte[]{}, "") + UserInfo.getUserId() + XorCipher.decrypt(new byte[]{}, "") + UserInfo.getAdId() + XorCipher.decrypt(new byte[]{}, "") + System.currentTimeMillis());
            requestInFlight = true;

            HttpHelper.getAsync(url, new TimeSyncCallback(this, url));
        } catch (Exception e) {
            e.printStackTrace();
            requestInFlight = false;
        }
    }

    /**
     * Checks the network, the ad id and user id > 0, in that order, and then the time sync.
     * Without a sync it only calls requestTimeSync, and the events wait; TimeSyncCallback requests
     * a flush once the sync succeeds.
     */
    final void sendPendingEvents(){
        if(!(DeviceInfo.isNetworkConnected(mContext) && !TextUtils.isEmpty(UserInfo.getAdId()) && UserInfo.getUserId() > 0)){
            Logger.verbose(TAG, XorCipher.decrypt(new byte[]{}, ""));
            return;
        }
        if(!timeSynced) {
            requestTimeSync();
            return;
        }
        synchronized (lock) {
            if (enabled) {
                List<QueuedEvent> evntMap = null;
                // The queue is copied and emptied under its own monitor, so dispatch can keep
                // adding to the emptied list while the batch is being posted.
                synchronized (pendingEvents) {
                    if (pendingEvents.size() == 0)
                        return;
                    else {
                        evntMap = new LinkedList<>();
                        for (QueuedEvent result : pendingEvents) {
                            evntMap.add(result);
                        }
                        Iterator<QueuedEvent> it = pendingEvents.iterator();
                        while(it.hasNext())
                        {
                            it.next();
                            it.remove();
                        }
                    }
                }

                if (!evntMap.isEmpty()) {
                    // A copy is taken before sendBatch so the failure path still has every event
                    // to restore.
                    List<QueuedEvent> evnt = new LinkedList<>(evntMap);
                    if (!sendBatch(evntMap)) {
                        // The reset gives the events fresh sequences and an attempt count that
                        // starts again at 1 when they are resent.
                        for(QueuedEvent entry : evnt){
                            entry.setSequence(0L);
                            entry.setAttempts(0);
                        }
                        synchronized (pendingEvents) {
                            // Failed events go back in front of anything dispatched meanwhile, in
                            // their original order.
                            pendingEvents.addAll(0, evnt);
                        }
                        evntMap.clear();
                    }
                }
            } else {
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
            }
        }
    }

    /**
     * Removing before posting leaves a single delayed flush pending, so each call restarts the
     * 60-second timer.
     */
    final void scheduleFlush() {
        try{
            AppContextHolder.getHandler().removeCallbacks(flushRunnable);
        }catch (Exception ex){
        }
        try{
            AppContextHolder.getHandler().postDelayed(flushRunnable, 60_000);
        }catch (Exception ex){
            // Ignore
        }
    }

    private void startWorkerThread() {
        handlerThread = new HandlerThread(XorCipher.decrypt(new byte[]{}, ""));
        handlerThread.start();
        handler = new EventHandler(this, handlerThread.getLooper());
    }

    private long getServerTime(){
        return lastServerTime;
    }


    /**
     * Returns true only when the response parses and its code is 0. Each event's attempt count
     * goes up before sending. Each event without a sequence gets serverTime + 1, so with
     * lastServerTime 100 three new events get 101, 102 and 103, and lastServerTime ends at 103.
     * latestSequence is the sequence of the last event, or the server time when the batch is
     * empty.
     */
    private boolean sendBatch(List<QueuedEvent> batch) {
        long currJsId = UserInfo.getUserId();
        String versionName = AppInfo.getVersionName(AppContextHolder.getContext());
        int versionCode = AppInfo.getVersionCode(AppContextHolder.getContext());
        int ts = DeviceHelper.getCurrentTime();
        JSONArray eventArray = new JSONArray();
        JSONObject batchObject = new JSONObject();
        try{

            Iterator<QueuedEvent> it = batch.iterator();
            long serverTime = getServerTime();
            long latestSequence = serverTime;

            while(it.hasNext()){
                QueuedEvent evntDetail = it.next();
                evntDetail.setAttempts(evntDetail.getAttempts()+1);
                if(evntDetail.getSequence() == 0L)
                {
                    serverTime++;
                    // Advancing lastServerTime per event lets the next batch continue after the
                    // highest sequence handed out here.
                    updateServerTime(serverTime);
                    evntDetail.setSequence(serverTime);
                }
                latestSequence = evntDetail.getSequence();

                JSONObject obj = new JSONObject();
                obj.put(XorCipher.decrypt(new byte[]{}, ""), evntDetail.getSequence());
                obj.put(XorCipher.decrypt(new byte[]{}, ""), evntDetail.getName());
                obj.put(XorCipher.decrypt(new byte[]{}, ""), evntDetail.getTime());
                obj.put(XorCipher.decrypt(new byte[]{}, ""), evntDetail.getEvent().toJson());

                eventArray.put(obj);
            }

            batchObject.put(XorCipher.decrypt(new byte[]{}, ""), currJsId);
            batchObject.put(XorCipher.decrypt(new byte[]{}, ""), UserInfo.getAdId());
            batchObject.put(XorCipher.decrypt(new byte[]{}, ""), latestSequence);
            batchObject.put(XorCipher.decrypt(new byte[]{}, ""), ts);
            batchObject.put(XorCipher.decrypt(new byte[]{}, ""), versionName);
            batchObject.put(XorCipher.decrypt(new byte[]{}, ""), versionCode);
            // The event array goes into the body as a JSON string, not as a nested array.
            batchObject.put(XorCipher.decrypt(new byte[]{}, ""), eventArray.toString());

            // The request id only grows and never falls behind the current time
            id += 1;
            // E.g. id 1000 with clock 5000 jumps to 5000, while id 5000 with clock 4990 becomes
            // 5001.
            long ctId = System.currentTimeMillis();
            if(id < ctId)
                id = ctId;

            batchObject.put(XorCipher.decrypt(new byte[]{}, ""), id);

            Log.d(TAG, XorCipher.decrypt(new byte[]{}, "") + latestSequence + XorCipher.decrypt(new byte[]{}, "") + id);

            String body = batchObject.toString();
            if(Logger.isEnabled())
                Logger.verbose(TAG, XorCipher.decrypt(new byte[]{}, "") + body);
            // An empty queryAppend leaves the base URL's own query unchanged.
            String curl = buildServerUrl("");
            String res = HttpHelper.postForm(curl, body);
            if(Logger.isEnabled())
                Logger.verbose(TAG, XorCipher.decrypt(new byte[]{}, "")+res);
            // A null response is reported through AnalyticsReporter with the URL, and the batch
            // counts as failed.
            if(res == null){
                try{
                    AnalyticsReporter.logMessage(AppContextHolder.getContext(), XorCipher.decrypt(new byte[]{}, "")+curl);
                    return false;
                }catch (Exception e){
                    try{
                        e.printStackTrace();
                    }catch (Exception ex){
                    }
                    return false;
                }
            }else{
                try{
                    JSONObject sRes = new JSONObject(res);
                    long code = sRes.getLong(XorCipher.decrypt(new byte[]{}, ""));
                    // Only code 0 counts as success; its data object goes to applyServerResponse,
                    // which can re-queue events.
                    if (code == 0L) {
                        applyServerResponse(sRes.getJSONObject(XorCipher.decrypt(new byte[]{}, "")), batch);
                        return true;
                    } else
                        return false;
                }catch(Exception ex){
                    try{
                        ex.printStackTrace();
                        return false;
                    }catch (Exception ax){
                    }
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return false;
    }

    public void requestFlush(){
        sendMessage(1);
    }

    @Override
    public void onResume() {
    }

    /**
     * Resets retryCount as well as flushing.
     */
    @Override
    public void onStop() {
        retryCount = 0;
        requestFlush();
    }

    /**
     * Removing waiting messages with the same what first makes repeated calls collapse into one
     * before the worker handles them.
     */
    public void sendMessage(int what){
        handler.removeMessages(what);
        handler.sendEmptyMessage(what);
    }

    @Override
    public void onDestroy() {
        requestFlush();
    }

    @Override
    public void onPause() {
        requestFlush();
    }

    /**
     * Turning activity on flushes at once; turning it off only makes sendPendingEvents keep events
     * queued.
     */
    @Override
    public void setActive(boolean active) {
        this.enabled = active;
        if (enabled){
            requestFlush();
        }
    }

    /**
     * A flush is requested on the tenth event since the counter was last reset, or at once when
     * isC is true; both cases reset the counter.
     */
    @Override
    public void dispatch(String eventName, Event eventObject, boolean isC) {
        eventCounter++;
        synchronized (pendingEvents) {
            pendingEvents.add(new QueuedEvent(eventName, eventObject));
        }
        Logger.verbose(TAG, XorCipher.decrypt(new byte[]{}, "") + eventName);

        if (eventCounter >= 10 || isC) {
            eventCounter = 0;
            requestFlush();
        }
    }

    /**
     * Re-arms the 60-second flush timer.
     */
    @Override
    public void onCreate() {
        scheduleFlush();
    }
}
