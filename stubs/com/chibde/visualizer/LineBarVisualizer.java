/*
 * Stand-in for the line-bar visualizer widget (com.chibde:audiovisualizer, served by no registry this project reaches):
 * a plain view that draws the latest sound levels as vertical bars. The library reads levels from a player's audio
 * session; a recording has none, so this stand-in takes each level (0..32767) through addAmplitude.
 */
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LineBarVisualizer extends View {
    private final Paint paint = new Paint();
    private float density = 50;
    private final int[] levels = new int[100];
    private int count;

    public LineBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * How many bars fill the width.
     */
    public void setDensity(float density) {
        this.density = Math.max(1, Math.min(levels.length, density));
    }

    public void addAmplitude(int level) {
        System.arraycopy(levels, 1, levels, 0, levels.length - 1);
        levels[levels.length - 1] = level;
        count++;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bars = (int) density;
        float step = (float) getWidth() / bars;
        paint.setStrokeWidth(Math.max(1, step / 2));
        float middle = getHeight() / 2f;
        for (int i = 0; i < bars && i < count; i++) {
            float x = getWidth() - (i + 0.5f) * step;
            float half = Math.max(1, middle * levels[levels.length - 1 - i] / 32767f);
            canvas.drawLine(x, middle - half, x, middle + half, paint);
        }
    }
}
