package com.mitezo.uti721.uti260.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.bean.ImgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The UTi260 palette menu: one row per ImgBean, whose pcColor (the palette code) is what the
 * listener gets and what the check marks follow. Rows, imageViewList and checkBoxList share the
 * same index.
 */
public class ColorChooseMenu {

    private final Activity context;
    private final PopupWindow popupWindow;
    private final List<ImgBean> imgBeanList;
    private final List<ImageView> imageViewList = new ArrayList<>();
    private final List<CheckBox> checkBoxList = new ArrayList<>();
    private final OnItemOnclickListenter listenter;

    public boolean isShow = false;

    public ColorChooseMenu(Activity context, List<ImgBean> imgBeanList, OnItemOnclickListenter listenter) {
        this.context = context;
        this.imgBeanList = imgBeanList;
        this.listenter = listenter;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_choose_color_260, null, false);
        // Not focusable and ignores outside touches, so it stays open until dismiss() is called.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.contextMenuAnim);
        LinearLayout llMain = view.findViewById(R.id.ll_main);
        for (final ImgBean imgBean : imgBeanList) {
            View subView = LayoutInflater.from(context).inflate(R.layout.item_color_choose_260, llMain, false);
            TextView textView = subView.findViewById(R.id.tv_Name);
            textView.setText(imgBean.getTitleName());
            ImageView imageView = subView.findViewById(R.id.iv_main);
            imageView.setImageResource(imgBean.getIcon());
            imageViewList.add(imageView);
            checkBoxList.add((CheckBox) subView.findViewById(R.id.cb_check));
            subView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenter.onClick(imgBean.getPcColor());
                    setCheckBox(imgBean.getPcColor());
                }
            });
            llMain.addView(subView);
        }
    }

    /** Checks the rows whose pcColor is the given code, unchecks the rest. */
    private void setCheckBox(int pcColor) {
        for (int i = 0; i < imgBeanList.size(); i++) {
            checkBoxList.get(i).setChecked(imgBeanList.get(i).getPcColor() == pcColor);
        }
    }

    /**
     * Shows the menu across the top of the anchor's window, height px down, with the row of the
     * palette code pcColor checked, and the highlight view.
     */
    public void showheight(View anchor, int height, int pcColor, View highlight) {
        popupWindow.showAtLocation(anchor, Gravity.TOP, 0, height);
        setCheckBox(pcColor);
        isShow = true;
        highlight.setVisibility(View.VISIBLE);
    }

    public void dismiss(View highlight) {
        popupWindow.dismiss();
        isShow = false;
        highlight.setVisibility(View.GONE);
    }

    /** The palette code of each row, in row order. */
    public int[] getPcColors() {
        int[] codes = new int[imgBeanList.size()];
        for (int i = 0; i < codes.length; i++) {
            codes[i] = imgBeanList.get(i).getPcColor();
        }
        return codes;
    }

    public interface OnItemOnclickListenter {
        void onClick(int pcColor);
    }

    /**
     * Row previews while the menu shows: entry i goes to row i. May be called from any thread.
     */
    public void setBitmaps(final Bitmap[] bitmaps) {
        if (isShow) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < imageViewList.size() && i < bitmaps.length; i++) {
                        imageViewList.get(i).setImageBitmap(bitmaps[i]);
                    }
                }
            });
        }
    }
}
