/*
 * Contract for reporting a view's bounds as JSON and for handing its children, one by one, to a
 * visitor that can recurse.
 */
package app.viewtree;

import android.view.View;

import org.json.JSONObject;

public interface ViewTraverser {

    JSONObject getViewInfo(View v);

    void traverse(View v, JSONObject jsonObject, ViewVisitor visitor, boolean traversalOrderFinal, boolean g);

    interface ViewVisitor {

        void visit(View v, ViewTraverser traverser, JSONObject jsonObject, boolean g);
    }
}
