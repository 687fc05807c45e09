/*
 * Turns raw touches on a RelativeLayout into callbacks. Down, move and up positions go to the
 * listener as truncated ints. A horizontal drag that exceeds pageLength and is wider than it is
 * tall fires one page-change callback per gesture. The isPageEnd flag enforces that limit. It is
 * reset on each ACTION_DOWN and set once a page callback fires.
 */
package com.mitezo.uti721.home;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.mitezo.uti721.common.DeviceUtil;

public class TouchBoard extends RelativeLayout {
    private float detaX, detaY;
    private float cur_x, cur_y;
    private float downX, downY;
    private boolean isPageEnd;//当前手势翻页结束

    /**
     * This initializer runs after super(context) has returned, so getContext() is already valid
     * here.
     */
    private int pageLength =  DeviceUtil.dip2px(this.getContext(), 25);

    public TouchBoard(Context context) {
        super(context);
    }


    public interface TouchListener {
         void onTouchDown(int startX, int startY);

        void onTouchUp(int stopX, int stopY);

        void onNextPage();

        void onPrePage();

        void onTouchMove(int moveX,int moveY);
    }
    private TouchListener touchListener;
    public void setTouchListener(TouchListener touchListener){
        this.touchListener=touchListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Resetting the flag on every new press lets each gesture flip at most one page.
                isPageEnd = false;
                downX = x;
                downY = y;
                cur_x = x;
                cur_y = y;

                if(touchListener!=null){
                    touchListener.onTouchDown((int)cur_x,(int)cur_y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                cur_x=x;
                cur_y=y;
                // The deltas are measured from the press point, not from the previous move, so
                // small moves add up until the threshold is crossed.
                detaX = x - downX;
                detaY = y - downY;
                if(touchListener!=null){
                    touchListener.onTouchMove((int)cur_x,(int)cur_y);
                    if (!isPageEnd) {
                        // For example, at a density where 25 dp is 50 px, a drag of dx=-60 and
                        // dy=20 passes both tests and calls onNextPage. A drag of dx=+60 calls
                        // onPrePage. A drag of dx=40 does nothing yet.
                        if (Math.abs(detaX) > pageLength && Math.abs(detaX) > Math.abs(detaY)) {//只有移动距离大于 界面设置的滑动 最小距离 才能实现翻页
                            if (detaX > pageLength) {//从左到右
                                touchListener.onPrePage();
                            } else if (detaX < pageLength) {
                                touchListener.onNextPage();
                            }
                            isPageEnd = true;//翻页结束
                        }
                    }
                }


                break;
            case MotionEvent.ACTION_UP:
                cur_x = x;
                cur_y = y;
                if (touchListener != null) {
                    touchListener.onTouchUp((int)cur_x,(int)cur_y);
                }
                break;
        }

        invalidate();
        // Returning true claims the gesture, so the MOVE and UP events keep arriving here.
        // invalidate() requests a redraw after every event.
        return true;
    }

}
