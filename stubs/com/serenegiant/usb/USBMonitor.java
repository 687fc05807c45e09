/*
 * Stand-in for USBMonitor of the UVC camera library (com.serenegiant.usb, not served here). It watches
 * the USB devices Android reports (the devices attached when it is registered, then the attach and
 * detach broadcasts), asks Android for the permission to a device, opens the permitted device through
 * UsbManager and hands it to the listener. Callbacks run on the thread that delivers the broadcasts
 * (the main thread), or on the caller's thread for the devices found at register().
 */
package com.serenegiant.usb;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public final class USBMonitor {
    private static final String ACTION_USB_PERMISSION = "com.serenegiant.USB_PERMISSION";

    public interface OnDeviceConnectListener {
        void onAttach(UsbDevice device);

        void onDettach(UsbDevice device);

        /** The device is permitted and open. */
        void onConnect(UsbDevice device, UsbControlBlock ctrlBlock, boolean createNew);

        /** The open device went away. */
        void onDisconnect(UsbDevice device, UsbControlBlock ctrlBlock);

        /** The permission was refused or the device could not be opened. */
        void onCancel(UsbDevice device);
    }

    /** An open device: its connection stays open until the device is detached or the monitor destroyed. */
    public static final class UsbControlBlock {
        private final UsbDevice device;
        private UsbDeviceConnection connection;

        UsbControlBlock(UsbDevice device, UsbDeviceConnection connection) {
            this.device = device;
            this.connection = connection;
        }

        public UsbDevice getDevice() {
            return device;
        }

        public synchronized UsbDeviceConnection getConnection() {
            return connection;
        }

        public synchronized void close() {
            if (connection != null) {
                connection.close();
                connection = null;
            }
        }
    }

    private final Context context;
    private final UsbManager usbManager;
    private final OnDeviceConnectListener listener;
    private final Map<String, UsbControlBlock> blocks = new HashMap<>();
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device == null) {
                return;
            }
            String action = intent.getAction();
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                listener.onAttach(device);
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbControlBlock block;
                synchronized (USBMonitor.this) {
                    block = blocks.remove(device.getDeviceName());
                }
                if (block != null) {
                    listener.onDisconnect(device, block);
                    block.close();
                }
                listener.onDettach(device);
            } else if (ACTION_USB_PERMISSION.equals(action)) {
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    connect(device);
                } else {
                    listener.onCancel(device);
                }
            }
        }
    };

    public USBMonitor(Context context, OnDeviceConnectListener listener) {
        this.context = context.getApplicationContext();
        this.usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        this.listener = listener;
    }

    /** Starts watching, and reports each device already attached through onAttach. */
    public void register() {
        synchronized (this) {
            if (registered) {
                return;
            }
            registered = true;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        filter.addAction(ACTION_USB_PERMISSION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            listener.onAttach(device);
        }
    }

    public void unregister() {
        synchronized (this) {
            if (!registered) {
                return;
            }
            registered = false;
        }
        context.unregisterReceiver(receiver);
    }

    /** Connects at once when the permission is held, otherwise asks Android for it. */
    public void requestPermission(UsbDevice device) {
        if (usbManager.hasPermission(device)) {
            connect(device);
        } else {
            Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName());
            int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
            usbManager.requestPermission(device, PendingIntent.getBroadcast(context, 0, intent, flags));
        }
    }

    public void destroy() {
        unregister();
        synchronized (this) {
            for (UsbControlBlock block : blocks.values()) {
                block.close();
            }
            blocks.clear();
        }
    }

    private void connect(UsbDevice device) {
        boolean createNew = false;
        UsbControlBlock block;
        synchronized (this) {
            block = blocks.get(device.getDeviceName());
            if (block == null) {
                UsbDeviceConnection connection = usbManager.openDevice(device);
                if (connection != null) {
                    block = new UsbControlBlock(device, connection);
                    blocks.put(device.getDeviceName(), block);
                    createNew = true;
                }
            }
        }
        if (block == null) {
            listener.onCancel(device);
        } else {
            listener.onConnect(device, block, createNew);
        }
    }
}
