/*
 * Supplies a clickable image view showing the browse icon as this widget's view; it holds no state
 * of its own.
 */
package com.mitezo.uti721.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.widgets.BaseWidget;

/**
 * The button that opens the photos and videos taken.
 */
public class PhotoBrowBtn extends BaseWidget {

    public PhotoBrowBtn(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        ImageView view = new ImageView(mContext);
        view.setBackground(mContext.getDrawable(R.drawable.ic_btn_brow));
        // ImageView is not clickable by default, so without this the view would not act as a
        // button.
        view.setClickable(true);
        return view;
    }
}
