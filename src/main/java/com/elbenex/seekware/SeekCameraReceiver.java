/*
 * Receives USB and app broadcasts and turns them into opened or closed SeekCamera instances. A
 * check-for-devices broadcast makes it ask UsbManager for permission on every device with vendor
 * ID 10397. The system answers through permissionIntent, and a granted answer opens a SeekCamera.
 * That camera stays in usbCameras, keyed by device ID, until a detach broadcast closes and removes
 * it. Every entry point is synchronized on this receiver, so map updates never overlap.
 */
package com.elbenex.seekware;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

class SeekCameraReceiver extends BroadcastReceiver {
    private static final String TAG = SeekCameraReceiver.class.getSimpleName();
    /**
     * UsbManager sends this back after each permission prompt, carrying the device and the
     * permission extra that onReceive reads.
     */
    PendingIntent permissionIntent;
    SeekCamera spiCamera;
    /**
     * Holds the most recently created USB camera; usbCameras holds every open one.
     */
    SeekCamera usbCamera;
    UsbManager usbManager;
    /**
     * Keyed by UsbDevice.getDeviceId(), so each attached device gets at most one open camera.
     */
    HashMap<Integer, SeekCamera> usbCameras = new HashMap<>();
    SeekCamera.StateCallback callback;
    Context context;
    protected Handler handler;

    SeekCameraReceiver(Context context, Handler handler, SeekCamera.StateCallback callback) {
        this.callback = callback;
        this.context = context;
        this.handler = handler;

        // From API 31 (S) a PendingIntent must declare its mutability, and this one is mutable so
        // the system can add the device and permission extras.
        int pendingIntentFlags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        Intent usbPermissionIntent = new Intent("com.elbenex.seekware.USB_PERMISSION");
        usbPermissionIntent.setPackage(context.getPackageName());
        // Request code 4096 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every device,
        // and its target is fixed to this package.
        permissionIntent = PendingIntent.getBroadcast(context, 4096,
                usbPermissionIntent, pendingIntentFlags);
        usbManager = (UsbManager) context.getApplicationContext().getSystemService(Context.USB_SERVICE);
    }

    private boolean isSeekDevice(UsbDevice device) {
        return device != null && device.getVendorId() == 10397;
    }

    /**
     * Counts attached devices without checking permission; returns 0 when UsbManager or its device
     * list is null.
     */
    int countSeekDevices() {
        int count = 0;
        if (usbManager != null && usbManager.getDeviceList() != null) {
            for (Map.Entry<String, UsbDevice> entry : usbManager.getDeviceList().entrySet()) {
                if (entry.getValue().getVendorId() == 10397) {
                    SeekLogger.debug(TAG, context.getString(R.string.seek_usb_device_found));
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Closes before removing and does nothing for a device that never got a camera, so repeated
     * detach broadcasts are harmless.
     */
    synchronized void closeCameraFor(UsbDevice device) {
        SeekCamera camera = usbCameras.get(device.getDeviceId());
        if (camera != null) {
            camera.close();
            usbCameras.remove(device.getDeviceId());
        }
    }

    /**
     * The answer to each prompt arrives later as a USB_PERMISSION broadcast.
     */
    synchronized void requestPermissionsForDevices() {
        for (Map.Entry<String, UsbDevice> entry : usbManager.getDeviceList().entrySet()) {
            if (entry.getValue().getVendorId() == 10397) {
                SeekLogger.debug(TAG, context.getString(R.string.seek_usb_device_found));
                usbManager.requestPermission(entry.getValue(), permissionIntent);
            }
        }
    }

    protected synchronized void initializeSeekSPICamera() {
        if (spiCamera == null) {
            spiCamera = new SeekCamera(context, handler, callback);
            spiCamera.open();
        }
    }

    /**
     * Needs both the permission and an absent map entry, so a second grant or attach for the same
     * device ID does not open a second camera.
     */
    protected synchronized void initializeSeekUSBCamera(UsbDevice device) {
        if (usbManager.hasPermission(device) && usbCameras.get(device.getDeviceId()) == null) {
            SeekLogger.debug(TAG, "Creating SeekCamera...");
            usbCamera = new SeekCamera(context, usbManager, device, handler, callback);
            usbCamera.open();
            usbCameras.put(device.getDeviceId(), usbCamera);
        }
    }

    @Override
    public synchronized void onReceive(Context context, Intent intent) {
        UsbDevice receivedDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        // requireNonNull makes an intent with no action throw NullPointerException instead of
        // reaching the default branch.
        switch (Objects.requireNonNull(intent.getAction())) {
            case UsbManager.ACTION_USB_DEVICE_ATTACHED:
                SeekLogger.debug(TAG, context.getString(R.string.usb_device_attached));
                // Acts only when the intent carries permission set to true; otherwise the attach
                // is only logged, and the device waits for the check-for-devices path.
                if (intent.getBooleanExtra("permission", false)) {
                    if (isSeekDevice(receivedDevice))
                        initializeSeekUSBCamera(receivedDevice);
                }
                break;
            case UsbManager.ACTION_USB_DEVICE_DETACHED:
                if (isSeekDevice(receivedDevice)) {
                    SeekLogger.debug(TAG, context.getString(R.string.usb_device_detached) + " " + receivedDevice);
                    closeCameraFor(receivedDevice);
                }
                break;
            case "com.elbenex.seekware.USB_PERMISSION":
                SeekLogger.debug(TAG, context.getString(R.string.usb_permission_action));
                if (intent.getBooleanExtra("permission", false)) {
                    if (isSeekDevice(receivedDevice))
                        initializeSeekUSBCamera(receivedDevice);
                }
                break;
            case "com.elbenex.seekware.CHECK_FOR_DEVICES":
                SeekLogger.debug(TAG, context.getString(R.string.finding_usb_devices));
                requestPermissionsForDevices();
                break;
            default:
                SeekLogger.error(TAG, context.getString(R.string.unknown_action));
        }
    }
}
