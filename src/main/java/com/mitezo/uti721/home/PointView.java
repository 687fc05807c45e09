package com.mitezo.uti721.home;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mitezo.uti721.widgets.BaseWidget;

/**
 * A temperature marker on a photo: the marker itself and its reading, placed separately. The
 * reading is the widget's root.
 */
public class PointView extends BaseWidget {
    private View mPointView;
    private TextView titleView;

    public PointView(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        mPointView = new View(mContext);
        titleView = new TextView(mContext);
        titleView.setTextColor(Color.WHITE);
        titleView.setShadowLayer(2, 1, 1, Color.BLACK);
        return titleView;
    }

    public View getmPointView() {
        return mPointView;
    }

    public View getTitleView() {
        return titleView;
    }

    public void setText(String text) {
        titleView.setText(text);
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        titleView.setTextSize(size);
    }
}
