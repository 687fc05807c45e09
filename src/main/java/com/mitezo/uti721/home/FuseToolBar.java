/*
 * Covers the photo as a RelativeLayout and keeps a running scale and centre offset from touch
 * gestures, reporting all three through mRongHeListioner on each move that changes them. One
 * finger adds the drag distance as a share of the view's width and of the height above the bar. A
 * second finger switches the gesture to zoom until the next first touch. The bar along the bottom,
 * 45 dp high, holds a 0..100 SeekBar whose listener the caller supplies and a hide button that
 * calls onClick_hide.
 */
package com.mitezo.uti721.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.common.DeviceUtil;

/**
 * The fusion controls, laid over the photo: one finger moves the visible image and two fingers
 * zoom it (reported as a scale and the centre's offset in shares of the image's width and height),
 * and a 45 dp bar below the photo holds the fusion slider (0..100) and a button that hides the
 * controls.
 */
@SuppressLint("ViewConstructor")
public class FuseToolBar extends RelativeLayout {

    public interface RongHeListioner {
        void onPositionChanged(float scaleRate, float x_mOffset_center_rate_range01, float y_mOffset_center_rate_range01);

        void onClick_hide();
    }

    /**
     * Public and may stay null; every call site checks it first.
     */
    public RongHeListioner mRongHeListioner;

    private final LinearLayout actionBar;
    private final SeekBar seekBar;
    /**
     * 45 dp in pixels; used for the bar's height, the hide button's square size, and the height
     * taken off the view when scaling vertical drags.
     */
    private final int barHeight;
    /**
     * Scale and offsets keep adding up across gestures; nothing in this class resets them.
     */
    private float scale = 1;
    private float offsetX;
    private float offsetY;
    private float lastX;
    private float lastY;
    private float lastSpan;
    private boolean zooming;

    public FuseToolBar(Context context) {
        super(context);
        barHeight = DeviceUtil.dip2px(context, 45);
        actionBar = new LinearLayout(context);
        actionBar.setOrientation(LinearLayout.HORIZONTAL);
        actionBar.setGravity(Gravity.CENTER_VERTICAL);
        actionBar.setBackgroundColor(context.getColor(R.color.bar_bg));
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        actionBar.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView btnHide = new TextView(context);
        btnHide.setText("\u2715");
        btnHide.setTextColor(Color.WHITE);
        btnHide.setGravity(Gravity.CENTER);
        btnHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRongHeListioner != null) {
                    mRongHeListioner.onClick_hide();
                }
            }
        });
        actionBar.addView(btnHide, new LinearLayout.LayoutParams(barHeight, barHeight));
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
        params.addRule(ALIGN_PARENT_BOTTOM);
        // The bar is pinned to the bottom, so the photo area is the view's height minus barHeight.
        addView(actionBar, params);
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public void setRongheRate(int rate) {
        // Like any SeekBar progress change, this calls the supplied listener's onProgressChanged
        // with fromUser false when the value differs.
        seekBar.setProgress(rate);
    }

    public void setActionBarVisible(boolean visible) {
        actionBar.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Vertical drags are scaled to the image area above the bar. The floor of 1 avoids
        // division by zero before layout gives the view a size.
        int imageHeight = Math.max(1, getHeight() - barHeight);
        switch (event.getActionMasked()) {
            // Returning true on the first touch claims the gesture, so the following moves reach
            // this view; each new gesture starts as a pan.
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                zooming = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The finger spacing at the moment the second finger lands is the base for the
                // first zoom step.
                lastSpan = span(event);
                zooming = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once zooming, lifting back to one finger leaves zooming true, so moves fall to
                // the last branch and are ignored until the next ACTION_DOWN.
                if (zooming && event.getPointerCount() >= 2) {
                    float s = span(event);
                    if (lastSpan > 0) {
                        // Example: at scale 1, a spacing going from 200 to 300 px gives 1.5. The
                        // floor of 0.2 keeps a pinch from shrinking the scale to zero.
                        scale = Math.max(0.2f, scale * s / lastSpan);
                    }
                    lastSpan = s;
                } else if (!zooming) {
                    // Example: in a view 1000 px wide, a 100 px drag to the right adds 0.1 to
                    // offsetX.
                    offsetX += (event.getX() - lastX) / Math.max(1, getWidth());
                    offsetY += (event.getY() - lastY) / imageHeight;
                    lastX = event.getX();
                    lastY = event.getY();
                } else {
                    return true;
                }
                if (mRongHeListioner != null) {
                    mRongHeListioner.onPositionChanged(scale, offsetX, offsetY);
                }
                return true;
            // Every other action, such as lifting the fingers, is consumed with no change.
            default:
                return true;
        }
    }

    /**
     * Straight-line distance between the first two pointers, which ACTION_POINTER_DOWN and the
     * pointer count check guarantee are present.
     */
    private static float span(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
