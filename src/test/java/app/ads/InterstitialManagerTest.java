package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.game.MainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.adapi.AdEvent;
import app.adapi.InterstitialListener;
import app.selrirel.AdNetworkRegistry;

@RunWith(RobolectricTestRunner.class)
public class InterstitialManagerTest {

    @Test
    public void theInterstitialPlacementShowsThroughTheOkSpinUnitAndItsEventsReachTheListener() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdNetworkRegistry registry = AdNetworkRegistry.getInstance();
        // The registry needs the app key and the application init before the activity init, and
        // both come before AdBannerManager.init.
        registry.setAppKey("key").init(RuntimeEnvironment.getApplication(), "interstitial");
        registry.init(activity);
        AdBannerManager.getInstance().init();
        List<String> events = new ArrayList<>();
        InterstitialManager manager = InterstitialManager.getInstance();
        // hidden keys: every entry names the first network, the OkSpin interactive unit
        manager.loadConfig(new JSONArray("[{\"\": \"\"}]"));
        manager.setListener(new InterstitialListener() {
            @Override public void onAdShown(AdEvent ad) { events.add("shown " + ad.getUnitId()); }
            @Override public void onAdClosed(AdEvent ad) { events.add("closed " + ad.getUnitId()); }
        });
        // The config and the load settle on the main looper before the placement reports an ad.
        ShadowLooper.idleMainLooper();
        assertTrue(manager.hasInterstitialAd("p"));

        manager.showAd(activity, "p");
        ShadowLooper.idleMainLooper();
        // The events carry the entry's empty unit id.
        assertEquals(List.of("shown ", "closed "), events);
    }
}
