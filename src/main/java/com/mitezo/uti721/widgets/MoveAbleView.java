/*
 * Lets the user drag the view with a finger, shifting its position on each move event by how far
 * the touch has strayed from where it went down.
 */
package com.mitezo.uti721.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可以通过简单的手势动作移动的控件View
 */
public class MoveAbleView extends View {

    private int moveX;
    private int moveY;

    public MoveAbleView(Context context) {
        super(context);
    }

    public MoveAbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoveAbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                moveX = x;
                moveY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Touch coordinates are relative to the view, and the offset moves the view under
                // the finger, so the down point stays the reference: down at x=10 and a move to
                // x=15 shifts it 5 pixels, after which the finger is again at x=10.
                offsetLeftAndRight(x - moveX);
                offsetTopAndBottom(y - moveY);
                break;
            default:
                break;
        }
        // Consuming ACTION_DOWN is what makes the later move events arrive here.
        return true;
    }
}
