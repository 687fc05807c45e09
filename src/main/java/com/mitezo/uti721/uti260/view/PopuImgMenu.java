package com.mitezo.uti721.uti260.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.adapter.ImgAdapter;

/**
 * A picture menu (tools, isotherm modes) in a popup at the right edge of the screen. It stays open,
 * letting touches around it through, until dismiss; the given highlight view shows while it is
 * open.
 */
public class PopuImgMenu {
    public boolean isShow = false;
    public ImgAdapter myImgAdapter;
    private final PopupWindow popupWindow;

    public PopuImgMenu(Activity activity, ImgAdapter adapter) {
        myImgAdapter = adapter;
        RecyclerView list = new RecyclerView(activity);
        list.setBackgroundResource(R.color.page_bg);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
    }

    /**
     * Shows the menu, raised by height px from the middle of the right edge, and the highlight.
     */
    public void showheight(View anchor, int height, View highlight) {
        popupWindow.showAtLocation(anchor, Gravity.END | Gravity.CENTER_VERTICAL, 0, -height);
        isShow = true;
        highlight.setVisibility(View.VISIBLE);
    }

    public void dismiss(View highlight) {
        popupWindow.dismiss();
        isShow = false;
        highlight.setVisibility(View.GONE);
    }
}
