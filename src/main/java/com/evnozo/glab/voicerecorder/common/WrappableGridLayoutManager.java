/*
 * Measures a grid layout manager from the parent's width and height measure specs. When H()
 * returns zero or less, each dimension takes its spec size only in EXACTLY mode and is 0
 * otherwise, and both values go to D0. When H() is positive, the first view from the recycler is
 * measured with UNSPECIFIED specs, the sums M()+N() and O()+L() and the view's layout params,
 * after which the method throws instead of reaching D0.
 */
package com.evnozo.glab.voicerecorder.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrappableGridLayoutManager extends GridLayoutManager {

    @Override
    public final void m0(RecyclerView.Recycler recycler, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        final int width, height;

        if (H() > 0) { // EN - check if there are views. LT - patikrinkite, ar yra vaizdų

            // Zero-size UNSPECIFIED specs let the child report its own desired size rather than
            // one capped by the parent.
            final int widthSpec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            final int heightSpec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

            View view = null;
            try {
                view = recycler.e(0);
            } catch (Exception e) {
                throw e;
            }

            if (view == null) {
                final int position = 0;
                if (r == HORIZONTAL) {
                    if (position % H != 0) {
                        throw null;
                    }
                    throw null;
                }
                if (position % H != 0) {
                    throw null;
                }
                throw null;
            }

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

            final int hPadding = M() + N();
            final int vPadding = O() + L();

            // getChildMeasureSpec combines each sum with the child's layout width or height; a
            // fixed lp.width of 100 gives an EXACTLY 100 spec.
            final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec2, hPadding, lp.width);
            final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec2, vPadding, lp.height);

            view.measure(childWidthSpec, childHeightSpec);

            view.getMeasuredWidth();
            // Sizing from a measured child is not supported; measuring fails here.
            throw null;

        } else {

            // For example, an EXACTLY 720 width spec gives width 720, while AT_MOST 720 or
            // UNSPECIFIED gives 0.
            width = widthMode != View.MeasureSpec.EXACTLY ? 0 : widthSize;
            height = heightMode != View.MeasureSpec.EXACTLY ? 0 : heightSize;

        }

        D0(width, height);

    }

    protected WrappableGridLayoutManager() {
        // Passes one as the span count, so the grid has a single span.
        super(null, 1);
    }
}
