/*
 * Connects device billing with a remote server. Server pushes arrive through the event bus, are
 * parsed from JSON into purchase lists or updates, and are handed to AdCallProxy queues. Purchases
 * reported by BillingFacade are sent to the server for verification or consumption. Purchases
 * awaiting confirmation sit in pendingPurchases keyed by purchase token: they are written to
 * storage on pause, read back on resume, and resent after handleSkuDetails runs. A stored set of
 * record ids sent for consumption lets repeat requests be skipped. attach must run first so the
 * facade calls back here and the bus delivers events; state is shared through the single
 * getInstance object.
 */
package app.billing2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.device.AppContextHolder;
import com.appsflyer.JsonHelper;
import com.appsflyer.ProductItem;
import com.appsflyer.PurchaseItem;
import com.appsflyer.PurchaseUpdateItem;

import api.purchase.PurchaseListResponse;
import api.purchase.PurchaseListResponse.PurchaseEntry;
import api.purchase.PurchaseUpdate;
import api.purchase.PurchaseUpdate.PurchaseUpdateEntry;
import api.request.ConsumeByIdRequest;
import api.request.ConsumeRequest;
import api.request.ConsumeRequest.ConsumeBody;
import api.request.LaunchFlowRequest;
import api.request.PurchaseRequest;
import api.request.PurchaseRequest.PurchaseInfo;
import api.request.QueryPurchasesRequest;
import api.response.AdListResponse;
import ad.bridge.AdCallProxy;
import app.billing.BillingCallback;
import app.billing.BillingFacade;
import app.config.SessionStore;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import app.events.payload.KeyValuePair;
import app.sync.SessionTimer;
import app.tracking.SecondaryState;
import app.util2.AppHelper;
import app.util.Logger;
import pomelo.PomeloClient;
import app.device.AnalyticsSdk;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Acts both as an event bus listener and as the billing facade's callback, so all purchase traffic
 * meets in this one object.
 */
public class BillingManager implements EventListener, BillingCallback {
    private static String TAG = "";

    static {
        // The tag is set once when the class loads and is used for every log line below.
        TAG = app.crypto.XorCipher.decrypt(new byte[0], "");
    }

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static BillingManager instance;
    /**
     * Product data from the last successful handleSkuDetails; while it is null, findSkuRecordId
     * returns -1 and onPurchasesReady does nothing.
     */
    private AdListResponse.AdPage purchaseData;
    private final boolean initialized = false;
    /**
     * Purchase token to the verification payload sent for it; an entry stays until a status 3
     * update names the token or until retryPendingPurchases resends it.
     */
    final Map<String, PurchaseInfo> pendingPurchases = new HashMap<>();
    /**
     * Unexpired owned purchases added by queuePurchase and pruned by removeExpiredPurchases.
     */
    private final List<PurchaseEntry> queuedPurchases = new LinkedList<>();
    /**
     * Owned purchases keyed by sku; a later entry with the same sku replaces the earlier one.
     */
    private final Map<String, PurchaseEntry> purchasesById = new HashMap<>();

    public BillingManager() {
    }

    /**
     * Sends a consume request for a numeric record id. The id is recorded in the stored set before
     * the request goes out, so an id stays marked even if the send or the server fails.
     */
    private void consumeById(String recordId, boolean retryOnFail) {
        HashSet<String> consumedIds = loadConsumedIds();
        // With retryOnFail true, an id already in the stored set is not sent again; with false the
        // check is skipped.
        if (retryOnFail && consumedIds.contains(recordId)) {
            return;
        }
        long purchaseId = -1;
        try {
            purchaseId = Long.parseLong(recordId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A string that does not parse leaves -1, and parsed negative numbers are also rejected;
        // "42" becomes 42 and proceeds, and "0" is accepted.
        if (purchaseId < 0) {
            Log.e(TAG, app.crypto.XorCipher.decrypt(new byte[0], ""));
            return;
        }

        consumedIds.add(recordId);
        saveConsumedIds(consumedIds);

        ConsumeByIdRequest request = new ConsumeByIdRequest();
        request.id = purchaseId;
        PomeloClient.getInstance().sendWithHandler(app.crypto.XorCipher.decrypt(new byte[0], ""), request, new BillingErrorHandler(this));
    }

    /**
     * Parses the product list response and keeps its data for later sku lookups and product
     * listings. A nonzero code logs the server message; a zero code with no data returns silently,
     * and in both cases restore and the pending retry are skipped.
     */
    final void handleSkuDetails(String json) {
        AdListResponse response = JsonHelper.getGson().fromJson(json, AdListResponse.class);

        if (response.code != 0 || response.data == null) {
            if (response.code != 0) {
                Log.e(TAG, response.message);
            }
            return;
        }

        purchaseData = response.data;

        String[] relatedIds = null;
        // Each array slot keeps the position of its ad slot, so a slot without an image leaves
        // null there: three related slots whose second has no image give {a, null, c}.
        if (purchaseData.related != null && purchaseData.related.size() > 0) {
            List<AdListResponse.AdSlot> relatedAds = purchaseData.related;
            relatedIds = new String[relatedAds.size()];
            for (int i = 0; i < relatedAds.size(); i++) {
                if (relatedAds.get(i).image != null) {
                    relatedIds[i] = relatedAds.get(i).image.imageUrl;
                }
            }
        }

        String[] slotIds = null;
        if (purchaseData.slots != null && purchaseData.slots.size() > 0) {
            List<AdListResponse.AdSlot> slotAds = purchaseData.slots;
            slotIds = new String[slotAds.size()];
            for (int i = 0; i < slotAds.size(); i++) {
                if (slotAds.get(i).image != null) {
                    slotIds[i] = slotAds.get(i).image.imageUrl;
                }
            }
        }

        // The user id goes through a StringBuilder so a non-string id becomes text; queryProducts
        // may receive one null array when only one list was present.
        if (relatedIds != null || slotIds != null) {
            SessionStore store = SessionStore.getInstance();
            StringBuilder sb = new StringBuilder();
            sb.append(store.getUserId());
            String accountId = sb.toString();
            BillingFacade.setAccountId(accountId);
            BillingFacade.queryProducts(relatedIds, slotIds);
        }

        // Restore and the pending retry run whenever data was present, even if both id arrays were
        // null.
        BillingFacade.restore();
        retryPendingPurchases();
    }

    /**
     * Converts the server's owned purchases into items for AdCallProxy and records each entry for
     * later status checks.
     */
    private void handleOwnedPurchases(String json) {
        Log.v(TAG, app.crypto.XorCipher.decrypt(new byte[0], ""));
        PurchaseListResponse listResponse = JsonHelper.getGson().fromJson(json, PurchaseListResponse.class);

        if (listResponse == null || listResponse.entries == null) {
            return;
        }

        Log.v(TAG, app.crypto.XorCipher.decrypt(new byte[0], ""));
        List<PurchaseItem> products = new LinkedList<>();
        for (PurchaseEntry entry : listResponse.entries) {
            PurchaseItem product = new PurchaseItem();
            product.id = entry.sku;
            product.orderId = "" + entry.id;
            product.price = entry.price;
            product.expiry = entry.expiry;
            product.token = entry.token;
            try {
                // The receipt is parsed and re-serialized before Base64 encoding without line
                // breaks; if it is not valid JSON the item keeps no receipt but is still added.
                JSONObject obj = new JSONObject(entry.receipt);
                product.receipt = Base64.encodeToString(obj.toString().getBytes(), Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            products.add(product);
            purchasesById.put(entry.sku, entry);
            // queuePurchase keeps only unexpired entries, while purchasesById keeps every entry
            // regardless of expiry.
            queuePurchase(entry);
        }

        Log.v(TAG, app.crypto.XorCipher.decrypt(new byte[0], ""));
        AdCallProxy.getInstance().queuePurchases(products);
    }

    /**
     * Handles two payload shapes: a list of entries, or a single status with a payload. List
     * entries with status 1 become update items unless their id is in the consumed set, entries
     * with status 3 clear their pending token, and any other status is skipped.
     */
    private void handlePurchaseUpdate(String json) {
        PurchaseUpdate update = JsonHelper.getGson().fromJson(json, PurchaseUpdate.class);

        if (update.entries != null) {
            Log.v(TAG, app.crypto.XorCipher.decrypt(new byte[0], ""));
            HashSet<String> consumedIds = loadConsumedIds();
            List<PurchaseUpdateItem> updates = new LinkedList<>();
            for (PurchaseUpdateEntry entry : update.entries) {
                if (entry.status == 1) {
                    // Already consumed locally: report instead of queueing again
                    if (consumedIds.contains("" + entry.id)) {
                        StringBuilder sb = new StringBuilder();
                        sb.append(app.crypto.XorCipher.decrypt(new byte[0], ""));
                        sb.append(entry.id);
                        Log.v(TAG, sb.toString());
                        com.appsflyer.EventCounter.reportError(app.crypto.XorCipher.decrypt(new byte[0], "") + entry.id);
                    } else {
                        PurchaseUpdateItem updateItem = new PurchaseUpdateItem();
                        updateItem.id = entry.sku;
                        updateItem.orderId = "" + entry.id;
                        updateItem.price = entry.price;
                        updateItem.token = entry.token;
                        try {
                            JSONObject obj = new JSONObject(entry.receipt);
                            updateItem.receipt = Base64.encodeToString(obj.toString().getBytes(), Base64.NO_WRAP);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        updates.add(updateItem);
                    }
                } else if (entry.status == 3) {
                    Log.v(TAG, app.crypto.XorCipher.decrypt(new byte[0], ""));
                    try {
                        JSONObject obj = new JSONObject(entry.receipt);
                        // For status 3 the token sits inside a nested object of the receipt; a
                        // missing object throws and only the stack trace is printed.
                        JSONObject response = obj.getJSONObject(app.crypto.XorCipher.decrypt(new byte[0], ""));
                        String token = response.optString(app.crypto.XorCipher.decrypt(new byte[0], ""));
                        if (pendingPurchases != null) {
                            pendingPurchases.remove(token);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            Log.v(TAG, app.crypto.XorCipher.decrypt(new byte[0], ""));
            // The list is handed over even when empty, and returning here means the single status
            // fields are never read for a list payload.
            AdCallProxy.getInstance().queuePurchaseUpdates(updates);
            return;
        }

        if (update.status == 3) {
            Log.v(TAG, app.crypto.XorCipher.decrypt(new byte[0], ""));

            try {
                // The payload object is serialized back to JSON so the token can be read with
                // optString; a missing payload ends in the catch.
                String payloadJson = JsonHelper.getGson().toJson(update.payload.data.purchaseJson);
                JSONObject payloadObj = new JSONObject(payloadJson);
                String token = payloadObj.optString(app.crypto.XorCipher.decrypt(new byte[0], ""));
                if (pendingPurchases != null) {
                    pendingPurchases.remove(token);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(app.crypto.XorCipher.decrypt(new byte[0], ""));
            sb.append(update.status);
            Log.v(TAG, sb.toString());
        }
    }

    /**
     * Asks the server for two fixed product ids; ProductListHandler receives the answer.
     */
    private void queryPurchases() {
        QueryPurchasesRequest request = new QueryPurchasesRequest();
        List<String> products = new LinkedList<>();
        products.add(app.crypto.XorCipher.decrypt(new byte[0], ""));
        products.add(app.crypto.XorCipher.decrypt(new byte[0], ""));
        request.productIds = products;

        PomeloClient.getInstance().sendWithHandler(app.crypto.XorCipher.decrypt(new byte[0], ""), request, new ProductListHandler(this));
    }

    /**
     * Decides whether a restored purchase only needs queueing or must be sent to the server. The
     * string read from the JSON is looked up in purchasesById, which is keyed by sku.
     */
    private void handleTransactionStatus(String json) {
        Log.v(TAG, app.crypto.XorCipher.decrypt(new byte[0], ""));
        Logger.verbose(TAG, app.crypto.XorCipher.decrypt(new byte[0], "") + json);
        try {
            JSONObject obj = new JSONObject(json);
            String token = obj.getString(app.crypto.XorCipher.decrypt(new byte[0], ""));
            if (purchasesById != null && !purchasesById.isEmpty()) {
                PurchaseEntry entry = purchasesById.get(token);
                // A still valid known purchase is only queued again
                if (entry != null && entry.expiry >= SessionTimer.getInstance().getServerTime()) {
                    Log.v(TAG, app.crypto.XorCipher.decrypt(new byte[0], ""));
                    queuePurchase(entry);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when parsing fails, the field is missing, no entry matches, or the entry has
        // expired; the raw JSON is sent unchanged.
        AnalyticsSdk.logIntEventWithFlag(app.crypto.XorCipher.decrypt(new byte[0], ""), 1, true);
        ConsumeRequest request = new ConsumeRequest();
        request.body = new ConsumeBody();
        request.body.purchaseJson = json;

        boolean success = PomeloClient.getInstance().sendWithHandler(app.crypto.XorCipher.decrypt(new byte[0], ""), request, new ConsumeResultHandler(this));
        // The second analytics count is logged only when sendWithHandler reports the request was
        // sent.
        if (success) {
            AnalyticsSdk.logIntEventWithFlag(app.crypto.XorCipher.decrypt(new byte[0], ""), 1, true);
        }
    }

    /**
     * Drops queued entries whose expiry is strictly before server time and restores through the
     * facade only if at least one was dropped.
     */
    private void removeExpiredPurchases() {
        try {
            if (queuedPurchases.size() <= 0) {
                return;
            }
            boolean removedAny = false;
            Iterator<PurchaseEntry> iterator = queuedPurchases.iterator();
            while (iterator.hasNext()) {
                PurchaseEntry entry = iterator.next();
                if (entry.expiry < SessionTimer.getInstance().getServerTime()) {
                    removedAny = true;
                    iterator.remove();
                }
            }
            if (removedAny) {
                BillingFacade.restore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a purchase and its signature to the server for verification. The token is stored in
     * pendingPurchases before the send so the purchase survives a failure; an empty token is not
     * stored.
     */
    private void verifyPurchase(String purchaseData, String signature) {
        Log.v(TAG, app.crypto.XorCipher.decrypt(new byte[0], ""));
        AnalyticsSdk.logIntEventWithFlag(app.crypto.XorCipher.decrypt(new byte[0], ""), 1, true);
        try {
            PurchaseInfo info = new PurchaseInfo();
            info.purchaseJson = purchaseData;
            info.signature = signature;
            info.packageName = AppContextHolder.getContext().getPackageName();
            String token = null;
            try {
                JSONObject obj = new JSONObject(purchaseData);
                token = obj.optString(app.crypto.XorCipher.decrypt(new byte[0], ""), "");
                String orderId = obj.optString(app.crypto.XorCipher.decrypt(new byte[0], ""), "");
                // Remembered until the server confirms, so it can be retried
                if (!TextUtils.isEmpty(token)) {
                    pendingPurchases.put(token, info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            PurchaseRequest request = new PurchaseRequest();
            request.data = info;
            // PurchaseRemovalHandler receives the token, which is null when the purchase JSON does
            // not parse.
            boolean success = PomeloClient.getInstance().sendWithHandler(app.crypto.XorCipher.decrypt(new byte[0], ""), request, new PurchaseRemovalHandler(this, token));
            if (success) {
                AnalyticsSdk.logIntEventWithFlag(app.crypto.XorCipher.decrypt(new byte[0], ""), 1, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the whole set as a JSON array; write failures are ignored, so the in-memory set may
     * be ahead of storage.
     */
    private void saveConsumedIds(HashSet<String> consumedIds) {
        try {
            String path = app.crypto.XorCipher.decrypt(new byte[0], "");
            String fileContent = JsonHelper.getGson().toJson(consumedIds);
            AppHelper.writeFile(AppContextHolder.getContext(), path, fileContent, true);
        } catch (Exception e) {
        }
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    /**
     * Loops over a copy because verifyPurchase puts the token back into pendingPurchases; removing
     * from the live map first and re-adding means each purchase is resent exactly once per call.
     */
    private void retryPendingPurchases() {
        if (pendingPurchases != null && !pendingPurchases.isEmpty()) {
            for (Iterator<Map.Entry<String, PurchaseInfo>> iterator = new HashMap<>(pendingPurchases).entrySet().iterator();
                 iterator.hasNext(); ) {
                Map.Entry<String, PurchaseInfo> entry = iterator.next();
                pendingPurchases.remove(entry.getKey());
                PurchaseInfo info = entry.getValue();
                Log.v(TAG, app.crypto.XorCipher.decrypt(new byte[0], ""));
                verifyPurchase(info.purchaseJson, info.signature);
                // This removes from the copy only; the live map already lost the key above.
                iterator.remove();
            }
        }
    }

    /**
     * Merges stored entries into the map, with stored values replacing any in-memory entry under
     * the same token; a missing file or bad JSON leaves the map unchanged.
     */
    private void loadPendingPurchases() {
        try {
            String path = app.crypto.XorCipher.decrypt(new byte[0], "");
            String fileContent = AppHelper.readFile(AppContextHolder.getContext(), path, true);
            if (!TextUtils.isEmpty(fileContent)) {
                HashMap<String, PurchaseInfo> loaded = JsonHelper.getGson().fromJson(fileContent, new PurchaseMapTypeToken(this).getType());
                if (loaded != null && !loaded.isEmpty()) {
                    pendingPurchases.putAll(loaded);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Writes the map and then clears it, so between onPause and onResume the pending purchases
     * live only in storage. An empty map still serializes to a non-empty JSON object, so it is
     * written too.
     */
    private void savePendingPurchases() {
        try {
            if (pendingPurchases != null) {
                String json = JsonHelper.getGson().toJson(pendingPurchases);
                if (!TextUtils.isEmpty(json)) {
                    AppHelper.writeFile(AppContextHolder.getContext(), app.crypto.XorCipher.decrypt(new byte[0], ""), json, true);
                    pendingPurchases.clear();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the id of the first ad slot whose image url equals the sku, or -1 if there is no
     * data or no match. A true flag searches slots and a false flag searches related;
     * launchBillingFlow passes its purchased flag here.
     */
    private long findSkuRecordId(String sku, boolean isRelated) {
        if (purchaseData == null) {
            return -1;
        }

        List<AdListResponse.AdSlot> adSlots = purchaseData.related;
        if (isRelated) {
            adSlots = purchaseData.slots;
        }

        if (adSlots != null && adSlots.size() > 0) {
            for (int i = 0; i < adSlots.size(); i++) {
                AdListResponse.AdSlot adSlot = adSlots.get(i);
                if (adSlot.image != null && TextUtils.equals(adSlot.image.imageUrl, sku)) {
                    return adSlot.id;
                }
            }
        }

        return -1;
    }

    /**
     * Returns a fresh set on every call, so callers that add ids must pass it to saveConsumedIds;
     * missing files, bad JSON and null results all give an empty set.
     */
    private HashSet<String> loadConsumedIds() {
        try {
            String path = app.crypto.XorCipher.decrypt(new byte[0], "");
            String content = AppHelper.readFile(AppContextHolder.getContext(), path, true);
            HashSet<String> ids = JsonHelper.getGson().fromJson(content, new StringSetTypeToken(this).getType());
            if (ids == null) {
                return new HashSet<>();
            }
            return ids;
        } catch (Exception e) {
            return new HashSet<>();
        }
    }

    /**
     * Builds product lists from the stored data once the facade has details, skipping any slot
     * without an image or a facade description. A list is queued, even when empty, whenever its
     * source list is non-null.
     */
    @Override
    public void onPurchasesReady() {
        if (purchaseData == null) {
            return;
        }

        if (purchaseData.related != null) {
            List<ProductItem> relatedList = new LinkedList<>();
            for (AdListResponse.AdSlot adSlot : purchaseData.related) {
                String description = adSlot.image != null ? BillingFacade.getDescription(adSlot.image.imageUrl) : null;
                if (!TextUtils.isEmpty(description)) {
                    ProductItem product = new ProductItem();
                    product.id = adSlot.image.imageUrl;
                    product.description = description;
                    String price = BillingFacade.getPrice(product.id);
                    product.price = price;
                    product.type = app.crypto.XorCipher.decrypt(new byte[0], "");
                    relatedList.add(product);
                }
            }
            AdCallProxy.getInstance().queueRelatedProducts(relatedList);
        }

        if (purchaseData.slots != null) {
            List<ProductItem> slotList = new LinkedList<>();
            for (AdListResponse.AdSlot adSlot : purchaseData.slots) {
                String description = adSlot.image != null ? BillingFacade.getDescription(adSlot.image.imageUrl) : null;
                if (!TextUtils.isEmpty(description)) {
                    ProductItem product = new ProductItem();
                    product.id = adSlot.image.imageUrl;
                    product.description = description;
                    String price = BillingFacade.getPrice(product.id);
                    product.price = price;
                    product.type = app.crypto.XorCipher.decrypt(new byte[0], "");
                    slotList.add(product);
                }
            }
            AdCallProxy.getInstance().queueProducts(slotList);
        }
    }

    /**
     * The argument is used directly as the record id, so it must be a numeric string; ids already
     * consumed are skipped.
     */
    public void consumeBillingIapPurchase(String purchaseJson) {
        consumeById(purchaseJson, true);
    }

    /**
     * Exceptions from the status check are caught here so the facade callback never throws.
     */
    @Override
    public void onRestoredPurchase(String purchaseJson) {
        Log.v(TAG, app.crypto.XorCipher.decrypt(new byte[0], ""));
        try {
            handleTransactionStatus(purchaseJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers for BILLING_INIT as well, but onEvent takes no action for that type.
     */
    public void attach(Activity activity) {
        BillingFacade.initialize(activity, this);
        EventBus.getInstance().register(this, EventType.BILLING_INIT);
        EventBus.getInstance().register(this, EventType.PURCHASE_EVENT);
        EventBus.getInstance().register(this, EventType.SECONDARY_STATE);
        EventBus.getInstance().register(this, EventType.REMOVE_EXPIRED);
    }

    public boolean isBillingInitSuccess() {
        return BillingFacade.isBillingInitSuccess();
    }

    /**
     * Purchases reported by the facade always go through server verification, which also records
     * them as pending.
     */
    @Override
    public void onPurchaseData(String purchaseData, String signature) {
        Log.v(TAG, app.crypto.XorCipher.decrypt(new byte[0], ""));
        verifyPurchase(purchaseData, signature);
    }

    /**
     * Whether the facade reports the sku as purchased chooses both the route and the list searched
     * for the record id. An unknown sku logs an error and sends nothing.
     */
    public void launchBillingFlow(String sku, String accountId) {
        boolean purchased = BillingFacade.isPurchased(sku);
        String endpoint = app.crypto.XorCipher.decrypt(new byte[0], "");
        if (purchased) {
            endpoint = app.crypto.XorCipher.decrypt(new byte[0], "");
        }

        long recordId = findSkuRecordId(sku, purchased);
        if (recordId < 0) {
            Log.e(TAG, app.crypto.XorCipher.decrypt(new byte[0], ""));
            return;
        }

        PomeloClient pomeloClient = PomeloClient.getInstance();
        LaunchFlowRequest request = new LaunchFlowRequest();
        request.recordId = recordId;
        // The account id becomes the developer payload only when non-empty; otherwise the request
        // leaves it unset.
        if (!TextUtils.isEmpty(accountId)) {
            request.developerPayload = accountId;
        }
        pomeloClient.sendWithHandler(endpoint, request, new BillingFlowHandler(this, sku));
    }

    /**
     * Pending purchases move to storage here and are cleared from memory.
     */
    public void onPause(Activity activity) {
        savePendingPurchases();
    }

    public void onResume(Activity activity) {
        loadPendingPurchases();
    }

    @Override
    public void onEvent(EventType eventType, Object payload) {
        switch (eventType) {
            case PURCHASE_EVENT:
                // The pair's value is used as the route and its key as the JSON body.
                KeyValuePair pair = (KeyValuePair) payload;
                try {
                    String key = pair.value;
                    String val = pair.key;
                    String ownedRoute = app.crypto.XorCipher.decrypt(new byte[0], "");
                    String updateRoute = app.crypto.XorCipher.decrypt(new byte[0], "");

                    // Dispatch the push payload by its route
                    if (key.equals(updateRoute)) {
                        handlePurchaseUpdate(val);
                    } else if (key.equals(ownedRoute)) {
                        handleOwnedPurchases(val);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or handling error is reported with its message, besides the
                    // printed stack trace.
                    String msg = app.crypto.XorCipher.decrypt(new byte[0], "") + e.getMessage();
                    com.appsflyer.EventCounter.reportError(msg);
                }
                break;
            case SECONDARY_STATE:
                // Only the READY state triggers a purchase query.
                handleSecondaryState((SecondaryState.State) payload);
                break;
            case REMOVE_EXPIRED:
                removeExpiredPurchases();
                break;
            default:
                break;
        }
    }

    private void handleSecondaryState(SecondaryState.State state) {
        if (state == SecondaryState.State.READY) {
            queryPurchases();
        }
    }

    /**
     * Adds an unexpired entry under the list's lock and only logs an expired one. Entries are not
     * deduplicated, so the same purchase can be queued from both handleOwnedPurchases and
     * handleTransactionStatus.
     */
    private void queuePurchase(PurchaseEntry entry) {
        if (entry == null) {
            return;
        }

        synchronized (queuedPurchases) {
            if (entry.expiry >= SessionTimer.getInstance().getServerTime()) {
                queuedPurchases.add(entry);
                StringBuilder sb = new StringBuilder();
                sb.append(app.crypto.XorCipher.decrypt(new byte[0], ""));
                sb.append(entry.sku);
                app.util.Logger.debug(TAG, sb.toString());
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(app.crypto.XorCipher.decrypt(new byte[0], ""));
                sb2.append(entry.sku);
                app.util.Logger.debug(TAG, sb2.toString());
            }
        }
    }

    public void init() {
    }

    /**
     * The setup code is ignored; isBillingInitSuccess asks the facade directly instead.
     */
    @Override
    public void onSetupResult(int responseCode) {
    }
}
