package app.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.device.StorageKeys;
import app.util2.AppHelper;
import pomelo.FakeGameServer;

@RunWith(RobolectricTestRunner.class)
public class SdkRouterTest {
    private final SdkRouter router = SdkRouter.getInstance();

    @Test
    public void servicesAnswerWithDefaultsWhenNoConfigIsLoaded() {
        Context context = RuntimeEnvironment.getApplication();
        // The SIM network country is set in lower case; the router returns it in upper case.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("fr");
        assertEquals("FR", router.getCountryCode());
        // With no config loaded, the server time is within 5 seconds of the device clock.
        assertTrue(Math.abs(router.getServerTime() - System.currentTimeMillis()) < 5000);
        assertEquals("d", router.getStringValue("k", "d"));
        assertEquals(2.5f, router.getNumberValue("n", 2.5f), 0);
        assertTrue(router.getBooleanValue("b", true));
        // With no config, features are off, every interstitial is sampled at rate 1, and the
        // interval is 0.
        assertFalse(router.getEnableFunc("f"));
        assertEquals(1f, router.getInterstitialSampleRate(), 0);
        assertEquals(0f, router.getInterstitialInterval(), 0);
    }

    @Test
    public void flushQueueStartsBillingAgainstTheConfiguredServer() throws Exception {
        // Billing state staged by earlier tests is cleared first.
        BillingClient.clearStaged();
        // The fake server answers every request with code 0 and empty data.
        FakeGameServer server = new FakeGameServer(request -> "{\"code\":0,\"data\":{}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The server address is stored before the activity is created, so the router reads it
        // there.
        AppHelper.putString(activity, StorageKeys.WSS_URL_KEY, server.url());
        router.onActivityCreated(activity, null);
        router.startBilling();
        router.syncState(); // the app's start may have started billing before the server was configured
        FakeGameServer.await(() -> server.requests.size() == 1);
        // The first request to the server lists the product ids.
        assertTrue(server.requests.get(0).has("productIds"));
        // Consuming is only tried once billing has started.
        FakeGameServer.await(router::isBillingInitSuccess);
        router.consumeBillingIapPurchase("42");
        FakeGameServer.await(() -> server.requests.size() == 2);
        // The purchase id is sent as the number 42, not the string.
        assertEquals(42, server.requests.get(1).getLong("id"));
        server.stop();
    }
}
