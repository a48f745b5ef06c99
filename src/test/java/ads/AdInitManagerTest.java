package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.adapi.RewardListener;
import app.adapi.RewardedAd;
import app.ads3.AdflyRewardVideoAd;
import callback.AdEventListener;
import callback.AdStateListener;

@RunWith(RobolectricTestRunner.class)
public class AdInitManagerTest {
    private final List<String> events = new ArrayList<>();

    /**
     * The unit is built after initialize, yet it is ready once the main looper drains, so its load
     * waits for init to finish rather than on the order of construction.
     */
    @Test
    public void rewardedVideoLoadsAfterInitShowsThroughItsUnitAndReloads() {
        AdInitManager manager = AdInitManager.getInstance();
        manager.initialize(RuntimeEnvironment.getApplication(), "key", "secret", "unit");
        AdflyRewardVideoAd unit = new AdflyRewardVideoAd(RuntimeEnvironment.getApplication(), "adfly");
        unit.setListener(new RewardListener() {
            @Override public void onAdShown(RewardedAd ad) { events.add("shown"); }
            @Override public void onRewarded(RewardedAd ad) { events.add("rewarded"); }
            @Override public void onAdClosed(RewardedAd ad) { events.add("closed"); }
        });
        // Init completion and the first load are posted to the main looper; without idling,
        // sdkInitialized and isReady would still be false.
        ShadowLooper.idleMainLooper();
        assertTrue(manager.sdkInitialized);
        assertTrue(unit.isReady());

        // A null activity is accepted, and the events still arrive through the unit's own
        // listener.
        unit.showVideo(null, "p");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("shown", "rewarded", "closed"), events);
        // Once closed, the manager is no longer showing and a new ad has loaded, so a rewarded ad
        // is ready again.
        assertFalse(manager.isShowing);
        assertTrue(manager.isRewardedReady());
    }

    @Test
    public void anIconShownAsPlacementReportsToThePlacementListenersAndHides() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdInitManager manager = AdInitManager.getInstance();
        // Setting the flag directly lets showIconAd run without a full init.
        manager.sdkInitialized = true;
        manager.setPlacementCallback(recorder());
        manager.setAdEventListener(new AdStateListener() {
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdShow() { events.add("shown"); }
        });
        manager.showIconAd(activity, "icon", 120, 80, 10, 20, true, false);
        ShadowLooper.idleMainLooper();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The icon is the last child added to the content view.
        View icon = content.getChildAt(content.getChildCount() - 1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(List.of(120, 80, 10, 20), List.of(params.width, params.height, params.leftMargin, params.topMargin));
        icon.performClick();
        // The placement listener reports first, then the event listener's show and click.
        assertEquals(List.of("icon true 120 80 10 20", "shown", "clicked"), events);

        manager.hideIconAd("icon");
        assertNull(icon.getParent());
        events.clear();
        // An empty placement id reports failure with the requested geometry and no shown event.
        manager.showIconAd(activity, "", 120, 80, 10, 20, true, false);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(" false 120 80 10 20"), events);
    }

    private AdEventListener recorder() {
        return (activity, placementId, success, width, height, left, top) ->
                events.add(placementId + " " + success + " " + width + " " + height + " " + left + " " + top);
    }
}
