/*
 * Reports a view's on-screen bounds and visits the direct children of a view group, either in
 * child index order or grouped by ascending z. It does not recurse on its own; deeper levels are
 * reached when the visitor calls traverse again with this traverser.
 */
package app.viewtree;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

import app.util.JsonBounds;

public class ViewTreeTraverser implements ViewTraverser {

    /**
     * Reused buffer for getLocationOnScreen, shared by every call to getViewInfo on this instance.
     */
    private final int[] location = new int[2];

    private void traverseChildren(
            ViewGroup viewGroup,
            JSONObject jsonObject,
            ViewVisitor visitor,
            boolean g
    ) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            visitor.visit(child, this, jsonObject, g);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void traverseByZ(
            ViewGroup viewGroup,
            JSONObject jsonObject,
            ViewVisitor visitor,
            boolean g
    ) {
        // Children are grouped by exact z; within a group, children keep their index order.
        HashMap<Float, ArrayList<View>> zMap = new HashMap<>();
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            ArrayList<View> viewsByZ = zMap.get(child.getZ());
            if (viewsByZ == null) {
                viewsByZ = new ArrayList<>();
                zMap.put(child.getZ(), viewsByZ);
            }
            viewsByZ.add(child);
        }
        ArrayList<Float> keys = new ArrayList<>(zMap.keySet());
        // Float keys sort ascending, so lower z is visited first. Example: children with z 4, 0, 4
        // are visited as the second child, then the first and third.
        Collections.sort(keys);
        for (float z : keys) {
            for (View view : zMap.get(z)) {
                visitor.visit(view, this, jsonObject, g);
            }
        }
    }

    @Override
    public JSONObject getViewInfo(View view) {
        if (view == null) {
            // A null view yields zero bounds instead of failing.
            return JsonBounds.create(0, 0, 0, 0);
        }
        int width = view.getWidth();
        int height = view.getHeight();

        // Screen coordinates, not relative to the parent.
        view.getLocationOnScreen(location);
        int xLocation = location[0];
        int yLocation = location[1];

        return JsonBounds.create(xLocation, yLocation, width, height);
    }

    @Override
    public void traverse(
            View view,
            JSONObject jsonObject,
            ViewVisitor visitor,
            boolean traversalOrderFinal,
            boolean g
    ) {
        // A view that is not a group has no children, so nothing is visited.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        // Grouping by z needs getZ, available from Lollipop; older devices and a non-final order
        // use plain index order.
        if (traversalOrderFinal && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            traverseByZ(viewGroup, jsonObject, visitor, g);
        } else {
            traverseChildren(viewGroup, jsonObject, visitor, g);
        }
    }
}
