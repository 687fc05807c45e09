package com.mitezo.uti721.uti260.page.media;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.google.gson.Gson;
import com.dalvitro.iruvc.utils.Line;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.utils.BitmapUtil;
import com.mitezo.uti721.uti260.utils.FileUtil;
import com.mitezo.uti721.uti260.utils.MyUtils;
import com.mitezo.uti721.uti260.view.MyHeader3;
import com.mitezo.uti721.uti260.view.album.FileUtils;
import com.mitezo.uti721.uti260.view.touchmark.TouchDrawView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for marking a photo with points, lines, rectangles and brush strokes. On confirm it
 * writes the marks, brush path, original, merged image and preview, all under the photo's name.
 */
public class EditPhotoActivity extends BaseActivity {

    @BindView(R.id.fl_main_edit_aty)
    FrameLayout flMain;
    @BindView(R.id.mh_header_edit_aty)
    MyHeader3 myHeader;
    @BindView(R.id.iv_ori_edit_aty)
    ImageView ivOri;
    @BindView(R.id.tdv_mark_edit_aty)
    TouchDrawView tdvMark;
    @BindView(R.id.sv_temp_edit_aty)
    SurfaceView svTemp;
    private PopupWindow deleteTisPW;
    private Bundle bundle;
    private TextView tvNoDT;
    private TextView tvYesDT;
    private LinearLayout llAllDT;
    private LinearLayout llMainDT;
    private Bitmap regionAndValueBitmap;
    private float route = 0f;
    private int viewHeight = 0;
    private int viewWidth = 0;
    /**
     * Held while regionAndValueBitmap is rebuilt in the clear handler.
     */
    private Object regionLock = new Object();
    public ArrayList<Point> points;
    public ArrayList<Line> lines;
    private ArrayList<Rect> rectangles;

    private String name;

    private int middleScreen;
    private boolean ifFinalSave;
    private int nowScreen;

    private void initDeleteTisPW() {
        View view = LayoutInflater.from(this).inflate(R.layout.popuwindow_delete_tis, null, false);
        // Full-screen focusable popup. A non-null background is set so that touches outside it can
        // dismiss it. The transparent drawable keeps the screen behind it visible.
        deleteTisPW = new PopupWindow(view, -1, -1, true);
        deleteTisPW.setBackgroundDrawable(new ColorDrawable(0));
        deleteTisPW.setOutsideTouchable(true);
        deleteTisPW.setTouchable(true);

        llAllDT = (LinearLayout) view.findViewById(R.id.ll_all_delete_tis_pw);
        llAllDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteTisPW.dismiss();
            }
        });

        llMainDT = (LinearLayout) view.findViewById(R.id.ll_main_delete_tis_pw);
        llMainDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // consumes the click so it does not reach the outer layout
            }
        });

        tvYesDT = (TextView) view.findViewById(R.id.tv_yes_delete_tis_pw);
        tvYesDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    // The lists are emptied before the bitmap is rebuilt, so the redrawn overlay
                    // has no marks left on it.
                    points.clear();
                    lines.clear();
                    rectangles.clear();
                    Canvas canvas = svTemp.getHolder().lockCanvas();
                    // lockCanvas gives null when the surface is not ready. The marks are still
                    // cleared and the popup still closes, but the surface is not repainted.
                    if (canvas != null) {
                        /*清屏*/
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        //绘制基本点、线、面
                        synchronized (regionLock) {
                            setRegionAndValueBitmap();
                        }
                        // Source and destination rects are the same size, so the bitmap is copied
                        // 1:1 into the top-left viewWidth by viewHeight area.
                        canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                        /*提交执行*/
                        svTemp.getHolder().unlockCanvasAndPost(canvas);
                    }
                    deleteTisPW.dismiss();
                }
            }
        });
        tvNoDT = (TextView) view.findViewById(R.id.tv_no_delete_tis_pw);
        tvNoDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteTisPW.dismiss();
            }
        });
    }


    private void initIntent() {
        bundle = getIntent().getExtras();
        // With no extras the activity closes at once and name stays unset.
        if (bundle == null) {
            finish();
            return;
        }
        name = bundle.getString("name");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // requestCode 1 means the caller expects control back. Any other value, including a
        // missing one (getInt gives 0), opens the album first. The same rule is used by the header
        // back button and after saving.
        if (bundle.getInt("requestCode") != 1) {
            toActivity(AlbumActivity.class);
        }
        finish();
        return super.onKeyDown(keyCode, event);
    }

    private void initTitle() {
        myHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bundle.getInt("requestCode") != 1) {
                    toActivity(AlbumActivity.class);
                }
                finish();
            }
        });
        myHeader.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any turn that is not a whole multiple of 360 is reset to 0 and applied before
                // saving. This way every file below is written from the unturned state.
                if (route % 360 != 0) {
                    route = 0;
                    setRoute();
                }
                AlertDialog.Builder dialog = new AlertDialog.Builder(EditPhotoActivity.this);
                dialog.setMessage(getResources().getString(R.string.aty_text3_mypreview));
                dialog.setPositiveButton(getResources().getString(R.string.aty_confirm_mypreview), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        //保存点，线，面
                        {
                            FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH_MARK);
                            String path = FileUtil.MYSAVE_FILE_PATH_MARK + name + ".txt";
                            // The old file is removed first, so a failed write leaves no stale
                            // marks behind.
                            FileUtils.delete(path);
                            File file = new File(path);
                            FileOutputStream out = null;
                            try {
                                out = new FileOutputStream(file);
                                // Marks go into one JSON array: points first, then lines, then
                                // rectangles. Type 1 is a point, 2 a line with pointStart and
                                // pointEnd, and 3 a rect. Example: a point at (10,20) gives
                                // {"type":1,"point":{"pointX":10,"pointY":20}}. Any reader of this
                                // file must use the same keys.
                                JSONArray array = new JSONArray();
                                JSONObject point;
                                JSONObject pointObj;
                                //点
                                int num = points.size();
                                for (int i = 0; i < num; i++) {
                                    Point webPoint = points.get(i);
                                    point = new JSONObject();
                                    point.put("type", 1);
                                    pointObj = new JSONObject();
                                    pointObj.put("pointX", webPoint.x);
                                    pointObj.put("pointY", webPoint.y);
                                    point.put("point", pointObj);
                                    array.put(point);
                                }
                                //线
                                num = lines.size();
                                for (int i = 0; i < num; i++) {
                                    Line webLine = lines.get(i);
                                    point = new JSONObject();
                                    point.put("type", 2);
                                    pointObj = new JSONObject();
                                    pointObj.put("pointX", webLine.start.x);
                                    pointObj.put("pointY", webLine.start.y);
                                    point.put("pointStart", pointObj);

                                    pointObj = new JSONObject();
                                    pointObj.put("pointX", webLine.end.x);
                                    pointObj.put("pointY", webLine.end.y);
                                    point.put("pointEnd", pointObj);
                                    array.put(point);
                                }
                                //面
                                num = rectangles.size();
                                for (int i = 0; i < num; i++) {
                                    Rect webRect = rectangles.get(i);
                                    point = new JSONObject();

                                    point.put("type", 3);
                                    pointObj = new JSONObject();
                                    pointObj.put("left", webRect.left);
                                    pointObj.put("top", webRect.top);
                                    pointObj.put("right", webRect.right);
                                    pointObj.put("bottom", webRect.bottom);
                                    point.put("rect", pointObj);
                                    array.put(point);
                                }


                                // A failure here is only printed. The remaining files are still
                                // saved and the screen still closes.
                                out.write(array.toString().getBytes("UTF-8"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                        {//保存笔刷路径
                            FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH_DRAW);
                            String path = FileUtil.MYSAVE_FILE_PATH_DRAW + name + ".txt";
                            FileUtils.delete(path);
                            File file = new File(path);
                            FileOutputStream out = null;
                            try {
                                out = new FileOutputStream(file);
                                // Brush strokes are stored separately as Gson JSON of whatever
                                // getSavePath returns.
                                String jsonStr = new Gson().toJson(tdvMark.getSavePath());
                                out.write(jsonStr.getBytes("UTF-8"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                        {//保存原图
                            FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH_ORI);
                            // The path is the photo's name as given, with no extension added.
                            String path = FileUtil.MYSAVE_FILE_PATH_ORI + name;
                            File file = new File(path);
                            BitmapUtil.saveBitmapAsJPEG(oriBitmap, file);
                        }
                        Bitmap tdvMarkMer;
                        {
                            //保存点，线，面 + 原图 + 笔刷
                            FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH_MERGE);
                            String path = FileUtil.MYSAVE_FILE_PATH_MERGE + name;
                            FileUtils.delete(path);
                            File file = new File(path);
                            // Both layers are scaled to the ImageView's size so they line up with
                            // the region bitmap when merged at offset (0,0).
                            Bitmap oriMer = Bitmap.createScaledBitmap(oriBitmap, ivOri.getWidth(), ivOri.getHeight(), true);
                            tdvMarkMer = Bitmap.createScaledBitmap(tdvMark.getBitmap(), ivOri.getWidth(), ivOri.getHeight(), true);

                            // ifFinalSave and nowScreen must be set before the region bitmap is
                            // rebuilt, so the merge uses the final-save rendering. The preview
                            // below reuses this same regionAndValueBitmap.
                            ifFinalSave = true;
                            nowScreen=middleScreen;
                            setRegionAndValueBitmap();
                            BitmapUtil.saveBitmapAsJPEG(MyUtils.mergeBitmap(oriMer, regionAndValueBitmap, tdvMarkMer, 0, 0), file);
                        }
                        {
                            //预览图保存

                            FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH);
                            String path = FileUtil.MYSAVE_FILE_PATH + name;
                            File file = new File(path);

                            // The preview starts from the rendered frame layout, with the same
                            // region and brush layers merged on top.
                            Bitmap flMainBit = MyUtils.convertViewToBitmap(flMain);
                            BitmapUtil.saveBitmapAsJPEG(MyUtils.mergeBitmap(flMainBit, regionAndValueBitmap, tdvMarkMer, 0, 0), file);
                        }
                        if (bundle.getInt("requestCode") != 1) {
                            toActivity(AlbumActivity.class);
                        }
                        finish();
                    }
                });
                // With a null listener, Cancel only closes the dialog and nothing is saved.
                dialog.setNegativeButton(EditPhotoActivity.this.getResources().getString(R.string.aty_cancel_mypreview), null);
                AlertDialog dialog1 = dialog.create();
                dialog1.show();

                // The width is changed after show(), because the dialog window sets its own layout
                // when shown and would otherwise override it.
                Window dialogWindow = dialog1.getWindow();
                Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                // For example, on a 1080 px wide display the dialog becomes 1026 px wide.
                layoutParams.width = (int) (display.getWidth() * 0.95); // 宽度设置为屏幕的0.95
                layoutParams.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(layoutParams);
            }
        });
    }

    Bitmap oriBitmap;
}
