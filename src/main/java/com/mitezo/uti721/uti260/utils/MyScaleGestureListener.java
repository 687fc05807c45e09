/*
 * Turns pinch gestures into a zoom factor between 1 and 4, applies it to a view's X and Y scale,
 * and reports it through ReturnScaleListener. During a gesture, onScale measures the span change
 * relative to preScale. onScaleEnd stores the final scale so that the next gesture continues from
 * it.
 */
package com.mitezo.uti721.uti260.utils;

import android.view.ScaleGestureDetector;
import android.view.View;

public class MyScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

    private float preScale = 1.0f;
    private float scale;
    private View view;
    private ReturnScaleListener returnScaleListener;

    public MyScaleGestureListener(View view, ReturnScaleListener returnScaleListener) {
        this.view = view;
        this.returnScaleListener = returnScaleListener;
    }


    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float previousSpan = detector.getPreviousSpan();
        float currentSpan = detector.getCurrentSpan();
        if (currentSpan < previousSpan) {
            // Both branches compute preScale + (current - previous) / 1000, so each 1000 pixels of
            // span change moves the scale by 1; for example, starting at 1.0 and spreading 500
            // pixels gives 1.5.
            scale = preScale - (previousSpan - currentSpan) / 1000;
        } else {
            scale = preScale + (currentSpan - previousSpan) / 1000;
        }
        // Clamping keeps the view from shrinking below its original size or growing past four
        // times it.
        if (scale <= 1) {
            scale = 1;
        } else if (scale >= 4) {
            scale = 4;
        }
        view.setScaleX(scale);
        view.setScaleY(scale);
        returnScaleListener.onScaleChange(scale);
        // Returning false makes the detector keep accumulating, so getPreviousSpan stays at the
        // span from the gesture's start and each scale is measured from there, not per event.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        preScale = scale;
    }

    public interface ReturnScaleListener{
        void onScaleChange(float scale);
    }
}
