package com.evnozo.glab.voicerecorder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class VisualizerView extends View {
    // View width and height
    public int  width;
    public int height;
    public List<Float> amplitudes;
    public Paint paint = new Paint();
    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int visualizerColor = context.getResources().getColor(R.color.colorWhite);
        paint.setColor(visualizerColor);
        paint.setStrokeWidth(2f);
        Float STROKE_WIDTH = 10f * (context.getResources().getDisplayMetrics().densityDpi / 160f);
        Float SPACE_IN_BETWEEN = 60f / (context.getResources().getDisplayMetrics().densityDpi / 160f);
    }
    public void clear(){
        // amplitudes must be non-null here, which holds once onSizeChanged or addAmplitude has
        // run.
        amplitudes.clear();
    }
    public void addAmplitude(float amp) {
        if(amplitudes!=null){
            amplitudes.add(amp); // add the new value
            if((int) ((double) amplitudes.size() * 2.5) >= width) {
                amplitudes.remove(0);
            }
        }else{
            // width / 2 is only the initial capacity; the real bound is the trimming test below.
            amplitudes = new ArrayList<Float>(width / 2); // initialize the list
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
        for (float power : amplitudes){
            float scaledHeight;
            // Taller views use a smaller divisor. For example, height 600 and power 3000 give 600
            // * 3000 / 6000 = 300, while height 400 with the same power gives 400 * 3000 / 10000 =
            // 120.
            if(height > 500) {
                scaledHeight = height * power / (6000);
            } else {
                scaledHeight = height * power / (10000);
            }
            // Dividing by 3 leaves a density-3 screen unchanged; at density 2, the 120 from above
            // becomes 80 pixels.
            scaledHeight=scaledHeight*getResources().getDisplayMetrics().density / 3;
            curX += 2.5; // increment curX by 2.5 pixels for each bar
            canvas.drawLine((float)curX, middle + scaledHeight / 2, (float)curX, middle - scaledHeight / 2,paint);

        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh){
        this.width=w;
        this.height=h;
       // Resetting on every size change drops bars placed for the old width; values added before
       // layout are lost too.
       amplitudes = new ArrayList<>(this.width/2);
    }
}
