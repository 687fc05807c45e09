/*
 * Builds a row of six equal-width ComTabItem tabs in code and forwards each tap to the listener in
 * the matching slot. Every tab clears its own check before reporting, so each tap arrives as
 * onChecked, and the slots never receive unChecked. The sixth tab reuses the line icon and is
 * hidden.
 */
package com.mitezo.uti721.home;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mitezo.uti721.R;
import com.mitezo.uti721.widgets.BaseWidget;
import com.mitezo.uti721.widgets.ComTabItem;

/**
 * The analysis tools: add a line, a rectangle, an oval or a point, and delete the focused object.
 * Each tab is a button: a tap reports onChecked and leaves it unchecked. The sixth listener has no
 * tool yet, so its tab stays hidden.
 */
public class AnalyseToolBar extends BaseWidget {
    private LinearLayout tabgroup;
    /**
     * Slot i serves the tab with mId i + 1; a null slot makes taps on that tab do nothing.
     */
    private final ComTabItem.CheckListioner[] listioners = new ComTabItem.CheckListioner[6];

    public AnalyseToolBar(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        tabgroup = new LinearLayout(mContext);
        tabgroup.setOrientation(LinearLayout.HORIZONTAL);
        tabgroup.setBackgroundColor(mContext.getColor(R.color.bar_bg));
        int[] icons = {R.drawable.ic_tool_line, R.drawable.ic_tool_rect, R.drawable.ic_tool_oval,
                R.drawable.ic_tool_point, R.drawable.ic_delete, R.drawable.ic_tool_line};
        for (int i = 0; i < icons.length; i++) {
            final int index = i;
            final ComTabItem tab = new ComTabItem(mContext);
            tab.mId = i + 1;
            tab.setDrawable_Icon(mContext.getDrawable(icons[i]));
            tab.setmCheckListioner(new ComTabItem.CheckListioner() {
                @Override
                public void onChecked() {
                    // Cleared without a callback, so the tab never stays checked and the next tap
                    // reports again.
                    tab.setCheckStatusOnly(false);
                    if (listioners[index] != null) {
                        listioners[index].onChecked();
                    }
                }

                @Override
                public void unChecked() {
                }
            });
            // Width 0 with weight 1 splits the row evenly among visible tabs; the GONE sixth tab
            // takes no space.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            tabgroup.addView(tab.getRoot(), params);
            // Index 5 is the sixth tab, the one with no job.
            if (i == 5) {
                tab.getRoot().setVisibility(View.GONE);
            }
        }
        return tabgroup;
    }

    /**
     * The argument order matches the icon order above: line, rect, oval, point, delete, then the
     * hidden sixth.
     */
    public void setCheckListioner(ComTabItem.CheckListioner line, ComTabItem.CheckListioner rect,
                                  ComTabItem.CheckListioner oval, ComTabItem.CheckListioner point,
                                  ComTabItem.CheckListioner delete, ComTabItem.CheckListioner sixth) {
        listioners[0] = line;
        listioners[1] = rect;
        listioners[2] = oval;
        listioners[3] = point;
        listioners[4] = delete;
        listioners[5] = sixth;
    }
}
