/*
 * Camera work runs on a HandlerThread that onResume creates and that is quit only once no open is
 * pending. The instance lock guards the device, session and flags, because the camera callbacks
 * arrive on that thread while onResume and onPause come from the caller's thread. The opening flag
 * covers the gap between manager.openCamera and its callback. During that gap no second open is
 * issued and the thread stays alive. A callback that arrives after a pause, or when a device is
 * already held, closes the device it was given.
 */
package com.mitezo.uti721.uti260.view.pcamera2view;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.mitezo.uti721.uti260.utils.DebugLog;

import java.util.Collections;

/**
 * The phone's own (visible-light) camera shown in a TextureView through Camera2, for the overlay
 * and picture-in-picture on the thermal image. onResume starts it (once the view's surface exists)
 * and onPause closes it; ifStart tells whether it is on. The facing is chosen by the mirror
 * setting: true picks the front camera, which looks the same way as a thermal camera plugged in
 * facing the user, false the back camera. The caller holds the CAMERA permission.
 */
public class Camera2Preview extends TextureView implements TextureView.SurfaceTextureListener {
    /** Largest preview size asked of the camera. */
    private static final int MAX_PIXELS = 1920 * 1080;
    /**
     * Written outside the lock; the callbacks read it under the lock to decide whether a freshly
     * opened camera is still wanted.
     */
    public boolean ifStart = false;
    private boolean front = false;
    /**
     * Null between a quit in quitThreadIfIdle and the next onResume; openCamera does nothing while
     * cameraHandler is null.
     */
    private HandlerThread cameraThread;
    private Handler cameraHandler;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    /** True while an openCamera request waits for its callback on cameraThread. */
    private boolean opening = false;

    public Camera2Preview(Context context) {
        this(context, null);
    }

    public Camera2Preview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view listens to its own surface so it can open the camera once the surface exists.
        setSurfaceTextureListener(this);
    }

    /** Picks the camera for the next onResume. */
    public void switchCameraFacing(boolean front) {
        // Does not reopen a running camera; use switchCameraFacingNow for that.
        this.front = front;
    }

    /** Picks the camera and, while the preview runs, reopens it on that camera. */
    public void switchCameraFacingNow(boolean front) {
        if (this.front == front) {
            return;
        }
        this.front = front;
        // When stopped, only the facing is stored and the next onResume uses it.
        if (ifStart) {
            closeCamera();
            openCamera();
        }
    }

    public void onResume() {
        // Set before the thread and the open, so onSurfaceTextureAvailable also opens the camera
        // when the surface arrives later.
        ifStart = true;
        synchronized (this) {
            if (cameraThread == null) {
                cameraThread = new HandlerThread("Camera2Preview");
                cameraThread.start();
                cameraHandler = new Handler(cameraThread.getLooper());
            }
        }
        // Without a surface yet, the open is left to onSurfaceTextureAvailable.
        if (isAvailable()) {
            openCamera();
        }
    }

    public void onPause() {
        ifStart = false;
        closeCamera();
        // If an open is still pending, the thread survives here; onOpened or forget quits it once
        // the callback has run.
        quitThreadIfIdle();
    }

    private synchronized void quitThreadIfIdle() {
        if (!ifStart && !opening && cameraThread != null) {
            cameraThread.quitSafely();
            cameraThread = null;
            cameraHandler = null;
        }
    }

    /**
     * The picture shown now; an empty (transparent) one of the view's size while the camera has
     * not yet given the view a surface.
     */
    @Override
    public Bitmap getBitmap() {
        Bitmap bitmap = super.getBitmap();
        // super returns null while the TextureView has no surface; a zero-sized view still yields
        // null.
        if (bitmap == null && getWidth() > 0 && getHeight() > 0) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        return bitmap;
    }

    private synchronized void openCamera() {
        // Returns early when a device is already open, an open is pending, the thread is gone, or
        // CAMERA is not granted.
        if (cameraDevice != null || opening || cameraHandler == null
                || getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        CameraManager manager = (CameraManager) getContext().getSystemService(Context.CAMERA_SERVICE);
        try {
            String chosen = null;
            int facing = front ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK;
            for (String id : manager.getCameraIdList()) {
                Integer lens = manager.getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                // The first id is kept as a fallback. The loop stops at the first id whose lens
                // matches. For example, with id 0 on the back and id 1 on the front, and front
                // true, id 0 is taken first and then replaced by id 1. If no lens matches, the
                // first id is used.
                if (chosen == null || (lens != null && lens == facing)) {
                    chosen = id;
                    if (lens != null && lens == facing) {
                        break;
                    }
                }
            }
            if (chosen == null) {
                return;
            }
            final Size size = previewSize(manager.getCameraCharacteristics(chosen));
            // Set before the request so a second openCamera or a quitThreadIfIdle issued meanwhile
            // sees the open as in flight.
            opening = true;
            manager.openCamera(chosen, new CameraDevice.StateCallback() {
                @Override
                public void onOpened(@NonNull CameraDevice camera) {
                    synchronized (Camera2Preview.this) {
                        opening = false;
                        // The preview was paused, or another device is already held, while this
                        // open was pending, so this camera is not wanted.
                        if (!ifStart || cameraDevice != null) {
                            camera.close();
                            // onPause may have skipped quitting the thread because this open was
                            // pending.
                            quitThreadIfIdle();
                            return;
                        }
                        cameraDevice = camera;
                        startPreview(camera, size);
                    }
                }

                @Override
                public void onDisconnected(@NonNull CameraDevice camera) {
                    camera.close();
                    forget(camera);
                }

                @Override
                public void onError(@NonNull CameraDevice camera, int error) {
                    DebugLog.i("Camera2Preview error " + error);
                    camera.close();
                    forget(camera);
                }
            }, cameraHandler);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            // No callback will come after a thrown open, so the flag is cleared here or every
            // later open would be refused.
            opening = false;
            DebugLog.i("Camera2Preview open failed: " + e);
        }
    }

    /**
     * A camera that never became cameraDevice was a pending open that failed, so its flag is
     * cleared and the thread may be quit.
     */
    private synchronized void forget(CameraDevice camera) {
        if (cameraDevice == camera) {
            cameraDevice = null;
            captureSession = null;
        } else {
            opening = false;
            quitThreadIfIdle();
        }
    }

    /**
     * Picks the largest SurfaceTexture output size of at most MAX_PIXELS (2,073,600). For example,
     * from 4032x3024, 1920x1080 and 1280x720, it picks 1920x1080. It returns null when the camera
     * reports no sizes.
     */
    private static Size previewSize(CameraCharacteristics characteristics) {
        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size best = null;
        Size[] sizes = map == null ? null : map.getOutputSizes(SurfaceTexture.class);
        if (sizes != null) {
            for (Size s : sizes) {
                // The products are computed as long so large sizes cannot overflow int.
                long pixels = (long) s.getWidth() * s.getHeight();
                if (pixels <= MAX_PIXELS && (best == null || pixels > (long) best.getWidth() * best.getHeight())) {
                    best = s;
                }
            }
        }
        return best;
    }

    private void startPreview(CameraDevice camera, Size size) {
        SurfaceTexture texture = getSurfaceTexture();
        // The surface can be destroyed before onOpened runs; the device is then kept without a
        // session.
        if (texture == null) {
            return;
        }
        if (size != null) {
            // With a null size, the texture keeps its current buffer size.
            texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
        }
        Surface surface = new Surface(texture);
        try {
            final CaptureRequest.Builder request = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
            request.addTarget(surface);
            camera.createCaptureSession(Collections.singletonList(surface), new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    synchronized (Camera2Preview.this) {
                        // The device was closed or replaced while the session was being
                        // configured, so this session is dropped.
                        if (cameraDevice != camera) {
                            session.close();
                            return;
                        }
                        captureSession = session;
                        try {
                            // A repeating request keeps frames flowing into the surface until the
                            // session is closed.
                            session.setRepeatingRequest(request.build(), null, cameraHandler);
                        } catch (CameraAccessException | IllegalStateException e) {
                            DebugLog.i("Camera2Preview preview failed: " + e);
                        }
                    }
                }

                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    DebugLog.i("Camera2Preview session failed");
                }
            }, cameraHandler);
        } catch (CameraAccessException | IllegalStateException e) {
            DebugLog.i("Camera2Preview preview failed: " + e);
        }
    }

    private synchronized void closeCamera() {
        // The session is closed before its device.
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        if (ifStart) {
            openCamera();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        closeCamera();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }
}
