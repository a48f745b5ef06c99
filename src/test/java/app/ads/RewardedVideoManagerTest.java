package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ads.AdInitManager;
import ads.sdk.AdSdk;
import app.adapi.RewardListener;
import app.adapi.RewardedAd;
import app.crypto.XorCipher;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoManagerTest {

    @Test
    public void theWaterfallShowsItsUnitAndStartsANewRoundWhenTheLastUnitIsUsedUp() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The Adfly unit can load only after this init.
        AdInitManager.getInstance().initialize(RuntimeEnvironment.getApplication(), "key", "secret", "unit");
        List<String> events = new ArrayList<>();
        // hidden keys: every entry names the first network (Adfly); the loop count has a key of its own
        String loopKey = XorCipher.decrypt(new byte[]{13, 14, 12, 22, 107, 0, 14, 20, 13, 18}, "");
        // A single entry with a loop count of 1.
        AdSdk.reportLegacyEvents(List.of(Map.of(XorCipher.decrypt(new byte[]{}, ""), "", loopKey, 1)));
        AdSdk.setRewardListener(new RewardListener() {
            @Override public void onAdShown(RewardedAd ad) { events.add("shown"); }
            @Override public void onRewarded(RewardedAd ad) { events.add("rewarded"); }
            @Override public void onAdClosed(RewardedAd ad) { events.add("closed"); }
        });
        ShadowLooper.idleMainLooper();
        assertTrue(AdSdk.hasRewardedVideoAd("p"));
        // The first show uses up the only unit; a new round makes it available for the second.
        for (int i = 0; i < 2; i++) {
            AdSdk.showRewardedVideo(activity, "p");
            ShadowLooper.idleMainLooper();
        }
        // Each show reports shown, rewarded and closed, in that order.
        assertEquals(List.of("shown", "rewarded", "closed", "shown", "rewarded", "closed"), events);
    }
}
