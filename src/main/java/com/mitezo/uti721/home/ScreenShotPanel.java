/*
 * Shows screenshot layers in four image views: an infrared image, a marker image, a fused
 * visible-light image and an inner visible-light image, all taken from the inflated
 * screen_shot_panel layout. The mode setters decide which visible-light view sits in lay_img_vis
 * by removing it and adding it back. The fuse view fills the container, and the inner view becomes
 * a small corner picture. The view fields are assigned only in initView, so every other method
 * depends on initView having run first.
 */
package com.mitezo.uti721.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitezo.uti721.R;
import com.mitezo.uti721.common.DeviceUtil;
import com.mitezo.uti721.common.LayoutUtil;
import com.mitezo.uti721.widgets.BaseWidget;
import com.mitezo.uti721.widgets.touch.ComTouchListener;

public class ScreenShotPanel extends BaseWidget {
    RelativeLayout lay_img,lay_img_vis;
    ImageView img_ir,img_vis_inner,img_vis_fuse,img_mark;
    public ScreenShotPanel(Context mContext, Activity m) {
        super(mContext, m);
    }

    @Override
    protected View initView() {
        View view= LayoutInflater.from(mContext).inflate(R.layout.screen_shot_panel, null);
        lay_img=view.findViewById(R.id.lay_img);
        lay_img_vis=view.findViewById(R.id.lay_img_vis);
        img_ir=view.findViewById(R.id.img_ir);
        img_mark=view.findViewById(R.id.img_mark);
        img_vis_fuse=view.findViewById(R.id.img_vis_fuse);
        img_vis_inner=view.findViewById(R.id.img_vis_inner);
        return view;
    }

    /**
     * 更新画面
     * @param ir  红外画面
     * @param mark  高温标识
     * @param fuse  融合画面
     * @param inner  内置可见光画面
     */

    public void updateBitmap(Bitmap ir,Bitmap mark,Bitmap fuse,Bitmap inner){
        // Each null argument leaves that view's current image in place, so a caller can refresh a
        // single layer. Any exception is printed and not rethrown.
        try {
            if(ir!=null){
                img_ir.setImageBitmap(ir);
            }
            if(fuse!=null){
                img_vis_fuse.setImageBitmap(fuse);
            }
            if(inner!=null){
                img_vis_inner.setImageBitmap(inner);
            }
            if(mark!=null){
                img_mark.setImageBitmap(mark);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 清空位图
     */
    public void cleanBitmap(){
        try {
            // Passing null to setImageBitmap clears each view's drawable, but the views stay in
            // the layout.
            img_ir.setImageBitmap(null);
            img_vis_fuse.setImageBitmap(null);
            img_vis_inner.setImageBitmap(null);
            img_mark.setImageBitmap(null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each show method removes its view before it may add it again, so repeated mode calls never
     * attach a view twice. Infrared mode adds neither view back.
     */
    public void setFuseMode(){
        showInnerView(false,null);
        showFuseView(true,null);
    }

    public void setInnerMode(){
        showFuseView(false,null);
        showInnerView(true,null);
    }

    public void setInfraredMode(){
        showFuseView(false,null);
        showInnerView(false,null);
    }


    public void setFuse_OffSet(float scaleRate, float offset_x, float offset_y) {
        try {
            if(img_vis_fuse!=null){
                // The scale and offset are applied by a static helper of ComTouchListener.
                // Exceptions are swallowed, like in the other setters.
                ComTouchListener.setViewScaleRateParam(img_vis_fuse,scaleRate,offset_x,offset_y);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFuseRateAlpha(float alpha) {
       if(img_vis_fuse!=null){
           // Android view alpha runs from 0 (fully transparent) to 1 (opaque). For example, 0.5f
           // blends the fused image evenly over whatever lies beneath it.
           img_vis_fuse.setAlpha(alpha);
       }
    }


    /**
     * 显示融合画面
     * @param isShow
     * @param bitmap
     */
    private void showFuseView(boolean isShow,Bitmap bitmap) {
        // The view is detached before any add because addView on a view that still has a parent is
        // rejected.
        LayoutUtil.removeView(img_vis_fuse);
        if(isShow){
            // MATCH_PARENT on both sides with top-left alignment makes the fused image cover the
            // whole lay_img_vis area.
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lay_img_vis.addView(img_vis_fuse,layoutParams);
        }
        // Every call in this class passes null, so the current image is kept when the view moves.
        if(bitmap!=null){
            img_vis_fuse.setImageBitmap(bitmap);
        }
    }

    /**
     * 显示内置可见光画面
     * @param isShow
     * @param bitmap
     */
    private void showInnerView(boolean isShow,Bitmap bitmap) {
        LayoutUtil.removeView(img_vis_inner);
        if(isShow){
            // The inner view is a 120x160 dp thumbnail pinned to the bottom-right. dip2px converts
            // those sizes to pixels for the device density.
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(DeviceUtil.dip2px(mContext,120),DeviceUtil.dip2px(mContext,160));
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lay_img_vis.addView(img_vis_inner,layoutParams);
        }
        if(bitmap!=null){
            img_vis_inner.setImageBitmap(bitmap);
        }
    }


    /**
     * This takes a Context, so it is not a JVM entry point. It builds a panel with a null Activity
     * and calls each public method once with empty or zero arguments.
     */
    public static void main(Context mContext,String[] args) {
        ScreenShotPanel panel=new ScreenShotPanel(mContext,null);
        panel.cleanBitmap();
        panel.setFuseMode();
        panel.updateBitmap(null,null,null,null);
        panel.setFuse_OffSet(0,0,0);
        panel.setFuseRateAlpha(0.5f);
    }
}
