package tapjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.game.MainActivity;
import com.tapjoy.Tapjoy;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.device.AppContextHolder;
import app.device.DeviceHelper;
import app.device.StorageKeys;
import offerwall.OfferWallListener;
import offerwall.OfferWallManager;

@RunWith(RobolectricTestRunner.class)
public class TapjoyManagerTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void theOfferWallConnectsOpensWithASpinnerAndReportsBalanceAndEarnings() throws Exception {
        // The offer wall's spinner is added to the current activity, so one is set up and
        // registered first.
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppContextHolder.setActivity(activity);
        OfferWallManager offerWall = OfferWallManager.getInstance();
        offerWall.setListener(new OfferWallListener() {
            @Override public void onBalance(String json) { events.add("balance " + json); }
            @Override public void onEarned(String json) { events.add("earned " + json); }
        });
        offerWall.init(RuntimeEnvironment.getApplication(), Map.of("offerwall_app_key", "key"));
        ShadowLooper.idleMainLooper();
        assertTrue(Tapjoy.isConnected());
        // Connecting reports the balance once.
        assertEquals(1, events.size());

        ViewGroup content = activity.findViewById(android.R.id.content);
        offerWall.openOfferWall("wall", true);
        // The spinner is added synchronously and removed once the looper runs.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ProgressBar);
        ShadowLooper.idleMainLooper();
        assertEquals(1, content.getChildCount());
        // A second event arrives only after a 3.5 s delay.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
        assertEquals(2, events.size());

        // The earned event comes third, and its JSON carries the amount of 5.
        new EarnedCurrencyListener(TapjoyManager.getInstance()).onEarnedCurrency("coins", 5);
        JSONObject earned = new JSONObject(events.get(2).substring("earned ".length()));
        assertEquals(5, earned.getInt(""));
    }

    @Test
    public void theUserIdIsRetriedEveryTwoSecondsUntilKnownAtMostEightTimes() {
        TapjoyManager manager = TapjoyManager.getInstance().setApplication(RuntimeEnvironment.getApplication()).setAppKey("key");
        // retryCount is static and outlives each run, so it is reset before every connect.
        TapjoyManager.retryCount = 0;
        manager.connect();
        // Without a user id, retries come every 2 s and stop at 8, well within the 30 s idle.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(8, TapjoyManager.retryCount);

        TapjoyManager.retryCount = 0;
        manager.connect();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Once the id is stored 2 s in, the next check finds it and retrying ends at 2.
        DeviceHelper.putString(RuntimeEnvironment.getApplication(), StorageKeys.KEY_UID, "user");
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(2, TapjoyManager.retryCount);
    }
}
