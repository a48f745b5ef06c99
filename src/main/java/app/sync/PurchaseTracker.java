/*
 * Tracks in-app purchases and relays them over the event bus. Billing callbacks and restored
 * purchases become PurchaseEvent or PurchaseReportEvent posts. Orders with a non-empty order id
 * stay in pendingOrders until a consume result removes them, or until onPause writes them to a
 * file that onResume reads back. syncPurchases compares campaigns from CampaignConfigManager with
 * billing state and sends purchased and unpurchased lists to AdCallProxy, keeping a persisted set
 * of consumed ids. bindActivity must run first, since it starts billing and subscribes this object
 * to the three events that dispatchEvent routes.
 */
package app.sync;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.PurchaseItem;
import app.device.AppContextHolder;
import app.util.Logger;
import com.appsflyer.PurchaseUpdateItem;
import com.appsflyer.ProductItem;
import com.appsflyer.JsonHelper;

import app.billing.BillingCallback;
import app.billing.BillingFacade;

import ad.bridge.AdCallProxy;

import config.CampaignConfigManager;
import config.RemoteConfigManager;
import config.UserInfoHolder;

import core.EventBus;
import core.PrimaryState;

import app.crypto.XorCipher;

import events.EventListener;
import events.EventNames;
import events.EventTracker;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import message.MessageEvent;

import app.promo.model.AdConfigResponse;
import app.promo.model.CampaignResponse;

import org.json.JSONException;
import org.json.JSONObject;

import request.ConsumeEvent;
import request.PurchaseEvent;
import request.PurchaseReportEvent;

import app.device.AnalyticsSdk;

import app.util2.AppHelper;
import util.BuildFlags;

/**
 * Reached through getInstance; all pending orders, filters and live campaign records live on that
 * one instance and are shared by the billing callbacks and the event handlers.
 */
public class PurchaseTracker implements EventListener, BillingCallback {

    private static String TAG = "";

    static {
        // Decrypted once when the class loads; every log call below uses this tag.
        TAG = XorCipher.decrypt(new byte[]{}, "");
    }

    private static PurchaseTracker instance;
    /**
     * Filter lists copied from remote config by refreshProductLists and read by onPurchasesReady,
     * so it stays null until a CONFIG_READY state delivers a config with filters.
     */
    public AdConfigResponse.AdTagList productConfig;
    /**
     * Keyed by order id; filled by queueAndSubmitPurchase and restorePendingOrders, emptied by
     * savePendingOrders, and drained and refilled by submitPendingPurchases.
     */
    private Map<String, PurchaseEvent> pendingOrders = new HashMap<>();
    /**
     * Campaigns whose lifetime has not passed, added by trackPurchase and dropped by
     * pruneExpiredRecords once their expiry falls behind server time.
     */
    private final List<CampaignResponse.Campaign> purchaseRecords = new LinkedList<>();

    /**
     * Returns early when the payload parses and carries a certain key; an unparseable payload
     * counts as lacking it, so pruning still runs. A record expires when ttlSeconds in
     * milliseconds is below server time: ttlSeconds 100 gives 100,000 ms, which is removed at
     * server time 150,000 ms.
     */
    private void pruneExpiredRecords(String messagePayload) {
        boolean hasExpired = false;

        try {
            JSONObject envelope = new JSONObject(messagePayload);

            if (envelope.has(XorCipher.decrypt(new byte[]{}, ""))) {
                return;
            }
        } catch (JSONException ignored) {
        }

        Iterator<CampaignResponse.Campaign> it = purchaseRecords.iterator();

        while (it.hasNext()) {
            CampaignResponse.Campaign item = it.next();

            // The long literal keeps the seconds-to-milliseconds product in long arithmetic.
            if (item.ttlSeconds * 1000L < SessionTimer.getInstance().getServerTime()) {
                it.remove();
                hasExpired = true;
            }
        }
        if (hasExpired) {
            // Billing is restored only when at least one record was dropped, and only once however
            // many expired.
            BillingFacade.restore();
        }
    }

    /**
     * Copies four fields from the purchase JSON, with any missing field sent as an empty string.
     * The first analytics count is logged on every call, the second only when the bus accepts the
     * post.
     */
    private void reportPurchase(JSONObject purchaseData) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));

        AnalyticsSdk.logIntEventWithFlag(XorCipher.decrypt(new byte[]{}, ""),
                1, true);

        PurchaseReportEvent event = new PurchaseReportEvent();
        event.data.orderId = purchaseData.optString(XorCipher.decrypt(new byte[]{}, ""), "");
        event.data.packageName = purchaseData.optString(XorCipher.decrypt(new byte[]{}, ""), "");
        event.data.purchaseToken = purchaseData.optString(XorCipher.decrypt(new byte[]{}, ""), "");
        event.data.signature = purchaseData.optString(XorCipher.decrypt(new byte[]{}, ""), "");

        if (EventBus.getInstance().post(event)) {
            AnalyticsSdk.logIntEventWithFlag(XorCipher.decrypt(new byte[]{}, ""), 1,
                    true);
        }
    }

    /**
     * Runs on CONFIG_READY. productConfig is replaced only when config, its inner config and its
     * filters are all non-null, so a config without filters keeps the previous value.
     */
    private void refreshProductLists() {
        AdConfigResponse.AdConfig config;
        AdConfigResponse.AdConfigWrapper adConfig = RemoteConfigManager.getInstance().getConfig();

        AdConfigResponse.AdTagList dataMap = null;

        if (adConfig != null && (config = adConfig.config) != null && (dataMap = config.filters) != null) {
            this.productConfig = dataMap;
        }
        if (dataMap != null) {
            List<AdConfigResponse.AdTag> listA = dataMap.includes;
            // A null tag list leaves its array null; BillingFacade.queryProducts takes the
            // excludes array first and the includes array second.
            String[] includes = null, excludes = null;

            if (listA != null) {
                includes = new String[listA.size()];
                for (int j = 0; j < dataMap.includes.size(); j++) {
                    includes[j] = dataMap.includes.get(j).value;
                }
            }
            List<AdConfigResponse.AdTag> dataListB = dataMap.excludes;
            if (dataListB != null) {
                excludes = new String[dataListB.size()];
                for (int k = 0; k < dataMap.excludes.size(); k++) {
                    excludes[k] = dataMap.excludes.get(k).value;
                }
            }

            // The account id is set just before the product query.
            BillingFacade.setAccountId(UserInfoHolder.getInstance().getUserData().accountId);
            BillingFacade.queryProducts(excludes, includes);
        }
        // Restore and resubmission run even when no filters arrived, so pending orders are retried
        // on every CONFIG_READY.
        BillingFacade.restore();
        submitPendingPurchases();
    }

    /**
     * The order is placed in pendingOrders before posting, so it remains for retry even when the
     * post is refused. Purchase JSON that does not parse, or that has no order id, is still posted
     * but not tracked. A second purchase with the same order id replaces the first entry.
     */
    private void queueAndSubmitPurchase(String purchaseJson, String signature) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        AnalyticsSdk.logIntEventWithFlag(XorCipher.decrypt(new byte[]{}, ""),
                1, true);

        PurchaseEvent event = new PurchaseEvent();

        event.data.purchaseData = purchaseJson;
        event.data.signature = signature;
        // The package name comes from the running app's context, not from the purchase data.
        event.data.packageName = AppContextHolder.getContext().getPackageName();

        try {
            JSONObject obj = new JSONObject(event.data.purchaseData);
            String orderId = obj.optString(XorCipher.decrypt(new byte[]{}, ""), "");
            if (!TextUtils.isEmpty(orderId)) {
                pendingOrders.put(orderId, event);
            }
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
        boolean flag = EventBus.getInstance().post(event);
        if (flag) {
            AnalyticsSdk.logIntEventWithFlag(XorCipher.decrypt(new byte[]{}, ""),
                    1, true);
        }
    }

    /**
     * Serializes the set as JSON and writes it to a file; any exception yields false, and the
     * callers ignore the result.
     */
    private boolean saveConsumedSet(HashSet<String> ids) {
        try {
            AppHelper.writeFile(AppContextHolder.getContext(),
                    XorCipher.decrypt(new byte[]{}, ""), JsonHelper.getGson().toJson(ids), true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Reads a result code nested under a body key. Code 0 adds a success count; other codes are
     * only logged; an error string at the top level is logged. Parse failures are swallowed.
     */
    private void handleAckResponse(MessageEvent msg) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));

        try {
            JSONObject msgObj = new JSONObject(msg.body);

            if (msgObj.has(XorCipher.decrypt(new byte[]{}, ""))) {
                JSONObject msgBody = msgObj.getJSONObject(XorCipher.decrypt(new byte[]{}, ""));

                if (msgBody.has(XorCipher.decrypt(new byte[]{}, ""))) {
                    int resCode = msgBody.getInt(XorCipher.decrypt(new byte[]{}, ""));

                    Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + resCode);
                    if (0 == resCode) {
                        AnalyticsSdk.logIntEventWithFlag(XorCipher.decrypt(new byte[]{}, ""),
                                1,
                                true);
                    }
                }
            } else if (msgObj.has(XorCipher.decrypt(new byte[]{}, ""))) {
                String str = msgObj.getString(XorCipher.decrypt(new byte[]{}, ""));
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + str);
            }
        } catch (Exception ignored) {
        }
    }

    private void validateResponse(MessageEvent msg) {
        try {
            JSONObject msgObj = new JSONObject(msg.body);

            msgObj.has(XorCipher.decrypt(new byte[]{}, ""));
        } catch (JSONException ignored) {
        }
    }

    /**
     * Result 200 adds a success count and removes the entry named by the response's token field;
     * result -1 removes it without counting; any other code is only logged. A missing or empty
     * token leaves pendingOrders unchanged.
     */
    private void handleConsumeResult(MessageEvent msg) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        try {
            JSONObject msgObj = new JSONObject(msg.body);

            if (msgObj.has(XorCipher.decrypt(new byte[]{}, ""))) {
                int resCode;
                JSONObject msgBody = msgObj.getJSONObject(XorCipher.decrypt(new byte[]{}, ""));

                if (msgBody.has(XorCipher.decrypt(new byte[]{}, ""))) {
                    resCode = msgBody.getInt(XorCipher.decrypt(new byte[]{}, ""));

                    if (resCode == 200) {
                        AnalyticsSdk.logIntEventWithFlag(XorCipher.decrypt(new byte[]{}, ""),
                                1,
                                true);

                        String purchaseToken = msgBody.optString(XorCipher.decrypt(new byte[]{}, ""), "");

                        if (!TextUtils.isEmpty(purchaseToken)) {
                            Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + resCode);

                            pendingOrders.remove(purchaseToken);
                        }
                    } else if (resCode == -1) {
                        String purchaseToken = msgBody.optString(XorCipher.decrypt(new byte[]{}, ""), "");

                        if (!TextUtils.isEmpty(purchaseToken)) {
                            Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + resCode);

                            pendingOrders.remove(purchaseToken);
                        }
                    } else {
                        Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + resCode);
                    }
                }
            } else if (msgObj.has(XorCipher.decrypt(new byte[]{}, ""))) {
                String str = msgObj.getString(XorCipher.decrypt(new byte[]{}, ""));
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + str);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Skips tokens already in the persisted set. The token is added and saved only when the bus
     * accepts the ConsumeEvent, so a refused post can be retried later with the same token. The
     * set is reloaded from the file on every call.
     */
    public void consumeBillingIapPurchase(String purchaseToken) {
        HashSet<String> consumedSet = loadConsumedSet();

        if (consumedSet.contains(purchaseToken)) {
            return;
        }

        ConsumeEvent event = new ConsumeEvent();

        event.data.purchaseToken = purchaseToken;
        if (EventBus.getInstance().post(event)) {
            consumedSet.add(purchaseToken);
            saveConsumedSet(consumedSet);
        }
    }

    /**
     * Creates the single instance on first call and returns it afterwards.
     */
    public static PurchaseTracker getInstance() {
        if (instance == null) {
            instance = new PurchaseTracker();
        }
        return instance;
    }

    public void init() {

    }

    /**
     * Iterates over a copy because queueAndSubmitPurchase writes back into pendingOrders during
     * the loop. Each entry is removed and then resubmitted, which puts it back under its order id
     * if its stored purchase data still parses. With orders A and B pending, both are removed,
     * both are posted again and both return to the map.
     */
    private void submitPendingPurchases() {
        if (pendingOrders == null || pendingOrders.isEmpty()) {
            return;
        }

        Map<String, PurchaseEvent> copyMap = new HashMap<>(pendingOrders);
        Iterator<Map.Entry<String, PurchaseEvent>> iter = copyMap.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry<String, PurchaseEvent> pair = iter.next();
            String orderKey = pair.getKey();
            PurchaseEvent event = pair.getValue();

            pendingOrders.remove(orderKey);

            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));

            queueAndSubmitPurchase(event.data.purchaseData,
                    event.data.signature);
            // Removes from the copy only; pendingOrders is not affected by this call.
            iter.remove();
        }
    }

    /**
     * For each campaign, a purchased id becomes a PurchaseItem and is tracked. Otherwise its
     * packageName is noted, and it is queued as an update item unless that name is already in the
     * consumed set. Tokens that consumeBillingIapPurchase stored in the same set are kept only if
     * they equal a package name noted here.
     */
    private void syncPurchases() {
        List<CampaignResponse.Campaign> campaigns = null;

        if (CampaignConfigManager.getInstance().campaignConfig != null && CampaignConfigManager.getInstance().campaignConfig.campaigns != null) {
            campaigns = CampaignConfigManager.getInstance().campaignConfig.campaigns;
        }

        if (campaigns != null) {
            if (BuildFlags.isDebug()) {
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, "") + JsonHelper.getGson().toJson(campaigns));
            }

            List<PurchaseItem> confirmedList = new LinkedList<>();
            List<PurchaseUpdateItem> unconfirmedList = new LinkedList<>();

            HashSet<String> consumedSet = loadConsumedSet();
            Set<String> currentPackages = new HashSet<>();

            for (CampaignResponse.Campaign campaign : campaigns) {
                if (BillingFacade.isPurchased(campaign.id)) {
                    PurchaseItem confirmed = new PurchaseItem();
                    confirmed.id = campaign.id;
                    // Expiry in milliseconds, so ttlSeconds 60 gives 60,000.
                    confirmed.expiry = campaign.ttlSeconds * 1000L;
                    confirmedList.add(confirmed);
                    trackPurchase(campaign);
                } else {
                    currentPackages.add(campaign.packageName);
                    if (!consumedSet.contains(campaign.packageName)) {
                        PurchaseUpdateItem unconfirmed = new PurchaseUpdateItem();
                        unconfirmed.id = campaign.id;
                        unconfirmed.orderId = campaign.packageName;
                        unconfirmedList.add(unconfirmed);
                    }
                }
            }
            // Drop consumed entries that are no longer listed
            Iterator<String> it = consumedSet.iterator();

            while (it.hasNext()) {
                String pkg = it.next();
                if (!currentPackages.contains(pkg)) {
                    it.remove();
                }
            }

            // The set is written back on every sync, even when nothing was removed.
            saveConsumedSet(consumedSet);

            Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));

            // Both lists are queued even when empty; the unpurchased list goes first.
            AdCallProxy.getInstance().queuePurchaseUpdates(unconfirmedList);
            AdCallProxy.getInstance().queuePurchases(confirmedList);
        }
    }


    /**
     * Merges the file into the current map, so a stored entry overwrites an in-memory one with the
     * same order id. The file is left in place, and any read or parse failure is ignored.
     */
    private void restorePendingOrders() {
        try {
            String data = AppHelper.readFile(AppContextHolder.getContext(),
                    XorCipher.decrypt(new byte[]{}, ""), true);

            if (!TextUtils.isEmpty(data)) {
                // The token object supplies the generic map type that Gson needs to deserialize
                // PurchaseEvent values.
                Type mapType = new PurchaseEventMapToken(this).getType();
                HashMap<String, PurchaseEvent> orders = JsonHelper.getGson().fromJson(data, mapType);

                if (orders != null && !orders.isEmpty()) {
                    pendingOrders.putAll(orders);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The map is cleared only after the write succeeds, so a failed write keeps orders in memory.
     * An empty map serializes to "{}", which is not empty, so it still overwrites the previous
     * file.
     */
    private void savePendingOrders() {
        try {
            if (pendingOrders != null) {
                String json = JsonHelper.getGson().toJson(pendingOrders);
                if (!TextUtils.isEmpty(json)) {
                    AppHelper.writeFile(AppContextHolder.getContext(),
                            XorCipher.decrypt(new byte[]{}, ""), json, true);
                    pendingOrders.clear();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * A missing, empty or invalid file gives an empty set; a null result from Gson becomes a new
     * empty set rather than null.
     */
    private HashSet<String> loadConsumedSet() {
        try {
            String json = AppHelper.readFile(AppContextHolder.getContext(),
                    XorCipher.decrypt(new byte[]{}, ""), true);

            Type setType = new StringSetToken(this).getType();
            HashSet<String> result = JsonHelper.getGson().fromJson(json, setType);

            return result == null ? new HashSet<>() : result;
        } catch (Exception e) {
            return new HashSet<>();
        }
    }

    @Override
    public void onSetupResult(int responseCode) {

    }

    /**
     * Builds product lists for the AdCallProxy from productConfig. Tags whose description from
     * billing is empty are skipped. Excludes go to queueRelatedProducts and includes to
     * queueProducts. A list is still sent when every tag was skipped, but not when its tag list is
     * null.
     */
    @Override
    public void onPurchasesReady() {
        AdConfigResponse.AdTagList map = productConfig;

        if (map != null) {
            if (map.excludes != null) {
                List<ProductItem> list = new LinkedList<>();

                for (AdConfigResponse.AdTag tag : map.excludes) {
                    String desc = BillingFacade.getDescription(tag.value);

                    if (TextUtils.isEmpty(desc)) {
                        continue;
                    }
                    ProductItem ni = new ProductItem();
                    ni.id = tag.value;
                    ni.description = desc;
                    ni.price = BillingFacade.getPrice(ni.id);
                    ni.type = XorCipher.decrypt(new byte[]{}, "");
                    list.add(ni);
                }
                AdCallProxy.getInstance().queueRelatedProducts(list);
            }
            if (map.includes != null) {
                List<ProductItem> list = new LinkedList<>();

                for (AdConfigResponse.AdTag tag : map.includes) {
                    String desc = BillingFacade.getDescription(tag.value);

                    if (TextUtils.isEmpty(desc)) {
                        continue;
                    }
                    ProductItem ni = new ProductItem();
                    ni.id = tag.value;
                    ni.description = desc;
                    ni.price = BillingFacade.getPrice(ni.id);
                    ni.type = XorCipher.decrypt(new byte[]{}, "");
                    list.add(ni);
                }
                AdCallProxy.getInstance().queueProducts(list);
            }
        }
    }

    /**
     * Finds the campaign with the given id.
     */
    CampaignResponse.Campaign findPurchaseById(String id) {
        List<CampaignResponse.Campaign> mainList = null;

        if (CampaignConfigManager.getInstance().campaignConfig != null && CampaignConfigManager.getInstance().campaignConfig.campaigns != null) {
            mainList = CampaignConfigManager.getInstance().campaignConfig.campaigns;
        }
        // Null is returned both when no campaigns are loaded and when none matches. The first
        // campaign whose id matches is returned; TextUtils.equals also treats two nulls as equal.
        if (mainList == null || mainList.size() == 0) {
            return null;
        }
        for (CampaignResponse.Campaign c : mainList) {
            if (TextUtils.equals(c.id, id)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Initializes billing for the activity and registers for events.
     */
    public void bindActivity(Activity act) {
        // This object becomes the billing callback before it subscribes to message, state and sync
        // events; dispatchEvent handles all three.
        BillingFacade.initialize(act, this);
        EventTracker.getInstance().register(this, EventNames.MESSAGE_RECEIVED);
        EventTracker.getInstance().register(this, EventNames.STATE_CHANGED);
        EventTracker.getInstance().register(this, EventNames.SYNC_REQUESTED);
    }

    public boolean isBillingInitSuccess() {
        return BillingFacade.isBillingInitSuccess();
    }

    @Override
    public void onPurchaseData(String purchaseData, String signature) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        // New purchase data goes straight to queueing and posting, with no campaign lookup.
        queueAndSubmitPurchase(purchaseData, signature);
    }

    @Override
    public void onRestoredPurchase(String purchaseData) {
        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
        try {
            JSONObject purchaseJson = new JSONObject(purchaseData);
            byte[] encodedField = new byte[9];
            encodedField[0] = 20;
            encodedField[1] = 67;
            encodedField[2] = 9;
            encodedField[3] = 93;
            encodedField[4] = 67;
            encodedField[5] = 1;
            encodedField[6] = 16;
            encodedField[7] = 120;
            encodedField[8] = 2;
            String id = purchaseJson.getString(XorCipher.decrypt(encodedField, ""));
            List<CampaignResponse.Campaign> list = null;

            if (CampaignConfigManager.getInstance().campaignConfig != null && CampaignConfigManager.getInstance().campaignConfig.campaigns != null) {
                list = CampaignConfigManager.getInstance().campaignConfig.campaigns;
            }
            if (list == null || list.size() == 0) {
                Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
                reportPurchase(purchaseJson);
            } else {
                CampaignResponse.Campaign ac = findPurchaseById(id);

                if (ac == null) {
                    Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
                    reportPurchase(purchaseJson);
                } else {
                    if (ac.ttlSeconds * 1000L < SessionTimer.getInstance().getServerTime()) {
                        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
                        reportPurchase(purchaseJson);
                    } else {
                        Log.v(TAG, XorCipher.decrypt(new byte[]{}, ""));
                        trackPurchase(ac);
                    }
                }
            }
            // Logs whether the campaign list was absent or empty.
            Logger.debug(TAG, new StringBuilder().append(XorCipher.decrypt(new byte[]{}, ""))
                    .append(null == list || list.size() == 0).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Persists pending orders and clears them from memory; onResume reads them back, so the two
     * are expected to run in lifecycle pairs.
     */
    public void onPause(Activity activity) {
        savePendingOrders();
    }

    public void onResume(Activity activity) {
        restorePendingOrders();
    }

    /**
     * Uses >= so a campaign expiring exactly at server time is kept, which matches the strict <
     * test in pruneExpiredRecords. Removing before adding keeps one entry per equal campaign and
     * moves it to the end.
     */
    private void trackPurchase(CampaignResponse.Campaign ac) {
        if (ac.ttlSeconds * 1000L >= SessionTimer.getInstance().getServerTime()) {
            purchaseRecords.remove(ac);
            purchaseRecords.add(ac);
            Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + ac.id);
        } else {
            Logger.debug(TAG, XorCipher.decrypt(new byte[]{}, "") + ac.id);
        }
    }

    private void handleEvent(PrimaryState.Kind event) {
        // Only CONFIG_READY triggers work; every other state kind is ignored.
        switch (event) {
            case CONFIG_READY:
                refreshProductLists();
                break;
        }
    }

    @Override
    public void dispatchEvent(EventNames name, Object data) {
        // The payload type depends on the event: a MessageEvent for MESSAGE_RECEIVED and a
        // PrimaryState.Kind for STATE_CHANGED. SYNC_REQUESTED ignores it.
        switch (name) {
            case MESSAGE_RECEIVED:
                handleMessage((MessageEvent) data);
                break;
            case STATE_CHANGED:
                handleEvent((PrimaryState.Kind) data);
                break;
            case SYNC_REQUESTED:
                syncPurchases();
                break;
        }
    }

    private void handleMessage(MessageEvent msg) {
        String type = msg.type;

        // The message type is compared with four decrypted names in order, and the first match
        // wins; an unmatched type is ignored.
        if (type.equals(XorCipher.decrypt(new byte[]{}, ""))) {
            validateResponse(msg);
        } else if (type.equals(XorCipher.decrypt(new byte[]{}, ""))) {
            handleAckResponse(msg);
        } else if (type.equals(XorCipher.decrypt(new byte[]{}, ""))) {
            pruneExpiredRecords(msg.body);
        } else if (type.equals(XorCipher.decrypt(new byte[]{}, ""))) {
            handleConsumeResult(msg);
        }

    }
}
