package com.mitezo.uti721.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.mitezo.uti721.R;
import com.mitezo.uti721.common.DeviceUtil;

/**
 * The body of a measuring object: its background shape, framed while the object has the focus.
 */
public class FocusView extends View {
    private final Paint paint = new Paint();

    public FocusView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DeviceUtil.dip2px(context, 1));
        paint.setColor(context.getColor(R.color.obj_focus));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, paint);
        }
    }
}
