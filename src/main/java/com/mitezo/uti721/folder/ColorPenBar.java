/*
 * Provides a palette row of six pen-color tabs plus one button, built in initView from the
 * color_pen_bar layout. The tabs act as a radio group: checking one clears the others and reports
 * the color at the same index of colorList to the registered ColorSelectListioner. An attempt to
 * uncheck the current tab checks it again, so one tab stays selected. The second tab, black,
 * starts selected without firing any callback. A click on lay_btn is forwarded to the first
 * listener passed to setClickListener_Redo.
 */
package com.mitezo.uti721.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mitezo.uti721.R;
import com.mitezo.uti721.common.DeviceUtil;
import com.mitezo.uti721.widgets.BaseWidget;
import com.mitezo.uti721.widgets.ComClickListener;
import com.mitezo.uti721.widgets.ComTabItem;

import java.util.ArrayList;
import java.util.List;

public class ColorPenBar extends BaseWidget {

    private LinearLayout tabgroup;
    private LinearLayout lay_btn;
    private List<ComTabItem> itemList;
    /**
     * Colors indexed 0 to 5 in the same order as the tabs and itemList, so tab N reports
     * colorList[N-1]; for example, tab 3 reports colorList[2], blue.
     */
    private int[] colorList;
    /**
     * Assigned the black entry, which matches the tab checked at start.
     */
    private int colorDefault;

    private View.OnClickListener clickListener_Undo, clickListener_Redo;

    public ColorPenBar(Context mContext) {
        super(mContext);
    }

    @Override
    protected View initView() {
        View root = LayoutInflater.from(mContext).inflate(R.layout.color_pen_bar, null);

        tabgroup = root.findViewById(R.id.lay_tabgroup);
        lay_btn = root.findViewById(R.id.lay_btn);

        itemList = new ArrayList<ComTabItem>();

        colorList = new int[6];

        ComTabItem tab_1 = new ComTabItem(mContext);
        tab_1.setDrawableTop(null, null);
        tab_1.setDrawable_Icon(mContext.getDrawable(R.drawable.ic_pen_white));
        tab_1.mId = 1;

        ComTabItem tab_2 = new ComTabItem(mContext);
        tab_2.setDrawableTop(null, null);
        tab_2.setDrawable_Icon(mContext.getDrawable(R.drawable.ic_pen_black));
        tab_2.mId = 2;

        ComTabItem tab_3 = new ComTabItem(mContext);
        tab_3.setDrawableTop(null, null);
        tab_3.setDrawable_Icon(mContext.getDrawable(R.drawable.ic_pen_blue));
        tab_3.mId = 3;

        ComTabItem tab_4 = new ComTabItem(mContext);
        tab_4.setDrawableTop(null, null);
        tab_4.setDrawable_Icon(mContext.getDrawable(R.drawable.ic_pen_green));
        tab_4.mId = 4;

        ComTabItem tab_5 = new ComTabItem(mContext);
        tab_5.setDrawableTop(null, null);
        tab_5.setDrawable_Icon(mContext.getDrawable(R.drawable.ic_pen_yellow));
        tab_5.mId = 5;

        ComTabItem tab_6 = new ComTabItem(mContext);
        tab_6.setDrawableTop(null, null);
        tab_6.setDrawable_Icon(mContext.getDrawable(R.drawable.ic_pen_red));
        tab_6.mId = 6;

        // Width and height both come from dip2px of 45, so every tab is the same fixed square
        // rather than sharing the row by weight.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                DeviceUtil.dip2px(mContext, 45),
                DeviceUtil.dip2px(mContext, 45));

        tabgroup.addView(tab_1.getRoot(), params);
        tabgroup.addView(tab_2.getRoot(), params);
        tabgroup.addView(tab_3.getRoot(), params);
        tabgroup.addView(tab_4.getRoot(), params);
        tabgroup.addView(tab_5.getRoot(), params);
        tabgroup.addView(tab_6.getRoot(), params);

        itemList.add(tab_1);
        itemList.add(tab_2);
        itemList.add(tab_3);
        itemList.add(tab_4);
        itemList.add(tab_5);
        itemList.add(tab_6);

        // Filled in tab order; changing a tab's icon without changing the matching entry here
        // would report a color that differs from the icon.
        colorList[0] = mContext.getColor(R.color.white);
        colorList[1] = mContext.getColor(R.color.black);
        colorList[2] = mContext.getColor(R.color.blue);
        colorList[3] = mContext.getColor(R.color.green);
        colorList[4] = mContext.getColor(R.color.yellow);
        colorList[5] = mContext.getColor(R.color.red);

        colorDefault = colorList[1];

        // Set before any check listener is attached below, so no onColorSelected call happens at
        // start.
        tab_2.setCheckStatusOnly(true);

        // Each tab's onChecked clears the other tabs first, then reports its color if a listener
        // is set. unChecked re-checks the same tab, so tapping the selected color leaves it
        // selected.
        tab_1.setmCheckListioner(new ComTabItem.CheckListioner() {
            @Override
            public void onChecked() {
                unCheckOther(itemList.get(0));
                if (mColorSelectListioner != null) {
                    mColorSelectListioner.onColorSelected(colorList[0]);
                }
            }

            @Override
            public void unChecked() {
                tab_1.setCheckStatusOnly(true);
            }
        });

        tab_2.setmCheckListioner(new ComTabItem.CheckListioner() {
            @Override
            public void onChecked() {
                unCheckOther(itemList.get(1));
                if (mColorSelectListioner != null) {
                    mColorSelectListioner.onColorSelected(colorList[1]);
                }
            }

            @Override
            public void unChecked() {
                tab_2.setCheckStatusOnly(true);
            }
        });

        tab_3.setmCheckListioner(new ComTabItem.CheckListioner() {
            @Override
            public void onChecked() {
                unCheckOther(itemList.get(2));
                if (mColorSelectListioner != null) {
                    mColorSelectListioner.onColorSelected(colorList[2]);
                }
            }

            @Override
            public void unChecked() {
                tab_3.setCheckStatusOnly(true);
            }
        });

        tab_4.setmCheckListioner(new ComTabItem.CheckListioner() {
            @Override
            public void onChecked() {
                unCheckOther(itemList.get(3));
                if (mColorSelectListioner != null) {
                    mColorSelectListioner.onColorSelected(colorList[3]);
                }
            }

            @Override
            public void unChecked() {
                tab_4.setCheckStatusOnly(true);
            }
        });

        tab_5.setmCheckListioner(new ComTabItem.CheckListioner() {
            @Override
            public void onChecked() {
                unCheckOther(itemList.get(4));
                if (mColorSelectListioner != null) {
                    mColorSelectListioner.onColorSelected(colorList[4]);
                }
            }

            @Override
            public void unChecked() {
                tab_5.setCheckStatusOnly(true);
            }
        });

        tab_6.setmCheckListioner(new ComTabItem.CheckListioner() {
            @Override
            public void onChecked() {
                unCheckOther(itemList.get(5));
                if (mColorSelectListioner != null) {
                    mColorSelectListioner.onColorSelected(colorList[5]);
                }
            }

            @Override
            public void unChecked() {
                tab_6.setCheckStatusOnly(true);
            }
        });

        // Only onSingleClick forwards to the stored listener; onFastClick does nothing, so clicks
        // ComClickListener treats as fast are dropped.
        lay_btn.setOnClickListener(new ComClickListener() {
            @Override
            protected void onSingleClick(View v) {
                if(clickListener_Undo != null){
                    clickListener_Undo.onClick(v);
                }
            }

            @Override
            protected void onFastClick(View v) {
            }
        });

        return root;
    }

    private void unCheckMe(ComTabItem comTabItem) {
        if(comTabItem.isChecked()){
            comTabItem.setCheckStatus(false);
        }
    }

    /**
     * Skips the given tab by mId; with a null item nothing is skipped and every checked tab is
     * cleared. It clears tabs with setCheckStatusOnly, the same call used for the initial
     * selection, not setCheckStatus.
     */
    private void unCheckOther(ComTabItem item) {
        for (ComTabItem cti : itemList) {
            if(item != null && item.mId == cti.mId){
                continue;
            }
            if (cti.isChecked()) {
                cti.setCheckStatusOnly(false);
            }
        }
    }

    /**
     * The first argument becomes the lay_btn click target; either may be null, and a null first
     * argument makes the button do nothing.
     */
    public void setClickListener_Redo(View.OnClickListener clickListener_Undo, View.OnClickListener clickListener_Redo) {
        this.clickListener_Undo = clickListener_Undo;
        this.clickListener_Redo = clickListener_Redo;
    }

    public interface ColorSelectListioner {
        void onColorSelected(int color);
    }

    /**
     * Null until setmColorSelectListioner is called; color picks made before then are not reported
     * to anyone.
     */
    private ColorSelectListioner mColorSelectListioner;

    public void setmColorSelectListioner(ColorSelectListioner mColorSelectListioner) {
        this.mColorSelectListioner = mColorSelectListioner;
    }
}
