/*
 * Gives every RecyclerView item the same inset on all four sides.
 */
package com.voicerecorder.app.common;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves 4 dp around each item of a recordings list.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingItemDecoration(Resources resources) {
        // 4 dp converted to pixels and rounded; density 2.75 gives 11 px, and the gap between two
        // rows is twice that.
        spacing = Math.round(4 * resources.getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
