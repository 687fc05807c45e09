/*
 * Builds a bottom bar of three icon tabs from the bottom_bar layout, hides the second tab, and
 * forwards each tab's check and uncheck events to listeners supplied by the caller. The
 * constructor inflates and wires everything, so getRoot returns a finished view straight away.
 * setCheckListioner can be called any time afterwards, because each tab callback reads the
 * listener fields only when the event fires and skips a null one. The first and third tabs clear
 * their own check state as soon as they are checked, while the second clears the other tabs.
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

public class BottomBar_Video_Browser {

    /**
     * Caller listeners for tabs 1 to 3; any of them may be null, in which case that tab's events
     * are not passed on.
     */
    private ComTabItem.CheckListioner mCheckListioner_Tab1;
    private ComTabItem.CheckListioner mCheckListioner_Tab2;
    private ComTabItem.CheckListioner mCheckListioner_Tab3;

    private int curCheckedId;
    private View root;
    private LinearLayout tabgroup;
    private List<ComTabItem> itemList;

    private Context mContext;

    /**
     * mContext must be assigned before initView runs, since inflation and every drawable lookup
     * there use it.
     */
    public BottomBar_Video_Browser(Context mContext) {
        itemList = new ArrayList<ComTabItem>();
        this.mContext = mContext;
        // 初始化
        initView();
    }

    public View getRoot() {
        return root;
    }

    public void setCheckListioner(
            ComTabItem.CheckListioner checkListioner_Tab1,
            ComTabItem.CheckListioner checkListioner_Tab2,
            ComTabItem.CheckListioner checkListioner_Tab3
    ) {
        mCheckListioner_Tab1 = checkListioner_Tab1;
        mCheckListioner_Tab2 = checkListioner_Tab2;
        mCheckListioner_Tab3 = checkListioner_Tab3;
    }

    /**
     * 初始化方法
     */
    private void initView() {
        // Inflated with a null parent, so the bar's own layout params are decided by whatever
        // container later adds getRoot.
        root = LayoutInflater.from(mContext).inflate(R.layout.bottom_bar, null);
        tabgroup = root.findViewById(R.id.lay_tabgroup);

        ComTabItem tab_1 = new ComTabItem(mContext);
        tab_1.setDrawableTop(null, null);
        tab_1.setDrawable_Icon(mContext.getDrawable(R.drawable.ic_share));
        tab_1.mId = 1;

        ComTabItem tab_2 = new ComTabItem(mContext);
        tab_2.setDrawableTop(null, null);
        tab_2.setDrawable_Icon(mContext.getDrawable(R.drawable.ic_tab_kejian_preview));
        tab_2.mId = 2;

        ComTabItem tab_3 = new ComTabItem(mContext);
        tab_3.setDrawableTop(null, null);
        tab_3.setDrawable_Icon(mContext.getDrawable(R.drawable.ic_delete));
        tab_3.mId = 3;

        // One shared params object with MATCH_PARENT and weight 1 gives each visible tab an equal
        // share of the row; with tab 2 gone, tabs 1 and 3 take half each.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;

        tabgroup.addView(tab_1.getRoot(), params);
        tabgroup.addView(tab_2.getRoot(), params);
        tabgroup.addView(tab_3.getRoot(), params);

        // List order matches tab order, so itemList.get(0), get(1) and get(2) in the callbacks
        // below refer to tabs 1, 2 and 3.
        itemList.add(tab_1);
        itemList.add(tab_2);
        itemList.add(tab_3);

        // Set to GONE rather than left out, so it takes no space but stays in itemList and keeps
        // its listener.
        tab_2.getRoot().setVisibility(View.GONE);

        // Tab 1 clears its own check before notifying, so it acts as a one-shot button and never
        // stays selected.
        tab_1.setmCheckListioner(new ComTabItem.CheckListioner() {
            @Override
            public void onChecked() {
                unCheckMe(itemList.get(0));
                if(mCheckListioner_Tab1 != null){
                    mCheckListioner_Tab1.onChecked();
                }
            }

            @Override
            public void unChecked() {
                if(mCheckListioner_Tab1 != null){
                    mCheckListioner_Tab1.unChecked();
                }
            }
        });
        // Tab 2 keeps its check and clears every other tab instead, so it is the only tab here
        // that holds a selected state.
        tab_2.setmCheckListioner(new ComTabItem.CheckListioner() {
            @Override
            public void onChecked() {
                unCheckOther(itemList.get(1));
                if(mCheckListioner_Tab2 != null){
                    mCheckListioner_Tab2.onChecked();
                }
            }

            @Override
            public void unChecked() {
                if(mCheckListioner_Tab2 != null){
                    mCheckListioner_Tab2.unChecked();
                }
            }
        });
        tab_3.setmCheckListioner(new ComTabItem.CheckListioner() {
            @Override
            public void onChecked() {
                unCheckMe(itemList.get(2));
                if(mCheckListioner_Tab3 != null){
                    mCheckListioner_Tab3.onChecked();
                }
            }

            @Override
            public void unChecked() {
                if(mCheckListioner_Tab3 != null){
                    mCheckListioner_Tab3.unChecked();
                }
            }
        });

    }

    /**
     * Matches by mId rather than object identity; tabs are numbered 1 to 3, so each id is
     * distinct. Only tabs that are currently checked are changed.
     */
    private void unCheckOther(ComTabItem item) {
        for (ComTabItem cti : itemList) {
            if(item.mId == cti.mId){
                continue;
            }
            if (cti.isChecked()) {
                cti.setCheckStatus(false);
            }
        }
    }

    private void unCheckMe(ComTabItem comTabItem) {
        if(comTabItem.isChecked()){
            comTabItem.setCheckStatus(false);
        }
    }
}
