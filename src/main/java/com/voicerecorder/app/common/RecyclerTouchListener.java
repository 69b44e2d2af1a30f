/*
 * Watches touches on a RecyclerView's rows without taking them over and uses a GestureDetector to
 * tell taps from long presses. Each gesture is mapped to the row under the finger and its adapter
 * position, then passed to ClickGestureListener. Because onInterceptTouchEvent returns false,
 * scrolling and the rows' own handling go on as before.
 */
package com.voicerecorder.app.common;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on a RecyclerView's rows into ClickGestureListener calls with the row's position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public final GestureDetector gestureDetector;
    public final ClickGestureListener clickListener;

    public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickGestureListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // True marks a completed single tap; onInterceptTouchEvent reports a click only
                // when this makes the detector return true.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The row is found from the press coordinates; a press between rows finds no child
                // and is ignored.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The null check runs first, so the detector only sees events over a row; an up event that
        // ends a tap makes it return true.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // False, so the list keeps receiving the gesture.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
