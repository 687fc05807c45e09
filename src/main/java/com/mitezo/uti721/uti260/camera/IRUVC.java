package com.mitezo.uti721.uti260.camera;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalvitro.iruvc.ircmd.IRCMD;
import com.dalvitro.iruvc.ircmd.IRCMDType;
import com.dalvitro.iruvc.utils.SynchronizedBitmap;
import com.mitezo.uti721.uti260.utils.DebugLog;
import com.serenegiant.usb.IFrameCallback;
import com.serenegiant.usb.USBMonitor;
import com.serenegiant.usb.UVCCamera;

/**
 * Owns the UTi260 thermal camera: finds it among the attached USB devices, asks for the permission,
 * opens it over UVC with IRCMD on its core, and copies every frame into the shared image (YUYV) and
 * temperature (16-bit little-endian, 1/64 K) buffers under syncimage.dataLock. With setRotate(true)
 * the temperatures are turned clockwise to the portrait 192 x 256 the app measures on; the image is
 * left as the camera sends it (ImageThread turns it). The handler gets RESTART_USB (1) for a frame
 * too short to hold both buffers, CONNECTED (2, obj the device's product name) once the first frame
 * is in the buffers, and DISCONNECTED (3) when the open camera is unplugged; each carries the long
 * "tempinfo", the byte length of the temperature data.
 */
public class IRUVC {
    private static final int RESTART_USB = 1;
    private static final int CONNECTED = 2;
    private static final int DISCONNECTED = 3;

    /** Open while the camera is, null otherwise. */
    public UVCCamera uvcCamera;
    private IRCMD ircmd;
    private final USBMonitor usbMonitor;
    private final SynchronizedBitmap syncimage;
    /** The camera frame: 256 wide, image rows then as many temperature rows (384 in all). */
    private final int cameraWidth;
    private final int cameraHeight;
    private byte[] image;
    private byte[] temperature;
    private volatile boolean rotate;
    private volatile Handler handler;
    private int modeType;
    private boolean ifDeveloper;
    private boolean ifPersonMode;
    private volatile boolean isStart;
    private volatile boolean connectedSent;
    private volatile boolean restartSent;
    private String productName = "";

    private final IFrameCallback frameCallback = new IFrameCallback() {
        @Override
        public void onFrame(byte[] frame) {
            IRUVC.this.onFrame(frame);
        }
    };

    public IRUVC(int cameraHeight, int cameraWidth, Context context, SynchronizedBitmap syncimage) {
        this.cameraHeight = cameraHeight;
        this.cameraWidth = cameraWidth;
        this.syncimage = syncimage;
        usbMonitor = new USBMonitor(context, new USBMonitor.OnDeviceConnectListener() {
            @Override
            public void onAttach(UsbDevice device) {
                if (uvcCamera == null && isCamera(device)) {
                    usbMonitor.requestPermission(device);
                }
            }

            @Override
            public void onDettach(UsbDevice device) {
            }

            @Override
            public void onConnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock, boolean createNew) {
                if (uvcCamera == null) {
                    open(device, ctrlBlock);
                }
            }

            @Override
            public void onDisconnect(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
                if (uvcCamera != null) {
                    stop();
                    send(DISCONNECTED, null);
                }
            }

            @Override
            public void onCancel(UsbDevice device) {
                DebugLog.i("USB camera refused: " + device.getDeviceName());
            }
        });
    }

    /** A UVC camera has a video-class interface (or says so as a whole). */
    private static boolean isCamera(UsbDevice device) {
        if (device.getDeviceClass() == UsbConstants.USB_CLASS_VIDEO) {
            return true;
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_VIDEO) {
                return true;
            }
        }
        return false;
    }

    private synchronized void open(UsbDevice device, USBMonitor.UsbControlBlock ctrlBlock) {
        UVCCamera camera = new UVCCamera();
        try {
            camera.open(ctrlBlock);
            camera.setPreviewSize(cameraWidth, cameraHeight, UVCCamera.FRAME_FORMAT_YUYV);
        } catch (RuntimeException e) {
            DebugLog.i("USB camera open failed: " + e);
            camera.destroy();
            return;
        }
        productName = device.getProductName() == null ? "" : device.getProductName();
        IRCMD cmd = new IRCMD();
        cmd.setIrcmdType(IRCMDType.USB_IR_256_384);
        cmd.setId_camera(camera.getNativePtr());
        // null when the core's firmware is not one this SDK may drive
        ircmd = cmd.onCreate();
        uvcCamera = camera;
        connectedSent = false;
        restartSent = false;
        camera.setFrameCallback(frameCallback, UVCCamera.PIXEL_FORMAT_RAW);
        camera.startPreview();
        isStart = true;
    }

    private void onFrame(byte[] frame) {
        int length = cameraWidth * (cameraHeight / 2) * 2;
        if (frame == null || frame.length < 2 * length) {
            if (!restartSent) {
                restartSent = true;
                send(RESTART_USB, null);
            }
            return;
        }
        synchronized (syncimage.dataLock) {
            System.arraycopy(frame, 0, image, 0, length);
            if (rotate) {
                // clockwise: pixel (x, y) of the w x h frame goes to (h - 1 - y, x) of the h-wide result
                int w = cameraWidth, h = cameraHeight / 2;
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int src = length + 2 * (y * w + x);
                        int dst = 2 * (x * h + h - 1 - y);
                        temperature[dst] = frame[src];
                        temperature[dst + 1] = frame[src + 1];
                    }
                }
            } else {
                System.arraycopy(frame, length, temperature, 0, length);
            }
            syncimage.type = 0;
            syncimage.valid = true;
        }
        if (!connectedSent) {
            connectedSent = true;
            send(CONNECTED, productName);
        }
    }

    private void send(int what, Object obj) {
        Handler h = handler;
        if (h == null) {
            return;
        }
        Message msg = h.obtainMessage(what, obj);
        Bundle data = new Bundle();
        data.putLong("tempinfo", cameraWidth * (cameraHeight / 2) * 2);
        msg.setData(data);
        h.sendMessage(msg);
    }

    public void registerUSB() {
        usbMonitor.register();
    }

    public void unregisterUSB() {
        usbMonitor.unregister();
    }

    /** Stops the stream and closes the camera; a later attach of the camera opens it again. */
    public synchronized void stop() {
        isStart = false;
        if (uvcCamera != null) {
            uvcCamera.stopPreview();
            uvcCamera.destroy();
            uvcCamera = null;
        }
        if (ircmd != null) {
            ircmd.onDestroy();
            ircmd = null;
        }
    }

    public boolean isStart() {
        return isStart;
    }

    public IRCMD getIrcmd() {
        return ircmd;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public void setTemperature(byte[] temperature) {
        this.temperature = temperature;
    }

    public void setRotate(boolean rotate) {
        this.rotate = rotate;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public void setIfDeveloper(boolean ifDeveloper) {
        this.ifDeveloper = ifDeveloper;
    }

    public void setIfPersonMode(boolean ifPersonMode) {
        this.ifPersonMode = ifPersonMode;
    }
}
