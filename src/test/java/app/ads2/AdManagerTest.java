package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.appsflyer.ad.MaxAdsTest;
import com.appsflyer.ad.RewardedVideoManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.adapi.RewardListener;
import app.adapi.RewardedAd;
import app.crypto.XorCipher;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void unitsTakeTurnsByTheirLoopsAndAnEmptyListFallsBackToTheDefaultMaxUnit() throws Exception {
        // Start from a clean MAX state; the manager singletons live on across tests in the same
        // process.
        MaxAdsTest.resetMax();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardedVideoManager.getInstance().setUnitId("mgr-r").setActivity(activity);
        // Let posted setup work on the main looper run before the manager is used.
        ShadowLooper.idleMainLooper();
        AdManager manager = AdManager.getInstance();
        List<String> shown = new ArrayList<>();
        manager.setRewardedListener(new RewardListener() {
            @Override public void onAdShown(RewardedAd ad) { shown.add(ad.getUnitId()); }
        });
        // every key is hidden (""): an entry's one value is its name, weight and loop count
        String key = XorCipher.decrypt(new byte[]{}, "");
        manager.setRewardedFromJson(new JSONArray().put(new JSONObject().put(key, "1")).put(new JSONObject().put(key, "1.0")));
        assertTrue(manager.hasRewardedVideo("p"));
        // A loop count of 1 on each unit makes the units alternate on every show, so three shows
        // give 1, 1.0, 1.
        for (int i = 0; i < 3; i++) {
            manager.showRewarded(activity, "p");
            ShadowLooper.idleMainLooper();
        }
        assertEquals(List.of("1", "1.0", "1"), shown);

        // An empty list does not leave the placement without an ad; showing falls back to the
        // default MAX unit.
        manager.setRewardedFromJson(new JSONArray());
        manager.showRewarded(activity, "p");
        ShadowLooper.idleMainLooper();
        assertEquals("", shown.get(3));
    }
}
