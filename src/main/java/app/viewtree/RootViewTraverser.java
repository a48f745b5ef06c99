/*
 * Collects the distinct root views of visible ad views from every registered ad session, sorts
 * them by ascending z, and hands each one to the visitor together with the wrapped delegate
 * traverser. Its own bounds are always zero, so the roots act as children of a virtual top node.
 * If no registry instance exists, traverse visits nothing.
 */
package app.viewtree;

import app.sessions.AdSessionRegistry;
import app.util.JsonBounds;
import app.util.ViewUtils;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public class RootViewTraverser implements ViewTraverser {

    private final ViewTraverser delegate;

    public RootViewTraverser(ViewTraverser delegate) {
        this.delegate = delegate;
    }

    @NonNull
    ArrayList<View> getRootViews() {
        ArrayList<View> rootViews = new ArrayList<>();
        AdSessionRegistry manager = AdSessionRegistry.getInstance();
        if (manager == null) {
            return rootViews;
        }
        Collection<com.iab.omid.library.pubnativenet.adsession.AdSession> sessions = manager.getAdSessions();
        // Sized for about two entries per session plus a margin, so the map rarely has to grow.
        int expectedCapacity = (sessions.size() * 2) + 3;
        // An identity map, so roots are deduplicated by reference: several ad views in one window
        // yield that window's root only once.
        IdentityHashMap<View, View> rootViewMapForFastLookup = new IdentityHashMap<>(
                expectedCapacity);
        for (com.iab.omid.library.pubnativenet.adsession.AdSession session : sessions) {
            View view = session.getAdView();
            if (view == null) {
                continue;
            }
            if (!ViewUtils.isVisible(view)) {
                continue;
            }
            View rootView = view.getRootView();
            if (rootView == null) {
                continue;
            }
            if (rootViewMapForFastLookup.containsKey(rootView)) {
                continue;
            }

            rootViewMapForFastLookup.put(rootView, rootView);

            float z = ViewUtils.getZ(rootView);

            // keep the list ordered by ascending z
            int index;
            // Insertion step that walks back from the end past roots with a greater z, so equal z
            // keeps arrival order. Example: with z values 0, 2, 5 in the list, a new root with z 2
            // lands at index 2, after the existing 2.
            for (
                    index = rootViews.size();
                    index > 0 && ViewUtils.getZ(rootViews.get(index - 1)) > z;
                    index--) {
            }
            rootViews.add(index, rootView);
        }
        return rootViews;
    }

    @Override
    public JSONObject getViewInfo(View view) {
        return JsonBounds.create(
                0,
                0,
                0,
                0
        );
    }

    @Override
    public void traverse(
            View view,
            JSONObject jsonObject,
            ViewVisitor visitor,
            boolean traversalOrderFinal,
            boolean g
    ) {
        for (View rootView : getRootViews()) {
            // The delegate, not this traverser, is passed on, so the visitor descends into each
            // root with the child traverser; traversalOrderFinal is not forwarded.
            visitor.visit(rootView, delegate, jsonObject, g);
        }
    }
}
