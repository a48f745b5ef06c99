package ad.bridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.android.game.MainActivity;
import com.appsflyer.ProductItem;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.cocos.Cocos2dxBridge;

@RunWith(RobolectricTestRunner.class)
public class AdCallProxyTest {
    private final AdLifecycleManager host = AdLifecycleManager.getInstance();

    @Before
    public void joinTheGame() {
        // The evaluated list is static, so clear it to keep earlier tests' script out of the
        // checks.
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        host.init(activity, new Cocos2dxBridge(), new FrameLayout(activity));
    }

    private static boolean evaluatedContains(String text) {
        // Delivery is posted to the main looper, so idle before reading what was evaluated.
        ShadowLooper.idleMainLooper();
        return Cocos2dxJavascriptJavaBridge.evaluated.stream().anyMatch(s -> s.contains(text));
    }

    @Test
    public void callsReachTheGameScriptThroughTheDelegate() {
        // While loaded is true, a call is delivered at once and returns true.
        host.loaded = true;
        assertTrue(AdCallProxy.getInstance().queueUserId("user7"));
        AdCallProxy.getInstance().notifyImpression("imp3");
        assertTrue(evaluatedContains("user7"));
        assertTrue(evaluatedContains("imp3"));
    }

    @Test
    public void refusedValueIsKeptAndReplayedWhenTheGameLoads() {
        // While the game isn't loaded, the value is refused and returns false, but it is kept.
        host.loaded = false;
        ProductItem item = new ProductItem();
        item.id = "gem1";
        assertFalse(AdCallProxy.getInstance().queueRelatedProducts(Collections.singletonList(item)));
        assertFalse(evaluatedContains("gem1"));

        host.loaded = true;
        // Kept values are replayed only once loaded is true and flushPending runs.
        AdCallProxy.getInstance().flushPending();
        assertTrue(evaluatedContains("\"gem1\""));
        assertTrue(evaluatedContains("true"));
    }
}
