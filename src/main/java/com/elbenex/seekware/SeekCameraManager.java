/*
 * Ties USB camera discovery to a lifecycle owner. It builds the receiver and intent filter,
 * registers the receiver on ON_START and unregisters it on ON_STOP. On ON_START and ON_RESUME it
 * posts a package-only check-for-devices broadcast, so the receiver asks for USB permission on any
 * attached cameras.
 */
package com.elbenex.seekware;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.os.Handler;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public class SeekCameraManager implements LifecycleObserver {
    private static final String TAG = SeekCameraManager.class.getSimpleName();
    private boolean registered;
    protected Context context;
    SeekCameraReceiver receiver;

    private final IntentFilter intentFilter;

    /**
     * The context must implement LifecycleOwner, because it is cast to one to register this
     * observer; any other context throws ClassCastException.
     */
    public SeekCameraManager(Context context, Handler handler, SeekCamera.StateCallback callback) {
        super();
        this.context = context;
        intentFilter = new IntentFilter();
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        intentFilter.addAction("com.elbenex.seekware.USB_PERMISSION");
        intentFilter.addAction("com.elbenex.seekware.CHECK_FOR_DEVICES");

        receiver = new SeekCameraReceiver(context, handler, callback);
        new OrientationManager(context);
        ((LifecycleOwner) context).getLifecycle().addObserver(this);
    }

    /**
     * setPackage keeps the broadcast inside this app, the only sender whose broadcasts a
     * not-exported receiver accepts.
     */
    private synchronized void sendCheckForDevicesBroadcast() {
        Intent intent = new Intent("com.elbenex.seekware.CHECK_FOR_DEVICES");
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * The registered flag makes repeated ON_START events harmless.
     */
    private void registerUsbReceiver() {
        if (!registered) {
            ContextCompat.registerReceiver(context, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            registered = true;
        }
    }

    private void unregisterUsbReceiver() {
        // An IllegalArgumentException from unregistering a receiver that is not registered is
        // caught and printed.
        try {
            if (registered) {
                context.unregisterReceiver(receiver);
                registered = false;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume() {
        sendCheckForDevicesBroadcast();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onStart() {
        registerUsbReceiver();
        // Sent after registration so the receiver is listening when the broadcast arrives;
        // ON_RESUME sends it again, so one start can trigger two checks.
        sendCheckForDevicesBroadcast();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onStop() {
        unregisterUsbReceiver();
    }

    public int getUSBDeviceCount() {
        return receiver.countSeekDevices();
    }

}
