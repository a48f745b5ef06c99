package app.viewtree;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.iab.omid.library.pubnativenet.adsession.AdSession;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.sessions.AdSessionRegistry;

@RunWith(RobolectricTestRunner.class)
public class ViewTraversersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private FrameLayout parentOf(View... children) {
        FrameLayout parent = new FrameLayout(context);
        for (View child : children) {
            parent.addView(child);
        }
        return parent;
    }

    /**
     * Collects only the views handed to the visitor, in visiting order. The visitor's other
     * arguments are ignored, and the last flag is always false here.
     */
    private static List<View> walk(ViewTraverser traverser, View root, boolean zOrder) {
        List<View> seen = new ArrayList<>();
        traverser.traverse(root, new JSONObject(), (v, t, json, g) -> seen.add(v), zOrder, false);
        return seen;
    }

    @Test
    public void treeTraverserVisitsChildrenAndMeasuresViews() throws Exception {
        View low = new View(context);
        View high = new View(context);
        high.setZ(5);
        // Children are added high first, so child order is high, low, while Z order is low (0)
        // before high (5).
        FrameLayout parent = parentOf(high, low);
        ViewTraverser tree = new ViewTraversers().getTreeTraverser();
        // The root itself is never reported: a leaf root gives an empty list.
        assertEquals(List.of(high, low), walk(tree, parent, false));
        assertEquals(List.of(low, high), walk(tree, parent, true));
        assertEquals(List.of(), walk(tree, low, true));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(30, 40);
        params.setMargins(10, 20, 0, 0);
        high.setLayoutParams(params);
        // Positions and sizes are only meaningful once the tree is attached to a window and laid
        // out. Idling the main looper runs that layout pass.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(parent);
        ShadowLooper.idleMainLooper();
        JSONObject info = tree.getViewInfo(high);
        JSONObject parentInfo = tree.getViewInfo(parent);
        // Compared against the parent's position because the window's own offset is not fixed. The
        // margins of 10 and 20 are the whole difference.
        assertEquals(10, info.getInt("x") - parentInfo.getInt("x"));
        assertEquals(20, info.getInt("y") - parentInfo.getInt("y"));
        assertEquals(30, info.getInt("width"));
        assertEquals(40, info.getInt("height"));
        // A null view still yields info, with a width of 0.
        assertEquals(0, tree.getViewInfo(null).getInt("width"));
    }

    @Test
    public void zOrderTraverserVisitsTheRootsOfVisibleAdViews() {
        View front = new View(context);
        View back = new View(context);
        View hidden = new View(context);
        hidden.setVisibility(View.INVISIBLE);
        View frontRoot = parentOf(front, new View(context));
        frontRoot.setZ(3);
        View backRoot = parentOf(back);
        parentOf(hidden);
        AdSessionRegistry registry = AdSessionRegistry.getInstance();
        // Two of the ads share frontRoot. The hidden ad's root must not appear.
        for (View ad : new View[]{front, ((FrameLayout) frontRoot).getChildAt(1), back, hidden}) {
            registry.add(new AdSession(ad));
        }
        // A null root makes this traverser start from the registered sessions. Each visible ad's
        // root is visited once, with backRoot (Z 0) before frontRoot (Z 3).
        assertEquals(List.of(backRoot, frontRoot), walk(new ViewTraversers().getZOrderTraverser(), null, false));
    }
}
