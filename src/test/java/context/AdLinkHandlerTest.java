package context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdLinkHandlerTest {

    @Test
    public void appLinksLeaveTheWebViewAndPagesStay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // market: links start an ACTION_VIEW activity and return true, so the WebView does not
        // load them.
        assertTrue(AdLinkHandler.handleUrl("market://details?id=com.example.game"));
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.game", market.getDataString());

        assertTrue(AdLinkHandler.handleUrl("intent://open/#Intent;scheme=game;package=com.example.game;end"));
        Intent app = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.game", app.getPackage());
        assertEquals("game://open/", app.getDataString());

        // https pages return false, start nothing, and stay in the WebView.
        assertFalse(AdLinkHandler.handleUrl("https://scene.adhost.example/dist/baltan/index.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
