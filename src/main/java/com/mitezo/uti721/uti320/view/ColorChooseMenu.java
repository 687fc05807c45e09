/*
 * Builds a popup menu with one row per ImgBean, each row holding a title, a preview image turned
 * 270 degrees and a checkbox. Tapping a row passes that bean's pcColor to the listener and checks
 * the matching box. showheight and dismiss open and close the popup, set isShow and show or hide a
 * caller-supplied view. setBitmaps fills the previews only while the popup is showing. The image
 * and checkbox lists follow the bean order, so position i refers to the same bean in all three
 * lists.
 */
package com.mitezo.uti721.uti320.view;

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
import com.mitezo.uti721.uti320.page.main.Main320Activity;

import java.util.ArrayList;
import java.util.List;

public class ColorChooseMenu {

    private Main320Activity context;
    private PopupWindow popupWindow;
    private List<ImgBean> imgBeanList;
    private LinearLayout llMain;
    private List<ImageView> imageViewList;
    private List<CheckBox> checkBoxList;

    /**
     * Set by showheight and dismiss; setBitmaps uses it to skip preview updates while the popup is
     * closed.
     */
    public boolean isShow = false;

    public ColorChooseMenu(Main320Activity context, List<ImgBean> imgBeanList, OnItemOnclickListenter listenter) {
        this.context = context;
        this.imgBeanList = imgBeanList;
        this.listenter = listenter;

        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_choose_color_260, null, false);
        // The last argument makes the popup non-focusable, and together with the outside-touch
        // setting below, a tap outside it does not dismiss it.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.contextMenuAnim);
        view.measure(0, 0);
        llMain = view.findViewById(R.id.ll_main);
        imageViewList = new ArrayList<>();
        checkBoxList = new ArrayList<>();
        // Each row is added to the two view lists in bean order, which keeps them index-aligned
        // for setCheckBox and setBitmaps.
        for (ImgBean imgBean : this.imgBeanList) {
            View subView = LayoutInflater.from(this.context).inflate(R.layout.item_color_choose_260, null, false);
            TextView textView = subView.findViewById(R.id.tv_Name);
            textView.setText(imgBean.getTitleName());
            ImageView imageView = subView.findViewById(R.id.iv_main);
            imageViewList.add(imageView);
            imageView.setRotation(270f);
            CheckBox checkBox = subView.findViewById(R.id.cb_check);
            checkBoxList.add(checkBox);
            subView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listenter.onClick(imgBean.getPcColor());
                    // The box is checked by colour value rather than by row position, so the row
                    // states match what the listener received.
                    setCheckBox(imgBean.getPcColor());
                }
            });
            llMain.addView(subView);
        }
    }

    /**
     * Compares index with each bean's pcColor, not with list positions. Every bean with that value
     * is checked and all others are cleared; if no bean matches, every box is cleared.
     */
    private void setCheckBox(int index){
        int size = imgBeanList.size();
        for (int i = 0; i < size; i++) {
            ImgBean bean = imgBeanList.get(i);
            checkBoxList.get(i).setChecked(bean.getPcColor() == index);
        }
    }

    /**
     * Places the popup at offset 0,0 in the anchor's window, then checks the box matching the
     * current colour value.
     */
    public void showheight(View anchor, int index, View view) {
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        setCheckBox(index);
        isShow = true;
        view.setVisibility(View.VISIBLE);
    }


    public void dismiss(View view) {
        popupWindow.dismiss();
        isShow = false;
        view.setVisibility(View.GONE);
    }

    private OnItemOnclickListenter listenter;

    public interface OnItemOnclickListenter {
        public void onClick(int index);
    }


    /**
     * bitmaps needs at least as many entries as imgBeanList, or an out-of-bounds error occurs on
     * the UI thread. One UI update is posted for each row.
     */
    public void setBitmaps(Bitmap[] bitmaps) {
        if(isShow){
            int size = imgBeanList.size();
            for (int i = 0; i < size; i++) {
                // A copy of i is made because the anonymous Runnable can only capture an
                // effectively final variable.
                int finalI = i;
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageView imageView = imageViewList.get(finalI);
                        imageView.setImageBitmap(bitmaps[finalI]);
                    }
                });
            }
        }
    }
}
