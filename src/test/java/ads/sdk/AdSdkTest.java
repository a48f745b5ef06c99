package ads.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;

import com.alrebex.RxTestServer;
import com.android.game.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import ads.AdInitManager;
import app.crypto.XorCipher;
import app.interact.InteractAdManager;
import app.selrirel.AdNetworkRegistry;

/**
 * setUp initializes the ads once per test, before any activity exists.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /** The RX SDK's servers, on 127.0.0.1. */
    @Rule
    public RxTestServer rx = new RxTestServer();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the managers look the connectivity service up under a hidden name: register it under that name
        shadowOf(app).setSystemService(XorCipher.decrypt(new byte[]{}, ""), app.getSystemService(ConnectivityManager.class));
        // every setting is read under a hidden (empty) key, so each network gets this id
        AdSdk.initAds(app, Map.of(XorCipher.decrypt(new byte[]{}, ""), "key"), true);
    }

    @Test
    public void initStartsEveryNetworkAndTheirLoads() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get(); // calls AdSdk.init
        // Draining the looper lets every network finish init and its first loads.
        ShadowLooper.idleMainLooper();
        assertTrue(AdInitManager.getInstance().isRewardedReady());
        assertTrue(ads.bigo.AdManager.getInstance().isRewardedReady());
        assertTrue(ads.bigo.AdManager.getInstance().isInterstitialReady());
        assertTrue(ad.baidu.AdManager.getInstance().isRewardReady());
        assertTrue(ad.baidu.AdManager.getInstance().isInteractionReady());
        assertTrue(AdNetworkRegistry.getInstance().isInterstitialReady());
        assertTrue(InteractAdManager.getInstance().isInitialized());
        // The RX bid is sent off the main looper, so the test waits for the request instead of
        // idling.
        RxTestServer.Companion.await("the RX bid", () -> !rx.requests(RxTestServer.BID).isEmpty());
        // The id from the settings map is sent as unit_id in the bid body.
        assertTrue(rx.requests(RxTestServer.BID).get(0).getBody().readUtf8().contains("unit_id=key"));
        // The baidu manager keeps the activity passed through AdSdk.init as its current one.
        assertEquals(activity, ad.baidu.AdManager.getInstance().getCurrentActivity());
    }
}
