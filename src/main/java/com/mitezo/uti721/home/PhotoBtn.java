/*
 * Supplies a plain clickable view with the shutter picture as its background, and lets callers
 * replace that picture through setBackground.
 */
package com.mitezo.uti721.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.mitezo.uti721.R;
import com.mitezo.uti721.widgets.BaseWidget;

/**
 * The shutter button; its picture tells photo, record and stop apart.
 */
public class PhotoBtn extends BaseWidget {

    public PhotoBtn(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = new View(mContext);
        view.setBackground(mContext.getDrawable(R.drawable.ic_btn_photo));
        view.setClickable(true);
        return view;
    }

    /**
     * Sets the background on root, the base widget's view, rather than on this object.
     */
    public void setBackground(Drawable drawable) {
        root.setBackground(drawable);
    }
}
