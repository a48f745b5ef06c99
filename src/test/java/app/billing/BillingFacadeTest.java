package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.appsflyer.AttributionTracker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.crypto.XorCipher;

@RunWith(RobolectricTestRunner.class)
public class BillingFacadeTest {
    // the product type as the code names it (hidden, so the in-app and the subscription type read the same)
    private static final String TYPE = XorCipher.decrypt(new byte[]{}, "");

    /**
     * Records each billing callback in arrival order for the assertions.
     */
    static class Recorder implements BillingCallback {
        final List<String> purchases = new ArrayList<>();
        final List<String> restored = new ArrayList<>();
        final List<Integer> results = new ArrayList<>();
        int ready;

        @Override
        public void onPurchaseData(String json, String signature) {
            // Joining JSON and signature lets one comparison check both.
            purchases.add(json + "|" + signature);
        }

        @Override
        public void onSetupResult(int code) {
            results.add(code);
        }

        @Override
        public void onRestoredPurchase(String json) {
            restored.add(json);
        }

        @Override
        public void onPurchasesReady() {
            ready++;
        }
    }

    private final Recorder callback = new Recorder();
    private Activity activity;

    @Before
    public void connectAndQuery() {
        // Staged products and purchases are static, so each test starts from an empty stage.
        BillingClient.clearStaged();
        BillingClient.stageProduct(new SkuDetails("gem1", TYPE, "$0.99", 990000, "USD", "100 gems"));
        BillingClient.stageProduct(new SkuDetails("vip", TYPE, "$4.99", 4990000, "USD", "VIP pass"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BillingFacade.initialize(activity, callback);
        // The connection result is posted to the main looper; it must run before products are
        // queried.
        ShadowLooper.idleMainLooper();
        // gem1 and vip go in separate lists; the restore test later treats vip as the owned
        // subscription.
        BillingFacade.queryProducts(new String[]{"gem1"}, new String[]{"vip"});
        ShadowLooper.idleMainLooper();
    }

    private static Purchase purchase(String sku, String token) {
        // For ("gem1", "t1") this gives order id GPA.t1, JSON carrying productId gem1, and
        // signature sig-t1.
        return new Purchase(sku, "GPA." + token, token, "{\"productId\":\"" + sku + "\"}", "sig-" + token);
    }

    @Test
    public void connectsAndReadsProductsBack() {
        // Code 0 is the Play Billing OK response.
        assertEquals(0, (int) callback.results.get(0));
        assertTrue(callback.ready > 0);
        assertTrue(BillingFacade.isBillingInitSuccess());
        assertEquals("$0.99", BillingFacade.getPrice("gem1"));
        assertEquals("VIP pass", BillingFacade.getDescription("vip"));
        // An unknown SKU gives an empty price rather than null.
        assertEquals("", BillingFacade.getPrice("unknown"));
    }

    @Test
    public void unpaidFlowIsCancelledAndDeliversNothing() {
        assertTrue(BillingFacade.launch("gem1", "account", "order"));
        ShadowLooper.idleMainLooper();
        // With no staged purchase the flow ends as code 1, the user-cancelled response, and a
        // toast is shown.
        assertEquals(1, (int) callback.results.get(callback.results.size() - 1));
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertTrue(callback.purchases.isEmpty());
        assertTrue(callback.restored.isEmpty());
        // launch refuses a SKU that was never queried.
        assertFalse(BillingFacade.launch("unknown", "account", "order"));
    }

    @Test
    public void stagedPurchaseIsSettledAndReported() {
        Purchase bought = purchase("gem1", "t1");
        BillingClient.stagePurchase(bought);
        assertTrue(BillingFacade.launch("gem1", "account", "order"));
        ShadowLooper.idleMainLooper();
        // The purchase is acknowledged and then reported; attribution gets 990000 micros as 0.99
        // with the currency and order id.
        assertTrue(bought.isAcknowledged());
        assertEquals(1, callback.purchases.size());
        assertEquals(bought.getOriginalJson() + "|sig-t1", callback.purchases.get(0));
        assertTrue(AttributionTracker.events.contains(" 0.99 USD GPA.t1"));
    }

    @Test
    public void restoreHandsOwnedSubscriptionOnWithThePackage() throws Exception {
        BillingClient.stageOwned(TYPE, purchase("vip", "t2"));
        BillingFacade.restore();
        ShadowLooper.idleMainLooper();
        assertFalse(callback.restored.isEmpty());
        JSONObject restored = new JSONObject(callback.restored.get(0));
        assertEquals("vip", restored.getString("productId"));
        // The restored JSON carries the package name on top of its own fields, and restore never
        // goes through onPurchaseData.
        assertEquals(activity.getPackageName(), restored.getString(TYPE));
        assertTrue(callback.purchases.isEmpty());
    }
}
