package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.android.game.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ads.AdInitManager;
import ads.reward.AdCapper;
import app.crypto.XorCipher;
import app.selrirel.AdNetworkRegistry;
import app.util2.AppHelper;

@RunWith(RobolectricTestRunner.class)
public class AdBannerManagerTest {
    private Activity activity;
    private ViewGroup content;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Each network is initialized with the application and then the activity before
        // AdBannerManager.init.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        AdInitManager.getInstance().initialize(app, "key", "secret", "unit");
        ad.baidu.AdManager.getInstance().initApp(app, "app");
        ad.baidu.AdManager.getInstance().init(activity);
        AdNetworkRegistry.getInstance().setAppKey("key").init(app, "interstitial");
        AdNetworkRegistry.getInstance().init(activity);
        AdBannerManager.getInstance().init();
        // Cleared so each test starts with no interactive cap.
        AdBannerManager.getInstance().interactiveAd = null;
        // Lets every init and first load finish.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachIconCallReachesItsNetworkAndHides() {
        AdBannerManager manager = AdBannerManager.getInstance();
        manager.showCashCatAd(activity, "baidu", 120, 80, 10, 20);
        ShadowLooper.idleMainLooper();
        assertTrue(ad.baidu.AdManager.getInstance().isBannerShowing("baidu"));
        // Counted after the baidu banner, so only the adfly icon and the spin interstitial should
        // add children, giving before + 2.
        int before = content.getChildCount();
        manager.showIconAd(activity, "adfly", 120, 80, 10, 20, false);
        manager.okSpinLoadIconAd("spin");
        ShadowLooper.idleMainLooper();
        assertTrue(manager.okSpinIsIconReady("spin"));
        manager.showInterstitial(activity, "spin", 120, 80, 10, 20);
        assertEquals(before + 2, content.getChildCount());

        // Hiding each one by its own id removes both views and the banner.
        manager.adFlyHideIconAd("adfly");
        manager.okSpinHideIconAd("spin");
        manager.cashCatHideIconAd("baidu");
        assertEquals(before, content.getChildCount());
        assertFalse(ad.baidu.AdManager.getInstance().isBannerShowing("baidu"));
    }

    @Test
    public void theInteractiveCapRefusesOpensBeyondItsMaximum() {
        AdBannerManager manager = AdBannerManager.getInstance();
        // A cap of 1, with its count stored under "wheel-cap".
        manager.interactiveAd = new AdCapper(activity, "wheel-cap");
        manager.interactiveAd.setMaxShows(1);
        assertTrue(manager.okSpinIsInteractiveReady("wheel"));
        manager.showInteractiveAd(activity, "wheel");
        ShadowLooper.idleMainLooper();
        assertFalse(manager.interactiveAd.canShow());
        // The second open is refused, so the stored count stays at 1.
        manager.showInteractiveAd(activity, "wheel");
        ShadowLooper.idleMainLooper();
        assertEquals(1, AppHelper.getInt(activity, XorCipher.decrypt(new byte[]{}, "") + "wheel-cap", 0));
    }
}
