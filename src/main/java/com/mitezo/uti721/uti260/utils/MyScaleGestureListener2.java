/*
 * Turns a two-finger pinch into one uniform scale for a view, kept between 0.8 and 4.0. Each
 * onScale adds the change in finger span to the base value preScale, clamps the result, applies it
 * to both axes of the view and reports it to the callback. onScaleEnd saves the last scale as the
 * base for the next pinch, and initPerScale lets the caller set that base first, for example to
 * match a scale restored elsewhere.
 */
package com.mitezo.uti721.uti260.utils;

import android.view.ScaleGestureDetector;
import android.view.View;

public class MyScaleGestureListener2 implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Called once per onScale with the clamped scale that was just applied to the view.
     */
    public interface ReturnScaleListener {
        void onScaleChange(float scale);
    }
    private ReturnScaleListener returnScaleListener;

    /**
     * 上一次缩放比例
     */
    private float preScale = 1;
    /**
     * Last clamped scale from onScale; it stays at the float default 0 until the first onScale
     * call, so getScale returns 0 before any pinch.
     */
    private float scale;
    private View view;
    public MyScaleGestureListener2(View view, ReturnScaleListener returnScaleListener) {
        this.view = view;
        this.returnScaleListener = returnScaleListener;
    }

    /**
     * Sets only the base for the next pinch; the view and scale are not touched until onScale
     * runs.
     */
    public void initPerScale(float scale) {
        this.preScale = scale;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float previousSpan = detector.getPreviousSpan(); // 上次两个触点的距离
        float currentSpan = detector.getCurrentSpan(); // 当前两个触点的距离
        // 获取缩放比例
        if(currentSpan < previousSpan){
            // Both branches equal preScale + (currentSpan - previousSpan) / 1000, so 1000 px of span change moves the
            // scale by 1.0. For example, preScale 1 and a span growing from 200 to 700 give 1.5.
            this.scale = preScale - (previousSpan - currentSpan)/1000;
        }else {
            this.scale = preScale + (currentSpan - previousSpan)/1000;
        }
        // Clamping happens after the span arithmetic, so a large pinch stops at the limit. For
        // example, preScale 1 with the span shrinking from 600 to 300 gives 0.7, which becomes
        // 0.8.
        if (this.scale <= 0.8f) {
            this.scale = 0.8f;
        }else if(this.scale >= 4.0f){
            this.scale = 4.0f;
        }
        // 使用缩放比例缩放图片
        view.setScaleX(this.scale);
        view.setScaleY(this.scale);
        // returnScaleListener must be non-null, and it is called on every onScale even when
        // clamping leaves the value unchanged.
        returnScaleListener.onScaleChange(this.scale);
        // 返回 false：事件不算已处理，previousSpan 保持为手势开始时的距离
        return false;
    }

    /**
     * 缩放手势结束，保存当前缩放比例作为下次的起点
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        // If a pinch ends without any onScale call, the base becomes whatever scale last held,
        // which is 0 before the first pinch.
        preScale =scale;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // 缩放手势开始，返回 true：继续识别此缩放手势
        return true;
    }

}
