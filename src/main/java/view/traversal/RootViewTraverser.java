/*
 * Collects the distinct window root views of registered native views that are attached, shown and
 * not fully transparent anywhere up their parent chain, and hands each one to the visitor in
 * ascending Z order. Each root is visited together with the wrapped child traverser, so traversal
 * below a root goes through that traverser. The view argument and the Z-order flag are not read,
 * and getBounds returns a rectangle of all zeros.
 */
package view.traversal;

import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import json.RectJson;
import nodes.NativeViewNode;
import registry.NativeViewRegistry;
import walker.TraversalVisitorImpl;

import org.json.JSONObject;

public final class RootViewTraverser implements ViewTraverser {
    public final ViewTraverser traverser;

    public RootViewTraverser(ViewTraverser childTraverser) {
        this.traverser = childTraverser;
    }

    /**
     * Visits the root views of all visible registered native views, in ascending Z order.
     */
    @Override
    public void traverse(
            View view, // ignored
            JSONObject context,
            TraversalVisitor visitor,
            boolean traverseInZOrder) {
        // Create a list of root views in ascending Z order.
        ArrayList<View> sortedRoots = new ArrayList<>();
        {
            NativeViewRegistry registry = NativeViewRegistry.instance;
            // Without a registry instance the list stays empty and nothing is visited.
            if (registry != null) {
                Collection<NativeViewNode> nodes = registry.getNodes();

                // Capacity hint scaled from the node count, e.g. 10 nodes give 23.
                int initialSize = nodes.size() * 2 + 3;
                // Collect all root views, keyed on identity.
                IdentityHashMap<View, View> roots = new IdentityHashMap<>(initialSize);

                for (NativeViewNode node : nodes) {
                    View nativeView = node.getView();
                    if (nativeView != null && nativeView.isAttachedToWindow()
                            && nativeView.isShown() && isVisibleInHierarchy(nativeView)) {
                        View root = nativeView.getRootView();
                        // Several native views can share one root; the identity map keeps each
                        // root once, compared by reference rather than by equals.
                        if (root != null && !roots.containsKey(root)) {
                            roots.put(root, root);
                            // Determine the Z order
                            float z = root.getZ();
                            int index;
                            // Walks back from the end past roots with strictly greater Z and
                            // inserts there, so equal Z keeps first-seen order; e.g. existing Z
                            // values [0, 2, 5] with z = 2 give index 2, just after the existing 2.
                            for (index = sortedRoots.size(); index > 0; index--) {
                                if (!(sortedRoots.get(index - 1).getZ() > z)) {
                                    break;
                                }
                            }
                            sortedRoots.add(index, root);
                        }
                    }
                }
            }
        }
        for (View rootView : sortedRoots) {
            TraversalVisitorImpl traversalVisitor = (TraversalVisitorImpl) visitor;
            traversalVisitor.visit(rootView, traverser, context);
        }
    }

    @Override
    public JSONObject getBounds(View view) {
        return RectJson.create(0, 0, 0, 0);
    }

    /**
     * Climbs from the view through each parent that is a View and returns false at the first alpha
     * of exactly 0, so partly transparent views still count; it stops at the first parent that is
     * not a View.
     */
    private static boolean isVisibleInHierarchy(View view) {
        while (view != null) {
            if (view.getAlpha() == 0)
                return false;
            ViewParent parent = view.getParent();
            view = (parent instanceof View) ? (View) parent : null;
        }
        return true;
    }
}
