/*
 * Creates one ChildViewTraverser and a RootViewTraverser that wraps that same instance, which
 * root-level visits pass on to the visitor.
 */
package view.traversal;

public final class ViewTraversers {
    public final ChildViewTraverser childTraverser;

    public final RootViewTraverser rootTraverser;

    public ViewTraversers() {
        ChildViewTraverser childViewTraverser = new ChildViewTraverser();
        this.childTraverser = childViewTraverser;
        this.rootTraverser = new RootViewTraverser(childViewTraverser);
    }
}
