/*
 * Builds one cell of the palette panel in code: an image filling the space above a small centred
 * white caption. The cell keeps the palette's colour table and the last bitmap given to it, both
 * of which the panel's listener can read once the cell is tapped, and it shows being chosen with a
 * background colour.
 */
package com.mitezo.uti721.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.widgets.BaseWidget;

/**
 * One palette of the palette panel: the photo drawn in it, and its name.
 */
public class ColorStyleItem extends BaseWidget {
    private ImageView img;
    private TextView txt_title;
    /**
     * The colour table handed in by the panel; getColormap returns this same array.
     */
    private int[] colormap;
    private Bitmap mBitmap;

    public ColorStyleItem(Context context, int[] colormap) {
        super(context);
        this.colormap = colormap;
    }

    @Override
    protected View initView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(4, 4, 4, 4);
        img = new ImageView(mContext);
        img.setScaleType(ImageView.ScaleType.FIT_CENTER);
        txt_title = new TextView(mContext);
        txt_title.setTextColor(Color.WHITE);
        txt_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        txt_title.setGravity(Gravity.CENTER);
        // Height 0 with weight 1 gives the image all the height the caption leaves.
        root.addView(img, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(txt_title, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        return root;
    }

    public int[] getColormap() {
        return colormap;
    }

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    /**
     * The bitmap is kept so getmBitmap returns the one on screen.
     */
    public void setmBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        img.setImageBitmap(bitmap);
    }

    public void setTitle(String title) {
        txt_title.setText(title);
    }

    public void setSelected(boolean selected) {
        // Chosen cells get the tab_checked_bg colour; all others go transparent.
        root.setBackgroundColor(selected ? mContext.getColor(R.color.tab_checked_bg) : Color.TRANSPARENT);
    }
}
