/*
 * Displays one saved thermal image file and lets the user switch how its visible-light layer is
 * shown, then writes the result back to the same file. onCreate and later onResume calls run
 * initData_Asyn, which reads the bitmap and its attached Bmp_ExtInf on a worker thread and then
 * builds the title and bottom bars on the UI thread. Those bars restore the mode stored in
 * mImageState. The bottom-bar listeners switch between three modes, and the fusion toolbar,
 * showViewMode, setOffSet and setRonheRate all write their values into that same mImageState.
 * Going back or sharing runs doSave_Asyn, which captures lay_img into a bitmap, overwrites the
 * file with it and appends the state as JSON. A share also waits on mSaveThread before it copies
 * the file.
 */
package com.mitezo.uti721.folder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.serenegiant.usb.common.FileUtil;
import com.mitezo.uti721.BaseActivity;
import com.mitezo.uti721.MyApp;
import com.mitezo.uti721.R;
import com.mitezo.uti721.beans.Bmp_ExtInf;
import com.mitezo.uti721.beans.FileObj;
import com.mitezo.uti721.beans.MenuBean;
import com.mitezo.uti721.common.BitmapUtil;
import com.mitezo.uti721.common.DeviceUtil;
import com.mitezo.uti721.common.ExtStorageUtil;
import com.mitezo.uti721.common.FileUtil_App;
import com.mitezo.uti721.common.LayoutUtil;
import com.mitezo.uti721.common.ShareUtil;
import com.mitezo.uti721.common.ToastUtil;
import com.mitezo.uti721.common.lang.LangHelp;
import com.mitezo.uti721.common.lang.LangKey;
import com.mitezo.uti721.home.FuseToolBar;
import com.mitezo.uti721.widgets.ComTabItem;
import com.mitezo.uti721.widgets.ComTitleBar;
import com.mitezo.uti721.widgets.touch.ComTouchListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图
 */
public class FileBrowserActy extends BaseActivity {

    private ComTitleBar mComTitleBar;
    private BottomBar_Img_Browser mBottomBar;

    /**
     * Fusion toolbar, created once by initRongHeBar_Light and then detached and re-added each time
     * the mode changes, so its listeners and seek position persist across modes.
     */
    private FuseToolBar mFuseToolBar_VisLight;

    /**
     * bitmap is the decoded file itself; only its size and pixel config are used, to size lay_img
     * and to build the IR and mark bitmaps. bitmap_VIS is always RGB_565.
     */
    private Bitmap bitmap, bitmap_VIS;
    private Bitmap bitmap_IR, bitmap_Mark;
    private ImageView imageView;
    private ImageView img_mark;

    //可见光
    private ImageView imageView_visible_small, imageView_visible_big;

    /**
     * Built once in initBottomBarListioner before the bottom bar exists, because initBottomBar
     * hands all four to setCheckListioner in the order share, visible, delete, fusion.
     */
    private ComTabItem.CheckListioner
            mCheckListioner_delete, mCheckListioner_share, mCheckListioner_vissiable, mCheckListioner_ronghe;

    private FileObj fileObj;
    /**
     * Extra info read from the file. Its mImageState holds the mode, fuse value, scale and centre
     * offsets; the UI controls change it, ImgAnalyseActy receives it and saveData serialises it
     * back into the file.
     */
    private Bmp_ExtInf mBmp_ExtInf;
    /**
     * Set in onCreate so that the onResume that follows right after does not start a second load;
     * onResume then clears it so every later resume reloads.
     */
    private boolean mLoadedByCreate;
    /**
     * Most recent save worker; copyAndShare_img joins it so the copy reads the file only after the
     * composite has been rewritten.
     */
    private Thread mSaveThread;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_file_browser);
        // Only the cast of the extra and the thread start can throw here; load failures inside the
        // worker are reported through loadBmp_ExtInf's return value instead.
        try {
            Intent intent = getIntent();
            fileObj = (FileObj) intent.getSerializableExtra("FileObj");
            initData_Asyn();
            mLoadedByCreate = true;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showLongMsg(mApp, e.getMessage());
            finish();
            return;
        }
    }

    private void initData_Asyn() {
        // Shows progress, loads off the UI thread, then posts the view setup onto the header's
        // queue so it runs on the UI thread after loading.
        showProgressDialog(true, "");

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean succ = loadBmp_ExtInf();

                showProgressDialog(false, "");

                // On a failed load the activity closes without building any views.
                if (succ == false)
                    finish();
                else {
                    findViewById(R.id.header).post(new Runnable() {
                        @Override
                        public void run() {
                            initView();

                            //可见光
                            initVisiblePanel_small(false, bitmap_VIS);
                            initVisiblePanel_Big(false, bitmap_VIS);

                            showImg();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 读取图片及其附加信息（红外图、标记图、可见光图）
     */
    private boolean loadBmp_ExtInf() {
        // Returns false if the base bitmap cannot be decoded or if anything throws, including a
        // null Bmp_ExtInf or pixel arrays shorter than width times height, which make
        // Bitmap.createBitmap throw.
        try {

            bitmap = BitmapUtil.getBitmapByPath(fileObj.fullPath);
            if (bitmap == null)
                return false;
            mBmp_ExtInf = BitmapUtil.getBmp_ExtInfo(fileObj.fullPath);
            // IR and mark bitmaps are built only when their pixel arrays exist and use the base
            // bitmap's config; otherwise they stay null and showImg leaves the matching ImageView
            // unchanged.
            if (mBmp_ExtInf.bmp_infrared_cur != null && mBmp_ExtInf.bmp_infrared_cur.pixes_rgb != null)
                bitmap_IR = Bitmap.createBitmap(
                        mBmp_ExtInf.bmp_infrared_cur.pixes_rgb,
                        mBmp_ExtInf.bmp_infrared_cur.width,
                        mBmp_ExtInf.bmp_infrared_cur.height,
                        bitmap.getConfig());

            if (mBmp_ExtInf.bmp_mark != null && mBmp_ExtInf.bmp_mark.pixes_rgb != null)
                bitmap_Mark = Bitmap.createBitmap(
                        mBmp_ExtInf.bmp_mark.pixes_rgb,
                        mBmp_ExtInf.bmp_mark.width,
                        mBmp_ExtInf.bmp_mark.height,
                        bitmap.getConfig());

            // 可见光
            if (mBmp_ExtInf.bmp_vissible != null && mBmp_ExtInf.bmp_vissible.pixes_rgb != null) {

                int[] pixels = mBmp_ExtInf.bmp_vissible.pixes_rgb;
                int width = mBmp_ExtInf.bmp_vissible.width;
                int height = mBmp_ExtInf.bmp_vissible.height;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inSampleSize = 1;

                // The visible layer is always built as RGB_565 from its int pixels, whatever the
                // base bitmap's config is.
                bitmap_VIS = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // Any configuration change delivered to this activity closes it instead of rebuilding
            // the layout.
            finish();//退出
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the file and its extra info each time the activity comes back to the foreground
        // (ImgAnalyseActy may have saved it), but not on the first resume, whose load onCreate has
        // already started.
        if (!mLoadedByCreate)
            initData_Asyn();
        mLoadedByCreate = false;
    }

    private void showImg() {

        // Sizes lay_img to the device width while keeping the bitmap's aspect ratio. For example,
        // a 480x640 bitmap on a 1080-px-wide screen gives 640/480 ≈ 1.333 and a height of 1440 px.
        if (bitmap == null)
            return;

        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        double rateH_W = (float) h / w;

        double h_temp = DeviceUtil.getDeviceWidth(this) * rateH_W;

        View layout = findViewById(R.id.lay_img);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = Double.valueOf(h_temp).intValue();

        new BitmapDrawable(getResources(), bitmap);

        if (bitmap_IR != null)
            imageView.setImageBitmap(bitmap_IR);

        if (bitmap_Mark != null)
            img_mark.setImageBitmap(bitmap_Mark);

        // Restores the view mode saved with the file, which also sets the bottom-bar check state.
        if (mBmp_ExtInf != null)
            showViewMode(mBmp_ExtInf.mImageState.imageSelect);
    }


    /**
     * @param type {@link MenuBean.ImgMode}
     */
    private void showViewMode(int type) {
        // The type is stored in mImageState before the mode is applied, so save and the edit
        // screen see it even when showInnerMode or showRongheMode return early for lack of visible
        // data. Bottom-bar index 2 marks inner, 4 marks fusion, and -111 is passed for infrared
        // and any other value.
        mBmp_ExtInf.mImageState.imageSelect = type;
        if (type == MenuBean.ImgMode.Type_inner) {
            showInnerMode();
            mBottomBar.setCheckStatusOnly(2);
        } else if (type == MenuBean.ImgMode.Type_ronghe) {
            showRongheMode();
            mBottomBar.setCheckStatusOnly(4);
        } else {
            showInfraredMode();
            mBottomBar.setCheckStatusOnly(-111);
        }
    }

    private void initView() {
        // img_ir receives the IR bitmap and img_mark the mark bitmap; both must be looked up
        // before showImg runs.
        imageView = (ImageView) findViewById(R.id.img_ir);
        img_mark = (ImageView) findViewById(R.id.img_mark);

        initTitleBar();
        initBottomBar(true);
    }


    ///===================================可见光===============================

    /**
     * 可见光小图（右下角）
     *
     * @param isadd 是否添加到界面
     */
    private void initVisiblePanel_small(boolean isadd, Bitmap bmp_VIS) {
        // The view is created once and always detached first, so repeated calls never add it
        // twice; when isadd is true it is pinned 120x160 dp to the bottom-right of lay_img_2. A
        // null bitmap leaves the current background in place.
        if (imageView_visible_small == null)
            imageView_visible_small = new ImageView(the);
        LayoutUtil.removeView(imageView_visible_small);
        if (isadd) {
            int ctrHeight = DeviceUtil.dip2px(mApp, 160.0f);
            int ctrWidth = DeviceUtil.dip2px(mApp, 120.0f);

            RelativeLayout.LayoutParams relLayPar_p =
                    new RelativeLayout.LayoutParams(ctrWidth, ctrHeight);
            relLayPar_p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relLayPar_p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            ViewGroup group = (ViewGroup) findViewById(R.id.lay_img_2);
            group.addView(imageView_visible_small, relLayPar_p);
        }
        if (bmp_VIS != null)
            imageView_visible_small.setBackground(new BitmapDrawable(the.getResources(), bmp_VIS));
    }

    /**
     * 可见光大图（铺满）
     */
    private void initVisiblePanel_Big(boolean isadd, Bitmap bmp_VIS) {
        // Same lifecycle as the small panel, but when attached it fills lay_img_2. This view is
        // the one setOffSet scales and setRonheRate fades.
        if (imageView_visible_big == null)
            imageView_visible_big = new ImageView(the);
        LayoutUtil.removeView(imageView_visible_big);
        if (isadd) {
            int ctrHeight = RelativeLayout.LayoutParams.MATCH_PARENT;
            int ctrWidth = RelativeLayout.LayoutParams.MATCH_PARENT;

            RelativeLayout.LayoutParams relLayPar_p =
                    new RelativeLayout.LayoutParams(ctrWidth, ctrHeight);
            relLayPar_p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            relLayPar_p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ViewGroup group = (ViewGroup) findViewById(R.id.lay_img_2);
            group.addView(imageView_visible_big, relLayPar_p);
        }
        if (bmp_VIS != null)
            imageView_visible_big.setBackground(new BitmapDrawable(the.getResources(), bmp_VIS));
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initTitleBar() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.header);
        // A reload runs this again; the title bar is added only once.
        if (mComTitleBar == null) {
            mComTitleBar = new ComTitleBar(this);
            layout.addView(mComTitleBar.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Title shows the creation date and the subtitle shows the time, both from
        // fileObj.createTime.
        mComTitleBar.setTitle(FileListActy.timeToData(fileObj.createTime));
        mComTitleBar.setTxt_title_sub(FileListActy.timeToHHmmss(fileObj.createTime));
        // Back saves the composite first; doSave_Asyn(true) finishes the activity once the save
        // worker ends.
        mComTitleBar.getBtn_back().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mComTitleBar.getBtn_back().getLayoutParams();
        params.height = DeviceUtil.dip2px(this, 30);
        params.width = DeviceUtil.dip2px(this, 30);
        params.rightMargin = DeviceUtil.dip2px(this, 3);


        mComTitleBar.getBtn_right().setText(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_edit));
        mComTitleBar.getBtn_right().setBackground(new ColorDrawable());
        mComTitleBar.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen with the file and the current display state, so it starts
                // from the mode, fuse value, scale and offsets shown here.
                Intent intent = new Intent(the, ImgAnalyseActy.class);
                intent.putExtra("FileObj", fileObj);
                // 切换图像显示模式
                intent.putExtra("imageSelect", mBmp_ExtInf.mImageState.imageSelect);
                //融合值
                intent.putExtra("fuseValue", mBmp_ExtInf.mImageState.fuseValue);
                //缩放比例
                intent.putExtra("mScaleRate", mBmp_ExtInf.mImageState.mScaleRate);
                //偏移值
                intent.putExtra("moveRate_CenterX", mBmp_ExtInf.mImageState.moveRate_CenterX);
                intent.putExtra("moveRate_CenterY", mBmp_ExtInf.mImageState.moveRate_CenterY);
                // Started through the activity MyApp reports as current, not directly through this
                // activity.
                MyApp.getInstance().getCurrentActivity().startActivity(intent);
            }
        });
        if (!MyApp.getInstance().getmConfigBean().isAnalyseToolBar_Enable)
            mComTitleBar.getBtn_right().setVisibility(View.GONE);
    }


    private void initBottomBar(boolean isadd) {
        // Listeners must exist before setCheckListioner, hence initBottomBarListioner runs first
        // and only on first creation.
        if (mBottomBar == null) {
            mBottomBar = new BottomBar_Img_Browser(this);
            //监听
            initBottomBarListioner();
            //分享、可见光、删除、融合
            mBottomBar.setCheckListioner(mCheckListioner_share, mCheckListioner_vissiable, mCheckListioner_delete, mCheckListioner_ronghe);
        }
        // Detaching before the optional re-add keeps a reload from adding the bar to the bottom
        // container twice.
        LayoutUtil.removeView(mBottomBar.getRoot());

        if (isadd) {
            ViewGroup group = (ViewGroup) findViewById(R.id.bottom);
            group.addView(mBottomBar.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }


    private void initBottomBarListioner() {
        mCheckListioner_share = new ComTabItem.CheckListioner() {
            @Override
            public void onChecked() {
                try {

                    if (fileObj == null || TextUtils.isEmpty(fileObj.fullPath))
                        return;

                    // Starts the save without exiting, so the shared copy includes the current
                    // composite; copyAndShare_img waits for that save through mSaveThread.
                    doSave_Asyn(false);

                    final List<FileObj> list = new ArrayList<FileObj>();
                    list.add(fileObj);

                    String expType = LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_expType);
                    String expTypeDcim = LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_expType_dcim);
                    String expTypeOther = LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_expType_other);

                    AlertDialog.Builder builder = new AlertDialog.Builder(the);
                    builder.setTitle("");
                    builder.setMessage(expType);
                    builder.setPositiveButton(expTypeDcim, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Type 0 saves into the media store and type 1 shares copies; both run
                            // on a worker thread after the save has finished.
                            copyAndShare_img(the, list, 0);
                        }
                    });
                    builder.setNegativeButton(expTypeOther, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            copyAndShare_img(the, list, 1);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void unChecked() {

            }
        };

        mCheckListioner_vissiable = new ComTabItem.CheckListioner() {
            @Override
            public void onChecked() {
                // showInnerMode runs here and again inside showViewMode; unchecking falls back to
                // infrared mode.
                showInnerMode();
                showViewMode(MenuBean.ImgMode.Type_inner);
            }

            @Override
            public void unChecked() {
                showViewMode(MenuBean.ImgMode.Type_infrared);
            }
        };

        mCheckListioner_ronghe = new ComTabItem.CheckListioner() {
            @Override
            public void onChecked() {
                // Unchecking fusion also returns to infrared, which removes the big visible panel
                // and the toolbar.
                showViewMode(MenuBean.ImgMode.Type_ronghe);
            }

            @Override
            public void unChecked() {
                showViewMode(MenuBean.ImgMode.Type_infrared);
            }
        };

        mCheckListioner_delete = new ComTabItem.CheckListioner() {
            @Override
            public void onChecked() {
                // The delete only happens after a confirmation dialog; "no" does nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(FileBrowserActy.this);
                builder.setTitle("");
                builder.setMessage(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_dialog_deleteTips));
                builder.setPositiveButton(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_dialog_yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The file is deleted on a worker thread, and then, on the UI thread
                        // through imageView, the activity returns RESULT_OK and closes.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                File fileDelete = new File(fileObj.fullPath);

                                FileUtil.delFile(fileDelete);

                                imageView.post(new Runnable() {
                                    @Override
                                    public void run() {

                                        FileBrowserActy.this.setResult(RESULT_OK);
                                        FileBrowserActy.this.finish();

                                    }
                                });
                            }
                        }).start();
                    }
                });
                builder.setNegativeButton(LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_dialog_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

            @Override
            public void unChecked() {

            }
        };

    }

    /**
     * 融合模式：可见光大图叠加在红外图上
     */
    private void showRongheMode() {
        // Fusion needs visible pixel data; without it only a toast is shown and the current
        // overlays stay as they are.
        if (mBmp_ExtInf.bmp_vissible == null || mBmp_ExtInf.bmp_vissible.pixes_rgb == null) {
            ToastUtil.showShortMsg(the, LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_tips_noVisible));
            return;
        }
        // Detaches the small panel, attaches the full-size one and the toolbar, then reapplies the
        // stored alpha and scale/offset from mImageState.
        initVisiblePanel_small(false, null);
        initVisiblePanel_Big(true, null);
        initRongHeBar_Light(true);
        if (mBmp_ExtInf != null) {
            setRonheRate((int) mBmp_ExtInf.mImageState.fuseValue);
            setOffSet(mBmp_ExtInf.mImageState.mScaleRate,
                    mBmp_ExtInf.mImageState.moveRate_CenterX,
                    mBmp_ExtInf.mImageState.moveRate_CenterY);
        }
    }


    private void showInnerMode() {
        // Inner mode shows visible light only as the small corner picture and removes the
        // full-size overlay; it needs visible pixel data just as fusion does.
        if (mBmp_ExtInf.bmp_vissible == null || mBmp_ExtInf.bmp_vissible.pixes_rgb == null) {
            ToastUtil.showShortMsg(the, LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.photo_tips_noVisible));
            return;
        }
        initVisiblePanel_Big(false, null);
        initVisiblePanel_small(true, null);
    }

    private void showInfraredMode() {
        // Infrared mode removes every overlay, leaving only the IR and mark images.
        initVisiblePanel_Big(false, null);
        initRongHeBar_Light(false);
        initVisiblePanel_small(false, null);
    }


    private void goBack() {
        // Exiting always saves; the activity finishes with RESULT_OK from the save worker's posted
        // callback.
        doSave_Asyn(true);
    }


    /**
     * 融合工具栏
     *
     * @param isadd1 是否添加到界面
     */
    private void initRongHeBar_Light(boolean isadd1) {

        // Created once; later calls only detach and optionally re-add it, so the initial seek
        // position is read from mImageState only on this first creation.
        if (mFuseToolBar_VisLight == null) {
            mFuseToolBar_VisLight = new FuseToolBar(this);
            mFuseToolBar_VisLight.mRongHeListioner = new FuseToolBar.RongHeListioner() {
                @Override
                public void onPositionChanged(float rate, float x_mOffset_center_rate_range01, float y_mOffset_center_rate_range01) {
                    // Position changes go through setOffSet, which moves the big visible view and
                    // records the values in mImageState.
                    setOffSet(rate, x_mOffset_center_rate_range01, y_mOffset_center_rate_range01);
                }

                @Override
                public void onClick_hide() {
                    // Hiding only detaches the toolbar; the mode stays fusion and the overlay
                    // stays visible.
                    LayoutUtil.removeView(mFuseToolBar_VisLight);
                }
            };
            mFuseToolBar_VisLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Each seek change is stored as the fuse value and applied as the overlay's
                    // alpha.
                    if (mBmp_ExtInf != null)
                        mBmp_ExtInf.mImageState.setFuseValue(progress);
                    setRonheRate(progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
            if (mBmp_ExtInf != null)
                mFuseToolBar_VisLight.setRongheRate((int) mBmp_ExtInf.mImageState.fuseValue);
        }
        // Detached first so repeated mode switches never add it twice.
        LayoutUtil.removeView(mFuseToolBar_VisLight);
        if (isadd1) {
            RelativeLayout layout = (RelativeLayout) findViewById(R.id.lay_img);
            ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
            int h = ((RelativeLayout.LayoutParams) layoutParams).height;
            // The toolbar covers lay_img plus 45 dp below it. For example, a 1440-px image area at
            // density 3 gives 1440 + 135 = 1575 px, at the full device width, pinned to the
            // top-left of content.
            h = h + DeviceUtil.dip2px(this, 45.0f);
            RelativeLayout.LayoutParams relLayPar_vote =
                    new RelativeLayout.LayoutParams(DeviceUtil.getDeviceWidth(this), h);
            relLayPar_vote.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            relLayPar_vote.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            ViewGroup content = (ViewGroup) findViewById(R.id.content);
            content.addView(mFuseToolBar_VisLight, relLayPar_vote);
            mFuseToolBar_VisLight.setActionBarVisible(true);
        }
    }


    /**
     * 设置可见光大图的缩放比例和中心偏移
     */
    public void setOffSet(float rate, float x_mOffset_center_rate_range01, float y_mOffset_center_rate_range01) {
        // The scale and centre offsets are applied and recorded only when the big visible view
        // exists; before that the call changes nothing, and errors from the touch helper are
        // swallowed.
        try {
            if (imageView_visible_big != null) {
                ComTouchListener.setViewScaleRateParam(imageView_visible_big, rate, x_mOffset_center_rate_range01, y_mOffset_center_rate_range01);
                if (mBmp_ExtInf != null)
                    mBmp_ExtInf.mImageState.setScaleRate(rate, x_mOffset_center_rate_range01, y_mOffset_center_rate_range01);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 融合控制设置...
     * 融合亮度设置...
     *
     * @param LightRate 0~100
     */
    public void setRonheRate(int LightRate) {
        // Alpha is 1 minus the value divided by 100. For example, 0 gives a fully opaque overlay,
        // 30 gives 0.7 and 100 makes it invisible.
        float rate = 1.0f - LightRate / 100.0f;
        if (imageView_visible_big != null)
            imageView_visible_big.setAlpha(rate);
    }


    /**
     * @param the
     * @param list_src
     * @param shareType 0 保存到本地相册；1 分享
     */
    private void copyAndShare_img(final Activity the, final List<FileObj> list_src, final int shareType) {
        showProgressDialog(true, "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Waits for a running composite save, so the copy reads the rewritten file.
                Thread saveThread = mSaveThread;
                if (saveThread != null) {
                    try {
                        saveThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                final List<String> list = new ArrayList<String>();

                String dir_parent = FileUtil_App.tempDir;
                FileUtil_App.createDir(dir_parent);
                // Each existing file is copied into the temp folder under its name up to the first
                // dot plus "_" and the current millis. For example, "IR_001.jpg" becomes
                // "IR_001_<millis>.jpg". Only a jpg or mp4 second part is kept, so "a.b.jpg" is
                // skipped.
                for (FileObj fileObj : list_src) {
                    if (fileObj != null) {
                        if (FileUtil_App.checkFileExit(fileObj.fullPath)) {
                            String[] split = fileObj.name.split("\\.");
                            String name = split[0] + "_" + System.currentTimeMillis();
                            String newFileName;
                            if ("jpg".equals(split[1])) {
                                newFileName = name + ".jpg";
                            } else if ("mp4".equals(split[1])) {
                                newFileName = name + ".mp4";
                            } else {
                                Log.e("xxx", ">>>>>>>>>>>>fileObj.name：" + fileObj.name);
                                continue;
                            }
                            String pathNew = dir_parent + File.separator + newFileName;
                            Log.e("xxx", ">>>>>>>>>>>>pathNew：" + pathNew);
                            FileUtil_App.copy(fileObj.fullPath, pathNew, 1024);
                            if (fileObj != null && FileUtil_App.checkFileExit(pathNew)) {
                                list.add(pathNew);
                            }
                        }
                    }
                }

                showProgressDialog(false, "");
                // Type 0 saves the original paths into the media store and leaves the temp copies
                // unused. Type 1 shares one copy with shareOne, sends several with sendMail, and
                // does nothing when no copy was made.
                if (shareType == 0) {
                    for (FileObj fileObj : list_src) {
                        ExtStorageUtil.saveFileToMediaStore(mApp, fileObj.fullPath);
                    }
                } else {
                    if (list.size() == 1) {
                        ShareUtil.shareOne(the, "", null, list);
                    } else if (list.size() > 1) {
                        ShareUtil.sendMail(the, "", null, list);
                    }
                }

            }
        }).start();
    }


    ///==================================保存合成图片============================

    public void doSave_Asyn(final boolean isExist) {
        showProgressDialog(true, "");
        // Hides the fusion toolbar's action bar before the image area is captured.
        if (mFuseToolBar_VisLight != null)
            mFuseToolBar_VisLight.setActionBarVisible(false);
        // Stored before start so that a share started right after this call joins this thread.
        mSaveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        // Waits briefly before capturing lay_img into a bitmap; capture or save
                        // errors are only logged.
                        Thread.sleep(10);//延时
                        Bitmap bmp = BitmapUtil.getBitmapFromView(findViewById(R.id.lay_img));
                        saveData(bmp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } finally {
                    // The progress dialog is dismissed, and with isExist the activity returns
                    // RESULT_OK and closes, both through a post on the title bar root; if the
                    // title bar was never built, neither happens.
                    if (mComTitleBar != null)
                        mComTitleBar.getRoot().post(new Runnable() {
                            @Override
                            public void run() {
                                showProgressDialog(false, "");
                                if (isExist) {
                                    FileBrowserActy.this.setResult(RESULT_OK);
                                    FileBrowserActy.this.finish();
                                }
                            }
                        });
                }
            }
        });
        mSaveThread.start();
    }


    /**
     * 保存合成图片，并在文件末尾追加附加信息
     */
    private void saveData(Bitmap bmp) {
        // Overwrites the original file with the captured composite and then appends the Bmp_ExtInf
        // JSON between start and end marker lines, in that order, so the state block always
        // follows the image data. If the bitmap save fails, nothing is appended.
        try {
            String path = fileObj.fullPath;
            if (FileUtil.saveBitmap(bmp, path) == false)
                return;

            Gson gson = new Gson();
            String json = gson.toJson(mBmp_ExtInf);

            FileUtil.AppendFile(path, "=========Bmp_ExtInf_Start" + "========\n");
            FileUtil.AppendFile(path, json + "\n");
            FileUtil.AppendFile(path, "=========Bmp_ExtInf_End" + "========\n");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
