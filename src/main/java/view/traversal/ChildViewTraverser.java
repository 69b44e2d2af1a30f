package view.traversal;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;

import json.RectJson;
import walker.TraversalVisitorImpl;

/**
 * Visits the direct children of a view group, optionally in ascending Z order.
 */
public final class ChildViewTraverser implements ViewTraverser {
    public final int[] location = new int[2];

    /**
     * Traverse the direct children of {@code rootView}.
     *
     * @param rootView      the root
     * @param context       passed on to the visitor for each child
     * @param visitor       an object that should handle each child view
     * @param visitInZOrder true if the children should be visited in Z order
     */
    @Override
    public void traverse(
            View rootView,
            JSONObject context,
            TraversalVisitor visitor,
            boolean visitInZOrder) {
        // Leaf views and null have no children, so nothing is visited.
        if (!(rootView instanceof ViewGroup)) {
            return;
        }

        if (visitInZOrder) {
            // Group the child views by their Z value
            HashMap<Float, ArrayList<View>> viewMap = new HashMap<>();
            ViewGroup viewGroup = (ViewGroup) rootView;
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                View child = viewGroup.getChildAt(i);
                // Keys are boxed Floats, so -0.0 and 0.0 form separate groups and NaN groups with
                // itself.
                ArrayList<View> viewList = viewMap.get(child.getZ());
                if (viewList == null) {
                    viewList = new ArrayList<View>();
                    viewMap.put(child.getZ(), viewList);
                }
                viewList.add(child);
            }

            // Create a list of its keys, sort the list in ascending order, and then walk the list.
            ArrayList<Float> zList = new ArrayList<>(viewMap.keySet());
            // Float ordering puts -0.0 before 0.0 and NaN last; within a group children keep their
            // index order, so ties follow drawing order.
            Collections.sort(zList);
            for (Float z : zList) {
                ArrayList<View> zGroup = viewMap.get(z);
                for (View child : zGroup) {
                    TraversalVisitorImpl visitorImpl = (TraversalVisitorImpl) visitor;
                    // Passing this traverser lets the visitor recurse into each child with the
                    // same rules.
                    visitorImpl.visit(child, this, context);
                }
            }
        } else {
            // Children are visited in index order, which ignores Z.
            for (int i = 0; i < ((ViewGroup) rootView).getChildCount(); ++i) {
                View childView = ((ViewGroup) rootView).getChildAt(i);
                TraversalVisitorImpl visitorImpl = (TraversalVisitorImpl) visitor;
                visitorImpl.visit(childView, this, context);
            }
        }
    }

    @Override
    public JSONObject getBounds(View view) {
        // A null view gets an empty rectangle instead of failing.
        if (view == null) {
            return RectJson.create(0, 0, 0, 0);
        } else {
            int width = view.getWidth();
            int height = view.getHeight();
            // The shared location array makes this method unsafe to call from two threads at once.
            view.getLocationOnScreen(this.location);
            // Position is in screen coordinates, size is the view's own width and height; a view
            // not yet laid out gives 0 by 0.
            return RectJson.create(this.location[0], this.location[1], width, height);
        }
    }
}
