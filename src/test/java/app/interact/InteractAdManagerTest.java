package app.interact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.android.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import callback.AdStateListener;

@RunWith(RobolectricTestRunner.class)
public class InteractAdManagerTest {
    /**
     * Show and interaction events land in one list, so their order can be checked together.
     */
    private final List<String> events = new ArrayList<>();

    @Test
    public void theInteractiveEntranceShowsInItsContainerReportsAndHides() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        InteractAdManager manager = InteractAdManager.getInstance();
        manager.initSdk(RuntimeEnvironment.getApplication(), "key");
        manager.init(activity);
        // The show listener gets the host activity, the placement id, whether it succeeded, and
        // the width, height, left and top it was asked for.
        manager.setShowListener((host, placementId, success, width, height, left, top) -> {
            assertSame(activity, host);
            events.add(placementId + " " + success + " " + width + " " + height + " " + left + " " + top);
        });
        manager.setInteractListener(new AdStateListener() {
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdShow() { events.add("shown"); }
        });
        // Runs the init work posted to the main looper before isInitialized is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isInitialized());

        // A 120 by 80 entrance, 10 from the left and 20 from the top.
        manager.show(activity, "entrance", 120, 80, 10, 20);
        ShadowLooper.idleMainLooper();
        assertTrue(manager.isShowing("entrance"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The manager's layer is the last child of the content view; the first child of its first
        // child is the entrance view whose click is reported.
        ViewGroup container = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        container.getChildAt(0).performClick();
        // The show result comes first, then the shown event, then the click.
        assertEquals(List.of("entrance true 120 80 10 20", "shown", "clicked"), events);

        manager.hide("entrance");
        assertFalse(manager.isShowing("entrance"));

        events.clear();
        // An empty placement id fails: it is reported with success false and the same size and
        // position.
        manager.show(activity, "", 120, 80, 10, 20);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(" false 120 80 10 20"), events);
        // A failed show does not leave the manager marked as loading.
        assertFalse(manager.loading);
    }
}
