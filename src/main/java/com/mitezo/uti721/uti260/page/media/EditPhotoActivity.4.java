package com.mitezo.uti721.uti260.page.media;

import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvitro.iruvc.utils.Line;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.adapter.ImgAdapter;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.bean.ImgBean;
import com.mitezo.uti721.uti260.utils.FileUtil;
import com.mitezo.uti721.uti260.view.PopuImgMenu;
import com.mitezo.uti721.uti260.view.touchmark.DrawPath;
import com.mitezo.uti721.uti260.view.touchmark.TouchDrawView;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EditPhotoActivity extends BaseActivity {
    @BindView(R.id.rl_all_edit_aty)
    RelativeLayout rlAll;

    /**
     * 温度标记
     */
    @BindView(R.id.tdv_mark_edit_aty)
    TouchDrawView tdvMark;
    @BindView(R.id.sv_temp_edit_aty)
    SurfaceView svTemp;

    /**
     * The file read replaces this buffer, so its length afterwards is whatever the file holds.
     */
    private byte[] temperature = new byte[98304];// 温度数据

    private boolean mode;
    private boolean unit;
    private boolean highMark;
    private boolean lowMark;
    private boolean centerMark;
    private boolean alarm;
    private float highAlarm;
    private float lowAlarm;
    private int chooseCount;
    private float distance;
    private int envi;
    private boolean ifLow;
    private byte[] imagesrc;
    private String name;

    /**
     * 温度区域模式
     */
    private int temperatureRegionMode = 0;//0 点 1 线 2 框 3 清除

    private PopuImgMenu colorPW;
    private PopupWindow deleteTisPW;

    public ArrayList<Point> points;
    public ArrayList<Line> lines;
    private ArrayList<Rect> rectangles;


    private int nowScreen;
    private int middleScreen;
    private float ems;
    private long tempinfo;
    private boolean colorBar;
    private boolean date;
    private String dateText;
    private boolean location;
    private String address;
    private int fontSize;
    private float scale;
    public int pseudocolorMode;
    private int modeType;
    int progress;
    int mergeType;
    int fuLeft;
    int fuTop;


    private void initFileData() {
        //读取温度信息
        File atemperature = new File(FileUtil.MYSAVE_FILE_PATH_TEMP + name + ".txt");
        // finish() does not return from this method, so the later files are still read, and each
        // missing required file shows its own toast.
        if (!atemperature.exists()) {
            showToast(R.string.aty_text2_album);
            finish();
        } else {
            // Each stream is closed in finally, so a failed read still releases the file.
            FileInputStream atemperature_fis = null;
            try {
                atemperature_fis = new FileInputStream(FileUtil.MYSAVE_FILE_PATH_TEMP + name + ".txt");
                temperature = readBytesFromInputStream(atemperature_fis);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != atemperature_fis) {
                        atemperature_fis.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //读取伪彩信息
        File image = new File(FileUtil.MYSAVE_FILE_PATH_IMAGE_BYTE + name + ".txt");
        if (!image.exists()) {
            showToast(R.string.aty_text2_album);
            finish();
        } else {
            FileInputStream image_fis = null;
            try {
                image_fis = new FileInputStream(FileUtil.MYSAVE_FILE_PATH_IMAGE_BYTE + name + ".txt");
                imagesrc = readBytesFromInputStream(image_fis);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != image_fis) {
                        image_fis.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //读取设置信息
        File msetting = new File(FileUtil.MYSAVE_FILE_PATH_SETTING + name + ".txt");
        if (!msetting.exists()) {
            showToast(R.string.aty_text2_album);
            finish();
        } else {
            FileInputStream msetting_fis = null;
            try {
                msetting_fis = new FileInputStream(FileUtil.MYSAVE_FILE_PATH_SETTING + name + ".txt");
                String setting = readStringFromInputStream(msetting_fis);
                // Fields are "/"-separated by position, so text values such as dateText and
                // address must not contain "/" or every later index shifts. Fields 0–17 are
                // required: a missing or unparsable one throws to the outer catch and leaves all
                // later fields at their defaults.
                String[] shuzu = setting.split("/");
                //基本设置
                mode = Boolean.valueOf(shuzu[0]);
                unit = Boolean.valueOf(shuzu[1]);

                //标记
                highMark = Boolean.valueOf(shuzu[2]);
                lowMark = Boolean.valueOf(shuzu[3]);
                centerMark = Boolean.valueOf(shuzu[4]);

                //报警
                alarm = Boolean.valueOf(shuzu[5]);
                highAlarm = Float.valueOf(shuzu[6]);
                lowAlarm = Float.valueOf(shuzu[7]);

                //环境矫正
                chooseCount = Integer.valueOf(shuzu[8]);
                distance = Float.valueOf(shuzu[9]);
                envi = Integer.valueOf(shuzu[10]);
                //预览
                ifLow = Boolean.valueOf(shuzu[11]);
                nowScreen = Integer.valueOf(shuzu[12]);
                middleScreen = Integer.valueOf(shuzu[12]);
                ems = Float.valueOf(shuzu[13]);
                tempinfo = Long.valueOf(shuzu[14]);
                //参数
                progress = Integer.valueOf(shuzu[15]);
                mergeType = Integer.valueOf(shuzu[16]);
                //颜色
                pseudocolorMode = Integer.valueOf(shuzu[17]);
                // Fields 18 onward each have their own try, so a settings file without them keeps
                // the defaults (0, false or null) instead of losing the whole read.
                try {
                //画中画
                modeType = Integer.valueOf(shuzu[18]);
                } catch (Exception e) {

                }
                try {
                //浮动按钮坐标
                fuLeft = Integer.valueOf(shuzu[19]);
                fuTop = Integer.valueOf(shuzu[20]);
                } catch (Exception e) {

                }
                //水印
                try {
                colorBar = Boolean.valueOf(shuzu[21]);
                date  = Boolean.valueOf(shuzu[22]);
                dateText = String.valueOf(shuzu[23]);
                location = Boolean.valueOf(shuzu[24]);
                address = String.valueOf(shuzu[25]);
                }catch (Exception e){

                }
                try {
                fontSize = Integer.valueOf(shuzu[26]);
                }catch (Exception e){

                }
                try {
                scale = Float.valueOf(shuzu[27]);
                }catch (Exception e){

                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != msetting_fis) {
                        msetting_fis.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //读取标记信息
        File mark = new File(FileUtil.MYSAVE_FILE_PATH_MARK + name + ".txt");
        // The mark file is required like the temperature, image and settings files. The doodle
        // file below is optional and is skipped silently when absent.
        if (mark.exists()) {
            FileInputStream mark_fis = null;
            try {
                mark_fis = new FileInputStream(FileUtil.MYSAVE_FILE_PATH_MARK + name + ".txt");
                String str = readStringFromInputStream(mark_fis);
                JSONArray jsonArray = new JSONArray(str);
                for (int j = 0, len = jsonArray.length(); j < len; j++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(j);
                    int type = jsonObject.optInt("type");
                    // Mark file codes are 1 point, 2 line, 3 rectangle, which differ from
                    // temperatureRegionMode's 0 point, 1 line, 2 rectangle. Unknown types are
                    // ignored.
                    switch (type) {
                        case 3:
                            // A missing sub-object gives null here, and the resulting exception
                            // stops the loop, so marks after that entry are dropped.
                            JSONObject rectObject = jsonObject.optJSONObject("rect");
                            Rect rect = new Rect(rectObject.optInt("left"), rectObject.optInt("top"), rectObject.optInt("right"), rectObject.optInt("bottom"));
                            // points, lines and rectangles must already exist before this method
                            // runs. A null list throws and ends mark loading.
                            rectangles.add(rect);
                            break;
                        case 2:
                            JSONObject linestartObject = jsonObject.optJSONObject("pointStart");
                            Point linepointStart = new Point(linestartObject.optInt("pointX"), linestartObject.optInt("pointY"));
                            JSONObject lineendObject = jsonObject.optJSONObject("pointEnd");
                            Point linepointEnd = new Point(lineendObject.optInt("pointX"), lineendObject.optInt("pointY"));
                            lines.add(new Line(linepointStart, linepointEnd));
                            break;
                        case 1:
                            JSONObject pointObject = jsonObject.optJSONObject("point");
                            Point point = new Point(pointObject.optInt("pointX"), pointObject.optInt("pointY"));
                            points.add(point);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != mark_fis) {
                        mark_fis.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            showToast(R.string.aty_text2_album);
            finish();
        }
        //读取涂鸦路径
        File file = new File(FileUtil.MYSAVE_FILE_PATH_DRAW + name + ".txt");
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(FileUtil.MYSAVE_FILE_PATH_DRAW + name + ".txt");
                String str = readStringFromInputStream(fis);
                List<DrawPath> savePathList = new Gson().fromJson(str, new TypeToken<List<DrawPath>>() {
                }.getType());
                tdvMark.setSavePath(savePathList);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != fis) {
                        fis.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    private void initColorPW() {
        // List order is display order, not mode order. The mode comes from getPcColor, while the
        // highlight uses the list position.
        ArrayList<ImgBean> tList = new ArrayList<>();
        tList.add(new ImgBean(R.mipmap.ic_tool_line, 1, "线"));
        tList.add(new ImgBean(R.mipmap.ic_tool_rect, 2, "框"));
        tList.add(new ImgBean(R.mipmap.ic_tool_point, 0, "点"));
        tList.add(new ImgBean(R.mipmap.ic_tool_delete, 3, "清除"));
        ImgAdapter imgAdapter = new ImgAdapter(this, tList, new ImgAdapter.OnItemOnclickListenter() {
            @Override
            public void onClick(int position) {
                int pcColor = tList.get(position).getPcColor();
                // Code 3 (clear) only opens the confirmation popup; it changes neither the
                // highlight nor the current region mode. deleteTisPW must exist before it is
                // tapped.
                if (pcColor == 3) {
                    deleteTisPW.showAtLocation(rlAll, Gravity.CENTER, 0, 0);
                } else {
                    colorPW.myImgAdapter.setChoosePos(position);
                    colorPW.myImgAdapter.notifyDataSetChanged();
                    temperatureRegionMode = pcColor;
                }
            }
        }, 2);
        // The listener reads colorPW only when clicked, so assigning it after the adapter is built
        // works as long as no click comes first.
        colorPW = new PopuImgMenu(this, imgAdapter);
    }

    private void initSV() {
        svTemp.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Placing the surface above the window and making it translucent lets the views
                // underneath show through the undrawn pixels.
                svTemp.setZOrderOnTop(true); //true:设置画布置顶
                holder.setFormat(PixelFormat.TRANSLUCENT);//设置Surface为透明
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }


}
