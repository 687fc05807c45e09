package com.mitezo.uti721.uti260.page.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import com.dalvitro.iruvc.sdkisp.LibIRParse;
import com.dalvitro.iruvc.sdkisp.LibIRProcess;
import com.dalvitro.iruvc.sdkisp.LibIRTemp;
import com.dalvitro.iruvc.utils.CommonParams;
import com.mitezo.uti721.R;
import com.mitezo.uti721.common.DeviceUtil;
import com.mitezo.uti721.uti260.adapter.ImgAdapter;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.bean.ImgBean;
import com.mitezo.uti721.uti260.utils.IRayUtil;
import com.mitezo.uti721.uti260.view.HotBar;
import com.mitezo.uti721.uti260.view.PopuImgMenu;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class EditPhotoActivity extends BaseActivity {
    @BindView(R.id.iv_ori_edit_aty)
    ImageView ivOri;
    @BindView(R.id.sv_temp_edit_aty)
    SurfaceView svTemp;
    @BindView(R.id.iv_top_set_temp_mode_edit_aty)
    ImageView ivTopSet;
    @BindView(R.id.iv_bottom_set_temp_mode_edit_aty)
    ImageView ivBottomSet;

    private PopuImgMenu temperatureMode;  //温度模式
    private HotBar mHotBar;
    private LibIRTemp irtemp;
    private Bitmap regionAndValueBitmap;

    private byte[] imagesrc;
    private byte[] temperature=new byte[192*256*2];
    private int imageWidth=192,imageHeight=256;
    private int viewWidth=0,viewHeight=0;

    private Object regionLock = new Object();

    private float topRate,botRate;
    private boolean ifFirstTemp;

    Handler mHandler;
    Runnable r;

    public int pseudocolorMode;
    private byte[] imagedst;
    private byte[] imagertemp1;
    private byte[] imagertemp2;
    private byte[] blackDst;
    private byte[] blackTemp1;
    private byte[] blackTemp2;
    Bitmap oriBitmap;
    Bitmap fusionBitmap;
    boolean ifFirstUpdateBitmap;


    /**
     * 温度模式切换
     */
    private void updateTempMode(){
        // lockCanvas returns null while the surface is not ready. The overlay is then skipped, but
        // the image is still processed.
        Canvas mCanvas = svTemp.getHolder().lockCanvas();
        if (mCanvas != null) {
            // The canvas is cleared so the previous overlay does not show through the transparent
            // areas.
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            synchronized (regionLock) {
                setRegionAndValueBitmap();
            }
            Rect mSrcRect = new Rect(0, 0, viewWidth, viewHeight);
            Rect mDestRect = new Rect(0, 0, viewWidth, viewHeight);
            mCanvas.drawBitmap(regionAndValueBitmap, mSrcRect, mDestRect, null);
            svTemp.getHolder().unlockCanvasAndPost(mCanvas);
        }
        //未加载图片
        if (imagesrc==null){
            return;
        }
        //伪彩模式不为0时使用伪彩，否则直接转换为ARGB：
        if (pseudocolorMode!=0) {
            LibIRProcess.convertYuyvMapToARGBPseudocolor(imagesrc, imageHeight * imageWidth, IRayUtil.getPCT(pseudocolorMode), imagedst);
        }
        else LibIRParse.converyArrayYuv422ToARGB(imagesrc, imageHeight * imageWidth, imagedst);
        //设置图片显示方向为顺时针旋转90：
        imagertemp1=imagesrc;
        if (pseudocolorMode!=0) {
            LibIRProcess.convertYuyvMapToARGBPseudocolor(imagertemp1, imageHeight * imageWidth, IRayUtil.getPCT(pseudocolorMode), imagertemp2);
        }
        else LibIRParse.converyArrayYuv422ToARGB(imagertemp1, imageHeight * imageWidth, imagertemp2);
        LibIRProcess.ImageRes_t t =new LibIRProcess.ImageRes_t();
        // The width and height are passed swapped to match the unrotated frame. The char cast
        // keeps only values up to 65535.
        t.height=(char)imageWidth;
        t.width=(char)imageHeight;
        LibIRProcess.rotateRight90(imagertemp2, t, CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_ARGB8888, imagedst);
        // Mode 0 shows the false-colour image without isotherm greying.
        if (tempMode!=0) {
            //测温相关：
            LibIRProcess.convertYuyvMapToARGBPseudocolor(imagesrc, imageHeight * imageWidth, CommonParams.PseudoColorType.PSEUDO_WHITE_HOT, blackDst);
            blackTemp1=imagesrc;
            LibIRProcess.convertYuyvMapToARGBPseudocolor(blackTemp1, imageHeight * imageWidth, CommonParams.PseudoColorType.PSEUDO_WHITE_HOT, blackTemp2);
            LibIRProcess.ImageRes_t t2 =new LibIRProcess.ImageRes_t();
            t2.height=(char)imageWidth;
            t2.width=(char)imageHeight;
            LibIRProcess.rotateRight90(blackTemp2, t2, CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_ARGB8888, blackDst);
            LibIRTemp.TemperatureSampleResult temperatureSample = irtemp.getTemperatureOfCurrentFrame();
            float dis= temperatureSample.maxTemperature-temperatureSample.minTemperature;
            // For example, with min 20, max 40 and topRate 0.25, topTemp is 25 °C.
            float topTemp=temperatureSample.minTemperature+topRate*dis;
            float botTemp=temperatureSample.maxTemperature-dis*botRate;
            // k walks the temperature bytes two at a time. For pixel p = k/2 the ARGB bytes start
            // at 4p = 2k, so imagedst[2k..2k+3] is the same pixel. This matches the 192*256*2
            // buffer only while imageWidth and imageHeight stay 192 and 256.
            for (int k=0;k<imageWidth*imageHeight*2;k+=2){
                // Each pixel's temperature is two little-endian bytes in 1/64 K, converted to °C.
                // For example, bytes 0x00,0x48 give 18432, 18432/64 = 288 K, and 288 - 273.15 =
                // 14.85 °C.
                float tempValue=(float) (((temperature[k]&0xff)+(temperature[k+1]&0xff)*256)/64f-273.15 );
                // Mode 1 greys pixels at or above topTemp, mode 2 greys pixels at or below
                // botTemp, and modes 3 and 4 do both. The grey comes from the white-hot rendering
                // of the same frame.
                if (tempMode!=2&&tempValue>=topTemp){
                    imagedst[2*k]=blackDst[2*k];
                    imagedst[2*k+1]=blackDst[2*k+1];
                    imagedst[2*k+2]=blackDst[2*k+2];
                    imagedst[2*k+3]=blackDst[2*k+3];
                }
                if (tempMode!=1&&tempValue<=botTemp){
                    imagedst[2*k]=blackDst[2*k];
                    imagedst[2*k+1]=blackDst[2*k+1];
                    imagedst[2*k+2]=blackDst[2*k+2];
                    imagedst[2*k+3]=blackDst[2*k+3];
                }
            }
        }

        //显示：
        if (ifFirstUpdateBitmap){
            oriBitmap=Bitmap.createBitmap(imageWidth,imageHeight, Bitmap.Config.ARGB_8888);
            fusionBitmap=Bitmap.createBitmap(imageWidth,imageHeight, Bitmap.Config.ARGB_8888);
            ifFirstUpdateBitmap=false;
        }
        oriBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(imagedst));

        ivOri.setImageBitmap(merFuOriBitmap(oriBitmap));
    }

    int layoutX,tLayoutY,bLayoutY;

    //温度选择
    private void chooseTemp(int tempMode){
        switch (tempMode){
            case 0:
                ivTopSet.setVisibility(View.INVISIBLE);
                ivBottomSet.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ivTopSet.setVisibility(View.VISIBLE);
                ivBottomSet.setVisibility(View.INVISIBLE);
                // The hidden handle is still parked at its bar end, so its layout listener sets
                // its rate to 1. This leaves that side's threshold at the frame's own min or max.
                ivBottomSet.layout(layoutX,bLayoutY,layoutX+ivBottomSet.getWidth(),bLayoutY+ivBottomSet.getHeight());
                ivTopSet.layout(layoutX,tLayoutY-ivTopSet.getHeight(),layoutX+ivTopSet.getWidth(),tLayoutY);
                break;
            case 2:
                ivTopSet.setVisibility(View.INVISIBLE);
                ivBottomSet.setVisibility(View.VISIBLE);
                ivTopSet.layout(layoutX,tLayoutY-ivTopSet.getHeight(),layoutX+ivTopSet.getWidth(),tLayoutY);
                ivBottomSet.layout(layoutX,bLayoutY,layoutX+ivBottomSet.getWidth(),bLayoutY+ivBottomSet.getHeight());
                break;
            case 3:
                ivTopSet.setVisibility(View.VISIBLE);
                ivBottomSet.setVisibility(View.VISIBLE);
                ivTopSet.layout(layoutX,tLayoutY-ivTopSet.getHeight(),layoutX+ivTopSet.getWidth(),tLayoutY);
                ivBottomSet.layout(layoutX,bLayoutY,layoutX+ivBottomSet.getWidth(),bLayoutY+ivBottomSet.getHeight());
                break;
            case 4:
                ivTopSet.setVisibility(View.VISIBLE);
                ivBottomSet.setVisibility(View.VISIBLE);
                // Mode 4 starts each handle a third of the bar height inward. That gives topRate =
                // botRate = 2/3, so pixels above min+2/3·dis and below min+1/3·dis are greyed.
                ivTopSet.layout(layoutX,tLayoutY-ivTopSet.getHeight()+mHotBar.mColorPickerView.bitmapForColor.getHeight()/3,layoutX+ivTopSet.getWidth(),tLayoutY+mHotBar.mColorPickerView.bitmapForColor.getHeight()/3);
                ivBottomSet.layout(layoutX,bLayoutY-mHotBar.mColorPickerView.bitmapForColor.getHeight()/3,layoutX+ivBottomSet.getWidth(),bLayoutY+ivBottomSet.getHeight()-mHotBar.mColorPickerView.bitmapForColor.getHeight()/3);
                break;
        }

    }
    int topTempY,bottomTempY;
    private int tempMode;
    private void initTempMode() {
        final List<ImgBean> mList = new ArrayList<>();
        mList.add(new ImgBean(R.mipmap.temp_mode_first,0,"自动等温"));
        mList.add(new ImgBean(R.mipmap.temp_mode_second,1,"向下等温"));
        mList.add(new ImgBean(R.mipmap.temp_mode_thrid,2,"向上等温"));
        mList.add(new ImgBean(R.mipmap.temp_mode_fouth,3,"区间等温"));
        mList.add(new ImgBean(R.mipmap.temp_mode_fifth,4,"手动等温"));
        ImgAdapter mAdapter=new ImgAdapter(this, mList, new ImgAdapter.OnItemOnclickListenter() {
            @Override
            public void onClick(int position) {
                ImgBean imgBean=mList.get(position);
                layoutX= DeviceUtil.dip2px(EditPhotoActivity.this,40)+mHotBar.mColorPickerView.bitmapForColor.getWidth();
                tLayoutY=DeviceUtil.dip2px(EditPhotoActivity.this,100);
                // bLayoutY is the bar bottom, tLayoutY plus the bar height. Both rate formulas
                // rely on this.
                bLayoutY=DeviceUtil.dip2px(EditPhotoActivity.this,100)+mHotBar.mColorPickerView.bitmapForColor.getHeight();
                int finalTempMode = imgBean.getPcColor();
                chooseTemp(finalTempMode);
                // This must be set before updateTempMode, which reads it. The layout calls in
                // chooseTemp have already refreshed the rates if a handle moved.
                tempMode =imgBean.getPcColor();
                updateTempMode();
                temperatureMode.myImgAdapter.setChoosePos(position);
                temperatureMode.myImgAdapter.notifyDataSetChanged();
                // Only the first selection is applied a second time, 50 ms later. By then the
                // handles are re-laid out with the sizes they have at that point.
                if (ifFirstTemp) {
                    ifFirstTemp=false;
                    ivTopSet.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chooseTemp(finalTempMode);
                            updateTempMode();
                        }
                    },50);
                }
            }
        },0);
        temperatureMode =new PopuImgMenu(EditPhotoActivity.this, mAdapter);
        ivTopSet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int y_ = (int) event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        topTempY =y_;
                        mHandler.post(r);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int deltaY = y_ - topTempY;
                        // The top handle is clamped between the bar top and the bottom handle's
                        // top. deltaY stays relative to the touch-down point because event Y is in
                        // the moving view's coordinates.
                        if (v.getBottom()+deltaY>=ivBottomSet.getTop()) {
                            v.layout(v.getLeft(), ivBottomSet.getTop() - v.getHeight(), v.getRight(), ivBottomSet.getTop());
                        } else {
                            if (v.getTop() + deltaY <=tLayoutY-v.getHeight()) {
                                v.layout(v.getLeft(), tLayoutY-v.getHeight(), v.getRight(),tLayoutY);
                            } else {
                                v.layout(v.getLeft(), v.getTop() + deltaY, v.getRight(), v.getBottom() + deltaY);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // This removes every pending callback on mHandler, not only r.
                        mHandler.removeCallbacksAndMessages(null);
                        // Thresholds are recomputed only on release, not while dragging.
                        updateTempMode();
                        break;
                }
                // Consuming DOWN is needed for MOVE and UP to reach this listener.
                return true;
            }
        });
        ivTopSet.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // topRate is the top handle's bottom edge measured up from the bar bottom, as a
                // share of the bar height. It is 1 at the bar top, giving topTemp = max, and 0 at
                // the bar bottom, giving min. For example, with a 300 px bar and the handle 100 px
                // above the bottom, topRate is 1/3.
                topRate=(bLayoutY-v.getBottom()+0.0f)/mHotBar.mColorPickerView.bitmapForColor.getHeight();
            }
        });
        ivBottomSet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int y_ = (int) event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        bottomTempY=y_;
                        mHandler.post(r);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int deltaY = y_ - bottomTempY;
                        // The bottom handle is clamped between the top handle's bottom and the bar
                        // bottom. This check is the same as top+deltaY >= bLayoutY.
                        if (v.getTop()+deltaY<=ivTopSet.getBottom()) {
                            v.layout(v.getLeft(), ivTopSet.getBottom(), v.getRight(), ivTopSet.getBottom() + v.getHeight());
                        } else {
                            if (v.getBottom() + deltaY >= bLayoutY+v.getHeight()) {
                                v.layout(v.getLeft(), bLayoutY, v.getRight(), bLayoutY+v.getHeight());
                            } else {
                                v.layout(v.getLeft(), v.getTop() + deltaY, v.getRight(), v.getBottom() + deltaY);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mHandler.removeCallbacksAndMessages(null);
                        updateTempMode();
                        break;
                }
                return true;
            }
        });
        ivBottomSet.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // botRate is the bottom handle's top edge measured down from the bar top. It is 0
                // at the bar top, giving botTemp = max, and 1 at the bar bottom, giving min.
                botRate=(v.getTop()-tLayoutY+0.0f)/mHotBar.mColorPickerView.bitmapForColor.getHeight();
            }
        });
    }

}
