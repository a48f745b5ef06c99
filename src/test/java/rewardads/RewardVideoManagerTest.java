package rewardads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.alrebex.RxTestServer;
import com.alrebex.reward.RXRewardVideoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.adapi.RewardListener;
import app.adapi.RewardedAd;
import app.ads3.RxRewardVideoAd;
import app.crypto.XorCipher;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoManagerTest {
    /** The RX SDK's servers, on 127.0.0.1. */
    @Rule
    public RxTestServer rx = new RxTestServer();

    @Test
    public void theRxVideoLoadsAfterInitShowsThroughItsUnitAndReloads() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the manager looks the connectivity service up under a hidden name: register it under that name
        shadowOf(app).setSystemService(XorCipher.decrypt(new byte[]{}, ""), app.getSystemService(ConnectivityManager.class));
        // A 64-byte file stands in for the video, and offer o1 points its video URL at it.
        rx.serve("/v.mp4", new byte[64], 200);
        rx.bid(rx.offer("o1").put("video_url", rx.url("/v.mp4")));
        RewardVideoManager manager = RewardVideoManager.getInstance();
        manager.loading = false; // a load left unanswered by an earlier test's server
        // init starts the first load, and the unit turns ready once the video is fetched.
        manager.init(app, "app1", "rx-unit");
        List<String> events = new ArrayList<>();
        RxRewardVideoAd unit = new RxRewardVideoAd(app, "rx");
        unit.setListener(new RewardListener() {
            @Override public void onAdShown(RewardedAd ad) { events.add("shown"); }
            @Override public void onRewarded(RewardedAd ad) { events.add("rewarded"); }
            @Override public void onAdClosed(RewardedAd ad) { events.add("closed"); }
        });
        RxTestServer.Companion.await("the load", unit::isReady);
        assertTrue(manager.sdkReady);

        unit.showVideo(null, "p");
        // Showing only records an intent under Robolectric, so the player activity is built from
        // that intent here.
        Intent intent = shadowOf(app).getNextStartedActivity();
        RXRewardVideoActivity player = Robolectric.buildActivity(RXRewardVideoActivity.class, intent).setup().get();
        // The VideoView is the first child of the content view's first child.
        VideoView video = (VideoView) ((ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Completion grants the reward and onFinish closes. Together they give the order shown,
        // rewarded, closed.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        player.onFinish();
        assertEquals(List.of("shown", "rewarded", "closed"), events);
        assertFalse(manager.showing);
        // Closing starts a second load by itself, seen as a second bid request with loading
        // cleared.
        RxTestServer.Companion.await("the reload", () -> rx.requests(RxTestServer.BID).size() == 2 && !manager.loading);
    }
}
