package app.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.appsflyer.ProductItem;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosJavascriptJavaBridge;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import ad.bridge.AdLifecycleManager;

@RunWith(RobolectricTestRunner.class)
public class CocosReportersTest {
    private final AdLifecycleManager host = AdLifecycleManager.getInstance();

    @Before
    public void clear() {
        Cocos2dxJavascriptJavaBridge.evaluated.clear();
        CocosJavascriptJavaBridge.evaluated.clear();
        // The host is a singleton, so status and script prefix are reset for each test.
        host.setStatusAndMessage(0, "", "");
    }

    @Test
    public void cocos2dxScriptRunsOnTheGlThreadWithThePrefixOnceTheGameIsLoaded() {
        host.activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        Cocos2dxBridge reporter = new Cocos2dxBridge();
        host.loaded = false;
        // Before the game has loaded, queue calls refuse and evaluate nothing.
        assertFalse(reporter.queueUserId("u1"));

        host.loaded = true;
        // The third argument becomes the prefix of every evaluated script.
        host.setStatusAndMessage(0, "", "game.");
        ProductItem item = new ProductItem();
        item.id = "gem1";
        assertTrue(reporter.queueRelatedProducts(Collections.singletonList(item)));
        reporter.notifyAdRewarded("p");
        // Scripts are posted, not run inline; nothing is evaluated until the main looper idles.
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.isEmpty());
        ShadowLooper.idleMainLooper();
        // Both the queued products and the reward notice are evaluated, in call order.
        assertEquals(2, Cocos2dxJavascriptJavaBridge.evaluated.size());
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.get(0).startsWith("game."));
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.get(0).contains("\"id\":\"gem1\""));
    }

    @Test
    public void cocosCreatorScriptRunsOnTheGameThreadOnlyInItsOwnHost() {
        CocosBridge reporter = new CocosBridge();
        host.loaded = true;
        host.activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        // The Creator bridge refuses while the host activity is not a CocosActivity.
        assertFalse(reporter.queueShowId("s0"));

        host.activity = Robolectric.buildActivity(CocosActivity.class).setup().get();
        assertTrue(reporter.queueShowId("s1"));
        reporter.notifyAdClicked("c1");
        ShadowLooper.idleMainLooper();
        assertEquals(2, CocosJavascriptJavaBridge.evaluated.size());
        assertTrue(CocosJavascriptJavaBridge.evaluated.get(0).contains("s1"));
        // Scripts go only to the Creator bridge, never to the Cocos2dx one.
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.isEmpty());
    }
}
