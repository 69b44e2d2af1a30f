/*
 * Contract for view traversers: traverse hands views to a visitor, which the implementations cast
 * to TraversalVisitorImpl, and getBounds returns JSON bounds.
 */
package view.traversal;

import android.view.View;

import org.json.JSONObject;

public interface ViewTraverser {
    void traverse(
            View view,
            JSONObject context,
            TraversalVisitor visitor,
            boolean traverseInZOrder);

    JSONObject getBounds(View view);

    interface TraversalVisitor {

    }
}
