/*
 * Shows bitmaps on a SurfaceView, each painted over a white background and stretched to the
 * surface size. drawBitmap and appendBitmap draw immediately on the caller's thread, while run
 * drains queued bitmaps as long as mIsDrawing is true. The surface size comes from surfaceChanged.
 * Drawing and surfaceDestroyed both synchronize on this view, so tearing down the surface waits
 * for a frame in progress to be posted.
 */
package com.mitezo.uti721.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BitmapSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Refers to the last bitmap that was actually drawn; it is kept by reference and is not
     * copied.
     */
    private Bitmap mCurBitmap;
    private Canvas mCanvas;
    private SurfaceHolder mSurfaceHolder;
    private boolean mIsDrawing;
    /**
     * mHeight and mWidth hold the surface size from surfaceChanged; until that call they are 0,
     * and drawn frames are scaled to nothing.
     */
    private int mHeight;
    private int mWidth;
    /**
     * A CopyOnWriteArrayList lets other threads add entries while run reads and removes the head.
     */
    private List<Bitmap> list;

    public BitmapSurfaceView(Context context) {
        super(context);
        this.list = new CopyOnWriteArrayList<>();
        initView();
    }

    public BitmapSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.list = new CopyOnWriteArrayList<>();
        initView();
    }

    public BitmapSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.list = new CopyOnWriteArrayList<>();
        initView();
    }

    public Bitmap getmCurBitmap() {
        return this.mCurBitmap;
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("drawBitmap", "surfaceCreated");
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override // android.view.SurfaceHolder.Callback
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.w("drawBitmap", "surfaceDestroyed");
        // Waits for any drawBitmap or fillWhite holding this lock, so the flag changes only after
        // that frame has been posted.
        synchronized (this) {
            Log.w("drawBitmap", "surfaceDestroyed real");
            this.mIsDrawing = false;
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        Log.d("drawBitmap", "run()");
        // Checks the list on every pass without waiting, and it stops only when stop or
        // surfaceDestroyed clears the flag.
        while (this.mIsDrawing) {
            try {
                // Each entry is read and then removed from the front, which gives first-in
                // first-out order; an exception is logged and the loop keeps going.
                if (this.list.size() > 0) {
                    Bitmap pop = this.list.get(0);
                    this.list.remove(0);
                    drawBitmap(pop);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        this.mSurfaceHolder = getHolder();
        this.mSurfaceHolder.addCallback(this);
        setFocusable(true);
        setKeepScreenOn(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Locks the canvas, paints it white and posts it. The nested handlers post the canvas on
     * either an Exception or another Throwable, and the outer catch logs any failure in locking.
     */
    private void fillWhite() {
        try {
            synchronized (this) {
                this.mCanvas = this.mSurfaceHolder.lockCanvas();
                if (this.mCanvas != null) {
                    try {
                        try {
                            this.mCanvas.drawColor(Color.WHITE);
                            if (this.mCanvas != null) {
                                this.mSurfaceHolder.unlockCanvasAndPost(this.mCanvas);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (this.mCanvas != null) {
                                this.mSurfaceHolder.unlockCanvasAndPost(this.mCanvas);
                            }
                        }
                    } catch (Throwable th) {
                        if (this.mCanvas != null) {
                            this.mSurfaceHolder.unlockCanvasAndPost(this.mCanvas);
                        }
                        throw th;
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Only clears the flag, so run finishes its current pass; it does not wait for the thread.
     */
    public void stop() {
        this.mIsDrawing = false;
    }

    /**
     * Skips null or recycled bitmaps and draws the rest at once, without going through the run
     * queue.
     */
    public void appendBitmap(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            drawBitmap(bmp);
        }
    }

    public void drawBitmap(Bitmap bmp) {
        try {
            this.mSurfaceHolder = getHolder();
            if (this.mSurfaceHolder == null) {
                return;
            }
            synchronized (this) {
                // lockCanvas returns null when the surface is not ready, and the bitmap is then
                // dropped without being drawn.
                this.mCanvas = this.mSurfaceHolder.lockCanvas();
                if (this.mCanvas != null) {
                    try {
                        this.mCanvas.drawColor(Color.WHITE);
                        if (bmp != null && !bmp.isRecycled()) {
                            float height = bmp.getHeight();
                            float width = bmp.getWidth();
                            Matrix matrix = new Matrix();
                            // Scales each axis on its own to fill the surface; a 256x192 bitmap on
                            // a 1080x1440 surface gets 4.21875 and 7.5.
                            matrix.setScale(this.mWidth / width, this.mHeight / height);
                            this.mCanvas.drawBitmap(bmp, matrix, null);
                            this.mCurBitmap = bmp;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // Posting is done in finally, so the canvas is released even if
                            // drawing fails; this keeps the next lockCanvas from failing.
                            this.mSurfaceHolder.unlockCanvasAndPost(this.mCanvas);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e6) {
            e6.printStackTrace();
        }
    }
}
