package com.mitezo.uti721.uti260.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TextureView;

import com.dalvitro.iruvc.utils.SynchronizedBitmap;

/**
 * Shows the live picture: on its own thread it draws the shared bitmap, stretched to the view, each
 * time syncimage marks a new picture, then clears the mark. The bitmap comes already upright from
 * ImageThread. setSyncimage and setBitmap must be called before start().
 */
public class CameraView extends TextureView {
    private SynchronizedBitmap syncimage;
    private volatile Bitmap bitmap;
    private Thread cameraThread;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private ColorChooseMenu colorPW;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSyncimage(SynchronizedBitmap syncimage) {
        this.syncimage = syncimage;
    }

    /** The palette menu shown over the live picture; ImageThread fills its previews, this view draws nothing for it. */
    public void setColorPW(ColorChooseMenu colorPW) {
        this.colorPW = colorPW;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            while (!cameraThread.isInterrupted()) {
                synchronized (syncimage.dataLock) {
                    Bitmap frame = bitmap;
                    if (syncimage.picture && frame != null) {
                        // null while the surface is not ready: the picture stays marked for the next pass
                        Canvas canvas = lockCanvas();
                        if (canvas != null) {
                            canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), paint);
                            unlockCanvasAndPost(canvas);
                            syncimage.picture = false;
                        }
                    }
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    };

    public void start() {
        cameraThread = new Thread(runnable);
        cameraThread.start();
    }

    public void stop() {
        if (cameraThread != null) {
            cameraThread.interrupt();
            try {
                cameraThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
