/*
 * Draws a scrolling waveform as vertical lines spaced 2.5 pixels apart and centred on the view's
 * vertical middle. addAmplitude appends each value and drops the oldest once the bars would reach
 * the view width. onSizeChanged records the size and starts a fresh list, so any values added
 * before layout are lost. Bar height is the amplitude divided by 25 and does not depend on the
 * view height.
 */
package com.evnozo.glab.voicerecorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FixedScaleVisualizerView extends View {

    public Paint paint = new Paint();
    // View width and height
    public int  width;
    public int height;
    public List<Float> amplitudes;

    public FixedScaleVisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int visualizerColor = context.getResources().getColor(R.color.colorWhite);
        paint.setColor(visualizerColor);
        paint.setStrokeWidth(2f);
    }

    public void addAmplitude(float amp) {
        if(amplitudes!=null){
            amplitudes.add(amp); // add the new value
            // The next bar would sit at size * 2.5 pixels. With width 100, the 40th value gives
            // 100 >= 100 and the oldest is removed, so the list holds at most 39 values after each
            // call.
            if((int) ((double) amplitudes.size() * 2.5) >= width) {
                amplitudes.remove(0);
            }
        }else{
            amplitudes = new ArrayList<Float>(0); // initialize the list
            amplitudes.add(amp); // add the new value
            if((int) ((double) amplitudes.size() * 2.5) >= width) {
                amplitudes.remove(0);
            }
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        int middle = height / 2;
        double curX = 0; // start curX at 0 and go until the width of this control
        for (float power : amplitudes) {
            // The scale is fixed: an amplitude of 5000 gives a 200 pixel line, reaching 100 pixels
            // above and 100 below the middle.
            double scaledHeight = power / 25;
            curX += 2.5; // increment curX by 2.5 pixels for each bar
            canvas.drawLine((float) curX, middle + (float) scaledHeight / 2, (float) curX, middle - (float) scaledHeight / 2, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh){
        // The width feeds the trimming test in addAmplitude, and the height gives the middle line
        // in onDraw.
        this.width=w;
        this.height=h;
        amplitudes = new ArrayList<>(this.width/2);
    }
}
