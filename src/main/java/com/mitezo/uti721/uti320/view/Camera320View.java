/*
 * Draws camera frames on a TextureView from a worker thread. A producer fills the shared bitmap
 * and raises the valid flag on the SynchronizedBitmap, and both sides hold its dataLock. Each
 * flagged frame is rotated 270 degrees, optionally mirrored, stretched to the view size and
 * posted. Then the flag is cleared. setBitmap and setSyncimage must be called before start, and
 * stop ends the loop.
 */
package com.mitezo.uti721.uti320.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.TextureView;

import com.dalvitro.iruvc.utils.SynchronizedBitmap;

public class Camera320View extends TextureView {

    private boolean ifFlip = false;//是否水平翻转
    /**
     * Provides both the lock and the valid flag, so the producer and the draw loop must use this
     * same instance.
     */
    private SynchronizedBitmap syncimage;
    private Bitmap bitmap;

    private Thread cameraThread;


    public Camera320View(Context context) {
        this(context, null);
    }

    public Camera320View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Camera320View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIfFlip(boolean ifFlip) {
        this.ifFlip = ifFlip;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setSyncimage(SynchronizedBitmap syncimage) {
        this.syncimage = syncimage;
    }

    /**
     * Draw loop run by cameraThread; it reads the bitmap and the flip setting on each frame, so
     * setter changes show up on the next drawn frame.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // SystemClock.sleep does not throw when interrupted but keeps the interrupt flag set,
            // so this check still sees a stop request.
            while (!cameraThread.isInterrupted()) {
                // Sleeps before taking the lock, so a frame that can't be drawn yet (no canvas)
                // doesn't keep the lock from onImageAvailable.
                SystemClock.sleep(1);
                synchronized (syncimage.dataLock) {
                    if (syncimage.valid) {
                        // lockCanvas returns null while the surface is unavailable; the frame then
                        // stays valid and is retried on a later pass.
                        Canvas canvas = lockCanvas();
                        if (canvas == null || bitmap == null) {
                            // release a canvas that was locked without anything to draw
                            if (canvas != null) {
                                unlockCanvasAndPost(canvas);
                            }
                            continue;
                        }
                        int width = getWidth();
                        int height = getHeight();
                        Matrix matrix = new Matrix();
                        // Rotating about the bitmap centre with createBitmap swaps the dimensions,
                        // so a 256x192 source becomes 192x256.
                        matrix.setRotate(270, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f);
                        Bitmap originBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        if(ifFlip){
                            Matrix originMatrix = new Matrix();
                            // A scale of -1 on x mirrors the rotated image left to right.
                            originMatrix.setScale(-1f,1f);
                            originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), originMatrix, true);
                        }
                        // Stretches the image to the view without keeping the aspect ratio; a
                        // 192x256 image in a 1080x1920 view is scaled by 5.625 and 7.5.
                        originBitmap = Bitmap.createScaledBitmap(originBitmap, width, height, true);
                        canvas.drawBitmap(originBitmap, 0, 0, null);
                        unlockCanvasAndPost(canvas);
                        // Marks the frame as consumed so that the same image is not drawn again
                        // until the producer sets the flag.
                        syncimage.valid = false;
                    }
                }
            }
        }
    };


    public void start(){
        cameraThread = new Thread(runnable);
        cameraThread.start();
    }

    /**
     * interrupt ends the loop after its current pass, and join blocks the caller until the thread
     * has exited.
     */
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
