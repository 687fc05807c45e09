/*
 * Builds a horizontally scrolling row of COUNT ColorStyleItem cells, each 90 dp wide, with cell i
 * given palette i from ColorBoard_rgba. A tap stores the cell's index, redraws every highlight
 * through updateTheme, then hands the tapped cell to the listener. Bitmaps and titles arrive later
 * as lists in palette order.
 */
package com.mitezo.uti721.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.mitezo.uti721.R;
import com.mitezo.uti721.common.ColorBoard_rgba;
import com.mitezo.uti721.common.DeviceUtil;
import com.mitezo.uti721.widgets.BaseWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling row of the nine palettes, each showing the photo drawn in it; a tap chooses one.
 */
public class ColorStylePanel extends BaseWidget {
    public static final int COUNT = 9;

    public interface CheckListioner {
        void onChecked(ColorStyleItem item);
    }

    private List<ColorStyleItem> items;
    private CheckListioner mCheckListioner;
    /**
     * -1 means nothing chosen yet, so updateTheme highlights no cell until the first tap.
     */
    private int checkedIndex = -1;

    public ColorStylePanel(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        HorizontalScrollView root = new HorizontalScrollView(mContext);
        root.setBackgroundColor(mContext.getColor(R.color.bar_bg));
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(row);
        items = new ArrayList<ColorStyleItem>();
        int width = DeviceUtil.dip2px(mContext, 90);
        for (int i = 0; i < COUNT; i++) {
            final int index = i;
            final ColorStyleItem item = new ColorStyleItem(mContext, ColorBoard_rgba.getColors_rgb888(i));
            item.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored before updateTheme so the highlight has already moved
                    // when the listener runs.
                    checkedIndex = index;
                    updateTheme();
                    if (mCheckListioner != null) {
                        mCheckListioner.onChecked(item);
                    }
                }
            });
            row.addView(item.getRoot(), new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            items.add(item);
        }
        return root;
    }

    public void setmCheckListioner(CheckListioner listioner) {
        mCheckListioner = listioner;
    }

    /** The photo in each palette, in palette order; a short or missing list leaves the rest. */
    public void updateBitmap_surface(List<Bitmap> bitmaps) {
        // Stops at the shorter list: five bitmaps fill palettes 0 to 4 and leave 5 to 8 as they
        // were; a null list changes nothing.
        for (int i = 0; bitmaps != null && i < bitmaps.size() && i < items.size(); i++) {
            items.get(i).setmBitmap(bitmaps.get(i));
        }
    }

    public void updateTitle(List<String> titles) {
        // Same rule as the bitmaps: a short or null list leaves the remaining captions unchanged.
        for (int i = 0; titles != null && i < titles.size() && i < items.size(); i++) {
            items.get(i).setTitle(titles.get(i));
        }
    }

    /** Marks the chosen palette. */
    public void updateTheme() {
        // Exactly one cell is highlighted while checkedIndex is 0 to 8, and none while it is -1.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == checkedIndex);
        }
    }
}
