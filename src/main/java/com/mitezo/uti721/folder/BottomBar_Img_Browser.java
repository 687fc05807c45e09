/*
 * Builds a four-tab bar from the bottom_bar layout and forwards each tab's events to the listener
 * in its slot. Share and delete clear their own state before reporting, so every tap on them
 * reports onChecked. Visible light and fuse toggle through ComTabItem, and the viewer can force
 * their state with setCheckStatusOnly without any listener firing. Unlike the analysis bar,
 * checking one tab here does not uncheck the others.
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
 * Bottom bar of the photo viewer: share (1), visible light (2), delete (3) and fuse (4). Share and
 * delete are buttons that uncheck themselves; visible light and fuse are switches whose state the
 * viewer sets through setCheckStatusOnly.
 */
public class BottomBar_Img_Browser {

    private View root;
    private LinearLayout tabgroup;
    private List<ComTabItem> itemList;
    /**
     * Slot i serves the tab whose mId is i + 1; a null slot leaves that tab's taps unreported.
     */
    private ComTabItem.CheckListioner[] listioners = new ComTabItem.CheckListioner[4];

    private Context mContext;

    public BottomBar_Img_Browser(Context mContext) {
        itemList = new ArrayList<ComTabItem>();
        this.mContext = mContext;
        initView();
    }

    public View getRoot() {
        return root;
    }

    public void setCheckListioner(
            ComTabItem.CheckListioner checkListioner_share,
            ComTabItem.CheckListioner checkListioner_visible,
            ComTabItem.CheckListioner checkListioner_delete,
            ComTabItem.CheckListioner checkListioner_fuse
    ) {
        listioners[0] = checkListioner_share;
        listioners[1] = checkListioner_visible;
        listioners[2] = checkListioner_delete;
        listioners[3] = checkListioner_fuse;
    }

    /** Checks the tab with this id and unchecks the others, telling no one; -111 unchecks all. */
    public void setCheckStatusOnly(int tabId) {
        // Any id outside 1..4, such as -111, clears every tab; with tabId 2, tab 2 is checked and
        // tabs 1, 3 and 4 are cleared.
        for (ComTabItem item : itemList) {
            item.setCheckStatusOnly(item.mId == tabId);
        }
    }

    private void initView() {
        root = LayoutInflater.from(mContext).inflate(R.layout.bottom_bar, null);
        tabgroup = root.findViewById(R.id.lay_tabgroup);

        // The array order fixes the ids: share is 1, visible light 2, delete 3 and fuse 4.
        int[] icons = {R.drawable.ic_share, R.drawable.ic_tab_kejian_preview, R.drawable.ic_delete, R.drawable.ic_tab_fuse};
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        for (int i = 0; i < icons.length; i++) {
            final int index = i;
            final ComTabItem tab = new ComTabItem(mContext);
            tab.setDrawableTop(null, null);
            tab.setDrawable_Icon(mContext.getDrawable(icons[i]));
            tab.mId = i + 1;
            // Share and delete act once per tap and stay unchecked.
            final boolean button = tab.mId == 1 || tab.mId == 3;
            // The button flag is captured once here, so whether a tab acts as a button depends
            // only on its id.
            tab.setmCheckListioner(new ComTabItem.CheckListioner() {
                @Override
                public void onChecked() {
                    if (button) {
                        // Clearing before the listener runs means the next tap checks the tab
                        // again and reports onChecked rather than unChecked.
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
        }
    }
}
