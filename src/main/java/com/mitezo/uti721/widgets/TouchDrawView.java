/*
 * Records finger strokes as lists of points and repaints them continuously on a transparent
 * surface drawn above other content. Touch events on the UI thread grow the current stroke and a
 * live Path preview, and when the finger lifts the stroke joins savePath. A background thread
 * started in surfaceCreated redraws all kept strokes plus the preview in a loop until
 * surfaceDestroyed clears startDraw, locking the canvas inside synchronized(this). undo and redo
 * move the newest stroke between savePath and savePath_redo, and getBitmap renders the same
 * content into a new image.
 */
package com.mitezo.uti721.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mitezo.uti721.beans.DrawPath;
import com.mitezo.uti721.common.DeviceUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 触摸绘图控件
 */
public class TouchDrawView extends SurfaceView implements SurfaceHolder.Callback,
        Runnable {
    /**
     * Stroke in progress between ACTION_DOWN and ACTION_UP; it is added to savePath only on
     * ACTION_UP.
     */
    private DrawPath curDrawPath;
    /**
     * Copy-on-write lists let the render thread iterate strokes while the UI thread adds or
     * removes them, without a ConcurrentModificationException.
     */
    private List<DrawPath> savePath = new CopyOnWriteArrayList<DrawPath>();
    private List<DrawPath> savePath_redo = new CopyOnWriteArrayList<DrawPath>();

    public interface OnDrawListioner {
        public void onModifyed(boolean isModifyed);
    }

    /**
     * Notified on every touch event handled, and on each undo or redo that moves a stroke.
     */
    public OnDrawListioner mOnDrawListioner;

    private Path mPath;
    private Paint mPaint;
    private SurfaceHolder mSurfaceHolder;
    private boolean refreshMark;
    private Canvas mCanvas;
    /**
     * Loop condition for the render thread: set true just before the thread starts and cleared
     * when the surface goes away.
     */
    private boolean startDraw;
    /**
     * False by default, so the view ignores touches until setTouchAble(true) is called.
     */
    private boolean touchAble;


    public TouchDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPath = new Path();
        mPaint = new Paint();
        initView();
    }

    public void setTouchAble(boolean touchAble) {
        this.touchAble = touchAble;
    }

    /**
     * A null argument empties the current strokes and notifies the listener. Any other list
     * replaces savePath as the same object, so it is shared with the caller.
     */
    public void setSavePath(List<DrawPath> path) {
        if (path == null) {
            savePath.clear();
            if (mOnDrawListioner != null) {
                mOnDrawListioner.onModifyed(true);
            }
        }else {
            savePath = path;
        }
    }

    public List<DrawPath> getSavePath() {
        return savePath;
    }

    // 初始化相关控件及数据
    private void initView() {
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        // Drawn on top with a translucent format, so only the strokes cover what lies beneath.
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);
        mPaint = newPen(0xff000000);
    }

    @Override
    public void run() {
        // Repaints about every 2 ms plus the time a draw takes, for as long as startDraw holds,
        // whether or not anything changed.
        while (startDraw) {
            doDraw();
            try {
                Thread.sleep(2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startDraw = true;
        new Thread(this).start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.w("drawBitmap", "touch surfaceDestroyed" );
        // Taking the same lock as doDraw means startDraw is cleared only after any frame being
        // drawn has been posted.
        synchronized (this) {
            Log.w("drawBitmap", "touch surfaceDestroyed real" );
            startDraw = false;
        }
    }

    /**
     * Affects only strokes started afterwards, since each stroke copies the colour at ACTION_DOWN;
     * the live preview changes at once.
     */
    public void setPenColor(int color) {
        if (mPaint == null) {
            mPaint = newPen(color);
        }
        mPaint.setColor(color);
    }

    /**
     * 新建画笔
     * @param color 色值
     * @return 画笔
     */
    private Paint newPen(int color) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);

        // Every pen is 30 dp wide, converted to pixels for the device's density.
        paint.setStrokeWidth(DeviceUtil.dip2px(getContext(), 30.0F));
        paint.setColor(color);
        return paint;
    }


    /**
     * 实时绘图
     */
    private void doDraw() {
        try {
            if (mSurfaceHolder == null)
                return;
            synchronized (this) {
                mCanvas = mSurfaceHolder.lockCanvas();
                if (mCanvas == null)
                    return;
                try {
                    // The surface keeps its old pixels, so each frame is first cleared to fully
                    // transparent; without this, undone strokes would stay visible.
                    mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    drawToCanvas(mCanvas);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        mSurfaceHolder.unlockCanvasAndPost(mCanvas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 绘制
     *
     * @param canvas canvas
     */
    private void drawToCanvas_B(Canvas canvas) {
        try {
            for (DrawPath drawPath : savePath) {
                if(drawPath.length()==0) continue;
                Path p = new Path();
                Paint pen = newPen(drawPath.penColor);
                for (int i = 0; i < drawPath.length(); i++) {
                    DrawPath.DrawPoint point = (DrawPath.DrawPoint) drawPath.getList().get(i);
                    if (i == 0) {
                        p.moveTo(point.x, point.y);
                    } else {
                        p.lineTo(point.x, point.y);
                    }
                }
                canvas.drawPath(p, pen);
            }
            if (mPath != null) {
                canvas.drawPath(mPath, mPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绘制
     *
     * @param canvas canvas
     */
    private void drawToCanvas(Canvas canvas) {
        try {
            // Each kept stroke is rebuilt from its points with a pen in its own colour: the first
            // point starts the path and the rest join with straight lines. A stroke of one point
            // produces only a moveTo and draws nothing.
            for (DrawPath drawPath : savePath) {
                if(drawPath.length()==0) continue;
                Path p = new Path();
                Paint pen = newPen(drawPath.penColor);
                for (int i = 0; i < drawPath.length(); i++) {
                    DrawPath.DrawPoint point = (DrawPath.DrawPoint) drawPath.getList().get(i);
                    if (i == 0) {
                        p.moveTo(point.x, point.y);
                    } else {
                        p.lineTo(point.x, point.y);
                    }
                }
                canvas.drawPath(p, pen);
            }
            // The stroke still under the finger is drawn last, so it sits above the kept strokes.
            if (mPath != null) {
                canvas.drawPath(mPath, mPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获得绘图图片
     * @return 绘图Bitmap
     */
    public Bitmap getBitmap() {
        // Sized from the view, so the view must already be laid out; a zero width or height makes
        // createBitmap throw. A new bitmap starts transparent, so no clearing is needed here.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap); //bitmap is the place you want to draw
        drawToCanvas(canvas);
        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取当前事件的位置点x
        if(!touchAble) return  false;
        int x = (int) event.getX();
        int y = (int) event.getY();

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each stroke keeps the pen colour from its start, so changing the colour later
                // leaves it unchanged.
                curDrawPath = new DrawPath();
                curDrawPath.penColor = mPaint.getColor();
                curDrawPath.addPoint(new DrawPath.DrawPoint(x, y));
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                curDrawPath.addPoint(new DrawPath.DrawPoint(x, y));
                mPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // Resetting mPath ends the preview, since the stroke is now drawn from savePath.
                savePath.add(curDrawPath);
                mPath.reset();
                break;
            default:
                break;
        }

        // Fires for every event handled, including each ACTION_MOVE, and always passes true.
        if (mOnDrawListioner != null) {
            mOnDrawListioner.onModifyed(true);
        }
        return true;
    }

    /**
     * clear all the paths you have drawn;
     */
    public void cleanPaint() {
        try {
            // Empties both histories, so a cleared drawing cannot be brought back with redo.
            mPath.reset();
            cleanRecord();
            setRefreshMark(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除记录
     */
    private void cleanRecord() {
        try {
            savePath.clear();
            savePath_redo.clear();
        } catch (Exception e) {
        }
    }

    private void setRefreshMark(boolean mark) {
        refreshMark = mark;
    }

    /**
     * 撤销
     */
    public void undo() {
        // Undo and redo behave as stacks: undo moves the newest stroke to savePath_redo and redo
        // moves the newest one there back, so with three strokes, undoing twice and then redoing
        // once leaves two.
        if (savePath != null && savePath.size() > 0) {
            int pos = savePath.size() - 1;
            DrawPath paths = savePath.get(pos);
            savePath.remove(pos);
            savePath_redo.add(paths);
            if (mOnDrawListioner != null) {
                mOnDrawListioner.onModifyed(true);
            }
        }
        setRefreshMark(true);
    }

    /**
     * 去撤销
     */
    public void redo() {
        if (savePath_redo != null && savePath_redo.size() > 0) {
            int pos = savePath_redo.size() - 1;
            DrawPath path_redo = savePath_redo.get(pos);
            savePath_redo.remove(pos);
            savePath.add(path_redo);
            if (mOnDrawListioner != null) {
                mOnDrawListioner.onModifyed(true);
            }
        }
        setRefreshMark(true);
    }

}
