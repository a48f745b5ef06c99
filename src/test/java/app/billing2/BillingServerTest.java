package app.billing2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.ProductItem;
import com.appsflyer.PurchaseUpdateItem;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ad.bridge.AdCallProxy;
import ad.bridge.LogErrorListener;
import app.crypto.XorCipher;
import app.events.EventBus;
import app.events.EventType;
import app.tracking.SecondaryState;
import pomelo.FakeGameServer;

@RunWith(RobolectricTestRunner.class)
public class BillingServerTest {
    // hidden in the code: the product type, the JSON keys and the routes all read ""
    private static final String HIDDEN = XorCipher.decrypt(new byte[]{}, "");
    /**
     * Related entries (id 10, gem1) go to queueRelatedProducts and slots (id 11, vip) to
     * queueProducts; imageUrl carries the SKU matched against Play.
     */
    private static final String CATALOGUE = "{\"code\":0,\"data\":{\"related\":[{\"id\":10,\"image\":{\"imageUrl\":\"gem1\"}}],"
            + "\"slots\":[{\"id\":11,\"image\":{\"imageUrl\":\"vip\"}}]}}";

    /**
     * Holds what the billing code hands the game. The fields are volatile because they are written
     * off the test thread and read by it.
     */
    static class Game extends LogErrorListener {
        volatile List<ProductItem> sessions, events;
        volatile List<PurchaseUpdateItem> icons;

        @Override
        public boolean queueRelatedProducts(List<ProductItem> list) {
            sessions = list;
            return true;
        }

        @Override
        public boolean queueProducts(List<ProductItem> list) {
            events = list;
            return true;
        }

        @Override
        public boolean queuePurchaseUpdates(List<PurchaseUpdateItem> list) {
            icons = list;
            return true;
        }
    }

    private final Game game = new Game();
    private volatile int verifyCode = 0;
    private FakeGameServer server;

    /**
     * Routes each request by the key it carries: catalogue query, order creation, verification, or
     * a plain success. verifyCode sets the verification answer.
     */
    private String answer(JSONObject request) {
        if (request.has("productIds")) return CATALOGUE;
        if (request.has("recordId")) return "{\"code\":0,\"data\":{\"recordId\":77}}";
        if (request.has("data")) return "{\"code\":" + verifyCode + "}";
        return "{\"code\":0}";
    }

    private long count(String key) {
        return server.requests.stream().filter(r -> r.has(key)).count();
    }

    @Before
    public void startBilling() throws Exception {
        BillingClient.clearStaged();
        BillingClient.stageProduct(new SkuDetails("gem1", HIDDEN, "$0.99", 990000, "USD", "100 gems"));
        BillingClient.stageProduct(new SkuDetails("vip", HIDDEN, "$4.99", 4990000, "USD", "VIP pass"));
        AdCallProxy.getInstance().setDelegate(game);
        server = new FakeGameServer(this::answer);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingManager.getInstance().attach(activity);
        server.connect();
        // Wait until the catalogue reached the game, so each test starts after setup has fully
        // finished.
        FakeGameServer.await(() -> game.events != null);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void serverCatalogueReachesTheGameWithPlayPrices() {
        // Attaching asks for the catalogue exactly once.
        assertEquals(1, count("productIds"));
        assertEquals("gem1", game.sessions.get(0).id);
        assertEquals("100 gems", game.sessions.get(0).description);
        // Description and price come from the staged Play details, not from the server.
        assertEquals("$0.99", game.sessions.get(0).price);
        assertEquals("vip", game.events.get(0).id);
        assertTrue(BillingManager.getInstance().isBillingInitSuccess());
    }

    @Test
    public void launchAsksTheServerForAnOrderThenRunsThePlayFlow() throws Exception {
        BillingClient.stagePurchase(new Purchase("vip", "GPA.2", "t2", "{\"productId\":\"vip\"}", "sig"));
        BillingManager.getInstance().launchBillingFlow("vip", "acct");
        // Wait for the report carrying the purchase JSON, which comes after the order and the Play
        // flow.
        FakeGameServer.await(() -> count("body") > 0);
        JSONObject order = server.requests.stream().filter(r -> r.has("recordId")).findFirst().get();
        // The order uses the slot id 11 the catalogue gave vip, and the account goes in
        // developerPayload.
        assertEquals(11, order.getLong("recordId"));
        assertEquals("acct", order.getString("developerPayload"));
        JSONObject restored = server.requests.stream().filter(r -> r.has("body")).findFirst().get();
        assertTrue(restored.getJSONObject("body").getString("purchaseJson").contains("\"vip\""));
    }

    @Test
    public void refusedVerificationIsSentAgainUntilTaken() throws Exception {
        // A nonzero verification code is a refusal; the purchase then stays pending under its
        // token.
        verifyCode = 1;
        BillingManager.getInstance().onPurchaseData("{\"" + HIDDEN + "\":\"tok9\"}", "sig9");
        FakeGameServer.await(() -> count("data") == 1);
        JSONObject sent = server.requests.stream().filter(r -> r.has("data")).findFirst().get().getJSONObject("data");
        assertEquals("sig9", sent.getString("signature"));
        // Let outstanding exchanges finish before checking the pending map.
        FakeGameServer.settle();
        assertTrue(BillingManager.getInstance().pendingPurchases.containsKey("tok9"));

        verifyCode = 0;
        // The READY state on the event bus makes pending verifications go out again; with code 0
        // the retry is taken and the pending map empties.
        EventBus.getInstance().post(EventType.SECONDARY_STATE, SecondaryState.State.READY);
        FakeGameServer.await(() -> count("data") == 2);
        FakeGameServer.await(() -> BillingManager.getInstance().pendingPurchases.isEmpty());
    }

    @Test
    public void consumeSendsTheRecordIdAndSkipsNonNumericOnes() throws Exception {
        // A non-numeric record id is dropped with no request; 42 is sent as a number.
        BillingManager.getInstance().consumeBillingIapPurchase("not a number");
        BillingManager.getInstance().consumeBillingIapPurchase("42");
        FakeGameServer.await(() -> count("id") == 1);
        assertEquals(42, server.requests.stream().filter(r -> r.has("id")).findFirst().get().getLong("id"));
    }

    @Test
    public void pushedUpdatesReachTheGameAndDoneOnesClearPending() throws Exception {
        verifyCode = 1;
        BillingManager.getInstance().onPurchaseData("{\"" + HIDDEN + "\":\"tokX\"}", "s");
        FakeGameServer.await(() -> count("data") == 1);
        // The status-3 entry's receipt nests the pending token tokX, so it clears that purchase.
        String done = new JSONObject().put(HIDDEN, new JSONObject().put(HIDDEN, "tokX")).toString();
        JSONObject update = new JSONObject().put("entries", new org.json.JSONArray()
                .put(new JSONObject().put("id", 5).put("sku", "gem1").put("price", "$0.99").put("token", "t5")
                        .put("receipt", "{\"a\":1}").put("status", 1))
                .put(new JSONObject().put("id", 6).put("receipt", done).put("status", 3)));
        server.push(HIDDEN, update.toString());
        FakeGameServer.await(() -> game.icons != null);
        // Only the status-1 entry reaches the game: its id becomes the order id text and its
        // receipt arrives Base64 without line wraps.
        assertEquals(1, game.icons.size());
        assertEquals("5", game.icons.get(0).orderId);
        assertEquals("{\"a\":1}", new String(Base64.decode(game.icons.get(0).receipt, Base64.NO_WRAP)));
        assertTrue(BillingManager.getInstance().pendingPurchases.isEmpty());
    }
}
