package app.ads4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.util.IAlog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {

    @Test
    public void createConfiguresTheMarketplaceAndAnswersTheSharedInstance() {
        // create answers the shared instance rather than a new one.
        assertSame(AdSdk.instance, AdSdk.create(RuntimeEnvironment.getApplication(), "app", "key", true));
        assertEquals("key", IAConfigManager.K.v);
        assertEquals(2, IAlog.a);

        // A second create with other arguments reconfigures the SDK instead of being ignored.
        AdSdk.create(RuntimeEnvironment.getApplication(), "app", "other", false);
        assertEquals("other", IAConfigManager.K.v);
        assertEquals(5, IAlog.a);
        assertEquals(InneractiveAdManager.getVersion(), AdSdk.getVersion());
    }
}
