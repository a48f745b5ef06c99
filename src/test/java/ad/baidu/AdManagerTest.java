package ad.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;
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

import app.adapi.AdEvent;
import app.adapi.InterstitialListener;
import app.adapi.RewardListener;
import app.adapi.RewardedAd;
import app.ads3.BaiduInteractionAd;
import app.ads3.BaiduRewardVideoAd;
import app.crypto.XorCipher;
import callback.AdStateListener;

/**
 * The manager is a singleton, so each test sets the fields and ids it relies on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void rewardAndInteractionAdsLoadOnceStartedAndShowThroughTheirUnits() {
        Application app = RuntimeEnvironment.getApplication();
        // the manager looks the connectivity service up under a hidden name: register it under that name
        shadowOf(app).setSystemService(XorCipher.decrypt(new byte[]{}, ""), app.getSystemService(ConnectivityManager.class));
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These placement ids persist on the singleton into later tests.
        AdManager manager = AdManager.getInstance().setRewardPlacementId("reward").setInteractionPlacementId("interaction");
        manager.initApp(app, "app");
        manager.init(activity);
        BaiduRewardVideoAd reward = new BaiduRewardVideoAd(app, "baidu");
        reward.setListener(new RewardListener() {
            @Override public void onAdShown(RewardedAd ad) { events.add("reward shown"); }
            @Override public void onRewarded(RewardedAd ad) { events.add("rewarded"); }
            @Override public void onAdClosed(RewardedAd ad) { events.add("reward closed"); }
        });
        BaiduInteractionAd interaction = new BaiduInteractionAd(app, "baidu");
        interaction.setListener(new InterstitialListener() {
            @Override public void onAdShown(AdEvent ad) { events.add("interaction shown"); }
            @Override public void onAdClosed(AdEvent ad) { events.add("interaction closed"); }
        });
        // Idle the main looper so pending posted work runs before readiness is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isInitialized());
        assertTrue(reward.isReady());
        assertTrue(interaction.isReady());

        // Both shows run in one idle, so the expected order puts all the reward callbacks before
        // the interaction ones.
        reward.showVideo(activity, "p");
        interaction.show(activity, "p");
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("reward shown", "rewarded", "reward closed", "interaction shown", "interaction closed"), events);
        // Both units must be ready again after showing, so each one loads afresh.
        assertTrue(manager.isRewardReady());
        assertTrue(manager.isInteractionReady());
    }

    @Test
    public void aFailedLoadLetsTheNextLoadStart() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setSystemService(XorCipher.decrypt(new byte[]{}, ""), app.getSystemService(ConnectivityManager.class));
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdManager manager = AdManager.getInstance().setRewardPlacementId("reward").setInteractionPlacementId("interaction");
        // These are set directly to the state just after both loads were requested, with neither
        // locked.
        manager.initialized = true;
        manager.interactionRequested = manager.rewardRequested = true;
        manager.interactionLocked = manager.rewardLocked = false;
        // A failure reported to each listener must clear its requested flag.
        new InteractionAdListener(manager).onAdFailed(3, "no fill");
        new RewardAdListener(manager).onAdFailed(3, "no fill");
        // If a failure left its request pending, init would start no new load and readiness would
        // stay false.
        manager.init(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isInteractionReady());
        assertTrue(manager.isRewardReady());
    }

    @Test
    public void theFloatIconShowsAtItsPlaceReportsAsPlacementAndHides() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdManager manager = AdManager.getInstance();
        manager.init(activity);
        // This is marked initialized directly instead of going through initApp.
        manager.initialized = true;
        manager.setAdEventListener((host, placementId, success, width, height, left, top) ->
                events.add(placementId + " " + success + " " + width + " " + height + " " + left + " " + top));
        manager.setStateListener(new AdStateListener() {
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdShow() { events.add("shown"); }
        });
        // The icon is 120x80 at left 10, top 20.
        manager.showBannerAd(activity, "icon", 120, 80, 10, 20, true);
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isBannerShowing("icon"));
        // The state listener hears the show before the event listener gets placement, success,
        // size and position.
        assertEquals(List.of("shown", "icon true 120 80 10 20"), events);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The icon's holder is the last view added to the content, and its first child carries the
        // layout params.
        ViewGroup banner = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // Width, height and margins must equal the requested 120, 80, 10 and 20.
        assertEquals(List.of(120, 80, 10, 20), List.of(params.width, params.height, params.leftMargin, params.topMargin));
        assertEquals(1, banner.getChildCount());

        manager.hideBanner("icon");
        assertFalse(manager.isBannerShowing("icon"));
    }
}
