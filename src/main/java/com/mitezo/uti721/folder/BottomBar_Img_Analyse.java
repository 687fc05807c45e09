/*
 * Builds a horizontal bar of five ComTabItem tabs from the bottom_bar layout and routes each tab's
 * check events to the listener in the matching slot of listioners. Tabs with mId 1 and 2 clear
 * their own check right after a tap, so they act as push buttons, while tabs 3 to 5 stay checked
 * until another tab is tapped. unCheckOther runs before the slot's listener, so the mode that was
 * open hears unChecked before the new one hears onChecked. Tab 2 is added to the row but hidden.
 */
package com.mitezo.uti721.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mitezo.uti721.R;
import com.mitezo.uti721.widgets.ComTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom bar of the photo analysis: rotate (1), a second tab with no job yet (2, hidden),
 * analysis tools (3), palettes (4) and drawing (5). Rotate acts on each tap and closes the open
 * tool; the last three are modes of which one at a time is checked, so checking one unchecks (and
 * closes) the other.
 */
public class BottomBar_Img_Analyse {

    private View root;
    private LinearLayout tabgroup;
    private List<ComTabItem> itemList;
    /**
     * Slot i serves the tab whose mId is i + 1; an empty slot means a tap on that tab only changes
     * the bar's own check state.
     */
    private ComTabItem.CheckListioner[] listioners = new ComTabItem.CheckListioner[5];

    private Context mContext;

    public BottomBar_Img_Analyse(Context mContext) {
        itemList = new ArrayList<ComTabItem>();
        this.mContext = mContext;
        initView();
    }

    public View getRoot() {
        return root;
    }

    /**
     * Each tab reads its slot when an event fires, so a later call replaces the handlers of tabs
     * already built.
     */
    public void setCheckListioner(
            ComTabItem.CheckListioner checkListioner_rotate,
            ComTabItem.CheckListioner checkListioner_tab2,
            ComTabItem.CheckListioner checkListioner_analyse,
            ComTabItem.CheckListioner checkListioner_palette,
            ComTabItem.CheckListioner checkListioner_draw
    ) {
        listioners[0] = checkListioner_rotate;
        listioners[1] = checkListioner_tab2;
        listioners[2] = checkListioner_analyse;
        listioners[3] = checkListioner_palette;
        listioners[4] = checkListioner_draw;
    }

    private void initView() {
        root = LayoutInflater.from(mContext).inflate(R.layout.bottom_bar, null);
        tabgroup = root.findViewById(R.id.lay_tabgroup);

        // The hidden second tab reuses the rotate icon.
        int[] icons = {R.drawable.ic_tab_rotate, R.drawable.ic_tab_rotate, R.drawable.ic_tab_analyse,
                R.drawable.ic_tab_palette, R.drawable.ic_tab_draw};
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Weight 1 on every tab shares the bar's width equally among the tabs that are visible.
        params.weight = 1;
        for (int i = 0; i < icons.length; i++) {
            // Copied into a final local so each anonymous listener reads its own slot.
            final int index = i;
            final ComTabItem tab = new ComTabItem(mContext);
            tab.setDrawableTop(null, null);
            tab.setDrawable_Icon(mContext.getDrawable(icons[i]));
            tab.mId = i + 1;
            tab.setmCheckListioner(new ComTabItem.CheckListioner() {
                @Override
                public void onChecked() {
                    unCheckOther(tab);
                    // Clearing tabs 1 and 2 without a callback means they are never found checked
                    // by unCheckOther, and the next tap on them reports onChecked again.
                    if (tab.mId <= 2) {
                        tab.setCheckStatusOnly(false);
                    }
                    if (listioners[index] != null) {
                        listioners[index].onChecked();
                    }
                }

                @Override
                public void unChecked() {
                    if (listioners[index] != null) {
                        listioners[index].unChecked();
                    }
                }
            });
            tabgroup.addView(tab.getRoot(), params);
            itemList.add(tab);
            if (tab.mId == 2) {
                tab.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /** Unchecks the other checked tabs, telling their listeners. */
    private void unCheckOther(ComTabItem item) {
        // Tabs are matched by mId, so each mId must stay unique. setCheckStatus(false) is the call
        // that tells the other tab's listener it was unchecked.
        for (ComTabItem cti : itemList) {
            if (cti.mId != item.mId && cti.isChecked()) {
                cti.setCheckStatus(false);
            }
        }
    }
}
