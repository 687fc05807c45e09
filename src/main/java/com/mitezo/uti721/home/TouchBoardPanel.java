/*
 * Builds the home screen's touch area. A TouchBoard holds a centered photo/video button, a browse
 * button on the left, a visible-light button on the right and two page dots at the top. A left
 * swipe moves from the photo page to the video page. A right swipe returns only when no recording
 * is running, and it also notifies TouchBoardListion. setBtnStatus records the recording state
 * that this check reads, and it swaps the center button's drawable. Click listeners for the side
 * buttons are stored in fields and read at click time, so they can be set after the views exist.
 */
package com.mitezo.uti721.home;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitezo.uti721.MyApp;
import com.mitezo.uti721.R;
import com.mitezo.uti721.common.DeviceUtil;
import com.mitezo.uti721.common.LayoutUtil;
import com.mitezo.uti721.widgets.BaseWidget;
import com.mitezo.uti721.widgets.ComClickListener;

import java.util.ArrayList;
import java.util.List;

//主页画面板块
public class TouchBoardPanel extends BaseWidget {
    //触摸板
    private TouchBoard mTouchBoard;
    //页面类型
    private int curPageType = ActionType_img;
    //小圆点
    private List<ImageView> tabList = new ArrayList<>();
    /**
     * BtnStatus_default and BtnStatus_video_stop are both 0, so an idle panel counts as "stopped".
     * The swipe-back check and isRecording cannot tell these two apart.
     */
    public static final int BtnStatus_default=0;
    public static final int BtnStatus_video_ing=1;
    public static final int BtnStatus_video_stop=0;
    /**
     * The page types double as indexes into tabList: 0 is the photo dot and 1 is the video dot.
     */
    public static final int ActionType_img=0;
    public static final int ActionType_video=1;
    private int curBtnStatus = BtnStatus_default;
    //拍传按钮
    private PhotoBtn mPhotoBtn;
    private TextView timeView;
    //浏览按钮
    public PhotoBrowBtn mPhotoBrowBtn;

    //可见光按钮
    private Button btn_kejianguan;

    View.OnClickListener mClickListener_Vissiable,mClickListener_Browser;

    public int getCurPageType() {
        return curPageType;
    }

    public int getCurBtnStatus() {
        return curBtnStatus;
    }

    //检查是否为录像中
    public boolean isRecording(){
        // This is true only on the video page while the status is BtnStatus_video_ing (1).
        if(curPageType==ActionType_video && curBtnStatus==BtnStatus_video_ing){
            return true;
        }
        return false;
    }

    public TouchBoardPanel(Context mContext) {
        super(mContext);
        // mTouchBoard is assigned only in initView, so this line depends on initView having run
        // during super(mContext).
        mTouchBoard.setBackgroundColor(Color.parseColor("#202020"));

        //初始化小圆点
        initTabList();

    }


    public interface TouchBoardListion{
        void onStopRecord();
    }

    private TouchBoardListion mTouchBoardListion;
    public void setmTouchBoardListion(TouchBoardListion touchBoardListion){
        this.mTouchBoardListion=touchBoardListion;
    }

    @Override
    protected View initView() {
        mTouchBoard = new TouchBoard(mContext);


        //中间 拍照按钮
        initPhotoBtn(true);

        //可见光开关
        initBtn_kejianguan(true);
        // The button is created and added first, then removed again when the config disables it.
        // btn_kejianguan is therefore never null, which setViewMode_video_ing and
        // onOrientationChanged depend on.
        if(!MyApp.getInstance().getmConfigBean().isVissiableLight_Enable){
            initBtn_kejianguan(false);
        }


        //左侧浏览图标
        initBrowserBtn(true);


        // Only the two page callbacks change state. Raw down, up and move events are ignored here.
        mTouchBoard.setTouchListener(new TouchBoard.TouchListener() {


            @Override
            public void onTouchDown(int startX, int startY) {

            }

            @Override
            public void onTouchUp(int stopX, int stopY) {

            }

            @Override
            public void onNextPage() {
                // Moving forward only goes from photo to video. A second left swipe on the video
                // page does nothing.
                if (curPageType == ActionType_img) {//只有在拍照页面 才允许向右滑动
                    curPageType = ActionType_video;
                    mPhotoBtn.setBackground(mContext.getDrawable(R.drawable.ic_btn_video_start));
                    setCheckedItem(curPageType);
                }
            }

            @Override
            public void onPrePage() {
                // For example, with curBtnStatus == 1 (recording), a right swipe is ignored. With
                // status 0, the page returns to photo, dot 0 is highlighted and onStopRecord is
                // called.
                if (curPageType == ActionType_video && curBtnStatus==BtnStatus_video_stop) {//只有在录像页面 且 未在录像中 才允许向左滑动
                    curPageType = ActionType_img;
                    mPhotoBtn.setBackground(mContext.getDrawable(R.drawable.ic_btn_photo));
                    setCheckedItem(curPageType);
                    if(mTouchBoardListion!=null){
                        mTouchBoardListion.onStopRecord();
                    }
                }
            }


            @Override
            public void onTouchMove(int moveX, int moveY) {

            }
        });


        return mTouchBoard;
    }


    /**
     * 设置 拍传按钮
     *
     * @param mode
     */
    public void setBtnStatus(int mode) {

        // When mPhotoBtn is null, the status is not stored either. On the photo page the status is
        // stored, but the drawable stays unchanged.
        if (mPhotoBtn != null) {
            if (curPageType == ActionType_video) {
                if (mode == BtnStatus_video_ing) {
                    mPhotoBtn.setBackground(mContext.getDrawable(R.drawable.ic_btn_video_stop));
                } else if (mode == BtnStatus_video_stop) {
                    mPhotoBtn.setBackground(mContext.getDrawable(R.drawable.ic_btn_video_start));
                } else {
                    mPhotoBtn.setBackground(mContext.getDrawable(R.drawable.ic_btn_video_start));
                }
            }
            curBtnStatus = mode;

        }

    }


    /**
     * 设置录制中画面模式
     * @param isIng
     */
    public void setViewMode_video_ing(boolean isIng){
        // INVISIBLE hides the side buttons but keeps their layout space, so the center button does
        // not shift. mPhotoBrowBtn and btn_kejianguan must already exist.
        if(isIng){
            mPhotoBrowBtn.getRoot().setVisibility(View.INVISIBLE);
            btn_kejianguan.setVisibility(View.INVISIBLE);
        }else{
            mPhotoBrowBtn.getRoot().setVisibility(View.VISIBLE);
            btn_kejianguan.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选中第几个 小圆点
     *
     * @param index
     */
    private void setCheckedItem(int index) {
        // An out-of-range index is ignored. Otherwise every dot is reset to the normal drawable
        // before one is marked, so exactly one dot shows as checked.
        if (index < tabList.size() && index >= 0) {
            for (View i : tabList) {
                i.setBackground(mContext.getDrawable(R.drawable.ic_page_nor));
            }
            tabList.get(index).setBackground(mContext.getDrawable(R.drawable.ic_page_checked));
        }
    }

    /**
     * 初始化录像时间
     */
    private void initTimeView() {
        timeView = new TextView(mContext);
    }


    /**
     * 初始化 顶部小圆点
     */
    private void initTabList() {
        // The list is cleared first so that the indexes 0 and 1 always refer to these two dots.
        tabList.clear();
        LinearLayout tab_lay = new LinearLayout(mContext);
        ImageView img_0 = new ImageView(mContext);
        ImageView img_1 = new ImageView(mContext);
        tabList.add(img_0);
        tabList.add(img_1);
        LinearLayout.LayoutParams p0 = new LinearLayout.LayoutParams(DeviceUtil.dip2px(mContext, 10), DeviceUtil.dip2px(mContext, 10));
        LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(DeviceUtil.dip2px(mContext, 10), DeviceUtil.dip2px(mContext, 10));
        // The end margin on the first dot and the start margin on the second each give 5 dp, so
        // the two 10 dp dots sit 10 dp apart.
        p0.gravity = Gravity.CENTER_HORIZONTAL;

        int margin = DeviceUtil.dip2px(mContext, 5);
        p0.setMarginEnd(margin);
        p1.setMarginStart(margin);


        tab_lay.addView(img_0, p0);
        tab_lay.addView(img_1, p1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The same 5 dp value is reused as the dot row's top margin.
        layoutParams.setMargins(0, margin, 0, 0);
        mTouchBoard.addView(tab_lay, layoutParams);
        // The dots start on the current page type, which is the photo page unless a swipe has
        // already happened.
        setCheckedItem(curPageType);

    }

    /**
     * 初始化相机按钮
     */
    private void initPhotoBtn(boolean isShow) {
        // The button is created once and reused. Later calls only detach it and, if isShow is
        // true, re-add it, so passing false hides it.
        if (mPhotoBtn == null) {
            mPhotoBtn = new PhotoBtn(mContext);
        }


        LayoutUtil.removeView(mPhotoBtn.getRoot());

        if (isShow) {
            // A 60 dp square centered both ways on the board.
            RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(DeviceUtil.dip2px(mContext, 60), DeviceUtil.dip2px(mContext, 60));
            rLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            mTouchBoard.addView(mPhotoBtn.getRoot(), rLayoutParams);
        }
    }


    public void setmClickListener_Vissiable(View.OnClickListener mClickListener_Vissiable) {
        this.mClickListener_Vissiable = mClickListener_Vissiable;
    }


    public void setmClickListener_Browser(View.OnClickListener mClickListener_Browser) {
        this.mClickListener_Browser = mClickListener_Browser;
    }

    /**
     * 初始化可见光按钮
     *
     * @param isShow
     */
    private void initBtn_kejianguan(boolean isShow) {
        if (btn_kejianguan == null) {
            btn_kejianguan = new Button(mContext);
            btn_kejianguan.setBackground(mContext.getDrawable(R.drawable.ic_tab_kejian_preview));
            // ComClickListener separates single clicks from fast clicks. Fast repeats are dropped,
            // and single clicks forward to whatever listener the field holds at that moment.
            btn_kejianguan.setOnClickListener(new ComClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (mClickListener_Vissiable != null) {
                        mClickListener_Vissiable.onClick(v);
                    }
                }

                @Override
                protected void onFastClick(View v) {

                }
            });
        }
        LayoutUtil.removeView(btn_kejianguan);
        if (isShow) {
            // The button sits at the right edge, vertically centered, with 15 dp of margin. The
            // browse button mirrors this on the left.
            RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(DeviceUtil.dip2px(mContext, 60), DeviceUtil.dip2px(mContext, 60));
            rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rLayoutParams.rightMargin = DeviceUtil.dip2px(mContext, 15);
            mTouchBoard.addView(btn_kejianguan, rLayoutParams);
        }
    }


    /**
     * 初始化浏览按钮
     *
     * @param isShow
     */
    private void initBrowserBtn(boolean isShow) {
        if (mPhotoBrowBtn == null) {
            mPhotoBrowBtn = new PhotoBrowBtn(mContext);
            // The click handler is attached to the browse button's root view, so a tap anywhere on
            // that view counts.
            mPhotoBrowBtn.getRoot().setOnClickListener(new ComClickListener() {
                @Override
                protected void onSingleClick(View v) {
                    if (mClickListener_Browser != null) {
                        mClickListener_Browser.onClick(v);
                    }
                }

                @Override
                protected void onFastClick(View v) {

                }
            });
        }
        LayoutUtil.removeView(mPhotoBrowBtn.getRoot());

        if (isShow) {
            RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(DeviceUtil.dip2px(mContext, 60), DeviceUtil.dip2px(mContext, 60));
            rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            rLayoutParams.leftMargin = DeviceUtil.dip2px(mContext, 15);
            mTouchBoard.addView(mPhotoBrowBtn.getRoot(), rLayoutParams);
        }
    }


    private void initLine() {
        View view = new View(mContext);
        view.setBackgroundResource(R.color.line_white);
        // The line spans the full width and is 1 pixel high, given in px rather than dp.
        mTouchBoard.addView(view, RelativeLayout.LayoutParams.MATCH_PARENT, 1);
    }


    public void setOnClick(View.OnClickListener onClick) {
        // This replaces any earlier click listener on the center button's root view.
        mPhotoBtn.getRoot().setOnClickListener(onClick);
    }



    int orientationValue;
    //处理屏幕方向监听事件
    public void onOrientationChanged(int orientation) {
        // Repeated reports of the same orientation are ignored. orientationValue starts at 0, so
        // an initial report of 0 does nothing.
        if (orientationValue == orientation) {
            return;
        }
        orientationValue = orientation;
        int startDegree = 0;
        // Device orientation maps to a target rotation: 90 gives -90, 180 gives -180 and 270 gives
        // +90. Any other value leaves the target at 0.
        switch (orientation) {
            case 0:
                startDegree = 0;
                break;
            case 90:
                startDegree = -90;
                break;
            case 180:
                startDegree = -180;
                break;
            case 270:
                startDegree = 90;
                break;
        }

        // Each button animates over 300 ms through three keyframes: its current rotation, the
        // midpoint and the target. For example, from 0 to -90 it passes 0, -45 and -90.
        ObjectAnimator oa_kejian =  ObjectAnimator.ofFloat(btn_kejianguan, "rotation",
                btn_kejianguan.getRotation(),(btn_kejianguan.getRotation()+startDegree)/2,startDegree);

        oa_kejian.setDuration(300);
        oa_kejian.start();
        ObjectAnimator oa_photo =  ObjectAnimator.ofFloat(mPhotoBtn.getRoot(), "rotation",
                mPhotoBtn.getRoot().getRotation(),(mPhotoBtn.getRoot().getRotation()+startDegree)/2,startDegree);
        oa_photo.setDuration(300);
        oa_photo.start();
        ObjectAnimator oa_brow =  ObjectAnimator.ofFloat(mPhotoBrowBtn.getRoot(), "rotation",
                mPhotoBrowBtn.getRoot().getRotation(),(mPhotoBrowBtn.getRoot().getRotation()+startDegree)/2,startDegree);
        oa_brow.setDuration(300);
        oa_brow.start();


    }
}
