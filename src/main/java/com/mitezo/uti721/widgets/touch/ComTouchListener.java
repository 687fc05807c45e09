package com.mitezo.uti721.widgets.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Lets the user move a view with one finger and zoom it with two (through its translation and
 * scale).
 */
public class ComTouchListener implements View.OnTouchListener {
    private float lastX;
    private float lastY;
    private float lastSpan;
    private boolean zooming;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                zooming = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event) * v.getScaleX();
                zooming = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (zooming && event.getPointerCount() >= 2) {
                    float s = span(event) * v.getScaleX();
                    if (lastSpan > 0) {
                        float scale = v.getScaleX() * s / lastSpan;
                        v.setScaleX(scale);
                        v.setScaleY(scale);
                    }
                    lastSpan = s;
                } else if (!zooming) {
                    v.setTranslationX(v.getTranslationX() + event.getRawX() - lastX);
                    v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Scales the view about its centre and moves the centre by the given shares of its width and
     * height; a view not yet laid out takes the move once it has a size.
     */
    public static void setViewScaleRateParam(final View view, float scaleRate, final float centerX01, final float centerY01) {
        view.setScaleX(scaleRate);
        view.setScaleY(scaleRate);
        if (view.getWidth() > 0) {
            view.setTranslationX(centerX01 * view.getWidth());
            view.setTranslationY(centerY01 * view.getHeight());
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                v.removeOnLayoutChangeListener(this);
                v.setTranslationX(centerX01 * v.getWidth());
                v.setTranslationY(centerY01 * v.getHeight());
            }
        });
    }
}
