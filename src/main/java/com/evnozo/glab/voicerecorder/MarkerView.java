/*
 * Adds a focusable image view that forwards its drawing, focus, key and touch events to a
 * MarkerListener set with setListener. The listener does the actual marker moves. Repeated
 * arrow-key presses produce larger steps.
 */
package com.evnozo.glab.voicerecorder;

import androidx.appcompat.widget.AppCompatImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class MarkerView extends AppCompatImageView {
  public MarkerListener listener;
  /**
   * Counts key-down events, including auto-repeats, since the last key-up.
   */
  public int pressCount;

  public MarkerView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    setFocusable(true);
    pressCount = 0;
    listener = null;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (listener != null) {
      listener.onDrawMarker();
    }
  }

  @Override
  public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
    if (gainFocus && listener != null) {
      listener.onMarkerFocused(this);
    }
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    pressCount++;
    // the step grows with the number of repeated key presses
    int numUpdates = (int) Math.sqrt(pressCount / 2 + 1);
    if (listener != null) {
      if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
        listener.onMarkerMovedLeft(this, numUpdates);
        return true;
      } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
        listener.onMarkerMovedRight(this, numUpdates);
        return true;
      } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
        listener.onMarkerClicked(this);
        return true;
      }
    }

    // Other keys, and all keys when no listener is set, go to the default handling.
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Releasing any key resets the step size back to 1.
    pressCount = 0;
    if (listener != null) {
      listener.onKeyReleased();
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Only DOWN, MOVE and UP are forwarded, with screen-absolute x. The method returns true for
    // every event, so this view keeps receiving the gesture.
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        requestFocus();
        listener.onMarkerPressed(this, event.getRawX());
        break;
      case MotionEvent.ACTION_MOVE:
        listener.onMarkerDragged(this, event.getRawX());
        break;
      case MotionEvent.ACTION_UP:
        listener.onMarkerReleased(this);
        break;
    }
    return true;
  }

  public void setListener(MarkerListener listener) {
    this.listener = listener;
  }

  public interface MarkerListener {
    void onMarkerFocused(MarkerView markerView);

    void onMarkerMovedLeft(MarkerView self, int numUpdates);

    void onMarkerMovedRight(MarkerView self, int numUpdates);

    void onMarkerClicked(MarkerView self);

    void onMarkerPressed(MarkerView self, float x);

    void onMarkerDragged(MarkerView self, float x);

    void onMarkerReleased(MarkerView self);

    void onKeyReleased();

    void onDrawMarker();
  }
}
