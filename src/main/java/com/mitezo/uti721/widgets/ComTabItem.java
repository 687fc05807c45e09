/*
 * Builds a FrameLayout around a padded ImageView. A tap toggles isChecked through setCheckStatus,
 * which tells the CheckListioner; setCheckStatusOnly changes the state without telling it. Both
 * paths end in refresh, which repaints the background and swaps the icon for the current state.
 */
package com.mitezo.uti721.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.common.DeviceUtil;

/**
 * An icon tab that a tap checks or unchecks; a checked tab shows a lighter ground.
 */
public class ComTabItem extends BaseWidget {
    public int mId;
    private ImageView img_icon;
    private Drawable drawableChecked;
    private Drawable drawableUnChecked;
    private boolean isChecked;
    private CheckListioner mCheckListioner;

    public interface CheckListioner {
        void onChecked();

        void unChecked();
    }

    public ComTabItem(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        FrameLayout root = new FrameLayout(mContext);
        img_icon = new ImageView(mContext);
        img_icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int pad = DeviceUtil.dip2px(mContext, 8);
        img_icon.setPadding(pad, pad, pad, pad);
        root.addView(img_icon, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a checked tab unchecks it, so a tab behaves as a toggle on its own. The
                // listener hears about both directions.
                setCheckStatus(!isChecked);
            }
        });
        return root;
    }

    /** Icons for the checked and the unchecked state; null keeps the icon of setDrawable_Icon. */
    public void setDrawableTop(Drawable checked, Drawable unChecked) {
        drawableChecked = checked;
        drawableUnChecked = unChecked;
        // Repaints straight away, so new icons show without waiting for the next state change.
        refresh();
    }

    public void setDrawable_Icon(Drawable drawable) {
        // Sets the image directly. The next refresh replaces it if the drawable for the
        // then-current state is non-null.
        img_icon.setImageDrawable(drawable);
    }

    public void setmCheckListioner(CheckListioner listioner) {
        mCheckListioner = listioner;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /** Sets the state and tells the listener. */
    public void setCheckStatus(boolean checked) {
        // The state changes before the listener runs, so a listener that calls isChecked() sees
        // the new value.
        setCheckStatusOnly(checked);
        if (mCheckListioner != null) {
            if (checked) {
                mCheckListioner.onChecked();
            } else {
                mCheckListioner.unChecked();
            }
        }
    }

    /** Sets the state without telling the listener. */
    public void setCheckStatusOnly(boolean checked) {
        isChecked = checked;
        refresh();
    }

    private void refresh() {
        // Checked tabs get the tab_checked_bg colour; unchecked ones are transparent.
        root.setBackgroundColor(isChecked ? mContext.getColor(R.color.tab_checked_bg) : Color.TRANSPARENT);
        Drawable top = isChecked ? drawableChecked : drawableUnChecked;
        // A null drawable for the state leaves whatever image is shown, such as one set through
        // setDrawable_Icon.
        if (top != null) {
            img_icon.setImageDrawable(top);
        }
    }
}
