/*
 * Holds one tree traverser and a z-order traverser built over that same instance, so the root pass
 * and the child descent share one object.
 */
package app.viewtree;

public class ViewTraversers {

    private final ViewTreeTraverser treeTraverser =
            new ViewTreeTraverser();
    private final RootViewTraverser zOrderTraverser =
            new RootViewTraverser(treeTraverser);

    public ViewTraverser getZOrderTraverser() {
        return zOrderTraverser;
    }

    public ViewTraverser getTreeTraverser() {
        return treeTraverser;
    }
}
