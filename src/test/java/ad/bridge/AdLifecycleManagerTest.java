package ad.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.android.game.MainActivity;
import com.appsflyer.netopt.netopt.NetOptCtrl;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Arrays;

import app.device.AppContextHolder;
import app.sdk.SdkRouter;

@RunWith(RobolectricTestRunner.class)
public class AdLifecycleManagerTest {

    /**
     * The value is set only when it isn't null, so this helper can never write null, and passing
     * null just reads.
     */
    private static Object field(Object owner, String name, Object value) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        if (value != null) field.set(owner, value);
        return field.get(owner);
    }

    @Test
    public void hostActivityIsJoinedAndItsLifecycleFansOut() throws Exception {
        AdLifecycleManager host = AdLifecycleManager.getInstance();
        field(host, "firstResumeHandled", false); // as at the process's first launch
        // Clear the recorded calls so only this activity's lifecycle is counted.
        NetOptCtrl.getInstance().activityCalls.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // Setup alone joins the activity to the host, the context holder and the SDK router.
        assertSame(activity, host.getActivity());
        assertSame(activity, AppContextHolder.getActivity());
        assertSame(activity, field(SdkRouter.getInstance(), "activity", null));
        assertTrue(SdkRouter.getInstance().isBillingInitSuccess());
        // the game's reporter is the proxy's delegate
        host.loaded = true;
        // The proxy delivers at once because loaded is true.
        assertTrue(AdCallProxy.getInstance().queueUserId("u8"));
        ShadowLooper.idleMainLooper();
        assertTrue(Cocos2dxJavascriptJavaBridge.evaluated.stream().anyMatch(s -> s.contains("u8")));

        // the launch mask covers the content on the first resume only
        ViewGroup root = activity.findViewById(android.R.id.content);
        assertEquals(2, root.getChildCount());
        assertTrue(AppContextHolder.foreground);
        controller.pause();
        assertFalse(AppContextHolder.foreground);
        controller.resume().pause().stop().destroy();
        // After a second resume there are still two children, so the mask isn't added again.
        assertEquals(2, root.getChildCount());
        // Destroy releases the router's activity.
        assertNull(field(SdkRouter.getInstance(), "activity", null));
        // There is one start, two resumes and a destroy; pause and stop are not forwarded.
        assertEquals(Arrays.asList("started", "resumed", "resumed", "destroyed"), NetOptCtrl.getInstance().activityCalls);
    }
}
