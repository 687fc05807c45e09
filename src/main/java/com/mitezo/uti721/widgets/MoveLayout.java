/*
 * DragView builds each instance with a body view and a DataObj. A touch changes its RelativeLayout
 * margins or size, and setLayoutParams triggers a relayout. onLayout then copies the new bounds
 * into the DataObj and calls the listener. After every move, DragView.onMoved re-lays the line
 * attached to this view when it is a handle.
 */
package com.mitezo.uti721.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitezo.uti721.beans.DataObj;
import com.mitezo.uti721.common.DeviceUtil;

/**
 * One measuring object (or a line's end handle) inside a {@link DragView}: holds its body view and
 * a temperature label, moves with a finger and, unless fixed in size, is resized from its
 * bottom-right corner. Each time its bounds change it writes them into its DataObj and reports
 * them to its MovedListener.
 */
@SuppressLint("ViewConstructor")
public class MoveLayout extends FrameLayout {

    /**
     * DragView calls this with the id of each object it removes.
     */
    public interface DeleteMoveLayout {
        void onDeleteMoveLayout(int id);
    }

    /**
     * The arguments come in the order left, right, top, bottom, not left, top, right, bottom.
     */
    public interface MovedListener {
        void onLayout(DataObj dataObj, int id, int left, int right, int top, int bottom);
    }

    /**
     * Copied from dataObj.id at construction. DragView assigns that id before it builds the
     * layout, so the two match.
     */
    public final int mId;
    final DataObj dataObj;
    final View body;
    final TextView label;
    private final DragView dragView;
    private final MovedListener movedListener;
    private final int cornerSize;
    private boolean resizing;
    private float lastX;
    private float lastY;

    MoveLayout(Context context, DragView dragView, View body, DataObj dataObj, MovedListener movedListener) {
        super(context);
        this.dragView = dragView;
        this.body = body;
        this.dataObj = dataObj;
        this.mId = dataObj.id;
        this.movedListener = movedListener;
        // Sets the side of the bottom-right zone that starts a resize. Twice this value is also
        // the smallest size a resize allows, e.g. 60 px at 3x density makes 120 px.
        cornerSize = DeviceUtil.dip2px(context, 20);
        addView(body, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        label.setShadowLayer(2, 1, 1, Color.BLACK);
        // Added after the body, so the label draws on top of it, at the top-left corner by
        // FrameLayout's default gravity.
        addView(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Relayouts that leave the bounds unchanged neither rewrite the DataObj nor call the
        // listener.
        if (!changed) {
            return;
        }
        // These bounds are relative to the parent DragView.
        dataObj.left = left;
        dataObj.top = top;
        dataObj.right = right;
        dataObj.bottom = bottom;
        if (movedListener != null) {
            movedListener.onLayout(dataObj, mId, left, right, top, bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // For a line handle, DragView gives the focus to the parent line's id rather than
                // the handle's.
                dragView.setFocus(this);
                // Chosen once per gesture: in a 200 x 200 box with a 60 px corner, only a
                // touch-down beyond x 140 and y 140 resizes. Fixed-size handles always move.
                resizing = !dataObj.isFixedSize
                        && event.getX() > getWidth() - cornerSize && event.getY() > getHeight() - cornerSize;
                // Raw screen coordinates are used because the view itself moves under the finger,
                // which would shift its local coordinates.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Each delta is measured from the previous event and rounded on its own.
                int dx = Math.round(event.getRawX() - lastX);
                int dy = Math.round(event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                if (resizing) {
                    // E.g. with a 60 px corner, minwidth 50, width 150 and dx -40: max(max(120,
                    // 50), 110) gives 120.
                    lp.width = Math.max(Math.max(cornerSize * 2, dataObj.minwidth), lp.width + dx);
                    lp.height = Math.max(Math.max(cornerSize * 2, dataObj.minheight), lp.height + dy);
                } else {
                    // The centre stays inside the DragView.
                    View parent = (View) getParent();
                    // With width 100 in a 1000 px parent, leftMargin stays in -50..950, which
                    // keeps the centre between 0 and 1000.
                    lp.leftMargin = clamp(lp.leftMargin + dx, -lp.width / 2, parent.getWidth() - lp.width / 2);
                    lp.topMargin = clamp(lp.topMargin + dy, -lp.height / 2, parent.getHeight() - lp.height / 2);
                }
                // Triggers the relayout whose onLayout writes the new bounds into dataObj.
                setLayoutParams(lp);
                // Re-lays the line when this view is one of its handles. For other objects
                // DragView finds no match and does nothing.
                dragView.onMoved(this);
                return true;
            default:
                // Up, cancel and other actions are consumed as well, so the gesture stays with
                // this view.
                return true;
        }
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }
}
